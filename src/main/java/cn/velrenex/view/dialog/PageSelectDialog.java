/*
 * Bottom-anchored list of page labels for jumping to a page, built on the common list layout. The
 * 0-based selectedIndex, set beforehand, marks the current page pink and scrolls to it when the
 * dialog is built. A tapped row dismisses and reports its position plus one to onPageSelected, and
 * cancel dismisses and then calls onCancelSelect.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.velrenex.R;

/**
 * 选择跳到第几页：列表行从 0 开始，回调 onPageSelected 的页码从 1 开始。当前页（setSelectedIndex，从 0 开始）显示为粉色。
 */
public abstract class PageSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final List<String> pages;
    /**
     * 0-based row of the current page; -1 highlights nothing and skips the scroll.
     */
    private int selectedIndex = -1;

    public PageSelectDialog(Context context, List<String> pages) {
        super(context, R.style.dialog);
        this.pages = pages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_common);
        ListView lv_pages = (ListView) findViewById(R.id.list_dialog_list);
        lv_pages.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_list_dialog_common, R.id.list_dialog_item_text, pages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Recoloured on every bind because ListView recycles rows.
                view.setTextColor(position == selectedIndex ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
                return view;
            }
        });
        lv_pages.setOnItemClickListener(this);
        if (selectedIndex >= 0) {
            lv_pages.setSelection(selectedIndex);
        }
        TextView tv_cancel = (TextView) findViewById(R.id.list_dialog_button);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Called after dismiss, so any follow-up runs with the list already closed.
                onCancelSelect();
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // Converts the 0-based row to a 1-based page: tapping the third row, position 2, reports
        // page 3.
        onPageSelected(position + 1);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stored; it takes effect when onCreate builds the list, so set it before the first
        // show.
        this.selectedIndex = selectedIndex;
    }

    public abstract void onPageSelected(int page);

    public abstract void onCancelSelect();
}
