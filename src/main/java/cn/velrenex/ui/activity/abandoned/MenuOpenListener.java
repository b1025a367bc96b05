/*
 * Chains the add menu's two animation stages: openAllItems starts only after the circular reveal
 * has finished.
 */
package cn.velrenex.ui.activity.abandoned;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 添加菜单的圆形展开完了，再依次弹出菜单项
 */
class MenuOpenListener extends AnimatorListenerAdapter {
    private final BingchengActivity activity;

    MenuOpenListener(BingchengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.openAllItems();
    }
}
