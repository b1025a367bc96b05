package cn.velrenex.ui.activity.home;

import android.content.Context;

import cn.velrenex.view.dialog.ListDialog;

/**
 * 添加B超图片：0 拍照，1 从相册中选取
 */
class PhotoPickDialog extends ListDialog {
    private final BTestActivity activity;

    PhotoPickDialog(BTestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(int position) {
        if (position == 0) {
            activity.takePhoto();
        } else {
            activity.openPhotoSelect();
        }
    }
}
