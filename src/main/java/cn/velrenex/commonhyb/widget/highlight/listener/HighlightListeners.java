/*
 * Holds the callback HighlightGuide runs on every overlay tap, before HighlightHelper's own
 * handling.
 */
package cn.velrenex.commonhyb.widget.highlight.listener;

/**
 * HighlightGuide 的回调
 */
public class HighlightListeners {

    /**
     * 点击引导蒙层
     */
    public interface OnClickCallback {
        void onClick();
    }
}
