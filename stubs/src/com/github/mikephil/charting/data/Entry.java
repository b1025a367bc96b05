// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.data.Entry): a value at an x index.
package com.github.mikephil.charting.data;

public class Entry extends o {
    public Entry(float val, int xIndex) {
        super(val, xIndex);
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
