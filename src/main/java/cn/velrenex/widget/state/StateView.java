/*
 * Swaps a target view in its parent for state layouts such as loading, error or no network, and
 * back again. The first swap records the target's parent, index and layout params. Every later
 * swap replaces whatever child sits at that index and uses the target's params. The target must
 * already have a parent before the first show call.
 */
package cn.velrenex.widget.state;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 在目标 View 的位置上换成加载中、出错、无网络等状态页，restore 换回目标 View
 */
public class StateView {

    private final View targetView;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;

    public StateView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * 第一次切换时记下目标 View 在父布局里的位置
     */
    private void init() {
        // The parent is cast without a check, so a target that has no parent fails here with a
        // NullPointerException.
        params = targetView.getLayoutParams();
        parentView = (ViewGroup) targetView.getParent();
        // If the target is not found among the children, viewIndex keeps its default of 0.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (parentView.getChildAt(i) == targetView) {
                viewIndex = i;
                break;
            }
        }
    }

    protected void showLayout(View view) {
        // The position is recorded lazily, at the first swap rather than in the constructor, so
        // the target only has to be attached by that point.
        if (parentView == null) {
            init();
        }
        // Showing the view that is already in place does nothing, so calling restore twice is
        // harmless.
        if (parentView.getChildAt(viewIndex) != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // A view can only have one parent, so it is detached first. The target being restored
            // has already been removed, so its parent is null.
            if (parent != null) {
                parent.removeView(view);
            }
            // The current occupant is removed before the new view goes in at the same index, which
            // keeps the sibling order unchanged.
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    /**
     * Inflated with no root, so the XML root's own layout params are not used; showLayout applies
     * the target's params instead.
     */
    protected View inflate(int layoutId) {
        return LayoutInflater.from(targetView.getContext()).inflate(layoutId, null, false);
    }

    /**
     * 带说明文字的状态页，点击整页调用 listener
     */
    protected void showMessageLayout(String msg, View.OnClickListener listener) {
        // A new layout is inflated on every call, so views from earlier calls are not reused.
        View layout = inflate(R.layout.load_empty);
        // With an empty message, the layout keeps whatever text it already has.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) layout.findViewById(R.id.message_info)).setText(msg);
        }
        if (listener != null) {
            layout.setOnClickListener(listener);
        }
        showLayout(layout);
    }

    /**
     * Puts the original target back at its recorded index with its original params.
     */
    public void restore() {
        showLayout(targetView);
    }

    public void showLoading(String msg) {
        showLayout(inflate(R.layout.load_loading));
    }

    /**
     * 带刷新按钮的出错页
     */
    public void showError(String msg, View.OnClickListener listener) {
        // Only the refresh button gets the listener, unlike showMessageLayout, where the whole
        // page is clickable.
        View layout = inflate(R.layout.load_empty_button);
        if (listener != null) {
            layout.findViewById(R.id.tv_btn_refresh).setOnClickListener(listener);
        }
        showLayout(layout);
    }

    public void showNetworkError(View.OnClickListener listener) {
        View layout = inflate(R.layout.load_no_net);
        if (listener != null) {
            layout.findViewById(R.id.click_refresh).setOnClickListener(listener);
        }
        showLayout(layout);
    }

    public void showRetry(String msg, View.OnClickListener listener) {
        showMessageLayout(msg, listener);
    }

    public void showMessageRetry(String msg, View.OnClickListener listener) {
        showMessageLayout(msg, listener);
    }

    public void showAction(String msg, View.OnClickListener listener) {
        showMessageLayout(msg, listener);
    }

    public void showRetryView(View.OnClickListener listener) {
        showError(null, listener);
    }
}
