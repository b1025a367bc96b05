// Stand-in for MPAndroidChart v2 (com.github.mikephil.charting.charts.LineChart): draws the lines of
// its LineData over the x labels and the left axis (grid, axis lines, fills, dashes, circles and
// values as set), animates them in from the left, and on a tap selects the nearest point, shows the
// marker there and tells the listener. The right axis and the legend are not drawn.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;
    private OnChartValueSelectedListener listener;
    private MarkerView markerView;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground = true;
    private boolean highlightEnabled = true;
    private boolean touchEnabled = true;
    private float phaseX = 1f;
    private Highlight highlight;
    private Entry highlighted;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** The chart is drawn whole; it is not dragged, scaled or zoomed. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void resetTracking() {
        highlight = null;
        highlighted = null;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private boolean isEmpty() {
        if (data == null) {
            return true;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (!set.getEntries().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private float yMin() {
        if (axisLeft.axisMin != null) {
            return axisLeft.axisMin;
        }
        // With no fixed minimum this uses the lowest value as is; the library's axis starts at
        // zero by default and pads the range by ten percent at each end.
        float min = Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
            }
        }
        return min;
    }

    private float yMax() {
        if (axisLeft.axisMax != null) {
            return axisLeft.axisMax;
        }
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
            }
        }
        return max;
    }

    private String yLabel(float value) {
        return axisLeft.valueFormatter != null ? axisLeft.valueFormatter.getFormattedValue(value, axisLeft)
                : Utils.formatNumber(value, 1, false);
    }

    // the content rectangle and the value-to-pixel mapping of the last draw
    private float left, top, right, bottom, min, max;
    private int xCount;

    private float px(int xIndex) {
        return xCount <= 1 ? left : left + (right - left) * xIndex / (xCount - 1);
    }

    private float py(float value) {
        return bottom - (bottom - top) * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(dp(10));
        paint.setTypeface(null);
        paint.setPathEffect(null);
        if (isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        min = yMin();
        max = yMax();
        if (max <= min) {
            max = min + 1;
        }
        int labelCount = Math.max(2, axisLeft.labelCount);
        float labelWidth = 0;
        for (int i = 0; i < labelCount; i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(yLabel(min + (max - min) * i / (labelCount - 1))));
        }
        List<String> xVals = data.getXVals();
        xCount = xVals.size();
        left = labelWidth + dp(10);
        top = dp(10);
        right = getWidth() - dp(15);
        bottom = getHeight() - dp(10) - paint.getTextSize() * 1.5f;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        // left axis: labels, grid lines, zero line and axis line
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labelCount; i++) {
            // Labels split the range into equal steps from min to max; the library rounds the step
            // to a tidy interval and picks the decimals from it, while here labels keep one
            // decimal.
            float value = min + (max - min) * i / (labelCount - 1);
            float y = py(value);
            paint.setColor(axisLeft.textColor);
            canvas.drawText(yLabel(value), left - dp(5), y + paint.getTextSize() / 3, paint);
            if (axisLeft.drawGridLines) {
                paint.setColor(axisLeft.gridColor);
                paint.setStrokeWidth(dp(axisLeft.gridLineWidth));
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (axisLeft.drawZeroLine && min < 0 && max > 0) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(left, py(0), right, py(0), paint);
        }
        if (axisLeft.drawAxisLine) {
            paint.setColor(axisLeft.axisLineColor);
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(left, top, left, bottom, paint);
        }
        // x axis: labels (thinned out so they do not overlap), grid lines and axis line
        paint.setTypeface(xAxis.typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        float widest = 1;
        for (String label : xVals) {
            widest = Math.max(widest, paint.measureText(label));
        }
        int step = xCount <= 1 ? 1 : Math.max(1, (int) Math.ceil((widest + dp(4)) / ((right - left) / (xCount - 1))));
        float labelY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom + paint.getTextSize() * 1.3f : top - dp(3);
        for (int i = 0; i < xCount; i += step) {
            float x = px(i);
            paint.setColor(xAxis.textColor);
            canvas.drawText(xVals.get(i), x, labelY, paint);
            if (xAxis.drawGridLines) {
                paint.setColor(xAxis.gridColor);
                paint.setStrokeWidth(dp(xAxis.gridLineWidth));
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        if (xAxis.drawAxisLine) {
            paint.setColor(xAxis.axisLineColor);
            paint.setStrokeWidth(dp(xAxis.axisLineWidth));
            float y = xAxis.position == XAxis.XAxisPosition.BOTTOM ? bottom : top;
            canvas.drawLine(left, y, right, y, paint);
        }
        paint.setTypeface(null);
        // the lines
        float maxX = (xCount - 1) * phaseX;
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (set.isDrawFilled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                for (int i = 0; i + 1 < entries.size(); i++) {
                    Entry a = entries.get(i), b = entries.get(i + 1);
                    if (b.getXIndex() > maxX || set.isSegmentHidden(i)) {
                        continue;
                    }
                    path.reset();
                    // Fills reach down to the bottom of the content here; the library's default
                    // fill line depends on the data's sign and is zero when the set crosses zero.
                    path.moveTo(px(a.getXIndex()), bottom);
                    path.lineTo(px(a.getXIndex()), py(a.getVal()));
                    path.lineTo(px(b.getXIndex()), py(b.getVal()));
                    path.lineTo(px(b.getXIndex()), bottom);
                    path.close();
                    canvas.drawPath(path, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            float[] dash = set.getDash();
            paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
            for (int i = 0; i + 1 < entries.size(); i++) {
                Entry a = entries.get(i), b = entries.get(i + 1);
                if (b.getXIndex() > maxX || set.isSegmentHidden(i)) {
                    continue;
                }
                canvas.drawLine(px(a.getXIndex()), py(a.getVal()), px(b.getXIndex()), py(b.getVal()), paint);
            }
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                if (e.getXIndex() > maxX) {
                    continue;
                }
                paint.setColor(set.getCircleColor());
                // Circles are solid here; the library draws a hole in them by default.
                canvas.drawCircle(px(e.getXIndex()), py(e.getVal()), dp(set.getCircleSize()), paint);
                if (set.isDrawValues()) {
                    // Values are always black with one decimal here; the library uses the set's
                    // value color and formatter.
                    paint.setColor(Color.BLACK);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(Utils.formatNumber(e.getVal(), 1, false), px(e.getXIndex()),
                            py(e.getVal()) - dp(6), paint);
                }
            }
        }
        if (!description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), paint);
        }
        // Only the marker shows the selection here; the library also draws highlight lines through
        // the selected point.
        if (highlighted != null && markerView != null) {
            markerView.refreshContent(highlighted, highlight.getDataSetIndex());
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            canvas.save();
            canvas.translate(px(highlighted.getXIndex()) + markerView.getXOffset(), py(highlighted.getVal()) + markerView.getYOffset());
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (highlightEnabled && !isEmpty()) {
                select(event.getX(), event.getY());
            }
            performClick();
        }
        return true;
    }

    private void select(float x, float y) {
        Entry best = null;
        int bestSet = -1;
        // A tap selects the nearest point within 30 dp, and a miss clears the selection; the
        // library selects by nearest x index with no distance cap and clears the selection when
        // the same value is tapped again.
        float bestDistance = dp(30);
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getEntries()) {
                float distance = (float) Math.hypot(px(e.getXIndex()) - x, py(e.getVal()) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            resetTracking();
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlighted = best;
            highlight = new Highlight(best.getXIndex(), bestSet);
            if (listener != null) {
                listener.onValueSelected(best, bestSet, highlight);
            }
        }
        invalidate();
    }
}
