// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.data.LineDataSet): the entries of one
// line and how it is drawn, set through the setters that the code calls, and a(Map), which hides the
// segments whose key (4 x the segment's index) maps to true. a(Map) is not in stock MPAndroidChart
// and its real name is not known, so it keeps the name the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineDataSet {
    final List<Entry> entries;
    final String label;
    float lineWidth = 1f;
    float circleSize = 4f;
    int circleColor = Color.rgb(140, 234, 255);
    int fillAlpha = 85;
    boolean drawFilled;
    float[] dash;
    boolean drawValues = true;
    int fillColor = Color.rgb(140, 234, 255);
    int color = Color.rgb(140, 234, 255);
    Map<Integer, Boolean> hiddenSegments = new HashMap<>();

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public float[] getDash() {
        return dash;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getColor() {
        return color;
    }

    public boolean isSegmentHidden(int segment) {
        return Boolean.TRUE.equals(hiddenSegments.get(segment * 4));
    }

    /**
     * Stored as given, with no limits; the library clamps the width to between 0.2 and 10 and
     * converts it from dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public void setCircleSize(float size) {
        this.circleSize = size;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void a(Map<Integer, Boolean> hidden) {
        this.hiddenSegments = hidden;
    }

    /**
     * Keeps the three raw numbers, where the library builds a DashPathEffect from them.
     */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dash = new float[]{lineLength, spaceLength, phase};
    }

    public void setDrawValues(boolean draw) {
        this.drawValues = draw;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
