/*
 * Editable entry with a read-only day and settable type, num and level strings. isDataEmpty
 * reports whether all three settable fields are blank.
 */
package cn.velrenex.dao;

import android.text.TextUtils;

/**
 * 取卵记录
 */
public class TubeEggBean {

    private String day;
    private String type;
    private String num;
    private String level;

    public TubeEggBean() {
    }

    /**
     * 个数、等级、类型都没填
     */
    public boolean isDataEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so num "" with type and level null counts as
        // empty. A lone space in any of the three counts as data.
        return TextUtils.isEmpty(num) && TextUtils.isEmpty(level) && TextUtils.isEmpty(type);
    }

    public String getDay() {
        return day;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
