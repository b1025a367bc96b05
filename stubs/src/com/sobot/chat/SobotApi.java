// Stand-in for the Sobot customer-service SDK (com.sobot.chat.SobotApi): there is no chat service
// here, so there are never unread messages, starting a chat opens nothing and leaving it does nothing.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }

    public static void startSobotChat(Context context, Information info) {
    }

    public static void exitSobotChat(Context context) {
    }
}
