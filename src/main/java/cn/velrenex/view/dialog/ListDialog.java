/*
 * Bottom-anchored list of choices plus one button, whose rows come from the items list with an
 * optional "清空" row put in front. Every row click dismisses the dialog after its callback, and
 * item clicks pass the raw list position down the onItemPressed chain. The button runs its own
 * chain, whose last step, onCancelled, does the dismiss. The selected index is kept in item terms,
 * and rowOfSelected shifts it past the clear row for highlighting and scrolling.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.velrenex.R;

/**
 * 底部弹出的选择列表。
 * 带标题的构造（title, items, showClear）：列表第一行为“清空”，选项的位置从 1 开始，点“清空”走 onClear 系列回调；
 * 只传 Context 的构造：用 setItems 设置选项，位置从 0 开始。
 * 点选项依次走 onItemPressed → onItemClick → onItemSelected → onItemSelect → onResult，之后关闭弹窗；
 * 底部按钮依次走 onButtonClick → onCancelClick → onCancel → onCancelled，默认关闭弹窗。
 */
public abstract class ListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_title;
    private ListView lv_items;
    private TextView tv_button;

    private String title;
    /**
     * Backing list shared with the adapter, so setRows edits it in place and then notifies the
     * adapter rather than replacing the list.
     */
    private final List<String> rows = new ArrayList<>();
    private boolean showClear = false;
    private String buttonText = "取消";
    /**
     * Index into items, not into rows; -1 means nothing is highlighted.
     */
    private int selectedIndex = -1;
    private ArrayAdapter<String> adapter;
    protected Context context;
    /**
     * The list passed to the constructor; refreshList re-reads it so changes the caller makes to
     * it show up.
     */
    private List<String> items;

    public ListDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public ListDialog(Context context, Context owner) {
        this(context);
    }

    public ListDialog(Context context, String title, String[] items, boolean showClear) {
        this(context, title, Arrays.asList(items), showClear);
    }

    public ListDialog(Context context, String title, List<String> items, boolean showClear) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.showClear = showClear;
        this.items = items;
        setRows(items);
    }

    private void setRows(List<String> items) {
        // Rebuilding from scratch keeps the clear row first and avoids duplicating items on
        // repeated calls.
        rows.clear();
        if (showClear) {
            rows.add("清空");
        }
        if (items != null) {
            rows.addAll(items);
        }
        // Null until onCreate, so calls before the first show only fill rows.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_common);
        tv_title = (TextView) findViewById(R.id.list_dialog_title);
        lv_items = (ListView) findViewById(R.id.list_dialog_list);
        tv_button = (TextView) findViewById(R.id.list_dialog_button);

        tv_title.setText(title);
        // The title row is hidden when no title was given, as with the Context-only constructor.
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_button.setText(buttonText);
        tv_button.setOnClickListener(this);

        adapter = new ArrayAdapter<String>(getContext(), R.layout.item_list_dialog_common, R.id.list_dialog_item_text, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Highlighting compares list positions with the shifted index: with showClear set
                // and selectedIndex 2, row 3 turns pink.
                view.setTextColor(position == rowOfSelected() ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
                return view;
            }
        };
        lv_items.setAdapter(adapter);
        lv_items.setOnItemClickListener(this);
        // Only scrolls when something is selected, since -1 is not a valid row.
        if (rowOfSelected() >= 0) {
            lv_items.setSelection(rowOfSelected());
        }

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private int rowOfSelected() {
        if (selectedIndex < 0) return -1;
        // Adds one for the clear row: item 0 sits at row 1 when showClear is true.
        return showClear ? selectedIndex + 1 : selectedIndex;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the clear row only when showClear is set; otherwise position 0 is the first
        // item.
        if (showClear && position == 0) {
            onResetSelect();
        } else {
            // The raw position is passed on, so with showClear set the first item arrives as 1.
            onItemPressed(position);
        }
        // Runs after the callback chain, so subclass callbacks see the dialog still showing.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        onButtonClick();
    }

    public void setItems(String[] items) {
        setRows(Arrays.asList(items));
    }

    /**
     * 构造时传入的选项列表有变化后，重新显示其中的选项
     */
    public void refreshList() {
        setRows(items);
    }

    public void refresh() {
        refreshList();
    }

    /**
     * 选中的选项下标（从 0 开始），打开时高亮并滚动到该项
     */
    public void setDefaultIndex(int index) {
        this.selectedIndex = index;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelection(int index) {
        setDefaultIndex(index);
    }

    public ListDialog setButtonText(String text) {
        this.buttonText = text;
        if (tv_button != null) {
            tv_button.setText(text);
        }
        return this;
    }

    public void setCancelText(String text) {
        setButtonText(text);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void onItemPressed(int position) {
        onItemClick(position);
    }

    public void onItemClick(int position) {
        onItemSelected(position);
    }

    public void onItemSelected(int position) {
        onItemSelect(position);
    }

    public void onItemSelect(int position) {
        onResult(position);
    }

    public void onResult(int position) {
    }

    public void onResetSelect() {
        onReset();
    }

    public void onReset() {
        onClear();
    }

    public void onClear() {
        onCleared();
    }

    public void onCleared() {
    }

    /**
     * An override at any step that does not call the next one stops the chain before the dismiss
     * in onCancelled.
     */
    public void onButtonClick() {
        onCancelClick();
    }

    public void onCancelClick() {
        onCancel();
    }

    public void onCancel() {
        onCancelled();
    }

    public void onCancelled() {
        dismiss();
    }
}
