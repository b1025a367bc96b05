/*
 * Wipes every table registered in the application's DaoSession, plus the unread-audio table of the
 * separate chat database.
 */
package cn.velrenex.util.chat;

import android.content.Context;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.chat.db.ChatDatabase;

import de.greenrobot.dao.AbstractDao;

/**
 * 删除本地数据库中上一个用户的数据（退出登录或换用户登录时）：私信、会话、记录等各表和未读语音
 */
public class UserDataCleaner {

    public static void clearUserData(Context context) {
        // getAllDaos returns every DAO in the session, so a newly added table is cleared without
        // changing this loop.
        for (AbstractDao<?, ?> dao : VelrenexApplication.getDaoSession(context).getAllDaos()) {
            dao.deleteAll();
        }
        // This table lives in ChatDatabase, outside the DaoSession, so it needs its own delete.
        ChatDatabase.getInstance(context).getUnReadAudioDao().deleteAll();
    }

    public static void clear(Context context) {
        clearUserData(context);
    }
}
