package cn.velrenex.chat.widget.hybemoji;

/**
 * 一个表情：图片资源、文字代码（如"[微笑]"）和图片资源名
 */
public class EmojiCorpus {

    private int icon;// 图片资源id
    private String text;// 表情的文字代码，空为删除键或空格
    private String path;// 图片资源名

    public EmojiCorpus(int icon, String text, String path) {
        this.icon = icon;
        this.text = text;
        this.path = path;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return icon;
    }

    public int getResId() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return text;
    }

    public String getName() {
        return text;
    }

    public String getCharacter() {
        return text;
    }

    public String getPath() {
        return path;
    }
}
