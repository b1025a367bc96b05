// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.listener.OnChartValueSelectedListener):
// told when a point is selected and when the selection is cleared.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
