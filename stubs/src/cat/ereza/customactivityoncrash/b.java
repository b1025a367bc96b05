// Stand-in for CustomActivityOnCrash: b is the obfuscated CustomActivityOnCrash, which starts the
// error screen with the crash in its intent. b(intent) reads the stack trace (getStackTraceFromIntent)
// and c(intent) the activity to restart (getRestartActivityClassFromIntent), null when there is none.
package cat.ereza.customactivityoncrash;

import android.app.Activity;
import android.content.Intent;

public final class b {
    public static final String EXTRA_STACK_TRACE = "cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE";
    public static final String EXTRA_RESTART_ACTIVITY_CLASS = "cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS";

    public static String b(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> c(Intent intent) {
        return (Class<? extends Activity>) intent.getSerializableExtra(EXTRA_RESTART_ACTIVITY_CLASS);
    }
}
