// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.components.YAxis), with the obfuscated
// setters that the code calls: c(int) setTextColor, g(float) setAxisMaxValue, f(float)
// setAxisMinValue, d(int) setLabelCount, a(YAxisValueFormatter) setValueFormatter, a(boolean)
// setDrawGridLines, b(boolean) setDrawAxisLine, i(boolean) setDrawZeroLine, a(int) setGridColor,
// b(int) setAxisLineColor, b(float) setGridLineWidth.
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

    public void c(int color) {
        this.textColor = color;
    }

    public void g(float max) {
        this.axisMax = max;
    }

    public void f(float min) {
        this.axisMin = min;
    }

    public void d(int count) {
        this.labelCount = count;
    }

    public void a(YAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void a(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void b(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void i(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public void a(int color) {
        this.gridColor = color;
    }

    public void b(int color) {
        this.axisLineColor = color;
    }

    public void b(float width) {
        this.gridLineWidth = width;
    }
}
