/*
 * LitePal model that extends DataSupport, with a read-only long id and a settable title and type.
 * id has no setter here; LitePal fills the id field from the stored row, so callers set only title
 * and type.
 */
package cn.velrenex.dao.db;

import org.litepal.crud.DataSupport;

/**
 * 搜索历史：一条搜过的关键词，type 区分搜索页的种类。
 */
public class SearchHistoryDB extends DataSupport {
    private long id;
    private String title;// 搜索词
    private int type;// 搜索类型

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
