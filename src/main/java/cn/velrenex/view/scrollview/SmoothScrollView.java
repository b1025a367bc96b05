/*
 * Forwards every scroll position change to one OnScrollChangeListener as the new and previous
 * vertical offsets, after ScrollView has done its own handling; horizontal values are not passed
 * on. Setting null stops the calls.
 */
package cn.velrenex.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时回调当前与上一次的纵向位置
 */
public class SmoothScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(int scrollY, int oldScrollY);
    }

    private OnScrollChangeListener onScrollChangeListener;

    public SmoothScrollView(Context context) {
        super(context);
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            // Example: moving from 120 to 180 calls onScrollChange(180, 120); the listener works
            // out the delta of 60 itself.
            onScrollChangeListener.onScrollChange(t, oldt);
        }
    }
}
