/*
 * Robolectric calls onSetupApplicationState before each test. This loads ButterKnife's debouncing
 * click listener class through the context class loader and sets its private static enabled field
 * to true by reflection. Any reflection failure becomes an IllegalStateException, so setup fails
 * instead of later tests running with clicks dropped.
 */
package cn.velrenex;

import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Turns ButterKnife's click debounce back on before every test. The debounce is one static flag that a click
 * turns off and a runnable posted to the clicked view turns on again; when a test ends before that runnable runs
 * (or the view was never attached), every later click in the same JVM would be dropped. Named in
 * META-INF/services for Robolectric.
 */
public class ClickDebounceReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Class<?> listener = Class.forName("butterknife.internal.DebouncingOnClickListener", true,
                    Thread.currentThread().getContextClassLoader());
            Field enabled = listener.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
