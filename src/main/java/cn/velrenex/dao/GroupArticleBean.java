/*
 * Summary row of one group post: counts, flags and types are primitives, text fields are strings,
 * and the author is a nested ArticleAuthorBean.
 */
package cn.velrenex.dao;

public class GroupArticleBean {

    public String id;
    public String author_id;
    public String tab;
    public String title;
    public String last_reply_at;
    public boolean good;
    public boolean top;
    public int reply_count;
    public int visit_count;
    public int fire ;
    public String update_at;
    public String friendly_date;
    public ArticleAuthorBean author;
    public int collect_count;
    public boolean have_img;
    public int t_type;
    public String t_type_img;
    public int floor_num;
}
