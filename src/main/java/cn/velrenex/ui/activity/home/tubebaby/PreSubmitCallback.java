/*
 * Adapts the save callback so the caller implements onDone.
 */
package cn.velrenex.ui.activity.home.tubebaby;

/**
 * 提交病历前先存费用记录，存完再接着做的事
 */
abstract class PreSubmitCallback implements TubeBingliBaseActivity.SaveCallback {

    @Override
    public void onSave() {
        onDone();
    }

    public abstract void onDone();
}
