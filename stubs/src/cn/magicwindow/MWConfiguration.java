// Stand-in for the MagicWindow SDK (cn.magicwindow.MWConfiguration): the SDK's settings.
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {
    public MWConfiguration(Context context) {
    }
}
