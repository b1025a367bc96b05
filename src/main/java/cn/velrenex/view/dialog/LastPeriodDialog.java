/*
 * Bottom-anchored, full-width sheet for picking the start date of the last period and its length
 * in days. onCreate limits the date picker to today and earlier, and limits the number picker to
 * 3–15, preset to the clamped periodLength. Confirm formats both values as strings for onConfirm,
 * and neither button dismisses the dialog.
 */
package cn.velrenex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Locale;

import cn.velrenex.R;

/**
 * 选择末次月经开始日期和经期天数（3~15 天，默认 periodLength）。确定时回调 "yyyy-MM-dd" 格式的日期和天数，
 * 是否关闭由调用方决定（日期不合适时可以留着重选）。
 */
public abstract class LastPeriodDialog extends Dialog implements View.OnClickListener {
    private static final int MIN_LENGTH = 3;
    private static final int MAX_LENGTH = 15;

    private DatePicker dp_date;
    private NumberPicker np_length;
    private final int periodLength;

    public LastPeriodDialog(Context context, int periodLength) {
        super(context, R.style.dialog);
        this.periodLength = periodLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_last_period);
        dp_date = (DatePicker) findViewById(R.id.last_period_date);
        // The upper bound is the moment onCreate runs, so dates after today cannot be chosen.
        dp_date.setMaxDate(System.currentTimeMillis());
        np_length = (NumberPicker) findViewById(R.id.last_period_length);
        np_length.setMinValue(MIN_LENGTH);
        np_length.setMaxValue(MAX_LENGTH);
        // Clamps the default into range: 20 becomes 15, 1 becomes 3, and 5 stays 5.
        np_length.setValue(Math.max(MIN_LENGTH, Math.min(MAX_LENGTH, periodLength)));
        findViewById(R.id.last_period_cancel).setOnClickListener(this);
        findViewById(R.id.last_period_confirm).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.last_period_confirm) {
            // DatePicker months run from 0, hence the +1: month 0 prints as "01". Locale.US keeps
            // the digits ASCII, and zero padding gives a fixed yyyy-MM-dd width.
            String date = String.format(Locale.US, "%04d-%02d-%02d", dp_date.getYear(), dp_date.getMonth() + 1, dp_date.getDayOfMonth());
            // The length is passed as its decimal string, e.g. "5".
            onConfirm(date, String.valueOf(np_length.getValue()));
        } else {
            onCancel();
        }
    }

    public abstract void onConfirm(String lastPeriodDate, String periodLength);

    public abstract void onCancel();
}
