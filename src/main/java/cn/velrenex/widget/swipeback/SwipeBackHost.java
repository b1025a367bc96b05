/*
 * Methods an Activity exposes so swipe-back code can reach its layout, turn the gesture on or off,
 * and finish it.
 */
package cn.velrenex.widget.swipeback;

import android.view.View;

/**
 * 支持侧滑返回的Activity需要实现的方法
 */
public interface SwipeBackHost {

    <T extends View> T findViewById(int id);

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnabled(boolean enable);

    void finishBySwipe();
}
