/*
 * Adapts the save callback so the caller implements onPrepared.
 */
package cn.velrenex.ui.activity.home.tubebaby;

/**
 * 提交前的准备（存费用记录）做完后接着做的事
 */
abstract class OnPreparedListener implements TubeBingliBaseActivity.SaveCallback {

    @Override
    public void onSave() {
        onPrepared();
    }

    public abstract void onPrepared();
}
