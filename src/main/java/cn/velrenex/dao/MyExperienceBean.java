package cn.velrenex.dao;

/**
 * One experience entry. day_tag is month-day text such as 02-11, not a full date.
 */
public class MyExperienceBean {

    /**
     * experience_name : 第一次获得“镜”推荐
     * experience_desc : 有机会拿500元礼券哦
     * day_tag : 02-11
     * experience_type : 1
     * experience : 100
     */

    public String experience_name;
    public String experience_desc;
    public String day_tag;
    public String experience_type;
    public int experience;
}
