/*
 * Before each test, this finds the support FileProvider's private static sCache field through the
 * context class loader and clears the map it holds. The path roots are then built again from the
 * new test's folders. A missing class or field becomes an IllegalStateException and fails setup.
 */
package cn.velrenex;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Empties FileProvider's static cache of path roots before every test. The cache keeps the folders of the first
 * test that asked for a content Uri; each test has its own temp folders, so in a later test of the same JVM every
 * file would lie outside those roots and getUriForFile would throw. Named in META-INF/services for Robolectric.
 */
public class FileProviderReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field cache = Class.forName("android.support.v4.content.FileProvider", true,
                    Thread.currentThread().getContextClassLoader()).getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
