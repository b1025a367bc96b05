// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.components.YAxis), with the setters
// that the code calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis {
    public int textColor = Color.BLACK;
    public Float axisMax;
    public Float axisMin;
    public int labelCount = 6;
    public YAxisValueFormatter valueFormatter;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawZeroLine;
    public int gridColor = Color.GRAY;
    public int axisLineColor = Color.GRAY;
    public float gridLineWidth = 1f;

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setAxisMaxValue(float max) {
        this.axisMax = max;
    }

    public void setAxisMinValue(float min) {
        this.axisMin = min;
    }

    /**
     * The count is stored as given; the library clamps it to between 2 and 25.
     */
    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    /**
     * Stored as given here, whereas the library converts the width from dp to pixels.
     */
    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }
}
