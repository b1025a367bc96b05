/*
 * Wraps HighlightHelper so it can be configured from a Context and chained while keeping the
 * HighlightGuide type. Its own click callback runs first on every tap, then the parent's handling
 * decides whether to advance or finish.
 */
package cn.velrenex.commonhyb.widget.highlight;

import android.app.Activity;
import android.content.Context;

import cn.velrenex.commonhyb.widget.highlight.listener.HighlightListeners;
import cn.velrenex.commonhyb.widget.highlight.margin.HighlightMargin;
import cn.velrenex.commonhyb.widget.highlight.tip.HighlightTipView;

/**
 * 以页面的 Context 创建的引导蒙层，用法同 HighlightHelper，提示图位置用 HighlightMargin 给出
 */
public class HighlightGuide extends HighlightHelper {

    private HighlightListeners.OnClickCallback onClickCallback;

    public HighlightGuide(Context context) {
        // The Context must actually be an Activity, or this cast throws ClassCastException.
        super((Activity) context);
    }

    public HighlightGuide addHighlight(int viewId, int tipLayoutId, int tipImageId, int tipDrawableId, HighlightMargin margin, HighlightTipView tipView) {
        // The margin and tip view are passed on as the parent's offset and style, so the tip sits
        // margin pixels below the target, aligned with its left edge.
        super.addHighlight(viewId, tipLayoutId, tipImageId, tipDrawableId, margin, tipView);
        return this;
    }

    @Override
    public HighlightGuide autoRemove(boolean autoRemove) {
        super.autoRemove(autoRemove);
        return this;
    }

    @Override
    public HighlightGuide build() {
        super.build();
        return this;
    }

    public HighlightGuide setOnClickCallback(HighlightListeners.OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
        return this;
    }

    @Override
    protected void onHighlightClick() {
        // Fires on every tap, including taps that only move on to the next highlight.
        if (onClickCallback != null) onClickCallback.onClick();
        super.onHighlightClick();
    }
}
