/*
 * Plain public-field holder for an author's id, uid, login name and avatar text.
 */
package cn.velrenex.dao;

public class ArticleAuthorBean {

    public String id;
    public String uid;
    public String loginname;
    public String avatar;
}
