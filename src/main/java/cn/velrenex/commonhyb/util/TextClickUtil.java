/*
 * Opens the first http or https address found in tapped text through DeepLinkUtil; empty text, or
 * text without an address, does nothing.
 */
package cn.velrenex.commonhyb.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.velrenex.util.banner.DeepLinkUtil;

/**
 * 点击聊天文字：文字中有链接时打开第一个链接
 */
public class TextClickUtil {

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s\\u4e00-\\u9fa5]+");

    public static void onTextClick(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        if (matcher.find()) {
            DeepLinkUtil.routeLink(context, matcher.group(), "", "");
        }
    }
}
