/*
 * After chat images upload, sends each returned URL as its own image message of type 1; on failure
 * it closes the loading view and shows an upload error.
 */
package cn.velrenex.ui.activity.group;

import java.util.List;

import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.ToastUtil;

/**
 * 私信图片传完：把图片作为图片消息发出去
 */
class PhotoUploadListener extends ImageUploader.UploadCallback2 {
    private final ChatActivity activity;

    PhotoUploadListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> urls) {
        // One message per URL, in the order the uploader returned them.
        for (String url : urls) {
            activity.sendMessage("", url, 1);
        }
    }

    @Override
    public void onFailure(String reason) {
        activity.dismissLoading();
        ToastUtil.show(activity, "图片上传失败");
    }
}
