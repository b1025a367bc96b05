/*
 * Two empty shadows: since neither declares methods of its own, TabHost and TabSpec calls run the
 * framework code, while RealTabHost still inherits ShadowViewGroup's handling.
 */
package cn.velrenex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list and never puts their indicators in the
 * TabWidget, so the main screen's tab bar would have no views to click. These two shadows replace it
 * and let the framework's TabHost and TabSpec run: use them with
 * {@code @Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})}.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * Declares nothing, so every TabSpec call runs as the framework wrote it.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
