package cn.velrenex.dao;

import android.graphics.drawable.Drawable;

/**
 * baby日期的bean
 */

public class BabyDateBean {
    public String distanceDay; // 距离天数，孕35周
    public String month_week; // 月 周
    public int  image_size_status; //图片的状态
    public String context; // 圆形内的文字
    /**
     * Holds a Drawable object, not a resource id.
     */
    public Drawable drawable; // 图标
    public long now_time; // 当前剩余时间
    public String height; // 身长
    public String weight; // 体重
}
