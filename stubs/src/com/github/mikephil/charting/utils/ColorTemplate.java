// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.utils.ColorTemplate): the colour set
// COLORFUL_COLORS and getHoloBlue().
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31), Color.rgb(179, 100, 53)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
