/*
 * Static pass-throughs from chat-letter operations to ChatLetterListDbHelper. Each method forwards
 * its context and arguments and returns the helper's result, and the class holds no state of its
 * own.
 */
package cn.velrenex.util;

import android.content.Context;

import chatdao.ChatLetterList;

import java.util.List;

/**
 * 私信会话的本地读写，见 ChatLetterListDbHelper
 */
public class ChatLetterDao {

    /**
     * 可见会话的未读总数
     */
    public static int getUnreadCount(Context context) {
        // The counting rule, including which conversations count as visible, lives in
        // ChatLetterListDbHelper.countUnread.
        return ChatLetterListDbHelper.countUnread(context);
    }

    public static List<ChatLetterList> queryByChatId(Context context, String chatId) {
        return ChatLetterListDbHelper.queryByChatId(context, chatId);
    }

    /**
     * 特殊会话的未读数清零
     */
    public static void clearUnread(Context context) {
        ChatLetterListDbHelper.clearUnread(context);
    }

    public static void insert(Context context, ChatLetterList letter) {
        ChatLetterListDbHelper.insertLetter(context, letter);
    }

    public static void update(Context context, ChatLetterList letter) {
        ChatLetterListDbHelper.updateLetter(context, letter);
    }
}
