/*
 * List item holding a title and content. getItemType gives a multi-type adapter its row type
 * through MultiItemEntity, and convertContent replaces the HTML in content with plain text in
 * place.
 */
package cn.velrenex.dao;

import android.text.Html;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 装扮帮助
 */
public class DresserHelpBean implements MultiItemEntity {

    private int itemType; // 列表项类型
    private String title;
    private String content;

    /**
     * 把 html 格式的 content 转成纯文本
     */
    public void convertContent() {
        // Null content is left untouched. Because the field is overwritten, getContent returns the
        // original HTML only before this call.
        if (content != null) {
            content = Html.fromHtml(content).toString();
        }
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
