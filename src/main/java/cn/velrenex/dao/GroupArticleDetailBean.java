/*
 * Holds a full group post. It shares most fields with GroupArticleBean but adds content, imgs and
 * the replies list, and it lacks fire, t_type_img and floor_num.
 */
package cn.velrenex.dao;

import java.util.List;

public class GroupArticleDetailBean {

    public String id;
    public String author_id;
    public String tab;
    public String content;
    public String title;
    public String last_reply_at;
    public boolean good;
    public boolean top;
    public int reply_count;
    public int visit_count;
    public String update_at;
    public String friendly_date;
    public ArticleAuthorBean author;
    public List<ArticleReplyBean> replies;
    public int collect_count;
    public boolean have_img;
    public int t_type;
    public String imgs;
}
