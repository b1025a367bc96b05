package cn.velrenex.common.util;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import cn.velrenex.commonhyb.util.DimenUtil;

/**
 * 列表判空，以及列表布局常用的尺寸换算
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmptyArray(String[] array) {
        return !isEmpty(array);
    }

    public static boolean hasItems(Collection<?> list) {
        return !isEmpty(list);
    }

    /**
     * 去掉重复项，保留先出现的顺序
     */
    public static <T> void syncList(List<T> list) {
        if (isEmpty(list)) {
            return;
        }
        LinkedHashSet<T> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
    }

    public static int dip2px(Context context, float dp) {
        return DimenUtil.toPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DimenUtil.toPx(context, dp);
    }

    /**
     * DimenUtil 的数值（dp）换算为像素
     */
    public static int dimenToPx(Context context, float value) {
        return DimenUtil.toPx(context, value);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
