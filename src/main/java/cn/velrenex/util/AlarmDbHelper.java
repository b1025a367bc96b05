/*
 * Saves a local alarm and keeps the system AlarmManager in step with its on/off state. Open alarms
 * are handed over completely to AlarmScheduler. Closed alarms are saved here, and then any system
 * alarm already registered for the same id is cancelled.
 */
package cn.velrenex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.receiver.NewAlarmReceiver;

/**
 * 保存本地闹钟（AlarmDB）。打开的闹钟交给 AlarmScheduler 设置；关闭的闹钟保留在表中，只取消系统闹钟。
 */
public class AlarmDbHelper {

    /**
     * Used both for the scheduler and for looking up the AlarmManager service.
     */
    private Context context;

    public AlarmDbHelper(Context context) {
        this.context = context;
    }

    public void save(AlarmDB alarm) {
        // For an open alarm this method does not call save itself; storing and scheduling are left
        // to AlarmScheduler.schedule.
        if (alarm.isOpen()) {
            new AlarmScheduler(context).schedule(alarm);
            return;
        }
        // Saving before cancelling keeps the closed state in the table even when no system alarm
        // was ever set; cancelling a PendingIntent that matches nothing has no effect.
        alarm.save();
        // Same action, component and request code as AlarmScheduler.schedule, so this matches the
        // PendingIntent it set.
        Intent intent = new Intent(context, NewAlarmReceiver.class);
        intent.setAction(AlarmScheduler.ALARM_ACTION);
        PendingIntent pi = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
    }
}
