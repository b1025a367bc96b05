/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions.AfterPermissionGranted): the only served
 * EasyPermissions is the AndroidX one, which this support-library app can't load. Marks the method to run
 * again once every permission asked for under this request code is granted.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
