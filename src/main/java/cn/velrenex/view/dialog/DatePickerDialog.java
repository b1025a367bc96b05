/*
 * onCreate wires cancel and confirm to this dialog and pins the window to the bottom at full
 * screen width. Subclasses or anonymous overrides receive the result through onDateSelected, which
 * does nothing by default.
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
import android.widget.TextView;

import cn.velrenex.R;

import java.util.Locale;

/**
 * 底部弹出的日期选择（年月日滚轮，默认今天）。确定后关闭并回调 onDateSelected("yyyy-MM-dd")，取消只关闭。
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private DatePicker datePicker;
    private String titleText;

    public DatePickerDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date_picker);
        tv_title = (TextView) findViewById(R.id.date_picker_title);
        tv_title.setText(titleText);
        datePicker = (DatePicker) findViewById(R.id.date_picker);
        findViewById(R.id.date_picker_cancel).setOnClickListener(this);
        findViewById(R.id.date_picker_confirm).setOnClickListener(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // Works before or after creation: the text is kept for onCreate and is also pushed to the
        // view once that exists.
        if (tv_title != null) {
            tv_title.setText(titleText);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only confirm then reports a date.
        dismiss();
        if (v.getId() == R.id.date_picker_confirm) {
            // DatePicker months count from 0, hence the + 1. Month index 2 and day 5 format as 03
            // and 05, and the year is padded to four digits; the fixed locale keeps the digits
            // ASCII.
            onDateSelected(String.format(Locale.CHINA, "%04d-%02d-%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
        }
    }

    /**
     * 选中的日期，格式 yyyy-MM-dd
     */
    public void onDateSelected(String date) {
    }
}
