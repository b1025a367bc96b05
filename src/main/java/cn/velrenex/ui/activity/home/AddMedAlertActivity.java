/*
 * Lets the user pick weekdays and a 24-hour time for a medication reminder, and hands the result
 * to whichever page registered last. The caller registers through one of the two static setters
 * before starting this page. The caller may pass the previous choice as extras, which initView
 * uses to tick boxes and set the picker. save() turns the ticked boxes into weekday indexes and
 * formats the time as "HH:mm". It then calls the registered listener and closes the page.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 服药提醒时间：选星期（0 周一 … 6 周日）和时间，保存后交给登记的监听者
 */
public class AddMedAlertActivity extends BaseTSwipActivity {

    /**
     * The index in this array is the weekday number that gets sent back, so the order fixes the
     * mapping 0 = Monday through 6 = Sunday.
     */
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    /** 提醒页（AddAlertActivity）接收所选时间 */
    public interface OnAlertTimeSelectListener {
        void onAlertTimeSelected(List<Integer> weeks, String time);
    }

    /** 用药页（MedicineActivity）接收所选时间 */
    public interface OnMedAlertListener {
        void onWeekTimeSelected(List<Integer> weeks, String time);
    }

    /** 监听者是静态的，只有最近一次登记的页面收到结果 */
    private static OnAlertTimeSelectListener alertTimeSelectListener;
    private static OnMedAlertListener medAlertListener;

    /**
     * Registering one listener clears the other, so save() reports to at most one page.
     */
    public static void setOnAlertTimeSelectListener(OnAlertTimeSelectListener listener) {
        alertTimeSelectListener = listener;
        medAlertListener = null;
    }

    public static void setOnMedAlertListener(OnMedAlertListener listener) {
        medAlertListener = listener;
        alertTimeSelectListener = null;
    }

    private LinearLayout ll_med_weeks;
    private TimePicker tp_med_time;
    private List<CheckBox> weekBoxes = new ArrayList<>();
    /** 已选的星期，逗号分隔，如 "0,2,4" */
    private String weekList;
    /** 已选的时间，如 "08:30" */
    private String medTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_med_alert;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Both extras may be absent; initView then leaves every box unticked and keeps the
        // picker's own time.
        weekList = bundle.getString("add_week_list");
        medTime = bundle.getString("add_med_time");
    }

    @Override
    protected void initView() {
        setTitleText("提醒时间");
        setRightButton2Text("保存");
        showRightButton2();
        setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        ll_med_weeks = (LinearLayout) findViewById(R.id.ll_med_weeks);
        tp_med_time = (TimePicker) findViewById(R.id.tp_med_time);
        tp_med_time.setIs24HourView(true);
        // Splits a value such as "0, 2,4" into "0", "2" and "4". Trimming means extra spaces still
        // match the box indexes.
        List<String> selected = new ArrayList<>();
        if (!TextUtils.isEmpty(weekList)) {
            for (String week : weekList.split(",")) {
                selected.add(week.trim());
            }
        }
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            CheckBox box = new CheckBox(this);
            box.setText(WEEK_NAMES[i]);
            // Compares the box index as a string. For example, "2" ticks the third box "三".
            box.setChecked(selected.contains(String.valueOf(i)));
            // A width of 0 with weight 1 gives all seven boxes equal widths across the row.
            ll_med_weeks.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            weekBoxes.add(box);
        }
        // Expects "HH:mm". For example, "08:30" sets hour 8 and minute 30.
        if (!TextUtils.isEmpty(medTime) && medTime.contains(":")) {
            String[] parts = medTime.split(":");
            tp_med_time.setCurrentHour(Integer.parseInt(parts[0].trim()));
            tp_med_time.setCurrentMinute(Integer.parseInt(parts[1].trim()));
        }
    }

    private void save() {
        List<Integer> weeks = new ArrayList<>();
        // Box position equals weekday number, because the boxes were added in WEEK_NAMES order.
        for (int i = 0; i < weekBoxes.size(); i++) {
            if (weekBoxes.get(i).isChecked()) {
                weeks.add(i);
            }
        }
        if (weeks.isEmpty()) {
            showToast("请选择星期");
            return;
        }
        int hour = tp_med_time.getCurrentHour();
        int minute = tp_med_time.getCurrentMinute();
        // Zero-pads both parts. For example, hour 8 and minute 5 give "08:05", the same format
        // initView parses back.
        String time = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        if (alertTimeSelectListener != null) {
            alertTimeSelectListener.onAlertTimeSelected(weeks, time);
        }
        if (medAlertListener != null) {
            medAlertListener.onWeekTimeSelected(weeks, time);
        }
        // The page only closes once at least one weekday is chosen. With no weekday chosen, the
        // earlier return keeps it open.
        finish();
    }
}
