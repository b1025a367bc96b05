/*
 * Builds a full-screen FrameLayout over the activity's content view that darkens the screen, cuts
 * a hole over each target and places each inflated tip below its target. Call order: queue targets
 * with addHighlight or setTargetView, configure, then show(), which builds once and attaches the
 * overlay. The highlights list, currentIndex and the next flag are shared by the click handler and
 * by the overlay's layout and draw. build() inflates tips only for the highlights queued at that
 * moment and returns early on any later call. Target positions are re-read on every layout pass.
 */
package cn.velrenex.commonhyb.widget.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velrenex.commonhyb.widget.highlight.api.listener.OnNextListener;
import cn.velrenex.commonhyb.widget.highlight.interfaces.callback.OnGuideClickCallback;
import cn.velrenex.commonhyb.widget.highlight.interfaces.callback.OnHighlightClickListener;
import cn.velrenex.commonhyb.widget.highlight.interfaces.listener.OnHighlightDismissListener;
import cn.velrenex.commonhyb.widget.highlight.position.HighlightOffset;
import cn.velrenex.commonhyb.widget.highlight.style.HighlightStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导：在页面上盖一层半透明蒙层，把目标控件的位置挖空（高亮），旁边显示一张提示图。
 * 提示图来自 tipLayoutId 布局，其中 tipImageId 的 ImageView 显示 tipDrawableId；位置见 HighlightOffset。
 * 点蒙层时先回调各监听；enableNext() 后若还有下一个高亮就换成下一个，否则 autoRemove 为 true（默认）时关掉蒙层。
 */
public class HighlightHelper {

    /**
     * Black with alpha 0xCC (204 of 255), about 80% opaque.
     */
    private static final int OVERLAY_COLOR = 0xCC000000;

    protected final Activity mActivity;
    private final List<HighlightInfo> highlights = new ArrayList<>();
    private HighlightView mHighlightView;
    private boolean autoRemove = true;
    private boolean next = false;
    private boolean intercept = true;
    /**
     * Index of the highlight shown when next is on; it starts at 0 and only ever increases, in
     * onHighlightClick.
     */
    private int currentIndex = 0;

    private OnHighlightClickListener onClickCallback;
    private OnGuideClickCallback clickCallback;
    private OnNextListener onNextListener;
    private OnHighlightDismissListener onDismissListener;

    public HighlightHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 高亮页面中 id 为 viewId 的控件
     */
    public HighlightHelper addHighlight(int viewId, int tipLayoutId, int tipImageId, int tipDrawableId, HighlightOffset offset, HighlightStyle style) {
        // findViewById searches the activity's current layout, so this needs setContentView done
        // first. A null result is kept; it gets no hole, and its tip is never positioned.
        return setTargetView(mActivity.findViewById(viewId), tipLayoutId, tipImageId, tipDrawableId, offset, style);
    }

    /**
     * 高亮给定的控件
     */
    public HighlightHelper setTargetView(View target, int tipLayoutId, int tipImageId, int tipDrawableId, HighlightOffset offset, HighlightStyle style) {
        HighlightInfo info = new HighlightInfo();
        info.target = target;
        info.tipLayoutId = tipLayoutId;
        info.tipImageId = tipImageId;
        info.tipDrawableId = tipDrawableId;
        info.offset = offset;
        info.style = style;
        // The order of adding is the order in which highlights are stepped through when next is
        // on.
        highlights.add(info);
        return this;
    }

    /**
     * 点蒙层后是否自动关掉
     */
    public HighlightHelper autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    /**
     * This and the next two setters are all aliases for autoRemove.
     */
    public HighlightHelper setAutoRemove(boolean autoRemove) {
        return autoRemove(autoRemove);
    }

    public HighlightHelper setAutoDismiss(boolean autoDismiss) {
        return autoRemove(autoDismiss);
    }

    public HighlightHelper setCancelable(boolean cancelable) {
        return autoRemove(cancelable);
    }

    /**
     * 多个高亮时一次只显示一个，点蒙层显示下一个
     */
    public HighlightHelper enableNext() {
        this.next = true;
        return this;
    }

    /**
     * 蒙层拦住点击，下面的页面点不到（默认如此）
     */
    public HighlightHelper interceptClicks() {
        this.intercept = true;
        return this;
    }

    public HighlightHelper setOnClickCallback(OnHighlightClickListener onClickCallback) {
        this.onClickCallback = onClickCallback;
        return this;
    }

    public HighlightHelper setClickCallback(OnGuideClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public HighlightHelper setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
        return this;
    }

    public HighlightHelper setOnDismissListener(OnHighlightDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * 生成蒙层和提示图，show() 时再加到页面上
     */
    public HighlightHelper build() {
        // Repeat calls, including the one from show(), reuse the first overlay and its tips.
        // autoRemove, next and the listeners are read on each click, so later changes to them
        // still apply.
        if (mHighlightView != null) return this;
        mHighlightView = new HighlightView(mActivity);
        // A clickable overlay consumes touches, so the page underneath gets none.
        mHighlightView.setClickable(intercept);
        mHighlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHighlightClick();
            }
        });
        for (HighlightInfo info : highlights) {
            // Inflated with the overlay as parent but not attached, so the layout's root
            // LayoutParams resolve for a FrameLayout before addView. tipImageId must name an
            // ImageView in that layout.
            View tip = mActivity.getLayoutInflater().inflate(info.tipLayoutId, mHighlightView, false);
            ((ImageView) tip.findViewById(info.tipImageId)).setImageResource(info.tipDrawableId);
            info.tipView = tip;
            mHighlightView.addView(tip);
        }
        // Sets the starting visibility before attaching, so with next on only the first tip
        // appears.
        showCurrent();
        return this;
    }

    public void show() {
        // Showing twice does nothing. After remove(), the same overlay can be shown again and
        // keeps its currentIndex.
        if (isShowing()) return;
        build();
        // android.R.id.content is the container holding the activity's layout. Adding the overlay
        // last with MATCH_PARENT puts it on top, covering everything.
        ViewGroup content = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(mHighlightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mHighlightView != null && mHighlightView.getParent() != null;
    }

    /**
     * 关掉蒙层
     */
    public void remove() {
        if (mHighlightView == null) return;
        // The parent is null if the overlay was never shown or was already removed; then nothing
        // happens.
        ViewGroup parent = (ViewGroup) mHighlightView.getParent();
        if (parent != null) {
            parent.removeView(mHighlightView);
        }
    }

    public void dismiss() {
        remove();
    }

    /**
     * 点蒙层：有下一个高亮时显示下一个；否则回调各监听，autoRemove 时关掉蒙层
     */
    protected void onHighlightClick() {
        // Example with three highlights and next on: the first two taps move the index 0→1→2 and
        // fire only onNextListener; the third tap falls through to every callback and to removal.
        // With next off, the first tap goes straight to the final branch.
        if (next && currentIndex < highlights.size() - 1) {
            currentIndex++;
            showCurrent();
            if (onNextListener != null) onNextListener.onNext();
            return;
        }
        if (onClickCallback != null) onClickCallback.onClick();
        if (clickCallback != null) clickCallback.onClick();
        // onNextListener also fires on the final tap, so it gets exactly one call per tap.
        if (onNextListener != null) onNextListener.onNext();
        if (onDismissListener != null) onDismissListener.onDismiss();
        // With autoRemove false the overlay stays, and each further tap repeats this branch and
        // all its callbacks.
        if (autoRemove) remove();
    }

    private void showCurrent() {
        for (int i = 0; i < highlights.size(); i++) {
            HighlightInfo info = highlights.get(i);
            // With next off every tip is visible; with it on, only the tip at currentIndex is
            // visible.
            info.tipView.setVisibility(!next || i == currentIndex ? View.VISIBLE : View.GONE);
        }
        // requestLayout re-places the tips, and invalidate redraws the holes for the new index.
        mHighlightView.requestLayout();
        mHighlightView.invalidate();
    }

    private boolean isActive(int index) {
        // The same rule as tip visibility; onDraw uses it to choose which holes to cut.
        return !next || index == currentIndex;
    }

    private static class HighlightInfo {
        View target;
        int tipLayoutId;
        int tipImageId;
        int tipDrawableId;
        HighlightOffset offset;
        HighlightStyle style;
        View tipView;
        /**
         * The target's bounds in overlay coordinates, refreshed on each layout pass and read by
         * onDraw.
         */
        RectF rect = new RectF();
    }

    /**
     * 蒙层：整层半透明黑色，目标控件处挖空；提示图按偏移摆在目标控件旁边
     */
    private class HighlightView extends FrameLayout {

        /**
         * CLEAR mode makes shapes drawn with this paint erase the dark fill back to transparent.
         */
        private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];

        HighlightView(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default; without this line no overlay would be drawn.
            setWillNotDraw(false);
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the full size offered by the parent, and measures tips UNSPECIFIED so each
            // keeps its natural size.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(unspecified, unspecified);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Both the overlay and the target are located in window coordinates and subtracted, so
            // the rect is relative to the overlay. Example: overlay at window y 75, target at (40,
            // 300) sized 200 x 80 gives rect (40, 225, 240, 305); offset (0, 20) puts the tip at
            // left 40, top 325.
            getLocationInWindow(location);
            int selfX = location[0];
            int selfY = location[1];
            for (HighlightInfo info : highlights) {
                if (info.target == null) continue;
                info.target.getLocationInWindow(location);
                info.rect.set(location[0] - selfX, location[1] - selfY,
                        location[0] - selfX + info.target.getWidth(), location[1] - selfY + info.target.getHeight());
                int tipLeft = (int) info.rect.left + info.offset.getX();
                int tipTop = (int) info.rect.bottom + info.offset.getY();
                View tip = info.tipView;
                // Tips are positioned even when GONE. Placement uses the unpadded rect, so style
                // padding does not move the tip.
                tip.layout(tipLeft, tipTop, tipLeft + tip.getMeasuredWidth(), tipTop + tip.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The offscreen layer makes CLEAR erase only the overlay's own dark fill, not what
            // lies beneath. restoreToCount then composites the holed layer onto the screen.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(OVERLAY_COLOR);
            for (int i = 0; i < highlights.size(); i++) {
                HighlightInfo info = highlights.get(i);
                // Null targets get no hole, and neither do non-current targets when next is on.
                if (info.target == null || !isActive(i)) continue;
                info.style.draw(canvas, info.rect, eraser);
            }
            canvas.restoreToCount(saved);
        }
    }
}
