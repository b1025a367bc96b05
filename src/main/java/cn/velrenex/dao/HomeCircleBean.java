/*
 * Plain public-field record with two identifiers, the String _id and the int id, plus a day count,
 * dates and cfg settings.
 */
package cn.velrenex.dao;

public class HomeCircleBean {

    public int days;
    public String rec_date;
    public String last_date;
    public String alerts;
    public String _id;
    public int id;
    public String uid;
    public String cfg_id;
    public String usage_info;
    public String cfg_type;
    public String cfg_name;
    public String surgery_opt;
    public String cfg_info;

}
