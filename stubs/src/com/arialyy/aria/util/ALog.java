// Stand-in for Aria 3.7 (com.arialyy.aria.util.ALog): the library's debug log.
package com.arialyy.aria.util;

import android.util.Log;

public class ALog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
