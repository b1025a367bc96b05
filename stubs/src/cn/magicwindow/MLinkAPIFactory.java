// Stand-in for the MagicWindow SDK (cn.magicwindow.MLinkAPIFactory): gives the deep-link router.
package cn.magicwindow;

import android.content.Context;

public class MLinkAPIFactory {
    private static MLink instance;

    public static MLink createAPI(Context context) {
        if (instance == null) {
            instance = new MLink();
        }
        return instance;
    }
}
