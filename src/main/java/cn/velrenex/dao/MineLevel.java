/*
 * Read-only snapshot of level, score, cha and days as ints plus coupon_count and left_money as
 * strings. Unset ints read as 0 and unset strings as null.
 */
package cn.velrenex.dao;

/**
 * 我的等级
 */
public class MineLevel {

    private int level;
    private int score;
    private int cha; // 距下一级
    private int days;
    private String coupon_count;
    private String left_money;

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getCha() {
        return cha;
    }

    public int getDays() {
        return days;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public String getLeft_money() {
        return left_money;
    }
}
