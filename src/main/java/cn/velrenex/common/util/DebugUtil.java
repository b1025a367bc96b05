/*
 * Logs, at debug level, the class, method and line of whoever called trace.
 */
package cn.velrenex.common.util;

import android.util.Log;

/**
 * 调试日志：记下调用处
 */
public class DebugUtil {

    private static final String TAG = "DebugUtil";

    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Index 0 is trace itself and index 1 is its caller.
        if (stack.length > 1) {
            Log.d(TAG, stack[1].getClassName() + "." + stack[1].getMethodName() + ":" + stack[1].getLineNumber());
        }
    }
}
