package cn.velrenex.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.velrenex.chat.dao.UnReadAudioDao;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * 聊天本地库：记录还没有播放的语音（UnReadAudio）。
 */
public class ChatDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "velrenex_chat.db";
    private static final int DB_VERSION = 1;

    private static ChatDatabase instance;

    private UnReadAudioDao unReadAudioDao;

    private ChatDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized ChatDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ChatDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        UnReadAudioDao.createTable(db, false);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        UnReadAudioDao.dropTable(db, true);
        onCreate(db);
    }

    public synchronized UnReadAudioDao getUnReadAudioDao() {
        if (unReadAudioDao == null) {
            unReadAudioDao = new UnReadAudioDao(new DaoConfig(getWritableDatabase(), UnReadAudioDao.class));
        }
        return unReadAudioDao;
    }
}
