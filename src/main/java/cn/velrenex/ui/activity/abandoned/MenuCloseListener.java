/*
 * Marks the add menu closed when its closing animation ends, but only for type 1; other types
 * leave menuOpen unchanged. That flag then decides whether ClipAnimListener hides the reveal
 * frame.
 */
package cn.velrenex.ui.activity.abandoned;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 添加菜单收起完了：type 1（选了类型后收起）时菜单已关，记下 menuOpen
 */
class MenuCloseListener extends AnimatorListenerAdapter {
    private final BingchengActivity activity;
    private final int type;

    MenuCloseListener(BingchengActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (type == 1) {
            activity.menuOpen = false;
        }
    }
}
