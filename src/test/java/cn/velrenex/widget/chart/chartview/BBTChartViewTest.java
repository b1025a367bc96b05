/*
 * Two checks on the temperature chart, laid out at 800 by 630. One sets a single day that has a
 * value and a date only, then draws to a bitmap canvas; it passes as long as drawing does not
 * throw. The other sets two days, records every selection the chart reports, scrolls once, and
 * checks that only index 0, the first day, was reported.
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

import cn.velrenex.widget.chart.chartview.chartbar.DriftBBTView;
import cn.velrenex.widget.chart.model.ChartItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBTChartViewTest {

    @Test
    public void bbtChartDrawsADayWithoutState() {
        BBTChartView chart = new BBTChartView(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 800, 630);
        ChartItem day = new ChartItem();
        // Only the date is filled in, and every other field of the item keeps its default, which
        // the draw has to cope with.
        day.date = "2024-06-03";
        chart.setDataList(new ArrayList<>(Arrays.asList(5f)), new ArrayList<>(Arrays.asList(day)), BaseChartView.ChartType.BBT_CHART);

        chart.draw(new Canvas(Bitmap.createBitmap(800, 630, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void openingAChartOfTwoDaysSelectsTheFirstDay() {
        BBTChartView chart = new BBTChartView(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 800, 630);
        ChartItem first = new ChartItem();
        first.date = "2024-06-03";
        ChartItem second = new ChartItem();
        second.date = "2024-06-04";
        chart.setDataList(new ArrayList<>(Arrays.asList(5f, 6f)), new ArrayList<>(Arrays.asList(first, second)), BaseChartView.ChartType.BBT_CHART);
        ArrayList<Integer> selected = new ArrayList<>();
        // selected::add records every index the chart reports, so an extra or repeated report
        // would show in the list.
        chart.setTextChangeLiner(selected::add);

        // The scroll by -100 with a new drift view must report the first day exactly once.
        chart.moveScroll(-100, new DriftBBTView(RuntimeEnvironment.getApplication()));

        assertEquals(Arrays.asList(0), selected);
    }
}
