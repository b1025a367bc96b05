// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): reads the channel written into
// the APK signature block; an app run from the build has none, so the channel is null.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
