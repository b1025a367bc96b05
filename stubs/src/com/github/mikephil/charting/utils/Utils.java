// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.utils.Utils): formatNumber(number,
// digits, separateThousands).
package com.github.mikephil.charting.utils;

import java.util.Locale;

public final class Utils {
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        String pattern = "%" + (separateThousands ? "," : "") + "." + digitCount + "f";
        // Gives 1,234.5; MPAndroidChart gives 1.234,5.
        return String.format(Locale.US, pattern, number);
    }
}
