// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.MiPushClient): unregisterPush does
// nothing, as there is no push service here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void unregisterPush(Context context) {
    }
}
