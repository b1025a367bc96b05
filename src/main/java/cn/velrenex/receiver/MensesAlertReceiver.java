/*
 * Turns a reminder broadcast into a notification that opens the main screen. The intent must carry
 * ACTION and an alert_tag of 1 or 2; anything else returns without posting. The tag picks the
 * text, the PendingIntent request code and the notification id, so the two kinds of reminder never
 * share a notification or a pending intent.
 */
package cn.velrenex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import cn.velrenex.R;
import cn.velrenex.ui.activity.VelrenexActivity;

/**
 * 经期、排卵日的前一天提醒（由 PeriodAlarmScheduler 设定）：alert_tag 1 为经期，2 为排卵日
 */
public class MensesAlertReceiver extends BroadcastReceiver {

    /**
     * The scheduling side must set exactly this action, or onReceive returns at once.
     */
    public static final String ACTION = "cn.velrenex.receiver.MensesAlertReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        // A missing extra reads as 0, which takes the return branch below.
        int tag = intent.getIntExtra("alert_tag", 0);
        String text;
        if (tag == 1) {
            text = "明天大姨妈可能要来了，注意休息哦";
        } else if (tag == 2) {
            text = "明天进入排卵日，好孕机会来了";
        } else {
            return;
        }
        Intent activityIntent = new Intent(context, VelrenexActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the tag, so tags 1 and 2 get distinct PendingIntents.
        // FLAG_UPDATE_CURRENT reuses an existing one with the same code instead of adding another.
        PendingIntent pi = PendingIntent.getActivity(context, tag, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context)
                .setTicker(context.getResources().getString(R.string.newapp_name))
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pi)
                .setContentTitle(context.getResources().getString(R.string.newapp_name))
                .setContentText(text)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is 101 for tag 1 and 102 for tag 2, so a second reminder of the same kind
        // replaces the first notification instead of stacking.
        manager.notify(100 + tag, notification);
    }
}
