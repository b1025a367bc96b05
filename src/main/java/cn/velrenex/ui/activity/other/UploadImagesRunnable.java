/*
 * Runnable whose run only calls the activity's submit, on whichever thread executes it.
 */
package cn.velrenex.ui.activity.other;

/**
 * 发表前先压缩并上传选中的图片，全部传好后再提交
 */
class UploadImagesRunnable implements Runnable {
    private final AddArticalActivity activity;

    UploadImagesRunnable(AddArticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submit();
    }
}
