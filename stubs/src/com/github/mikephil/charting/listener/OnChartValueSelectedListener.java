// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.listener.OnChartValueSelectedListener),
// the real-named form of d.c.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.f;

public interface OnChartValueSelectedListener extends com.github.mikephil.charting.d.c {
    void onValueSelected(Entry e, int dataSetIndex, f h);

    void onNothingSelected();

    @Override
    default void a(Entry e, int dataSetIndex, f h) {
        onValueSelected(e, dataSetIndex, h);
    }

    @Override
    default void i() {
        onNothingSelected();
    }
}
