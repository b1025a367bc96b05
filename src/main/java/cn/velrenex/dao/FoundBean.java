/*
 * Plain public-field holder for one article entry; the visit and like counters are ints and every
 * other value is a String.
 */
package cn.velrenex.dao;

/**
 * Intent: 首页-资讯
 */
public class FoundBean {
    public String id;
    public String art_img;
    public int visit_count;
    public String art_title;
    public String art_category;
    public String art_datetime;
    public String friendly_date;
    public String art_tags_name;
    public String art_refer;
    public String art_summary;
    public String art_author;
    public String source;
    public int art_like_count;
}
