/*
 * A bottom sheet for picking a medical record value from a BingliPickerBean. The first wheel shows
 * the comma-separated items1 labels, or a numeric range minval..maxval when items1 is empty. A
 * second labelled wheel appears only when items2 is present. onConfirm gets the selected labels or
 * number plus the unit; the other button calls onClear. Both then dismiss.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.BingliPickerBean;

/**
 * 病历项的数值选择（底部弹出）：第一列是 items1 的选项，没有 items1 时是 minval 到 maxval 的数字；
 * 有 items2 时再加第二列。已选值（select1/select2）或默认值（items1Def/items2Def）为初始位置。
 * 确定回调 onConfirm(第一列, 第二列（没有时为 null）, 单位)，清空回调 onClear，两者之后关闭。
 */
public abstract class ValueInputDialog extends Dialog implements View.OnClickListener {
    private final BingliPickerBean picker;
    private NumberPicker pickerOne;
    private NumberPicker pickerTwo;
    /**
     * Non-null only when items1 was given; onClick uses this to choose between returning a label
     * and returning the wheel's number.
     */
    private String[] items1;
    /**
     * Non-null only when items2 was given; otherwise the second value is reported as null.
     */
    private String[] items2;

    public ValueInputDialog(Context context, BingliPickerBean picker) {
        super(context, R.style.dialog);
        this.picker = picker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_value_input);
        ((TextView) findViewById(R.id.value_input_title)).setText(picker.title);
        findViewById(R.id.value_input_clear).setOnClickListener(this);
        findViewById(R.id.value_input_confirm).setOnClickListener(this);
        pickerOne = (NumberPicker) findViewById(R.id.value_input_picker_one);
        pickerTwo = (NumberPicker) findViewById(R.id.value_input_picker_two);

        if (!TextUtils.isEmpty(picker.items1)) {
            // For example, "A,B,C" gives three labels with wheel values 0–2.
            items1 = picker.items1.split(",");
            pickerOne.setDisplayedValues(items1);
            pickerOne.setMinValue(0);
            pickerOne.setMaxValue(items1.length - 1);
            // An unmatched or null select1 gives -1, which is raised to 0 so the first label is
            // selected.
            pickerOne.setValue(Math.max(indexOf(items1, picker.select1), 0));
        } else {
            // A missing or non-numeric minval becomes 0; a bad maxval falls back to min, so both
            // bad gives a fixed range 0..0.
            int min = parse(picker.minval, 0);
            int max = parse(picker.maxval, min);
            pickerOne.setMinValue(min);
            pickerOne.setMaxValue(max);
            // The stored selection wins over the default; if the chosen text is not a number the
            // wheel starts at min.
            String value = TextUtils.isEmpty(picker.select1) ? picker.items1Def : picker.select1;
            pickerOne.setValue(parse(value, min));
        }
        setUnit(R.id.value_input_unit_one, picker.unit);

        if (!TextUtils.isEmpty(picker.items2)) {
            items2 = picker.items2.split(",");
            pickerTwo.setDisplayedValues(items2);
            pickerTwo.setMinValue(0);
            pickerTwo.setMaxValue(items2.length - 1);
            int index = indexOf(items2, picker.select2);
            // When select2 does not match, items2Def is read as a wheel index, not as a label,
            // with 0 as fallback.
            pickerTwo.setValue(index >= 0 ? index : parse(picker.items2Def, 0));
            setUnit(R.id.value_input_unit_two, picker.unit2);
        } else {
            // Hides the whole second column; pickerTwo stays unconfigured but is never read
            // because items2 is null.
            findViewById(R.id.value_input_two_layout).setVisibility(View.GONE);
        }

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void setUnit(int viewId, String unit) {
        TextView tv_unit = (TextView) findViewById(viewId);
        tv_unit.setText(unit);
        // A unit that is null or empty takes no space.
        tv_unit.setVisibility(TextUtils.isEmpty(unit) ? View.GONE : View.VISIBLE);
    }

    private static int indexOf(String[] items, String value) {
        // -1 means not found; callers map it to a default position.
        if (value == null) return -1;
        for (int i = 0; i < items.length; i++) {
            if (value.equals(items[i])) return i;
        }
        return -1;
    }

    private static int parse(String value, int def) {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty and non-numeric text
            // alike, so all three return def.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.value_input_confirm) {
            // In label mode the wheel value is an index into items1; in numeric mode the wheel
            // value itself is the result, for example 120 gives "120".
            String val1 = items1 != null ? items1[pickerOne.getValue()] : String.valueOf(pickerOne.getValue());
            String val2 = items2 != null ? items2[pickerTwo.getValue()] : null;
            // The first unit is passed even when a second column with its own unit2 is shown;
            // unit2 is only displayed.
            onConfirm(val1, val2, picker.unit);
        } else {
            onClear();
        }
        dismiss();
    }

    public abstract void onConfirm(String val1, String val2, String unit);

    public abstract void onClear();
}
