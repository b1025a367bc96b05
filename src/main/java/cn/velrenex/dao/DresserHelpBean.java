package cn.velrenex.dao;

import android.text.Html;

/**
 * 装扮帮助
 */
public class DresserHelpBean {

    private String title;
    private String content;

    /**
     * 把 html 格式的 content 转成纯文本
     */
    public void convertContent() {
        if (content != null) {
            content = Html.fromHtml(content).toString();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
