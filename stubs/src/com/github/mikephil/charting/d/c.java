// Stand-in for MPAndroidChart v2: d.c is the obfuscated OnChartValueSelectedListener; a(..) is
// onValueSelected and i() onNothingSelected.
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.f;

public interface c {
    void a(Entry e, int dataSetIndex, f h);

    void i();
}
