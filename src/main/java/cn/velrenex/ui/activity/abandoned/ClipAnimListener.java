/*
 * Hides the clip-reveal frame when an animation ends, but only while BingchengActivity's menuOpen
 * flag is false. An animation that ends while menuOpen is still true leaves the frame visible.
 */
package cn.velrenex.ui.activity.abandoned;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import cn.velrenex.widget.circleanim.ClipRevealFrame;

/**
 * 圆形裁切动画：收起到底后把白色蒙层藏起来
 */
class ClipAnimListener extends AnimatorListenerAdapter {
    private final BingchengActivity activity;
    private final ClipRevealFrame clipRevealFrame;

    ClipAnimListener(BingchengActivity activity, ClipRevealFrame clipRevealFrame) {
        this.activity = activity;
        this.clipRevealFrame = clipRevealFrame;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the frame also stops taking layout space.
        if (!activity.menuOpen) {
            clipRevealFrame.setVisibility(View.GONE);
        }
    }
}
