/*
 * Message switch for SurgeryActivity. The network callbacks and UploadTask post MSG_LOAD,
 * MSG_DONE, MSG_ERROR, MSG_FINISH or MSG_UPLOAD_DONE, and this handler runs the matching UI step
 * on its own thread. Every ending message hides the loader except MSG_UPLOAD_DONE, which keeps it
 * up while the record is submitted.
 */
package cn.velrenex.ui.activity.abandoned;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ToastUtil;

/**
 * 手术页的消息：请求前显示加载框，完成或出错时关掉（出错时提示 obj 里的文字），
 * 保存或删除成功后让病程列表刷新并关闭页面，图片传完后提交手术记录
 */
class HandlerCallback extends Handler {
    private final SurgeryActivity activity;

    HandlerCallback(SurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SurgeryActivity.MSG_LOAD:
                activity.showLoading();
                break;
            case SurgeryActivity.MSG_DONE:
                activity.hideLoading();
                break;
            case SurgeryActivity.MSG_ERROR:
                activity.hideLoading();
                // A null or empty text hides the loader without showing a toast.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    ToastUtil.show(activity, msg.obj.toString());
                }
                break;
            case SurgeryActivity.MSG_FINISH:
                activity.hideLoading();
                // Global static flag, set before finish() so it is already true once this page is
                // gone.
                AppConfig.needRefresh = true;
                activity.finish();
                break;
            case SurgeryActivity.MSG_UPLOAD_DONE:
                // Cleared before submitCensor runs, so the submit step no longer sees an upload in
                // progress.
                activity.isUploading = false;
                activity.submitCensor();
                break;
        }
    }
}
