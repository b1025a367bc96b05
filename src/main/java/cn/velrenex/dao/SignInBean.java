/*
 * Holds one day's sign-in state: the day number and label, whether the day is checked in or
 * retro-signed, and the score earned. It also records whether a reward exists or was picked, and
 * holds the reward itself. The flags are ints, so callers test them against 1 and 0. Unlike
 * SignInRewardBean it is not Parcelable, so it cannot go into a Bundle as it is.
 */
package cn.velrenex.dao;

public class SignInBean {
	private int day_num;
	private int retro_score;//1:补签过了 0：没补签
	private String day_tag;//文字： 今天 今天 明天
	private int has_reward;//是否有奖品
	private int is_checkin;//1:已签到 0：未签到
	private int score;//签到是所得积分 如果没有 为 0
	/**
	 * Stays null until setReward runs; nothing here checks it against has_reward.
	 */
	private SignInRewardBean reward;
	private int pick_reward;//今天是否领过

	public int getDay_num() {
		return day_num;
	}
	public int getRetro_score() {
		return retro_score;
	}
	public void setRetro_score(int retro_score) {
		this.retro_score = retro_score;
	}
	public void setDay_num(int day_num) {
		this.day_num = day_num;
	}
	public String getDay_tag() {
		return day_tag;
	}
	public void setDay_tag(String day_tag) {
		this.day_tag = day_tag;
	}
	public int getHas_reward() {
		return has_reward;
	}
	public void setHas_reward(int has_reward) {
		this.has_reward = has_reward;
	}
	public int getIs_checkin() {
		return is_checkin;
	}
	public void setIs_checkin(int is_checkin) {
		this.is_checkin = is_checkin;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public SignInRewardBean getReward() {
		return reward;
	}
	public void setReward(SignInRewardBean reward) {
		this.reward = reward;
	}
	public int getPick_reward() {
		return pick_reward;
	}
	public void setPick_reward(int pick_reward) {
		this.pick_reward = pick_reward;
	}

}
