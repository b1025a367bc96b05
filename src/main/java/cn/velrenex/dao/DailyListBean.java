/*
 * Read-only name, image and score strings. ex_score is a String, so numeric use needs parsing
 * first.
 */
package cn.velrenex.dao;

/**
 * 礼品格子
 */
public class DailyListBean {

    private String name;
    private String img;
    private String ex_score;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getEx_score() {
        return ex_score;
    }
}
