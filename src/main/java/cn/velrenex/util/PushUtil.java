/*
 * Builds the Intent for a push message but does not start it. A non-empty url goes through
 * DeepLinkUtil with the title and images; anything else opens ElvesHomeActivity.
 */
package cn.velrenex.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.velrenex.dao.MessageBean;
import cn.velrenex.ui.activity.elves.ElvesHomeActivity;
import cn.velrenex.util.banner.DeepLinkUtil;

/**
 * 推送消息打开的页面：带链接的按链接打开，其余打开小精灵首页
 */
public class PushUtil {

    public static Intent buildIntent(Context context, MessageBean message) {
        if (!TextUtils.isEmpty(message.url)) {
            return DeepLinkUtil.buildLinkIntent(context, message.url, message.title, message.imgs);
        }
        return new Intent(context, ElvesHomeActivity.class);
    }
}
