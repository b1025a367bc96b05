/*
 * Run by HighlightHelper on every overlay tap, the final one included.
 */
package cn.velrenex.commonhyb.widget.highlight.api.listener;

/**
 * 引导进入下一步（点击蒙层）时回调
 */
public interface OnNextListener {
    void onNext();
}
