/*
 * Carries an article card's title, image URL, summary and link on top of the common sender and
 * time fields copied from a BaseMessageBean. The click listener is only stored here. Whoever
 * displays the card reads it through getArticleClickListener, and it receives both the context and
 * this message.
 */
package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 文章消息：标题、图片、摘要和文章地址
 */
public class ArticleMessage extends BaseMessageBean {

    private String title;
    private String imageUrl;
    private String content;
    private String url;
    private OnArticleClickListener onArticleClickListener;

    /**
     * Copies the shared fields from bean. All article fields start null.
     */
    public ArticleMessage(BaseMessageBean bean) {
        super(bean);
    }

    public interface OnArticleClickListener {
        void onClick(Context context, ArticleMessage data);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public OnArticleClickListener getArticleClickListener() {
        return onArticleClickListener;
    }

    public void setOnArticleClickListener(OnArticleClickListener onArticleClickListener) {
        this.onArticleClickListener = onArticleClickListener;
    }
}
