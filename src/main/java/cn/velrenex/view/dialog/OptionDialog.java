/*
 * Bottom-anchored list of option strings with a cancel button, reusing the common list layout. A
 * selection index set beforehand colours its row pink and scrolls the list to it when the dialog
 * is built. Tapping a row dismisses and then passes its 0-based position to onOptionSelected,
 * while cancel only dismisses with no callback.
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
 * 底部弹出的选项列表（位置从 0 开始），当前选中项显示为粉色。点选项后关闭并回调 onOptionSelected。
 */
public abstract class OptionDialog extends Dialog implements AdapterView.OnItemClickListener {
    private final List<String> options;
    /**
     * Index into options; -1 leaves every row grey and skips the initial scroll.
     */
    private int selection = -1;

    public OptionDialog(Context context, List<String> options) {
        super(context, R.style.dialog);
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_common);
        ListView lv_options = (ListView) findViewById(R.id.list_dialog_list);
        lv_options.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_list_dialog_common, R.id.list_dialog_item_text, options) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Each row is recoloured every time it is bound because ListView reuses row views;
                // without the else branch a recycled row could keep the pink.
                view.setTextColor(position == selection ? Color.parseColor("#ff6a8f") : Color.parseColor("#333333"));
                return view;
            }
        });
        lv_options.setOnItemClickListener(this);
        if (selection >= 0) {
            lv_options.setSelection(selection);
        }
        TextView tv_cancel = (TextView) findViewById(R.id.list_dialog_button);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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
        // Dismisses before the callback, so the position is reported after the list is gone.
        dismiss();
        onOptionSelected(position);
    }

    public void setSelection(int selection) {
        // Only stored: onCreate reads it for the initial scroll, and rows read it when they are
        // next drawn.
        this.selection = selection;
    }

    public abstract void onOptionSelected(int position);
}
