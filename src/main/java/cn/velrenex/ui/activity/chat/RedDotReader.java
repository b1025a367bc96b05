/*
 * Static helpers for the local consultation and follow-up chat tables. The insert and update calls
 * forward to ChatCacheUtil. getRedDotCounts adds up the unread counts in both tables for the red
 * dots.
 */
package cn.velrenex.ui.activity.chat;

import android.content.Context;

import java.util.List;

import chatdao.ChatList;
import chatdao.ChatSZList;
import cn.velrenex.VelrenexApplication;
import cn.velrenex.util.chat.ChatCacheUtil;

/**
 * 咨询、随诊会话的本地缓存与未读数（红点）
 */
public class RedDotReader {

    public static void insertChat(Context context, ChatList chat) {
        ChatCacheUtil.insertChat(context, chat);
    }

    public static void updateChat(Context context, ChatList chat) {
        ChatCacheUtil.updateChat(context, chat);
    }

    public static void insertDoctorChat(Context context, ChatSZList chat) {
        // The follow-up variants reuse ChatCacheUtil's insertChat and updateChat with a ChatSZList
        // argument.
        ChatCacheUtil.insertChat(context, chat);
    }

    public static void updateDoctorChat(Context context, ChatSZList chat) {
        ChatCacheUtil.updateChat(context, chat);
    }

    /**
     * [咨询未读数, 随诊未读数]
     */
    public static int[] getRedDotCounts(Context context) {
        int advisory = 0;
        // Loads every consultation row on each call; the cost grows with the table size.
        List<ChatList> chats = VelrenexApplication.getDaoSession(context).getChatListDao().loadAll();
        for (ChatList chat : chats) {
            // Null or non-positive unread values are skipped. Rows with 2, null and 3 sum to 5.
            if (chat.getUnread() != null && chat.getUnread() > 0) {
                advisory += chat.getUnread();
            }
        }
        int follow = 0;
        // The follow-up table names its count getUnread_num, but the summing rule is the same.
        List<ChatSZList> followChats = VelrenexApplication.getDaoSession(context).getChatSZListDao().loadAll();
        for (ChatSZList chat : followChats) {
            if (chat.getUnread_num() != null && chat.getUnread_num() > 0) {
                follow += chat.getUnread_num();
            }
        }
        // Index 0 is always the consultation total and index 1 the follow-up total. Both are 0
        // when the tables are empty.
        return new int[]{advisory, follow};
    }

    /**
     * Alias that returns the same array as getRedDotCounts.
     */
    public static int[] readCounts(Context context) {
        return getRedDotCounts(context);
    }
}
