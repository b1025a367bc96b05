/*
 * Horizontal row with a title on the left and the chosen value on the right. setSelectList stores
 * the options and the listener. A click opens an AlertDialog listing them, and a pick writes the
 * option into the value text and then notifies the listener.
 */
package cn.velrenex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 标题加选中项的选择框，点击弹出选项列表
 */
public class SelectView extends LinearLayout implements View.OnClickListener {

    public interface OnSelectListener {
        void onSelect(String value);
    }

    private TextView tv_title;
    private TextView tv_select;
    /**
     * Starts empty, so a click before setSelectList does nothing; the listener may stay null.
     */
    private String[] items = new String[0];
    private OnSelectListener listener;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_title = new TextView(context);
        tv_select = new TextView(context);
        tv_select.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(tv_title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the value text all remaining space, and its END gravity
        // pushes the text to the right edge.
        addView(tv_select, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setSelectList(String[] items, OnSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setSelectList(List<String> items, OnSelectListener listener) {
        // The list is converted to an array once, so later changes to the list are not seen.
        setSelectList(items.toArray(new String[0]), listener);
    }

    /**
     * 选中项的文字，还没选时为空串
     */
    public String getSelectText() {
        return tv_select.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (items.length == 0) {
            return;
        }
        // The dialog title repeats the row's title. A pick is written into the value text before
        // the listener runs, so getSelectText already returns it inside onSelect.
        new AlertDialog.Builder(getContext())
                .setTitle(tv_title.getText())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_select.setText(items[which]);
                        if (listener != null) {
                            listener.onSelect(items[which]);
                        }
                    }
                }).show();
    }
}
