/*
 * Read-only recommendation record. The only constructor takes completeCount, so every instance
 * built in code has null string fields and a null topic; the other fields are filled only from
 * outside the class.
 */
package cn.velrenex.dao;

/**
 * 首页推荐；completeCount 行由 HomeRecomFragment 插入
 */
public class HomeRecomBean {

    private String obj_id;
    private String type;
    private String title;
    private String obj_img;
    private String url;
    private TopicInfoBean topic;
    private int completeCount; // 已完成数

    public HomeRecomBean(int completeCount) {
        this.completeCount = completeCount;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getObj_img() {
        return obj_img;
    }

    public String getUrl() {
        return url;
    }

    public TopicInfoBean getTopic() {
        return topic;
    }

    public int getCompleteCount() {
        return completeCount;
    }
}
