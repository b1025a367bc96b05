/*
 * Read-only diary list entry holding an id, an AuthorBean, and strings for text, tags, images,
 * dates and counts. The counts are strings rather than ints, so sorting or arithmetic needs
 * parsing first. Nothing in the class assigns fields, so any of them may be null.
 */
package cn.velrenex.dao;

/**
 * 日记列表项
 */
public class DiaryListBean {
    private String id;
    /**
     * The author appears both as this AuthorBean and as the flat author_name and author_avatar
     * strings. The class does nothing to keep them in step.
     */
    private AuthorBean author;
    private String author_name;
    private String author_avatar;
    private String title;
    private String content;
    private String tags;
    private String imgs;
    private String create_time;
    private String friendly_date;
    private String reply_count;
    private String visit_count;

    public String getId() {
        return id;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTags() {
        return tags;
    }

    public String getImgs() {
        return imgs;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFriendly_date() {
        return friendly_date;
    }

    public String getReply_count() {
        return reply_count;
    }

    public String getVisit_count() {
        return visit_count;
    }
}
