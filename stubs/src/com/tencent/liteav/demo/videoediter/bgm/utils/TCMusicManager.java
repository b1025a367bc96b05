// Stand-in for the Tencent UGC demo module (TCMusicManager): lists the songs on the device from the
// media store.
package com.tencent.liteav.demo.videoediter.bgm.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.liteav.demo.videoediter.common.utils.TCBGMInfo;

import java.util.ArrayList;
import java.util.List;

public class TCMusicManager {
    private static TCMusicManager instance;
    private final Context context;

    private TCMusicManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TCMusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new TCMusicManager(context);
        }
        return instance;
    }

    public List<TCBGMInfo> getAllMusic() {
        List<TCBGMInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                list.add(new TCBGMInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
