/*
 * Builds an Intent aimed at VideoPickerActivity, storing the selection limit under "MAX_COUNT" and
 * camera visibility under "SHOW_CAMERA" as extras.
 */
package cn.velrenex.haopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.velrenex.haopicker.VideoPickerActivity;

public class VideoPickerIntent extends Intent{


    /**
     * Only the Context constructor is public, so the target activity cannot be changed.
     */
    private VideoPickerIntent() {
        super();
    }

    private VideoPickerIntent(Intent o) {
        super(o);
    }

    private VideoPickerIntent(String action) {
        super(action);
    }

    private VideoPickerIntent(String action, Uri uri) {
        super(action, uri);
    }

    private VideoPickerIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public VideoPickerIntent(Context context){

        super(context, VideoPickerActivity.class);
    }

    public void setVideoCount(int count) {
        this.putExtra("MAX_COUNT", count);
    }

    public void setShowCamera (boolean show){

        this.putExtra("SHOW_CAMERA", show);
    }


}
