/*
 * Receives the outcome of uploading a voice recording. On success it stores the returned address
 * on the activity and sends the voice message. On failure it only hides the loading indicator.
 */
package cn.velrenex.ui.activity.advisory;

import android.text.TextUtils;

import cn.velrenex.commonhyb.util.ImageUploader;

/**
 * 录音传好后作为语音消息发出
 */
class VoiceUploadCallback extends ImageUploader.ImageRequestListener {
    private final AdvisoryQuesActivity activity;

    VoiceUploadCallback(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String url) {
        activity.hideLoading();
        // An empty address sends nothing, although loading is still hidden above.
        if (!TextUtils.isEmpty(url)) {
            // voicePath is assigned before sendMessage runs, so anything sendMessage reads from
            // that field already holds the uploaded address.
            activity.voicePath = url;
            activity.sendMessage();
        }
    }

    @Override
    public void requestFail(String reason) {
        activity.hideLoading();
    }
}
