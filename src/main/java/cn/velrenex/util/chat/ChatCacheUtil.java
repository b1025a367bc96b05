/*
 * Thin greenDAO wrappers for the two conversation tables. Each call fetches the DaoSession from
 * the application, so no state is held here. The insertChat and updateChat overloads pick the
 * ChatList or ChatSZList method by the bean's type.
 */
package cn.velrenex.util.chat;

import android.content.Context;

import chatdao.ChatList;
import chatdao.ChatListDao;
import chatdao.ChatSZList;
import chatdao.ChatSZListDao;

import cn.velrenex.VelrenexApplication;

import java.util.List;

/**
 * 咨询会话（ChatList）和随诊会话（ChatSZList）的本地缓存
 */
public class ChatCacheUtil {

    /**
     * 根据聊天的id获取咨询会话
     */
    public static List<ChatList> queryChatList(Context context, String chatId) {
        // Returns every row with that chat id: an empty list when none match, more than one row
        // when the id is duplicated.
        return VelrenexApplication.getDaoSession(context).getChatListDao().queryBuilder()
                .where(ChatListDao.Properties.Chat_id.eq(chatId))
                .list();
    }

    public static void insertChatList(Context context, ChatList chatList) {
        // Plain insert, not insertOrReplace; a row that already exists goes through updateChatList
        // instead.
        VelrenexApplication.getDaoSession(context).getChatListDao().insert(chatList);
    }

    public static void updateChatList(Context context, ChatList chatList) {
        // update finds the row by the bean's primary key, so the bean must carry the key of an
        // existing row.
        VelrenexApplication.getDaoSession(context).getChatListDao().update(chatList);
    }

    /**
     * 根据聊天的id获取随诊会话
     */
    public static List<ChatSZList> querySZList(Context context, String chatId) {
        return VelrenexApplication.getDaoSession(context).getChatSZListDao().queryBuilder()
                .where(ChatSZListDao.Properties.Chat_id.eq(chatId))
                .list();
    }

    public static void insertSZList(Context context, ChatSZList chatList) {
        VelrenexApplication.getDaoSession(context).getChatSZListDao().insert(chatList);
    }

    public static void updateSZList(Context context, ChatSZList chatList) {
        VelrenexApplication.getDaoSession(context).getChatSZListDao().update(chatList);
    }

    public static void insertChat(Context context, ChatList chatList) {
        insertChatList(context, chatList);
    }

    public static void insertChat(Context context, ChatSZList chatList) {
        insertSZList(context, chatList);
    }

    public static void updateChat(Context context, ChatList chatList) {
        updateChatList(context, chatList);
    }

    public static void updateChat(Context context, ChatSZList chatList) {
        updateSZList(context, chatList);
    }

    /**
     * 删除全部会话缓存（退出登录时）
     */
    public static void clear(Context context) {
        // Empties both conversation tables; every other table is left to UserDataCleaner.
        VelrenexApplication.getDaoSession(context).getChatListDao().deleteAll();
        VelrenexApplication.getDaoSession(context).getChatSZListDao().deleteAll();
    }
}
