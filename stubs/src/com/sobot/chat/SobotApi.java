// Stand-in for the Sobot customer-service SDK (com.sobot.chat.SobotApi): there is no chat service
// here, so there are never unread messages and leaving the chat does nothing.
package com.sobot.chat;

import android.content.Context;

public class SobotApi {
    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }

    public static void exitSobotChat(Context context) {
    }
}
