/*
 * Read-only title and content pair. Both stay null until they are set from outside the class.
 */
package cn.velrenex.dao;

/**
 * 商品服务项
 */
public class GoodsServicesBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
