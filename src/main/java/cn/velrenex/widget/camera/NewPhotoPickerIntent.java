/*
 * Intent that opens NewPhotoPickerActivity; its setters write the max-count and show-camera
 * extras, which otherwise default to 9 and true.
 */
package cn.velrenex.widget.camera;

import android.content.Context;
import android.content.Intent;

/**
 * 启动图片选择页的Intent
 */
public class NewPhotoPickerIntent extends Intent {

    public NewPhotoPickerIntent(Context packageContext) {

        super(packageContext, NewPhotoPickerActivity.class);
    }

    public void setMaxCount(int count) {

        putExtra(NewPhotoPickerActivity.EXTRA_MAX_COUNT, count);
    }

    public void setShowCamera(boolean showCamera) {

        putExtra(NewPhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
