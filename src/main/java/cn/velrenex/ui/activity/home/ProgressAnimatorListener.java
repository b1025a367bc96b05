/*
 * ProgressUpdateListener draws each frame's animated value on the bar; this listener instead
 * writes the fixed target value it was built with, so the bar ends on that exact value even when
 * the run is stopped early. Start and repeat events need no action.
 */
package cn.velrenex.ui.activity.home;

import com.nineoldandroids.animation.Animator;

import cn.velrenex.view.HoloCircularProgressBar;

/**
 * 成熟度进度动画结束（或取消）时把进度停在目标值
 */
class ProgressAnimatorListener implements Animator.AnimatorListener {
    private final BTestActivity activity;
    private final HoloCircularProgressBar progressBar;
    private final float progress;

    ProgressAnimatorListener(BTestActivity activity, HoloCircularProgressBar progressBar, float progress) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.progress = progress;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation stops on an in-between frame, so without this the bar would stay
        // at that partial value instead of the target, e.g. 0.4 rather than 0.8.
        progressBar.setProgress(progress);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
