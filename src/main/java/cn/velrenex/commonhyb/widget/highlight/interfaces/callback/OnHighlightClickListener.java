/*
 * Run by HighlightHelper on the tap that finishes the guide, before OnGuideClickCallback.
 */
package cn.velrenex.commonhyb.widget.highlight.interfaces.callback;

/**
 * 点击引导蒙层
 */
public interface OnHighlightClickListener {
    void onClick();
}
