/*
 * Fragment base that owns one LoadingDialog. showProgress is an alias for showLoading, and
 * hideLoading and dismissProgress are aliases for dismissLoading.
 */
package cn.velrenex.ui.base;

import android.support.v4.app.Fragment;

import cn.velrenex.view.dialog.LoadingDialog;

/**
 * Fragment基础类: 提供加载对话框
 */
public abstract class BaseFragment extends Fragment {

    private LoadingDialog loadingDialog;

    /**
     * 初始化基础视图: 加载对话框
     */
    protected void initBaseView() {
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        // Does nothing while the fragment is detached, since the dialog needs the activity.
        if (getActivity() == null) {
            return;
        }
        // The dialog is created lazily here if initBaseView was never called.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showProgress() {
        showLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }
}
