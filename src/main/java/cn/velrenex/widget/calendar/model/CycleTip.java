/*
 * Plain holder for the home-page cycle tip. Its getters do not share names with its setters. state
 * is read through getType and getMode, while icon is read through getState, getPhase and
 * getStatus. dayIndex is read through getCurrent, getDay and getPhaseDay, and level is read
 * through getTotal. A maintainer who adds a field should check which getter names already point at
 * which field.
 */
package cn.velrenex.widget.calendar.model;

/**
 * 首页经期提示: 文字, 类型(normal 正常周期 / menst 需要看日历), 阶段(menst 月经期, safe1 卵泡期,
 * ovulate 排卵期, safe2 黄体期), 阶段中的第几天及阶段总天数, 距排卵日的天数
 */
public class CycleTip {

    private String text;
    /**
     * normal / menst
     */
    private String state;
    /**
     * menst / safe1 / ovulate / safe2
     */
    private String icon;
    private int dayIndex;
    private int level;
    /**
     * Stored as a long but returned as an int by both getters; the cast keeps only the low 32
     * bits.
     */
    private long daysUntilNext;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getTip() {
        return text;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return state;
    }

    public String getMode() {
        return state;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * getState returns the icon phase code set by setIcon, not the value set by setState.
     */
    public String getState() {
        return icon;
    }

    public String getPhase() {
        return icon;
    }

    public String getStatus() {
        return icon;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public int getCurrent() {
        return dayIndex;
    }

    public int getDay() {
        return dayIndex;
    }

    public int getPhaseDay() {
        return dayIndex;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotal() {
        return level;
    }

    public void setDaysUntilNext(long daysUntilNext) {
        this.daysUntilNext = daysUntilNext;
    }

    /**
     * 距预计排卵日的天数, 排卵日之后为负
     */
    public int getDaysToOvulation() {
        return (int) daysUntilNext;
    }

    public int getDaysFromOvulation() {
        // Returns the same value with the same sign as getDaysToOvulation.
        return (int) daysUntilNext;
    }
}
