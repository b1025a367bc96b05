/*
 * Click, rotate and vertical slide animations that report their start and end to an
 * AnimationCallback. Each method builds its animator, attaches the callback through listen() and
 * starts it immediately.
 */
package cn.velrenex.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.listener.AnimationCallback;

/**
 * 点击、旋转、平移动画
 */
public class ViewAnimator {

    /**
     * There is no null check here, unlike AnimUtil, so callback must be non-null or the start
     * event throws.
     */
    private static void listen(Animator animator, final AnimationCallback callback) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnd();
            }
        });
    }

    /**
     * 点击时先缩小再复原
     */
    public static void playClickAnimation(ImageView view, AnimationCallback callback) {
        AnimatorSet set = new AnimatorSet();
        // The view shrinks to 85% and back within 200 ms, a deeper press than AnimUtil's 90%.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.85f, 1f));
        set.setDuration(200);
        listen(set, callback);
        set.start();
    }

    /**
     * 旋转到 degrees 度
     */
    public static void rotateView(TextView view, AnimationCallback callback, int degrees, long duration) {
        // Rotation always starts from 0 rather than the view's current angle, so degrees is
        // absolute and a repeated call jumps back to 0 first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, degrees);
        animator.setDuration(duration);
        listen(animator, callback);
        animator.start();
    }

    /**
     * 竖直平移：show 为 true 时从 distance 移回原位，否则从原位移到 distance
     */
    public static void translate(LinearLayout view, AnimationCallback callback, int distance, int duration,
                                 boolean show) {
        // With distance 200 and show true the view slides up from 200 px below into place; with
        // show false it slides down to 200 and stays there. A negative distance moves it upward.
        ObjectAnimator animator = show
                ? ObjectAnimator.ofFloat(view, "translationY", distance, 0f)
                : ObjectAnimator.ofFloat(view, "translationY", 0f, distance);
        animator.setDuration(duration);
        listen(animator, callback);
        animator.start();
    }
}
