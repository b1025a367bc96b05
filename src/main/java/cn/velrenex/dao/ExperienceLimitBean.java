/*
 * Holds four integer length limits, for the diary title, brief, info and suggest fields.
 */
package cn.velrenex.dao;

/**
 * 母婴字段限制
 */

public class ExperienceLimitBean {

    /**
     * The initial values 10, 30, 80 and 30 apply whenever the matching setter is never called;
     * getDiary_info returns 80 on a fresh instance.
     */
    private int diary_title = 10;
    private int diary_brief = 30;
    private int diary_info = 80;
    private int diary_suggest = 30;

    public int getDiary_brief() {
        return diary_brief;
    }

    public void setDiary_brief(int diary_brief) {
        this.diary_brief = diary_brief;
    }

    public int getDiary_info() {
        return diary_info;
    }

    public void setDiary_info(int diary_info) {
        this.diary_info = diary_info;
    }

    public int getDiary_suggest() {
        return diary_suggest;
    }

    public void setDiary_suggest(int diary_suggest) {
        this.diary_suggest = diary_suggest;
    }

    public int getDiary_title() {
        return diary_title;
    }

    public void setDiary_title(int diary_title) {
        this.diary_title = diary_title;
    }
}
