/*
 * Plain public-field record of one advice entry; ad_id is the only numeric field.
 */
package cn.velrenex.dao;

public class HaoAdviseBean {

    public String ad_date;
    public int ad_id;
    public String ad_num;
    public String ad_type;
    public String create_at;

    public String info;

    public String user_id;
}
