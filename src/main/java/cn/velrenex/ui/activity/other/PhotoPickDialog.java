/*
 * List dialog for adding a picture that passes the chosen row to AddArticalActivity: row 0 opens
 * the camera and row 1 opens the photo picker.
 */
package cn.velrenex.ui.activity.other;

import android.content.Context;

import cn.velrenex.view.dialog.ListDialog;

/**
 * 加图片：0 拍照，1 从相册中选取
 */
class PhotoPickDialog extends ListDialog {
    private final AddArticalActivity activity;

    PhotoPickDialog(AddArticalActivity activity, Context owner) {
        super(activity, owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int position) {
        // Any other position does nothing.
        if (position == 0) {
            activity.openCamera();
        } else if (position == 1) {
            activity.pickPhotos();
        }
    }
}
