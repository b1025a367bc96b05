// Stand-in for an unidentified obfuscated third-party log helper (com.d.b.a_2): c(tag, msg) writes a
// debug message to the log.
package com.d.b;

import android.util.Log;

public class a_2 {
    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
