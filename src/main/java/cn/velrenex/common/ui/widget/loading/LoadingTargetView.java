/*
 * A thin StateView subclass that adds convenience overloads, each forwarding to one of StateView's
 * own methods.
 */
package cn.velrenex.common.ui.widget.loading;

import android.app.Activity;
import android.view.View;

import cn.velrenex.widget.state.StateView;

/**
 * 在目标 View 的位置上显示加载、提示、出错和空数据页，restore 换回目标 View
 */
public class LoadingTargetView extends StateView {

    public LoadingTargetView(View targetView) {
        super(targetView);
    }

    public void showLoading(String msg, Activity activity) {
        showLoading(msg);
    }

    public void showMessage(String msg, View.OnClickListener listener) {
        showMessageLayout(msg, listener);
    }

    public void showError(View.OnClickListener listener) {
        // Forwards with a null message and the given listener.
        showError(null, listener);
    }

    public void showEmpty(View.OnClickListener listener) {
        // The empty state reuses the message layout with no message and attaches the listener.
        showMessageLayout(null, listener);
    }
}
