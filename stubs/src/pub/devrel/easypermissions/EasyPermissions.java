/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions.EasyPermissions): the only served EasyPermissions
 * is the AndroidX one, which this support-library app can't load. Checks and asks for runtime permissions
 * through the support library, and runs the receivers' @AfterPermissionGranted methods once all are granted.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

public class EasyPermissions {

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        // The rationale is ignored; EasyPermissions shows it in a dialog when the system says a
        // rationale should be shown.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Makes no onPermissionsGranted or onPermissionsDenied calls and skips annotated methods that
     * take parameters; EasyPermissions makes those calls and throws on such methods.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        // an empty result is a cancelled request (e.g. one made while another was open): nothing was granted
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        for (Object receiver : receivers) {
            for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    AfterPermissionGranted ann = method.getAnnotation(AfterPermissionGranted.class);
                    if (ann != null && ann.value() == requestCode && method.getParameterTypes().length == 0) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }
}
