// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.util.L): the player's log.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    private static final String TAG = "DKPlayer";

    public static void e(String msg) {
        // Always logs; the library logs only when its debug flag is on.
        Log.e(TAG, msg);
    }
}
