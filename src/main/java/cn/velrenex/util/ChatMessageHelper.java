/*
 * sendPrivateMessage only forwards the link, title and image to DeepLinkUtil.routeLink, and
 * nothing else happens here.
 */
package cn.velrenex.util;

import android.content.Context;

import cn.velrenex.util.banner.DeepLinkUtil;

/**
 * 聊天中富文本消息的点击：打开消息所带的链接（见 DeepLinkUtil）
 */
public class ChatMessageHelper {

    public static void sendPrivateMessage(Context context, String link, String title, String image) {
        DeepLinkUtil.routeLink(context, link, title, image);
    }
}
