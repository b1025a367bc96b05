// Stand-in for MPAndroidChart v2: g.m is the obfuscated Utils; a(number, digits, separateThousands)
// is formatNumber.
package com.github.mikephil.charting.g;

import java.util.Locale;

public final class m {
    public static String a(float number, int digitCount, boolean separateThousands) {
        String pattern = "%" + (separateThousands ? "," : "") + "." + digitCount + "f";
        return String.format(Locale.US, pattern, number);
    }
}
