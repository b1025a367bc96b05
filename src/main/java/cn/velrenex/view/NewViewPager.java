/*
 * ViewPager whose touch paging can be switched off. Only touch handling is affected, so
 * programmatic page changes still work.
 */
package cn.velrenex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setSlide(false) 时不能用手指左右滑动翻页
 */
public class NewViewPager extends ViewPager {

    private boolean slide = true;

    public NewViewPager(Context context) {
        super(context);
    }

    public NewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When slide is false, super is never called, so touches are neither intercepted nor
        // consumed here and pass to children and parents instead.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
