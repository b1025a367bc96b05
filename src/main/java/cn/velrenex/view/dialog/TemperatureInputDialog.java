/*
 * A two-wheel picker for body temperature: an integer wheel limited to 35–42 and a two-digit
 * decimal wheel from 00 to 99. The initial values come from the constructor; integer 0 means "no
 * value" and starts at 36.50. Each button calls one callback: onConfirm with the formatted text,
 * or onClear or onCancel depending on showClear. After the callback the dialog is dismissed.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

import cn.velrenex.R;

/**
 * 基础体温输入：整数位 35~42，小数位两位 00~99，确定时回调 "36.50" 这样的文字后关闭。
 * 传入 0 时从 36.50 开始。showClear 为 true 时左边按钮是“清除”（回调 onClear），否则是“取消”（回调 onCancel）。
 */
public abstract class TemperatureInputDialog extends Dialog implements View.OnClickListener {
    private static final int MIN_INTEGER = 35;
    private static final int MAX_INTEGER = 42;

    private NumberPicker np_integer;
    private NumberPicker np_decimal;
    private final int integerPart;
    private final int decimalPart;
    private final boolean showClear;

    public TemperatureInputDialog(Context context, int integerPart, int decimalPart, boolean showClear) {
        super(context, R.style.dialog);
        // An integerPart of 0 resets both parts, so (0, 25) starts at 36.50 and the given decimal
        // is ignored.
        this.integerPart = integerPart == 0 ? 36 : integerPart;
        this.decimalPart = integerPart == 0 ? 50 : decimalPart;
        this.showClear = showClear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_temperature_input);
        np_integer = (NumberPicker) findViewById(R.id.temperature_dialog_integer);
        np_decimal = (NumberPicker) findViewById(R.id.temperature_dialog_decimal);
        np_integer.setMinValue(MIN_INTEGER);
        np_integer.setMaxValue(MAX_INTEGER);
        // Clamps outside values to the wheel range; for example, 45 starts at 42 and 30 starts at
        // 35.
        np_integer.setValue(Math.max(MIN_INTEGER, Math.min(MAX_INTEGER, integerPart)));
        np_decimal.setMinValue(0);
        np_decimal.setMaxValue(99);
        np_decimal.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads the displayed decimal to two digits so 5 shows as 05, matching the
                // confirmed text.
                return String.format(Locale.getDefault(), "%02d", value);
            }
        });
        np_decimal.setValue(Math.max(0, Math.min(99, decimalPart)));
        TextView tv_cancel = (TextView) findViewById(R.id.temperature_dialog_cancel);
        tv_cancel.setText(showClear ? "清除" : "取消");
        tv_cancel.setOnClickListener(this);
        findViewById(R.id.temperature_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.temperature_dialog_confirm) {
            // Builds the text from both wheels, for example 36 and 5 giving "36.05" and 37 and 50
            // giving "37.50".
            onConfirm(String.format(Locale.getDefault(), "%d.%02d", np_integer.getValue(), np_decimal.getValue()));
        } else if (showClear) {
            onClear();
        } else {
            onCancel();
        }
        // Runs after every callback, so subclasses need not dismiss and the dialog closes even if
        // they do nothing.
        dismiss();
    }

    public abstract void onConfirm(String temperature);

    /**
     * Empty by default; subclasses override only the one matching their showClear setting.
     */
    public void onCancel() {
    }

    public void onClear() {
    }
}
