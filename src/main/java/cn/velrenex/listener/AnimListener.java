/*
 * Abstract base with empty callbacks, so a subclass overrides only the ones it needs.
 */
package cn.velrenex.listener;

/**
 * 动画开始、结束的回调, 只需重写用到的方法
 */
public abstract class AnimListener {

    public void onAnimationStart() {
    }

    public void onAnimationEnd() {
    }

    public void onAnimStart() {
    }

    public void onAnimEnd() {
    }
}
