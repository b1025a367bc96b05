/*
 * A LinearLayout that records, after each layout pass, whether the soft keyboard looks open. It
 * does this by comparing the window's visible frame with the root view height. The flag is
 * refreshed only in onLayout, so isKeyShow reports the state as of the last layout.
 */
package cn.velrenex.util.keyword;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 记录软键盘是否弹出：布局后比较窗口可见区域与屏幕高度，被遮住超过四分之一即视为键盘弹出
 */
public class HybKeywordManager extends LinearLayout {

    private boolean keyShow;

    public HybKeywordManager(Context context) {
        super(context);
    }

    public HybKeywordManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        // Covered height is root height minus visible bottom. With root 1920 and bottom 1000, 920
        // > 480, so the keyboard counts as shown; with bottom 1800, 120 is not enough. A zero
        // height before the first real layout gives false.
        keyShow = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 4;
    }

    public boolean isKeyShow() {
        return keyShow;
    }
}
