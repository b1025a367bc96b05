// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.widget.WheelView): a wheel that shows a list
// of strings with the selected one in the middle row; dragging moves the selection.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelView extends View {
    private static final int ITEM_OFF_SET = 2;

    private final List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    private int textSize = 16;
    private int textColorNormal = 0xFFBBBBBB;
    private int textColorFocus = 0xFF0288CE;
    private boolean cycleDisable = false;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnWheelListener onWheelListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public final void setItems(String[] list) {
        setItems(Arrays.asList(list));
    }

    public final void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        scrollOffset = 0;
        invalidate();
        if (onWheelListener != null) {
            onWheelListener.onSelected(false, selectedIndex, items.get(selectedIndex));
        }
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColorFocus = color;
        invalidate();
    }

    public void setTextColor(int normalColor, int focusColor) {
        this.textColorNormal = normalColor;
        this.textColorFocus = focusColor;
        invalidate();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerConfig(DividerConfig config) {
        this.dividerConfig = config != null ? config : new DividerConfig();
        invalidate();
    }

    public void setLineConfig(LineConfig config) {
        setDividerConfig(config);
    }

    public final void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    private float textSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
    }

    private int itemHeight() {
        return (int) (textSizePx() * 2.4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSizePx());
        int width = 0;
        for (String item : items) {
            width = Math.max(width, (int) paint.measureText(item));
        }
        width += getPaddingLeft() + getPaddingRight() + (int) textSizePx() * 2;
        int height = itemHeight() * (ITEM_OFF_SET * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int indexAt(int index) {
        if (cycleDisable) {
            return index < 0 || index >= items.size() ? -1 : index;
        }
        int size = items.size();
        return ((index % size) + size) % size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSizePx());
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -ITEM_OFF_SET - 1; i <= ITEM_OFF_SET + 1; i++) {
            int index = indexAt(selectedIndex + i);
            if (index < 0) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            paint.setColor(i == 0 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), getWidth() / 2f, y + baseline, paint);
        }
        if (dividerConfig.visible) {
            paint.setColor(dividerConfig.color);
            paint.setAlpha(dividerConfig.alpha);
            paint.setStrokeWidth(dividerConfig.thick);
            float inset = getWidth() * dividerConfig.ratio;
            canvas.drawLine(inset, centerY - itemHeight / 2f, getWidth() - inset, centerY - itemHeight / 2f, paint);
            canvas.drawLine(inset, centerY + itemHeight / 2f, getWidth() - inset, centerY + itemHeight / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        int itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                while (scrollOffset > itemHeight / 2f && indexAt(selectedIndex - 1) >= 0) {
                    selectedIndex = indexAt(selectedIndex - 1);
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset < -itemHeight / 2f && indexAt(selectedIndex + 1) >= 0) {
                    selectedIndex = indexAt(selectedIndex + 1);
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            // On release the wheel snaps at once to the row now in the middle, whereas
            // AndroidPicker's WheelView lets a fling carry on and then eases into the nearest row.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                if (onWheelListener != null) {
                    onWheelListener.onSelected(true, selectedIndex, items.get(selectedIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnWheelListener {
        void onSelected(boolean isUserScroll, int index, String item);
    }

    /** The lines above and below the selected row. */
    public static class DividerConfig {
        protected boolean visible = true;
        protected int color = 0xFF83CDE6;
        protected int alpha = 220;
        protected float ratio = 0.1f;
        protected float thick = 2f;

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }

    /** The older name of DividerConfig. */
    public static class LineConfig extends DividerConfig {
    }
}
