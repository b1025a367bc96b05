/*
 * A drop-down menu built from ActionItems. Items are collected with addItem, and each call to show
 * rebuilds one centred TextView row per item, so items added or isChecked flags changed between
 * shows take effect at the next show. A tap dismisses the popup, then notifies both optional
 * listeners with the item and its index. release dismisses the popup and drops both listeners.
 */
package cn.velrenex.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.dao.ActionItem;

/**
 * 排序方式的下拉菜单：每个 ActionItem 一行，isChecked 的那行显示为粉色。点某行后关闭并回调所选项和位置。
 */
public class SortPopup extends PopupWindow {
    private final Context context;
    private final LinearLayout ll_items;
    /**
     * Only grows through addItem; rows are rebuilt from it each time the popup is shown.
     */
    private final List<ActionItem> items = new ArrayList<>();
    private OnItemSelectListener selectListener;
    private OnItemSelectedListener selectedListener;

    /**
     * Same signature as OnItemSelectedListener; both can be set and both are called, select
     * listener first.
     */
    public interface OnItemSelectListener {
        void onItemSelected(ActionItem item, int position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ActionItem item, int position);
    }

    public SortPopup(Context context) {
        super(context);
        this.context = context;
        ll_items = new LinearLayout(context);
        ll_items.setOrientation(LinearLayout.VERTICAL);
        ll_items.setBackgroundColor(Color.WHITE);
        setContentView(ll_items);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Focusable plus outside-touchable with a non-null background lets a tap outside or the
        // back key dismiss the popup.
        setOutsideTouchable(true);
    }

    public void addItem(ActionItem item) {
        items.add(item);
    }

    public ActionItem getItem(int position) {
        return items.get(position);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    private void buildRows() {
        // Clears earlier rows so repeated show calls do not duplicate them.
        ll_items.removeAllViews();
        // 12dp in pixels; at density 3 this gives 36px, so rows get 36px vertical and 72px
        // horizontal padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final ActionItem item = items.get(i);
            // A final copy of the index for the click listener; it is the item's position in
            // items, which is also what getItem takes.
            final int position = i;
            TextView tv_item = new TextView(context);
            tv_item.setText(item.getTitle());
            tv_item.setTextSize(14);
            tv_item.setGravity(Gravity.CENTER);
            tv_item.setPadding(padding * 2, padding, padding * 2, padding);
            // isChecked is read only while building, so changing it while the popup is open has no
            // effect until the next show.
            tv_item.setTextColor(item.isChecked ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before callbacks so a listener can re-show or rebuild the popup
                    // without it still being on screen.
                    dismiss();
                    if (selectListener != null) {
                        selectListener.onItemSelected(item, position);
                    }
                    if (selectedListener != null) {
                        selectedListener.onItemSelected(item, position);
                    }
                }
            });
            ll_items.addView(tv_item);
        }
    }

    /**
     * 在锚点下方显示
     *
     * @param alignRight true 与锚点右边对齐，false 与锚点左边对齐
     */
    public void show(View anchor, boolean alignRight) {
        buildRows();
        if (alignRight) {
            // Measures with unspecified specs to get the row width before the popup is laid out.
            ll_items.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Shifts the popup so its right edge meets the anchor's; for example, with an anchor
            // 300px wide and a popup 200px wide it is offset 100px to the right.
            showAsDropDown(anchor, anchor.getWidth() - ll_items.getMeasuredWidth(), 0);
        } else {
            showAsDropDown(anchor);
        }
    }

    public void release() {
        dismiss();
        selectListener = null;
        selectedListener = null;
    }
}
