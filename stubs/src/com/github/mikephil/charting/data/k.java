// Stand-in for MPAndroidChart v2: data.k is the obfuscated CandleEntry; f() is getHigh(). Line charts
// never hold one.
package com.github.mikephil.charting.data;

public class k extends Entry {
    private final float high;

    public k(int xIndex, float high) {
        super(high, xIndex);
        this.high = high;
    }

    public float f() {
        return high;
    }
}
