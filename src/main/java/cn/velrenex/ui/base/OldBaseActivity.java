/*
 * Gives older screens one loading dialog that is created on first use. showLoading and
 * showLoadingDialog show it only when it is hidden, and dismissLoading hides it only when it is
 * showing, so repeated calls are harmless.
 */
package cn.velrenex.ui.base;

import android.support.v4.app.FragmentActivity;

import cn.velrenex.view.dialog.LoadingDialog;

/**
 * 旧页面的Activity基础类: 提供加载对话框
 */
public abstract class OldBaseActivity extends FragmentActivity {

    private LoadingDialog loadingDialog;

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing is closed while the activity
        // it belongs to still exists.
        dismissLoading();
        super.onDestroy();
    }
}
