/*
 * Stops the pager from taking touch events while the image on the current page is zoomed, so that
 * image pans instead of the page turning. setGestureImages must supply the images indexed by page
 * position.
 */
package cn.velrenex.view.gestureimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的 ViewPager：当前页的图片放大时，手势交给图片拖动，不翻页
 */
public class MyViewPager extends ViewPager {

    private GestureImageView[] gestureImages;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureImages(GestureImageView[] gestureImages) {
        this.gestureImages = gestureImages;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int current = getCurrentItem();
        // A missing array, an out-of-range page or a null image falls back to normal paging.
        if (gestureImages != null && current < gestureImages.length
                && gestureImages[current] != null && gestureImages[current].isZoomed()) {
            return false;
        }
        // 多指缩放时 ViewPager 可能因指针序号无效抛异常
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
