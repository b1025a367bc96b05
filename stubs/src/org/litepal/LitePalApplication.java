/*
 * Stand-in for org.litepal.LitePalApplication of LitePal 1.x (org.litepal.android:core), which no
 * Maven registry serves. Holds the Context that LitePal opens its database with: either the
 * manifest's Application extends this class, or the app calls LitePal.initialize(Context).
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new RuntimeException("Application context is null. Maybe you haven't configured your application name with \"org.litepal.LitePalApplication\" in your AndroidManifest.xml. Or you haven't called LitePal.initialize(context) in your Application class.");
        }
        return sContext;
    }
}
