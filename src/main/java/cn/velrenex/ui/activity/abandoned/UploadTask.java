/*
 * Starts the result-image upload for SurgeryActivity after resetting uploadedCount and
 * uploadedUrls, so each run starts from empty.
 */
package cn.velrenex.ui.activity.abandoned;

/**
 * 后台上传选中的结果图片；没有图片时直接当作传完
 */
class UploadTask implements Runnable {
    private final SurgeryActivity activity;

    UploadTask(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadedCount = 0;
        activity.uploadedUrls.clear();
        if (activity.selectedPaths.isEmpty()) {
            // With no images selected, MSG_UPLOAD_DONE is posted at once and HandlerCallback goes
            // straight to submitCensor.
            activity.handler.sendEmptyMessage(SurgeryActivity.MSG_UPLOAD_DONE);
            return;
        }
        activity.uploadPendingImages(activity, activity.selectedPaths);
    }
}
