// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): no platform client is present,
// so a request for the user's platform info reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Marks share SDK 7.1 and later: the served common SDK looks this field up and toasts when it is missing. */
    private static boolean isZyb;
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onError(platform, 2, new IllegalStateException("no share service"));
        }
    }
}
