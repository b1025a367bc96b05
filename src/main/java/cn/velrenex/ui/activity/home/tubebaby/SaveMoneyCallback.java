/*
 * Adapts the save callback so the caller implements onComplete.
 */
package cn.velrenex.ui.activity.home.tubebaby;

/**
 * 费用记录保存完（或没有费用要存）之后接着做的事
 */
abstract class SaveMoneyCallback implements TubeBingliBaseActivity.SaveCallback {

    @Override
    public void onSave() {
        onComplete();
    }

    public abstract void onComplete();
}
