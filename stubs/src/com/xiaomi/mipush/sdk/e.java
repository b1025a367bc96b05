// Stand-in for the Xiaomi push SDK: e is the obfuscated MiPushClient; g(context) (unregisterPush)
// does nothing, as there is no push service here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class e {
    public static void g(Context context) {
    }
}
