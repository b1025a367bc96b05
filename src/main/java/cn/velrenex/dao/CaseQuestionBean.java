/*
 * Read-only holder of three strings. Nothing in the class assigns them, so each stays null until
 * it is set from outside the class.
 */
package cn.velrenex.dao;

/**
 * 病例咨询
 */
public class CaseQuestionBean {

    private String id;
    private String content;
    private String friendly_date;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getFriendly_date() {
        return friendly_date;
    }
}
