// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.data.CandleEntry): getHigh() is the
// shadow's high. Line charts never hold one.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float shadowHigh;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        // Only the high is kept, so getHigh works, while the library also keeps low, open and
        // close.
        this.shadowHigh = shadowH;
    }

    public float getHigh() {
        return shadowHigh;
    }
}
