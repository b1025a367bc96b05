/*
 * A thin pass-through: the key constant and both methods forward unchanged to AnalyticsUtil, so a
 * key marked updated here is seen as updated by AnalyticsUtil, and the other way round.
 */
package cn.velrenex.commonhyb.util;

import android.content.Context;

/**
 * 本次启动中是否已取过，见 AnalyticsUtil
 */
public class ExpireUtil {

    public static final String TUBE_CONFIG = AnalyticsUtil.TUBE_CONFIG;

    public static boolean isExpired(Context context, String key) {
        return AnalyticsUtil.isUpdateNeeded(context, key);
    }

    public static void markUpdated(Context context, String key) {
        AnalyticsUtil.markUpdated(context, key);
    }
}
