/*
 * Checks LineView under Robolectric on a view laid out at 800 by 630. One test feeds three FUWEI
 * values and reads back ChartCoordinate segments through getCoordinate. It compares their heights
 * against a 30-row grid between the top and bottom margins. The other test draws a one-day
 * BBT_CHART onto a bitmap canvas.
 */
package cn.velrenex.widget.chart.chartview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velrenex.widget.chart.model.ChartCoordinate;
import cn.velrenex.widget.chart.model.ChartItem;

/** The line chart turns each value into a point: x by index, y by value on the chart type's grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineViewTest {

    @Test
    public void abdominalValuesBecomePointsOnThirtyRowGrid() {
        LineView lineView = new LineView(RuntimeEnvironment.getApplication());
        // Sizes the view so the grid math below has a 630-pixel height to work from.
        lineView.layout(0, 0, 800, 630);

        ArrayList<ChartItem> items = new ArrayList<>(Arrays.asList(new ChartItem(), new ChartItem(), new ChartItem()));
        // Grid units above 70 cm: 80 cm, 90 cm and 85 cm.
        lineView.setDataList(new ArrayList<>(Arrays.asList(10f, 20f, 15f)), items, BaseChartView.ChartType.FUWEI);

        // One grid row is the height between the margins split into 30. A value v sits 30 - v rows
        // below TOP_MARGIN, so 10 lands at row 20 and 20 at row 10.
        float unit = (630f - lineView.BOTTOM_MARGIN - lineView.TOP_MARGIN) / 30;
        // An x halfway into the first column selects the segment from point 0 to point 1, which
        // spans one full grid width.
        ChartCoordinate first = lineView.getCoordinate(lineView.backgroundGridWidth / 2);
        assertEquals(0, first.index);
        assertEquals(0f, first.x1, 0.01f);
        assertEquals(lineView.backgroundGridWidth, first.x2, 0.01f);
        assertEquals(lineView.TOP_MARGIN + unit * 20, first.y1, 0.5f);
        assertEquals(lineView.TOP_MARGIN + unit * 10, first.y2, 0.5f);
        // Halfway between the first two points lies halfway between their heights.
        assertEquals(lineView.TOP_MARGIN + unit * 15, first.y, 0.5f);

        // One and a half columns in selects segment 1. Its end is the third value, 15, at row 30 -
        // 15 = 15.
        ChartCoordinate second = lineView.getCoordinate(lineView.backgroundGridWidth * 1.5f);
        assertEquals(1, second.index);
        assertEquals(lineView.TOP_MARGIN + unit * 15, second.y2, 0.5f);
    }

    @Test
    public void bbtChartDrawsADayWithoutState() {
        LineView lineView = new LineView(RuntimeEnvironment.getApplication());
        lineView.layout(0, 0, 800, 630);
        // Only the date is set; the item's other fields keep their defaults.
        ChartItem day = new ChartItem();
        day.date = "2024-06-03";
        lineView.setDataList(new ArrayList<>(Arrays.asList(36.5f)), new ArrayList<>(Arrays.asList(day)), BaseChartView.ChartType.BBT_CHART);

        // There is no assertion, so the test passes as long as drawing throws no exception.
        lineView.draw(new Canvas(Bitmap.createBitmap(800, 630, Bitmap.Config.ARGB_8888)));
    }
}
