/*
 * A single alias that passes the mini program user name and path to WeChatHelper.openMiniProgram
 * unchanged.
 */
package cn.velrenex.util;

import android.content.Context;

/**
 * 打开小程序，见 WeChatHelper
 */
public class MiniProgramUtil {

    public static void openMiniProgram(Context context, String userName, String path) {
        WeChatHelper.openMiniProgram(context, userName, path);
    }
}
