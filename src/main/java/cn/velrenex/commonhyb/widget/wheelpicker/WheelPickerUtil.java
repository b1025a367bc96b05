/*
 * Delegates to PickerFactory.decorateWheelView and returns its result, so the styling lives in one
 * place.
 */
package cn.velrenex.commonhyb.widget.wheelpicker;

import android.content.Context;

import cn.qqtheme.framework.widget.WheelView;

/**
 * 滚轮的统一样式
 */
public class WheelPickerUtil {

    /**
     * 分割线和选中行文字为红色，不循环滚动；返回传入的滚轮
     */
    public static WheelView decorateWheelView(Context context, WheelView wheelView) {
        return PickerFactory.decorateWheelView(context, wheelView);
    }
}
