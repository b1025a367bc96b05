/*
 * Wraps an Activity's window content in a SwipeBackLayout in two steps. onActivityCreate clears
 * the window and decor backgrounds and creates the layout. onPostCreate, once the content exists,
 * moves the decor's first child into that layout and adds the layout to the decor.
 * onActivityCreate must run first, because onPostCreate dereferences the layout it creates.
 */
package cn.velrenex.widget.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑返回：把页面内容包进 SwipeBackLayout。onActivityCreate 在 setContentView 之前调用，
 * onPostCreate 在内容建好之后把它移入侧滑布局。
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 窗口背景透明，滑动时能看到下面的页面
     */
    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /**
     * 把 DecorView 下的内容移到侧滑布局中
     */
    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Returns without change when the decor has no child or the layout already has a parent,
        // so a second call does not wrap the content twice.
        if (decor.getChildCount() == 0 || swipeBackLayout.getParent() != null) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        swipeBackLayout.addView(content);
        decor.addView(swipeBackLayout);
    }

    public View findViewById(int id) {
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
