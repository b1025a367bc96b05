/*
 * Plain holder for the hint type and text, set and read through matching accessors.
 */
package cn.velrenex.widget.calendar.model;

/**
 * 首页好孕率上方的提示: type 为 normal(正常周期) 或 menst(需到日历完善经期)
 */
public class HomeHint {

    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
