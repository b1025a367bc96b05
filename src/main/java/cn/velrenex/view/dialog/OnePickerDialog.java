/*
 * Bottom-anchored single-column wheel over the given item strings. The picker's value range
 * 0..length-1 matches array indices, so the value read on confirm picks the item directly. Both
 * buttons dismiss first, and only confirm reports the choice.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.velrenex.R;

/**
 * 底部弹出的单列滚轮选择：确定后关闭并回调 onPicked(位置, 选项)，取消只关闭。
 */
public abstract class OnePickerDialog extends Dialog implements View.OnClickListener {
    private final String title;
    private final String[] items;
    private NumberPicker picker;

    public OnePickerDialog(Context context, String title, String[] items) {
        super(context, R.style.dialog);
        this.title = title;
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_picker);
        ((TextView) findViewById(R.id.one_picker_title)).setText(title);
        picker = (NumberPicker) findViewById(R.id.one_picker);
        // Displayed labels replace the numbers the picker would show, so value 2 is drawn as
        // items[2].
        picker.setDisplayedValues(items);
        picker.setMinValue(0);
        picker.setMaxValue(items.length - 1);
        findViewById(R.id.one_picker_cancel).setOnClickListener(this);
        findViewById(R.id.one_picker_confirm).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons before the confirm check, so onPicked is called after the dialog
        // is dismissed.
        dismiss();
        if (v.getId() == R.id.one_picker_confirm) {
            // For example, with items {"A","B","C"} and the wheel on its second row, this passes 1
            // and "B".
            onPicked(picker.getValue(), items[picker.getValue()]);
        }
    }

    public abstract void onPicked(int position, String item);
}
