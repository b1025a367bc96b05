package cn.velrenex.chat.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * 控件显示动画
 */
public class AnimationHelper {

    /**
     * 显示控件并从0放大到原大小
     */
    public static void showWithAnim(ImageView view, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.0f)
        );
        animatorSet.setDuration(200);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
