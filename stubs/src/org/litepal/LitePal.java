/*
 * Stand-in for org.litepal.LitePal of LitePal 1.x (org.litepal.android:core), which no Maven
 * registry serves: initialize(Context) hands LitePal the application Context.
 */
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
        LitePalApplication.sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
