// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.components.Legend): setEnabled. The
// legend is not drawn by this chart, so it is only switched.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
