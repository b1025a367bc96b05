/*
 * Page transformer that leaves pages on the left untouched. The page on the right stays in place
 * while it fades and shrinks, so it looks as if it sits behind the current one.
 */
package cn.velrenex.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时离开的页面缩小淡出、进入的页面从后方放大
 */
class PageDepthTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            // A page fully off-screen to the left is hidden.
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            // Cancels the normal slide so the page stays put; position 0.5 gives alpha 0.5, scale
            // 0.875 and a shift of half the page width.
            view.setTranslationX(pageWidth * -position);
            // Scale runs from 1 at position 0 down to MIN_SCALE 0.75 at position 1.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }
    }
}
