/*
 * Scale and slide animations built on AnimatorSet. scale() makes a 1 → to → 1 pulse on both axes,
 * listen() attaches the optional AnimListener, and the public methods only choose the peak size
 * and duration. Every animation starts at once and is not returned, so callers cannot cancel it.
 */
package cn.velrenex.util.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.listener.AnimListener;

/**
 * 选中、点击时的缩放动画
 */
public class AnimUtil {

    /**
     * Default length in milliseconds for the selection pops; the click animation uses 200 instead.
     */
    private static final long DURATION = 300;

    /**
     * 放大再回到原大小
     */
    private static AnimatorSet scale(View view, float to, long duration) {
        // Both axes pass through three keyframes, so the view ends at its original size; with to =
        // 1.2 it is 20% larger at the midpoint, 150 ms into a 300 ms run.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, to, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, to, 1f));
        set.setDuration(duration);
        return set;
    }

    private static void listen(AnimatorSet set, final AnimListener listener) {
        // A null listener only means no callbacks; the set still runs.
        if (listener == null) {
            return;
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both pairs of listener methods fire on each event, so an AnimListener that
                // implements either pair is notified.
                listener.onAnimationStart();
                listener.onAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
                listener.onAnimEnd();
            }
        });
    }

    /**
     * 选中时弹一下
     */
    public static void startAnim(ImageView view) {
        scale(view, 1.2f, DURATION).start();
    }

    public static void startAnim(ImageView view, AnimListener listener) {
        AnimatorSet set = scale(view, 1.2f, DURATION);
        listen(set, listener);
        set.start();
    }

    public static void startSelectAnim(ImageView view) {
        startAnim(view);
    }

    /**
     * 轻微的跳动
     */
    public static void pulse(ImageView view) {
        scale(view, 1.1f, DURATION).start();
    }

    /**
     * 点击时先缩小再复原，结束后回调
     */
    public static void playClickAnim(View view, AnimListener listener) {
        // A peak of 0.9 shrinks the view by a tenth at the midpoint of a 200 ms run, then returns
        // it to full size.
        AnimatorSet set = scale(view, 0.9f, 200);
        listen(set, listener);
        set.start();
    }

    /**
     * 向上收起并淡出
     */
    public static void animateOut(LinearLayout view, AnimListener listener, int duration) {
        AnimatorSet set = new AnimatorSet();
        // Height is read when the animator is built, so a view not yet laid out (height 0) fades
        // without moving; afterwards the view stays shifted and transparent.
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0f, -view.getHeight()),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        set.setDuration(duration);
        listen(set, listener);
        set.start();
    }
}
