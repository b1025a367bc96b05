/*
 * Author fields uid, loginname and avatar, held in LetterBean.author.
 */
package cn.velrenex.dao;

public class MessageAuthorBean {
    public String uid;

    public String loginname;

    public String avatar;
}
