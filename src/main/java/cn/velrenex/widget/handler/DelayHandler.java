/*
 * Handler bound to the main looper, so tasks posted from any thread run on the UI thread after the
 * given delay.
 */
package cn.velrenex.widget.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，延时执行任务
 */
public class DelayHandler extends Handler {

    public DelayHandler() {
        super(Looper.getMainLooper());
    }

    public void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }
}
