/*
 * Adapts the save callback so the caller implements onReady.
 */
package cn.velrenex.ui.activity.home.tubebaby;

/**
 * 提交前的准备（存费用记录）做完后接着做的事
 */
abstract class OnReadyListener implements TubeBingliBaseActivity.SaveCallback {

    @Override
    public void onSave() {
        onReady();
    }

    public abstract void onReady();
}
