/*
 * Turns stored AlarmDB records into system alarms. schedule() saves the record and wraps it in a
 * broadcast PendingIntent to NewAlarmReceiver keyed by its id. It then either arms AlarmManager
 * for the computed fire time or, for a closed alarm, cancels that PendingIntent and deletes the
 * record. rescheduleAll() and cancelAll() run every stored record through schedule(); cancelAll()
 * first marks each one closed and afterwards clears the table.
 */
package cn.velrenex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.receiver.NewAlarmReceiver;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 闹钟业务类
 */
public class AlarmScheduler {

    public static final String ALARM_ACTION = "cn.velrenex.ALARM_ACTION";
    public static final String EXTRA_ALARM_DATA = "alarm_data";
    private Context context;
    private AlarmManager alarmManager;

    public AlarmScheduler(Context c) {
        context = c;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 重新设置所有已保存的闹钟
     */
    public static void rescheduleAll(Context context) {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        List<AlarmDB> allAlarm = DataSupport.findAll(AlarmDB.class);
        for (AlarmDB alarm : allAlarm) {
            scheduler.schedule(alarm);
        }
    }

    public void schedule(AlarmDB alarm) {
        if (alarm == null) return;
        // Saving happens before getId() is read, so the request code below comes from the stored
        // record.
        alarm.save();
        Intent intent = new Intent(context, NewAlarmReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ALARM_DATA, alarm);
        // The alarm travels inside a Bundle extra: the system reads the intent's extras when it
        // fires the alarm but leaves a nested Bundle unread, so it needs no AlarmDB class.
        intent.putExtra(EXTRA_ALARM_DATA, bundle);
        intent.setAction(ALARM_ACTION);
        intent.setExtrasClassLoader(AlarmDB.class.getClassLoader());
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even while the app
        // is in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The request code is the alarm id, so each alarm gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one, so scheduling the same alarm
        // again updates it instead of adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarm.isOpen()) {
            long timeMillis = 0;
            // When getIsr() is 0 the fire time comes from the alarm's own date, and a time already
            // past ends the alarm and removes its record without arming anything.
            if (alarm.getIsr() == 0) {
                timeMillis = AppUtil.parseDateMinute(alarm.getDate() + " " + alarm.getTime());
                if (timeMillis < System.currentTimeMillis()) {
                    alarm.setOpen(false);
                    alarm.delete();
                    return;
                }
            } else {
                timeMillis = AppUtil.parseDateMinute(AppUtil.getCurrentDate() + " " + alarm.getTime());
                // Example: a time of 07:30 read at 08:00 today is already past, so 24 hours are
                // added and the alarm fires at 07:30 tomorrow.
                if (timeMillis < System.currentTimeMillis()) {
                    timeMillis += 24 * 3600 * 1000;
                }
            }
            alarm.setTimeMillis(timeMillis);
            // From KitKat on, set() may be deferred and batched by the system, so setExact() keeps
            // the exact minute; on older versions set() is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeMillis, pi);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pi);
            }
        } else {
            intent.putExtra("cancel", true);
            alarmManager.cancel(pi);
            alarm.delete();
        }
    }

    public static void cancelAll(Context context) {
        AlarmScheduler scheduler = new AlarmScheduler(context);
        List<AlarmDB> allAlarm = DataSupport.findAll(AlarmDB.class);
        for (int i = 0; i < allAlarm.size(); i++) {
            AlarmDB alarm = allAlarm.get(i);
            alarm.setOpen(false);
            scheduler.schedule(alarm);
        }
        // Each closed alarm was already deleted by schedule(); deleteAll then empties whatever is
        // left in the table.
        DataSupport.deleteAll(AlarmDB.class);
    }


}
