/*
 * Source picker for a result image. Position 0 calls takePhoto, and every other position, not just
 * 1, calls pickPhotos.
 */
package cn.velrenex.ui.activity.abandoned;

import android.content.Context;

import cn.velrenex.view.dialog.ListDialog;

/**
 * 添加结果图片：0 拍照，1 从相册中选取
 */
class ImageSourceDialog extends ListDialog {
    private final SurgeryActivity activity;

    ImageSourceDialog(SurgeryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int position) {
        if (position == 0) {
            activity.takePhoto();
        } else {
            activity.pickPhotos();
        }
    }
}
