/*
 * Starts the Sobot customer-service chat with an Information built from the current user id and
 * the stored name and avatar. The goods variant attaches a ConsultingContent with the goods title,
 * image and link.
 */
package cn.velrenex.util;

import android.content.Context;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.ConsultingContent;
import com.sobot.chat.api.model.Information;

import cn.velrenex.common.util.CommonUserUtil;

/**
 * 在线客服（智齿）：以当前用户身份打开客服会话，可带上正在咨询的商品
 */
public class SobotChatHelper {

    public static final String SOBOT_APP_KEY = "YOUR_SOBOT_APP_KEY";

    /**
     * A fresh Information is built on each call, so goods data never carries into a later plain
     * consult. A missing name or icon becomes an empty string.
     */
    private static Information buildInformation(Context context) {
        Information info = new Information();
        info.setAppkey(SOBOT_APP_KEY);
        info.setUid(CommonUserUtil.INSTANCE.getUserId());
        info.setUname(UserPrefs2.getStringPref(context, UserPrefs2.USER_NAME, ""));
        info.setFace(UserPrefs2.getStringPref(context, UserPrefs2.USER_ICON, ""));
        return info;
    }

    public static void startConsult(Context context) {
        SobotApi.startSobotChat(context, buildInformation(context));
    }

    /**
     * 咨询商品：会话中显示商品标题、图片和链接
     */
    public static void startConsultWithGoods(Context context, String title, String image, String url) {
        Information info = buildInformation(context);
        ConsultingContent content = new ConsultingContent();
        content.setSobotGoodsTitle(title);
        content.setSobotGoodsImgUrl(image);
        content.setSobotGoodsFromUrl(url);
        // The content is set before startSobotChat so the goods card is part of the info passed.
        info.setConsultingContent(content);
        SobotApi.startSobotChat(context, info);
    }
}
