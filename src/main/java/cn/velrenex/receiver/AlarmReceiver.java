/*
 * Turns an alarm broadcast into a status-bar notification. onReceive accepts only the ACTION
 * string, reads a TiXingAlarmDB from the "data" extra and hands it to showAlarmNotification, which
 * builds a tap intent for TianJiaTiXingWebActivity, wraps it in a PendingIntent and posts the
 * notification with its own sound and vibration.
 */
package cn.velrenex.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.dao.db.TiXingAlarmDB;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;

import java.lang.reflect.Field;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.velrenex.receiver.AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            showAlarmNotification(context, (TiXingAlarmDB) intent.getParcelableExtra("data"));
        }
    }

    private void showAlarmNotification(Context context, TiXingAlarmDB alarmDB) {

        // Nothing is shown without a parcelled alarm or its id, since the page address is built
        // from that id.
        if(alarmDB == null || TextUtils.isEmpty(alarmDB.getAlarm_id())) return;

        Intent activityIntent = new Intent(context, TianJiaTiXingWebActivity.class);
        activityIntent.setAction(Intent.ACTION_MAIN);
        activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        String userid = UserPrefs.getString(context,"user_id","");

        // With no stored user id the EXTRA_URL extra is left out; otherwise the address carries
        // user_id and the alarm id as query parameters.
        if(!TextUtils.isEmpty(userid)){
            activityIntent.putExtra(TianJiaTiXingWebActivity.EXTRA_URL, "http://app-host.example/app/alerts?user_id=" + userid + "&id=" + alarmDB.getAlarm_id());
        }
        PendingIntent pi;
        // When the app is not running, getActivities starts a fresh VelrenexActivity task with the
        // alert page on top, so Back from the page reaches the home screen; otherwise only the
        // page is opened.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !CommonUtils.isAppRunning(context)) {

            Intent homeIntent = Intent.makeRestartActivityTask(new ComponentName(context, VelrenexActivity.class));
            Intent[] intents = {homeIntent, activityIntent};
            // The same request code plus FLAG_CANCEL_CURRENT makes each alarm replace the previous
            // pending intent instead of reusing its extras.
            pi = PendingIntent.getActivities(context, R.string.newapp_name, intents, PendingIntent.FLAG_CANCEL_CURRENT);
        }else{
            pi = PendingIntent.getActivity(context, R.string.newapp_name, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        Notification notification = mBuilder.setTicker(context.getResources().getString(R.string.newapp_name))  //第一次提示消息的时候显示在通知栏上
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pi)
                .setContentTitle("提醒助手")
                .setContentText(alarmDB.getTitle() + "提醒")
                .build();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            notification.icon = R.drawable.logo;
        } else {
            notification.icon = R.drawable.logo_white;
            // On Lollipop and later the pink accent is written into the notification's color field
            // by reflection; if that fails the error is logged and the notification still posts.
            Class clz = notification.getClass();
            try {
                Field colorField = clz.getDeclaredField("color");
                colorField.setAccessible(true);
                colorField.set(notification, context.getResources().getColor(R.color.pink));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm_shock);
        // Assigning flags replaces whatever the builder set, leaving auto-cancel so a tap
        // dismisses it; vibration is OR-ed into the defaults instead.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // The fixed id 1 means a newer alarm notification replaces one still showing.
        manager.notify(1, notification);
    }
}
