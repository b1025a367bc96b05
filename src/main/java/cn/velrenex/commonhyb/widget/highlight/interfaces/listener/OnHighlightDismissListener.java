/*
 * Run on the final tap, after the click callbacks, whether or not autoRemove then removes the
 * overlay.
 */
package cn.velrenex.commonhyb.widget.highlight.interfaces.listener;

/**
 * 点击引导蒙层要关闭它时回调
 */
public interface OnHighlightDismissListener {
    void onDismiss();
}
