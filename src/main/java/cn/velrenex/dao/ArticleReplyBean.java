/*
 * Holds one reply as public fields. Author and refer nest other beans, and floor_num is the only
 * numeric field.
 */
package cn.velrenex.dao;

public class ArticleReplyBean {

    public String id;
    public ArticleAuthorBean author;
    public String reply_user_id;
    public String content;
    public String create_at;
    public String friendly_date;
    public int floor_num;
    public ReferWhoBean refer;
    public String imgs;
}
