// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.components.XAxis), with the obfuscated
// setters that the code calls: a(XAxisPosition) setPosition, a(Typeface) setTypeface, a(boolean)
// setDrawGridLines, b(boolean) setDrawAxisLine, b(int) setAxisLineColor, c(int) setTextColor,
// a(int) setGridColor, a(float) setAxisLineWidth, b(float) setGridLineWidth.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public class XAxis {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public XAxisPosition position = XAxisPosition.TOP;
    public Typeface typeface;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int axisLineColor = Color.GRAY;
    public int textColor = Color.BLACK;
    public int gridColor = Color.GRAY;
    public float axisLineWidth = 1f;
    public float gridLineWidth = 1f;

    public void a(XAxisPosition position) {
        this.position = position;
    }

    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    public void a(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void b(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void b(int color) {
        this.axisLineColor = color;
    }

    public void c(int color) {
        this.textColor = color;
    }

    public void a(int color) {
        this.gridColor = color;
    }

    public void a(float width) {
        this.axisLineWidth = width;
    }

    public void b(float width) {
        this.gridLineWidth = width;
    }
}
