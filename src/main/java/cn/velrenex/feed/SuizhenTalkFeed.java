/*
 * Extends BaseScoreFeed with a conversation's message list, a user id, a remaining time, a shield
 * value, a type string and payment fields such as first_free, needmoney and account. Some of these
 * sit behind getters and setters and some are public fields only.
 */
package cn.velrenex.feed;

import cn.velrenex.dao.SuizhenTalkBean;

import java.util.List;

public class SuizhenTalkFeed extends BaseScoreFeed {

    private String type;
    private int first_free;
    private String needmoney;
    private String account;
	/**
	 * data is public and also reachable through getData and setData, which read and write this
	 * same field.
	 */
	public List<SuizhenTalkBean> data;
	public String user_id;
	// 旧接口: 0 为成功
	public int code;
	private long  left_time;//剩余时间
	/**
	 * my_shield is an integer with no accessor, so it is read directly from the field.
	 */
	public int my_shield;
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFirst_free() {
		return first_free;
	}

	public void setFirst_free(int first_free) {
		this.first_free = first_free;
	}

	public String getNeedmoney() {
		return needmoney;
	}

	public void setNeedmoney(String needmoney) {
		this.needmoney = needmoney;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public List<SuizhenTalkBean> getData() {
		return data;
	}

	public void setData(List<SuizhenTalkBean> data) {
		this.data = data;
	}

	public long getLeft_time() {
		return left_time;
	}

	public void setLeft_time(long left_time) {
		this.left_time = left_time;
	}
}
