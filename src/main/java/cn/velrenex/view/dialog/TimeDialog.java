/*
 * Base for bottom-anchored hour and minute pickers; subclasses receive the result through
 * onTimeSelected. Constructors store the title and an optional start time in seconds, and onCreate
 * binds the views, after which setupViews fills two zero-padded wheels and chooses their starting
 * positions. Confirming combines today's date with the picked hour and minute, converts that to
 * epoch seconds, stores it in timeSeconds and reports it. Cancelling calls onCancelClick, which by
 * default calls the empty onCancelled hook.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.util.AppUtil;
import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class TimeDialog extends BaseDialog {


    protected Context context;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_cancle)
    TextView tv_cancle;
    @Bind(R.id.nmp_hour)
    WheelView nmp_hour;
    @Bind(R.id.nmp_minute)
    WheelView nmp_minute;
    private String titleText = "请选择时间";

    private int hour = 0;//(0-23)
    private int minute = 0;//(0-59)
    /**
     * Epoch seconds; zero means no start time was given.
     */
    private long timeSeconds = 0L;//秒
    private String cancelText = "";


    protected TimeDialog(Context context) {
        super(context);
        this.context = context;

    }

    protected TimeDialog(Context context, String titleText) {
        super(context);
        this.context = context;
        this.titleText = titleText;
    }

    protected TimeDialog(Context context, String titleText, long timeSeconds) {
        super(context);
        this.context = context;
        this.titleText = titleText;
        this.timeSeconds = timeSeconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        // Multiplying the long by 1000 gives milliseconds for Date. Hour and minute are then read
        // in the device's default time zone.
        if (timeSeconds != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(1000 * timeSeconds));
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        if (!TextUtils.isEmpty(titleText)) {
            tv_title.setText(titleText);
        }
        // cancelText is applied only here, so setCancelText must be called before the dialog is
        // first created.
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancle.setText(cancelText);
        }
        nmp_hour = PickerFactory.decorateWheelView(context, nmp_hour);
        nmp_minute = PickerFactory.decorateWheelView(context, nmp_minute);
        List<String> texthour = new ArrayList<String>();
        // Item n reads as n padded to two digits, so a wheel index equals the hour or minute it
        // shows.
        for (int year = 0; year < 24; year++) {
            if (year < 10) {
                texthour.add("0" + year);
            } else {
                texthour.add("" + year);
            }
        }
        nmp_hour.setItems(texthour);
        // An hour of 0, whether it is the default or was derived from timeSeconds, selects the
        // current hour instead of midnight.
        if (hour != 0) {
            nmp_hour.setSelectedIndex(hour);
        } else {
            nmp_hour.setSelectedIndex(AppUtil.getCurrentHour());
        }
        List<String> textminute = new ArrayList<String>();
        for (int year = 0; year < 60; year++) {
            if (year < 10) {
                textminute.add("0" + year);
            } else {
                textminute.add("" + year);
            }
        }
        nmp_minute.setItems(textminute);
        if (minute != -1) {
            nmp_minute.setSelectedIndex(minute);
        } else {
            nmp_minute.setSelectedIndex(AppUtil.getCurrentMinuteInt());
        }

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppUtil.getScreenWidth(((Activity) context));
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_ok})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancle) {
            onCancelClick();
            dismiss();
        } else if (id == R.id.tv_ok) {
            // Indexes become unpadded text. Picking 09 and 05 gives "9" and "5", so the date
            // string ends in 9:5 and strTime is 9:5.
            String hour = nmp_hour.getSelectedIndex() + "";
            String minute = nmp_minute.getSelectedIndex() + "";
            String strDate = AppUtil.getCurrentDate() + " " + hour + ":" + minute;
            // parseDateMinute yields milliseconds, which are divided down to seconds. The result
            // overwrites timeSeconds, so getTimeSeconds then returns the picked time.
            timeSeconds = AppUtil.parseDateMinute(strDate) / 1000;
            onTimeSelected(hour + ":" + minute, hour, minute, timeSeconds);
            dismiss();
        }
    }


    public void onCancelClick() {
        onCancelled();
    }

    public void onCancelled() {
    }

    /**
     * strTime is the hour and minute joined by a colon, str1 and str2 are the hour and minute
     * alone, and seconds is the epoch value just stored.
     */
    public abstract void onTimeSelected(String strTime, String str1, String str2, long seconds);


    public long getTimeSeconds() {
        return timeSeconds;
    }

    /**
     * Only affects the starting wheel positions if called before setupViews runs, because the
     * value is read there once; a confirm tap later overwrites it.
     */
    public void setTimeSeconds(long timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
