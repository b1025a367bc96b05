package cn.velrenex.dao;

/**
 * One score entry. score may be negative, as redemption entries in the feed sample show.
 */
public class MyVelrenexBean {

    /**
     * score_name : 第2次获得‘镜’推荐
     * score_desc :
     * day_tag : 01-07
     * score_type : 2
     * score : 100
     */

    public String score_name;
    public String score_desc;
    public String day_tag;
    public String score_type;
    public int score;
}
