// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.data.LineData): the x labels and the
// lines of a chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        // Fixed one-item list here; MPAndroidChart puts the set in a growable list.
        this(xVals, Collections.singletonList(dataSet));
    }

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
