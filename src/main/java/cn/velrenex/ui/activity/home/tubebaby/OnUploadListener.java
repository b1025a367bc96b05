/*
 * Maps upload success and failure onto optional onUploaded and onUploadFailed hooks, both empty by
 * default.
 */
package cn.velrenex.ui.activity.home.tubebaby;

/**
 * 病历图片上传的回调：页面实现 onSuccess/onFailure，或同义的 onUploaded/onUploadFailed
 */
abstract class OnUploadListener implements TubeBingliBaseActivity.UploadListener {

    @Override
    public void onSuccess(String urls) {
        onUploaded(urls);
    }

    @Override
    public void onFailure() {
        onUploadFailed();
    }

    public void onUploaded(String urls) {
    }

    public void onUploadFailed() {
    }
}
