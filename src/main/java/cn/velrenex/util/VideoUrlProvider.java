/*
 * Holds AnimUtil, which slides a view vertically with an ObjectAnimator on translationY. It
 * reports the animation's start and end to an AnimListener.
 */
package cn.velrenex.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.velrenex.listener.AnimListener;

/**
 * 搜索页用到的动画
 */
public class VideoUrlProvider {

    public static class AnimUtil {

        /**
         * 竖直平移：show 为 true 时从 distance 移回原位，否则从原位移到 distance
         */
        public static void animateSlide(View view, final AnimListener listener, int distance, int duration,
                                        boolean show) {
            // show true runs from distance to 0, bringing the view back; false runs from 0 to
            // distance. With distance 200 and show false, the view ends 200 px below its layout
            // position.
            ObjectAnimator animator = show
                    ? ObjectAnimator.ofFloat(view, "translationY", distance, 0f)
                    : ObjectAnimator.ofFloat(view, "translationY", 0f, distance);
            animator.setDuration(duration);
            // The listener must not be null because both callbacks call it. onAnimationEnd also
            // follows a cancel.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd();
                }
            });
            animator.start();
        }
    }
}
