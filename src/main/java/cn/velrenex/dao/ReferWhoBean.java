/*
 * Holds the reply referenced by ArticleReplyBean.refer: its id, author, content, date text and
 * floor number.
 */
package cn.velrenex.dao;

public class ReferWhoBean {

    public String id;
    public ArticleAuthorBean author;
    public String content;
    public String friendly_date;
    public int floor_num;
}
