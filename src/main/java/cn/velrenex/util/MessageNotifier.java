/*
 * Shows a push message as a system notification. Tapping it opens VelrenexActivity with the
 * message serialized to JSON in the "json" extra. The title falls back to the app name when the
 * message title is empty.
 */
package cn.velrenex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.ui.activity.VelrenexActivity;

/**
 * 推送消息的通知：点开后主界面按 "json" 中的消息跳转（见 VelrenexActivity.parseJson）
 */
public class MessageNotifier {

    public static void showNotification(Context context, MessageBean message) {
        Intent intent = new Intent(context, VelrenexActivity.class);
        // NEW_TASK lets a non-Activity context start it, and CLEAR_TOP reuses an existing
        // VelrenexActivity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("json", JsonUtil.toJson(message));
        // Seconds since the epoch serve as both the PendingIntent request code and the
        // notification id. Two messages in the same second therefore share an id, and the later
        // one replaces the earlier.
        int id = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = TextUtils.isEmpty(message.title)
                ? context.getResources().getString(R.string.newapp_name) : message.title;
        // Auto-cancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context)
                .setTicker(title)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pi)
                .setContentTitle(title)
                .setContentText(message.msg)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }
}
