/*
 * Holds one diary post with its counts and flags, nested goods and author beans, and the list of
 * replies.
 */
package cn.velrenex.dao;

import java.util.List;

public class DiaryDetailBean {

    public String id;
    public String content;
    public String imgs;
    public String title;
    public String last_reply_at;
    public int reply_count;
    public int visit_count;
    public int collect_count;
    public String tags;
    public GoodsBean goods;
    public ArticleAuthorBean author;
    public boolean top;
    public boolean good;
    public boolean have_img;
    public String author_id;
    public String update_at;
    public String friendly_date;
    /**
     * Stays null until assigned, so callers need a null check before iterating.
     */
    public List<ArticleReplyBean> replies;


}
