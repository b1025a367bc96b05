package cn.velrenex.commonhyb.widget.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * 底部弹出的日期滚轮，mode 为 0 时选年月日，为 1 时选年月。
 * 在 DatePicker 之上可设按键监听（如返回键），确定后把选中的年、月、日（两位数字符串）交给 OnDatePickListener。
 */
public class HybDatePicker extends DatePicker {

    private Dialog dialog;
    private int animationStyle;
    private DialogInterface.OnKeyListener onKeyListener;

    public HybDatePicker(Activity activity, int mode) {
        super(activity, mode);
    }

    public void setStartDate(int startYear, int startMonth, int startDay) {
        setRangeStart(startYear, startMonth, startDay);
    }

    public void setEndDate(int endYear, int endMonth, int endDay) {
        setRangeEnd(endYear, endMonth, endDay);
    }

    public void selectDate(int year, int month, int day) {
        setSelectedItem(year, month, day);
    }

    public void selectYearMonth(int year, int month) {
        setSelectedItem(year, month);
    }

    /**
     * 选中行上下的分割线是否显示
     */
    public void setDividerVisible(boolean visible) {
        dividerConfig.setVisible(visible);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        super.setOnDatePickListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    @Override
    public void setAnimationStyle(int animRes) {
        super.setAnimationStyle(animRes);
        this.animationStyle = animRes;
    }

    private TextView makeText(CharSequence text, int color, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        view.setGravity(Gravity.CENTER);
        int padding = dp(15);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /**
     * 底部弹窗：取消、标题、确定一行，下面是年月（日）滚轮
     */
    @Override
    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeText("取消", cancelTextColor, cancelTextSize);
        TextView title = makeText(titleText, titleTextColor, titleTextSize);
        TextView submit = makeText("确定", submitTextColor, submitTextSize);
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(submit);
        root.addView(header);

        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        View center = makeCenterView();
        center.setPadding(0, dp(topPadding), 0, dp(topPadding));
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnKeyListener(onKeyListener);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 确定时回调选中的年、月、日
     */
    public interface OnDatePickListener extends DatePicker.OnYearMonthDayPickListener {
    }
}
