package cn.velrenex.dao;

/**
 * 选择项
 */
public class ItemSelectBean {

    private String id;
    private String title;
    private String content;

    public ItemSelectBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
