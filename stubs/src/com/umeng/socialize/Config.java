// Stand-in for the Umeng share SDK (com.umeng.socialize.Config): the SDK's settings.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    /** The progress dialog that the SDK shows while it shares. */
    public static Dialog dialog;
}
