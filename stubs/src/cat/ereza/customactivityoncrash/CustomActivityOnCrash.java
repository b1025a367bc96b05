// Stand-in for CustomActivityOnCrash (cat.ereza.customactivityoncrash.CustomActivityOnCrash), which
// starts the error screen with the crash in its intent. getStackTraceFromIntent(intent) reads the stack
// trace and getRestartActivityClassFromIntent(intent) the activity to restart, null when there is none.
package cat.ereza.customactivityoncrash;

import android.app.Activity;
import android.content.Intent;

public final class CustomActivityOnCrash {
    public static final String EXTRA_STACK_TRACE = "cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE";
    public static final String EXTRA_RESTART_ACTIVITY_CLASS = "cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS";

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getRestartActivityClassFromIntent(Intent intent) {
        return (Class<? extends Activity>) intent.getSerializableExtra(EXTRA_RESTART_ACTIVITY_CLASS);
    }
}
