/*
 * Handles the alarm broadcast for a saved AlarmDB row. It reads the row back from the intent
 * extras and posts a notification that opens VelrenexActivity. It then either hands the stored row
 * to AlarmScheduler again or switches that row's isopen column off. Broadcasts with another
 * action, or without the alarm bundle, do nothing.
 */
package cn.velrenex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.velrenex.R;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.util.AlarmScheduler;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 用户设的提醒（由 AlarmScheduler 设定）：到点通知；每天重复的提醒再排到下一天
 */
public class NewAlarmReceiver extends BroadcastReceiver {

    /** 提醒的名称：app 写入的提醒行（签到、体温、排卵试纸、B超）只有 alarm_type，没有标题 */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("signin", "签到");
        NAMES.put("bbt", "测体温");
        NAMES.put("ovulation", "排卵试纸");
        NAMES.put("bultrasonic", "B超");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only broadcasts built with AlarmScheduler.ALARM_ACTION go further; any other action
        // reaching this receiver is ignored.
        if (!AlarmScheduler.ALARM_ACTION.equals(intent.getAction())) {
            return;
        }
        // Set before any extra is read, so the AlarmDB inside the extras can be rebuilt with the
        // app's class loader.
        intent.setExtrasClassLoader(AlarmDB.class.getClassLoader());
        Bundle bundle = intent.getBundleExtra(AlarmScheduler.EXTRA_ALARM_DATA);
        // The alarm is a parcelable inside a nested bundle kept under the same key. A missing
        // bundle or entry leaves alarm null.
        AlarmDB alarm = bundle == null ? null : (AlarmDB) bundle.getParcelable(AlarmScheduler.EXTRA_ALARM_DATA);
        if (alarm == null) {
            return;
        }
        Intent activityIntent = new Intent(context, VelrenexActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The alarm id is the request code, so each alarm keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the one already held for that id, and FLAG_IMMUTABLE stops
        // a sender from filling in the intent.
        PendingIntent pi = PendingIntent.getActivity(context, alarm.getId(), activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context)
                .setTicker(context.getResources().getString(R.string.newapp_name))
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pi)
                .setContentTitle("提醒助手")
                .setContentText(NAMES.get(alarm.getAlarm_type()) + "提醒")
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the alarm id as notification id, a later firing of the same alarm replaces its
        // earlier notification instead of adding a second one.
        manager.notify(alarm.getId(), notification);

        if (alarm.getIsr() != 0) {
            // The parcelled alarm is not the saved row, so the saved row is set again by id.
            for (AlarmDB saved : DataSupport.findAll(AlarmDB.class, alarm.getId())) {
                // If the row was deleted after the alarm was set, findAll returns nothing and no
                // new alarm is scheduled.
                new AlarmScheduler(context).schedule(saved);
            }
        } else {
            // The alarm came through a parcel, so it is not the saved row: close that row by id.
            alarm.setOpen(false);
            ContentValues values = new ContentValues();
            values.put("isopen", false);
            DataSupport.updateAll(AlarmDB.class, values, "id = ?", String.valueOf(alarm.getId()));
        }
    }
}
