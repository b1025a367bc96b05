/*
 * Wraps a single AuthorBean, read-only and null until populated reflectively.
 */
package cn.velrenex.dao;

/**
 * 打赏用户
 */
public class RewardAuthorBean {

    private AuthorBean author;

    public RewardAuthorBean() {
    }

    public AuthorBean getAuthor() {
        return author;
    }
}
