/*
 * Settings screen for a daily ovulation-test reminder. initAlarm loads the AlarmDB row with id
 * "ovulationAlarm", or builds a default one, then shows its on state and time and listens to the
 * toggle. Picking a time in the TimeDialog sets the time, switches the alarm on and schedules it.
 * Both the toggle path and the time path hand the same alarm object to AlarmScheduler.schedule.
 * initAlarm must run before the dialog is used, because the dialog callback relies on alarm and
 * alarmStore.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.util.AlarmScheduler;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.dialog.TimeDialog;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import java.util.List;

import org.litepal.crud.DataSupport;

public class OvulationAlarmActivity extends BaseTSwipActivity {

    @Bind(R.id.tb_alarm)
    ToggleButton tb_alarm;
    @Bind(R.id.tv_time)
    TextView tv_time;

    private TimeDialog timeDialog;
    private AlarmDB alarm;
    private AlarmScheduler alarmStore;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_ovulation_alarm;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleText("设置提醒");

        //初始化
        initAlarm();

        //时间选择器
        timeDialog = new TimeDialog(mContext, "选择提醒时间", 1479088800L) {
            @Override
            public void onTimeSelected(String time, String hour, String minute, long seconds) {
                tv_time.setText(time);
                // The stored time is the dialog's hour and minute joined by a colon, e.g. "10" and
                // "30" give "10:30".
                alarm.setTime(hour + ":" + minute);
                alarm.setOpen(true);
                alarmStore.schedule(alarm);
                // Sets the toggle to match the alarm that was just switched on.
                tb_alarm.setToggleOn();
                toast("开启成功，每天" + time + "提醒");
                StatisticsUtil.logEvent(dialogContext, "tool_ovupaper_alarm", time);
            }

            @Override
            public void onCancelClick() {

            }
        };

    }

    @OnClick({R.id.tv_time})
    public void onClick() {
        timeDialog.show();
    }

    private void initAlarm() {
        //存储器
        alarmStore = new AlarmScheduler(mContext);
        //持久化存储的alarm
        List<AlarmDB> alarms = DataSupport.where("alarm_id = ?", "ovulationAlarm").find(AlarmDB.class);
        if (AppUtil.isListEmpty(alarms)) {
            // The default reminder is 10:00 on every day of the week, one "1" flag per day, and it
            // is shown as off unless isOpen says otherwise.
            alarm = new AlarmDB();
            alarm.setAlarm_id("ovulationAlarm");
            alarm.setIsr(1);
            alarm.setAlarm_type("ovulation");
            alarm.setWeeks("1,1,1,1,1,1,1");
            alarm.setTime("10:00");
        } else {
            alarm = alarms.get(0);
        }

        //是否开启
        if (alarm.isOpen()) {
            tb_alarm.setToggleOn();
        } else {
            tb_alarm.setToggleOff();
        }
        //时间
        tv_time.setText(alarm.getTime());
        //监听
        tb_alarm.setOnToggleChanged(on -> setAlarmEnabled(on));
    }

    /**
     * Keeps the alarm's current time; turning it on shows a message with that time and logs an
     * analytics event, while turning it off only shows a message.
     */
    private void setAlarmEnabled(boolean enabled) {
        alarm.setOpen(enabled);
        alarmStore.schedule(alarm);
        if (enabled) {
            showToast("开启成功，每天" + alarm.getTime() + "提醒");
            StatisticsUtil.logEvent(mContext, "tool_ovupaper_alarm", alarm.getTime());
        } else {
            showToast("已关闭提醒");
        }
    }

    private void toast(String msg) {
        showToast(msg);
    }
}
