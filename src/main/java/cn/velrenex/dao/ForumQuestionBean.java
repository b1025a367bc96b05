/*
 * Read-only pair of ForumMessageBean values. Nothing here assigns them, so either may be null.
 */
package cn.velrenex.dao;

/**
 * 论坛求助：提问和回答
 */
public class ForumQuestionBean {

    private ForumMessageBean question;
    private ForumMessageBean answer;

    public ForumMessageBean getQuestion() {
        return question;
    }

    public ForumMessageBean getAnswer() {
        return answer;
    }
}
