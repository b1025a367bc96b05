/*
 * Turns one daily reminder on or off and sets its time; the reminder is stored through LitePal
 * under alarm_id bbtAlarm. initViews loads the alarm before building the time dialog and the
 * toggle listener, since both act on that record. Picking a time or flipping the toggle updates
 * the alarm's time or open flag and hands it to AlarmScheduler.
 */
package cn.velrenex.ui.activity.home.chart;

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

public class BBTAlarmActivity extends BaseTSwipActivity{
    @Bind(R.id.tb_alarm)
    ToggleButton tb_alarm;
    @Bind(R.id.tv_alarm)
    TextView tv_alarm;
    private AlarmDB alarm;
    private AlarmScheduler alarmHelper;
    private TimeDialog timeDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bbt_alarm;
    }

    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        setTopTitle("设置提醒");
        loadAlarm();
        // A chosen time always switches the alarm on and reschedules it, and the toggle is moved
        // to on to match.
        timeDialog = new TimeDialog(context, "选择提醒时间", 1479078000L) {
            @Override
            public void onTimeSelected(String date, String hour, String minutes, long secound) {
                tv_alarm.setText(date);
                alarm.setTime(hour + ":" + minutes);
                alarm.setOpen(true);
                // 设置闹钟
                alarmHelper.schedule(alarm);
                tb_alarm.setToggleOn();
                showTip("开启成功，每天" + date
                        + "提醒");
                StatisticsUtil.logEvent(mContext, "tool_bbt_alarm", date);
            }

            @Override
            public void onCancelled() {
            }
        };
        if (alarm.isOpen()) {
            tb_alarm.setToggleOn();
        } else {
            tb_alarm.setToggleOff();
        }
        tv_alarm.setText(alarm.getTime());
        // The listener is attached after the toggle's initial state is set, so setting up the
        // screen does not call applyAlarmSwitch.
        tb_alarm.setOnToggleChanged(on -> applyAlarmSwitch(on));
    }

    /**
     * Both paths pass the alarm to schedule with only the open flag differing, so the scheduler
     * receives the off state as well.
     */
    private void applyAlarmSwitch(boolean on) {
        alarm.setOpen(on);
        alarmHelper.schedule(alarm);
        if (on) {
            showToast("开启成功，每天" + alarm.getTime()
                    + "提醒");
            StatisticsUtil.logEvent(context, "tool_bbt_alarm", alarm.getTime());
        } else {
            showToast("已关闭提醒");
        }
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnable() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }
    @OnClick({
       R.id.tv_alarm
    })
    public void onViewClick(View view) {
        // Only the time text is wired here, and a tap on it opens the time dialog.
        switch (view.getId()) {
            case R.id.tv_alarm:
                timeDialog.show();
                break;
        }
    }

    /**
     * When no row is stored, a default alarm is built for every day of the week at 7:00. This
     * method makes no save call, so scheduling is its first use.
     */
    private void loadAlarm() {
        alarmHelper = new AlarmScheduler(context);
        List<AlarmDB> bbtAlarms = DataSupport.where("alarm_id = ?",
                "bbtAlarm").find(AlarmDB.class);
        if (AppUtil.isEmpty(bbtAlarms)) {
            alarm = new AlarmDB();
            alarm.setAlarm_id("bbtAlarm");
            alarm.setIsr(1);
            alarm.setAlarm_type("bbt");
            alarm.setWeeks("1,1,1,1,1,1,1");
            alarm.setTime("7:00");

        } else {
            alarm = bbtAlarms.get(0);
        }
        if (alarm.isOpen()) {
            tb_alarm.setToggleOn();
        } else {
            tb_alarm.setToggleOff();
        }
        tv_alarm.setText(alarm.getTime());
    }
}
