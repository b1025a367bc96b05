package cn.velrenex.chat.chat.bean;

/**
 * 文字消息
 */
public class TextMessageBean extends BaseMessageBean {

    private String content = "";

    public TextMessageBean(BaseMessageBean bean) {
        super(bean);
    }

    public String getText() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }
}
