/*
 * Serializable holder of String settings for a bottom picker dialog: a title, two item lists with
 * their defaults, units, minimum and maximum values, and the current selections.
 */
package cn.velrenex.dao;

import java.io.Serializable;

/**
 * 用于弹框底部选择类型
 */

public class BingliPickerBean implements Serializable {
    /**
     * Fixed version id. Serialized instances stay readable after compatible field changes, but
     * changing this value makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 10000001L;

    public String title;
    public String multi; // 单个联动选择
    public String items1;
    public String items1Def;
    public String unit2;
    public String unit;
    public String items2; // 搜索第二个选择条件
    public String items2Def;
    public String maxval;
    public String minval;
    public String select1;
    public String select2;
}
