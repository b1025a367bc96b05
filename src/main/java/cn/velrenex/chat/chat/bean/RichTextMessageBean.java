package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 富文本消息，内容中的链接可点击
 */
public class RichTextMessageBean extends BaseMessageBean {

    private String content = "";
    private String clickedUrl;// 最近点击的链接
    private OnRichTextClickListener onRichTextClickListener;

    public RichTextMessageBean(BaseMessageBean bean) {
        super(bean);
    }

    public interface OnRichTextClickListener {
        void onClick(Context context, RichTextMessageBean bean);
    }

    public String getRichText() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getLink() {
        return clickedUrl;
    }

    public void setClickedUrl(String clickedUrl) {
        this.clickedUrl = clickedUrl;
    }

    public OnRichTextClickListener getLinkClickListener() {
        return onRichTextClickListener;
    }

    public void setOnRichTextClickListener(OnRichTextClickListener onRichTextClickListener) {
        this.onRichTextClickListener = onRichTextClickListener;
    }
}
