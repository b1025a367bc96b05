// Stand-in for MPAndroidChart v2: g.b is the obfuscated ColorTemplate; f is one of its colour sets
// (taken to be COLORFUL_COLORS) and a() is getHoloBlue().
package com.github.mikephil.charting.g;

import android.graphics.Color;

public final class b {
    public static final int[] f = {
            Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31), Color.rgb(179, 100, 53)
    };

    public static int a() {
        return Color.rgb(51, 181, 229);
    }
}
