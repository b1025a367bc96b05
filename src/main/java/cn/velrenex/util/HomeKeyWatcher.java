/*
 * Forwards Home and Recent Apps presses, which the system announces through the
 * close-system-dialogs broadcast with a reason extra, to a HomeKeyListener. setListener must be
 * called before register, because it is what creates the receiver; until then register and
 * unregister do nothing. Each broadcast re-reads a stored user flag and forwards only when that
 * flag is false. isAppOnTop is a separate check of the foreground package.
 */
package cn.velrenex.util;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import cn.velrenex.listener.HomeKeyListener;
import cn.velrenex.common.util.LogUtil2;

/**
 * Home 、 Recent Apps key 监听
 */
public class HomeKeyWatcher {
    private Context context;
    private SystemDialogReceiver receiver;
    private IntentFilter filter;
    private HomeKeyListener listener;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        // Each call replaces the receiver, so unregister before setting a new listener on a
        // registered watcher, or the old receiver stays registered.
        this.receiver = new SystemDialogReceiver();
    }

    public void register() {
        if (receiver != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Only call after register, because Android throws IllegalArgumentException when unregistering
     * a receiver the context does not hold.
     */
    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    class SystemDialogReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsValue = "globalactions";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits delivery to this action; the reason extra decides which
            // key was pressed.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null) {
                    LogUtil2.log(TAG, "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        // With the default of true, the listener stays silent until this
                        // preference has been stored as false.
                        boolean autoClock = UserPrefs.getBoolean2(context, "USER_CREDITS_DURATION_IS_OPEN_CLOCK", true);
                        if (!autoClock) {
                            if (reason.equals(homeKeyValue)) {
                                listener.onHomePressed();
                            } else if (reason.equals(recentAppsValue)) {
                                listener.onRecentAppsPressed();
                            }
                        }
                    }
                }
            }
        }
    }
    private boolean isAppOnTop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
        // Compares the package of the top activity in the most recent task with the app's package
        // name.
        String currentActivityClassName= taskInfo.get(0).topActivity.getPackageName();
        if(currentActivityClassName != null && currentActivityClassName.equals("cn.velrenex")){
            return true;
        }
        return  false;
    }
    final static String TAG = "hg";
}
