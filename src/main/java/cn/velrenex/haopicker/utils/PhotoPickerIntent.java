/*
 * Builds an Intent aimed at PhotoPickerActivity whose setters store its options as extras under
 * "MAX_COUNT", "SHOW_CAMERA" and "SHOW_GIF"; callers set them before starting it.
 */
package cn.velrenex.haopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.velrenex.haopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent{


    /**
     * Hiding the inherited Intent constructors leaves the public Context one as the only way in,
     * so the target activity cannot be changed.
     */
    private PhotoPickerIntent() {
        super();
    }

    private PhotoPickerIntent(Intent o) {
        super(o);
    }

    private PhotoPickerIntent(String action) {
        super(action);
    }

    private PhotoPickerIntent(String action, Uri uri) {
        super(action, uri);
    }

    private PhotoPickerIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public PhotoPickerIntent(Context context){

        super(context, PhotoPickerActivity.class);
    }

    /**
     * setPhotoCount, setMaxCount and setMaxPages all write the same "MAX_COUNT" extra, so
     * whichever is called last sets the limit.
     */
    public void setPhotoCount(int count) {
        this.putExtra("MAX_COUNT", count);
    }

    public void setMaxCount(int count) {
        this.putExtra("MAX_COUNT", count);
    }

    /**
     * 病历等按页拍的图片，一页一张，最多能选的页数也放在 "MAX_COUNT" 里
     */
    public void setMaxPages(int pages) {
        this.putExtra("MAX_COUNT", pages);
    }

    public void setShowCamera (boolean show){

        this.putExtra("SHOW_CAMERA", show);
    }

    public void setShowGif(boolean showGif) {

        this.putExtra("SHOW_GIF", showGif);
    }
}
