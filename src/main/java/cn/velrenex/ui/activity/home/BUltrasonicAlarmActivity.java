/*
 * Edits one daily reminder kept as a stored row with alarm_id "bultrasonicAlarm". loadAlarm reads
 * that row, or builds a default when none exists. It then shows the row's on/off state and time,
 * and only after that wires the toggle. The toggle handler and the time dialog callback both
 * change that same alarm object and pass it to the scheduler. initView runs loadAlarm before
 * building the dialog because the callback uses the alarm and scheduler set there.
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

public class BUltrasonicAlarmActivity extends BaseTSwipActivity {

    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tb_alarm)
    ToggleButton tb_alarm;

    private TimeDialog timeDialog;

    /**
     * Created in loadAlarm. Each schedule call receives the shared alarm after its time or open
     * flag has changed.
     */
    private AlarmScheduler alarmStore;
    /**
     * The single alarm this screen edits. Both the toggle handler and the dialog callback change
     * this same instance.
     */
    private AlarmDB alarm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_ultrasonic_alarm;
    }

    @Override
    protected void handleBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected void initView() {
        setTitleText("设置提醒");
        loadAlarm();

        // On selection the callback writes "hour:minutes" into the alarm, forces it open and
        // schedules it. It then turns the toggle on so the switch matches.
        timeDialog = new TimeDialog(mContext, "选择提醒时间", 1479088800) {
            @Override
            public void onTimeSelected(String dateWithWeek, String hour, String minutes, long milliseconds) {
                tv_time.setText(dateWithWeek);
                alarm.setTime(hour + ":" + minutes);
                alarm.setOpen(true);

                alarmStore.schedule(alarm);//开启提醒

                tb_alarm.setToggleOn();
                showMessage("开启成功，每天" + dateWithWeek + "提醒");

                StatisticsUtil.logEvent(context, "tool_bchao_alarm", dateWithWeek);
            }

            @Override
            public void onCancelClick() {

            }

        };

    }

    @OnClick(R.id.tv_time)
    public void onClick() {
        timeDialog.show();
    }

    private void loadAlarm() {
        alarmStore = new AlarmScheduler(mContext);

        // Only the first match is used. If several rows share this id, the others are ignored.
        List<AlarmDB> listAlarm = DataSupport.where("alarm_id = ?", "bultrasonicAlarm").find(AlarmDB.class);

        if (AppUtil.isEmpty(listAlarm)) {
            // With no stored row, a default is built: all seven weekday flags set to 1 and a time
            // of "10:00".
            alarm = new AlarmDB();
            alarm.setAlarm_id("bultrasonicAlarm");
            alarm.setIsr(1);
            alarm.setAlarm_type("bultrasonic");
            alarm.setWeeks("1,1,1,1,1,1,1");
            alarm.setTime("10:00");

        } else {
            alarm = listAlarm.get(0);
        }
        //闹钟是否开启
        if (alarm.isOpen()) {
            tb_alarm.setToggleOn();
        } else {
            tb_alarm.setToggleOff();
        }
        tv_time.setText(alarm.getTime());

        // Attached after the initial toggle state is applied, so those setToggleOn/Off calls run
        // before this screen's handler exists.
        tb_alarm.setOnToggleChanged(b -> setAlarmOpen(b));


    }

    private void setAlarmOpen(boolean b) {
        alarm.setOpen(b);
        // Scheduling runs whether the toggle turns on or off, and the alarm carries the new open
        // flag when it does.
        alarmStore.schedule(alarm);

        if (b) {
            showToast("开启成功，每天" + alarm.getTime() + "提醒");
            StatisticsUtil.logEvent(mContext, "tool_bchao_alarm", alarm.getTime());
        } else {
            showToast("已关闭提醒");
        }
    }
}
