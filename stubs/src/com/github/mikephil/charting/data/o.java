// Stand-in for MPAndroidChart v2: data.o is the obfuscated name under which MarkerView receives an
// Entry; d() is getVal().
package com.github.mikephil.charting.data;

public class o {
    protected final float val;
    protected final int xIndex;

    public o(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float d() {
        return val;
    }
}
