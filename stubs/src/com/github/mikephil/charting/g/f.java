// Stand-in for MPAndroidChart v2: g.f is the obfuscated Highlight, the selected point.
package com.github.mikephil.charting.g;

public class f {
    private final int xIndex;
    private final int dataSetIndex;

    public f(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
