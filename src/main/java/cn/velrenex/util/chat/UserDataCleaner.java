package cn.velrenex.util.chat;

import android.content.Context;

import chatdao.DaoSession;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.chat.db.ChatDatabase;

/**
 * 删除本地保存的用户聊天数据：私信、会话、客服消息、教练红点和未读语音
 */
public class UserDataCleaner {

    public static void clearUserData(Context context) {
        DaoSession daoSession = VelrenexApplication.getDaoSession(context);
        daoSession.getChatDetailDao().deleteAll();
        daoSession.getChatLetterListDao().deleteAll();
        daoSession.getChatListDao().deleteAll();
        daoSession.getChatSZListDao().deleteAll();
        daoSession.getHyChatServiceDao().deleteAll();
        daoSession.getCoachRedDao().deleteAll();
        ChatDatabase.getInstance(context).getUnReadAudioDao().deleteAll();
    }

    public static void clear(Context context) {
        clearUserData(context);
    }
}
