/*
 * Start and end callbacks that every implementer must supply, unlike AnimListener.
 */
package cn.velrenex.listener;

/**
 * 动画开始、结束的回调
 */
public interface AnimationCallback {

    void onAnimationStart();

    void onAnimationEnd();
}
