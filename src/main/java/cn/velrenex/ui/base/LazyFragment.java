/*
 * Calls lazyLoad each time setUserVisibleHint reports the fragment visible, records that state in
 * userVisible, and offers a LoadingDialog created on the first showLoading.
 */
package cn.velrenex.ui.base;

import android.support.v4.app.Fragment;

import cn.velrenex.view.dialog.LoadingDialog;

public abstract class LazyFragment extends Fragment {

    protected boolean userVisible;

    private LoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            // Built with getActivity(), so the first showLoading needs an attached fragment.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every true hint reaches lazyLoad, so loading repeats on each showing unless the subclass
        // guards against it.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * 是否可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();


    protected void onInvisible() {
    }
}
