/*
 * Tracks whether the countdown bar is open or closed by flipping the activity's slideOpen flag
 * each time a slide animation ends.
 */
package cn.velrenex.ui.activity.advisory;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 倒计时条滑完后记下它现在是展开还是收起
 */
class TimerSlideListener extends AnimatorListenerAdapter {
    private final AdvisoryQuesActivity activity;

    TimerSlideListener(AdvisoryQuesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is toggled rather than set, so it stays correct only if exactly one end event
        // fires per slide.
        activity.slideOpen = !activity.slideOpen;
    }
}
