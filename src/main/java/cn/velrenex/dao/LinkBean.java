/*
 * Public fields for one link entry, as used by HospitalHomeBean.banner_list.
 */
package cn.velrenex.dao;

public class LinkBean {
    public String _id;

    public String type;

    public String img;

    public String price;

    public long left_time;

    public String title;

    public String slink;

    public String link;

    public int is_show;
}
