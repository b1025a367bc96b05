/*
 * Draws each frame of a ValueAnimator on the circular progress bar by casting the current animated
 * value to Float, so the animator must animate floats or every frame throws ClassCastException.
 */
package cn.velrenex.ui.activity.home;

import com.nineoldandroids.animation.ValueAnimator;

import cn.velrenex.view.HoloCircularProgressBar;

/**
 * 成熟度进度动画每一帧把当前值画到进度条上
 */
class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BTestActivity activity;
    private final HoloCircularProgressBar progressBar;

    ProgressUpdateListener(BTestActivity activity, HoloCircularProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressBar.setProgress((Float) animation.getAnimatedValue());
    }
}
