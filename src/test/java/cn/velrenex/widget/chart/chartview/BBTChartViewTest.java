package cn.velrenex.widget.chart.chartview;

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

import cn.velrenex.widget.chart.model.ChartItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBTChartViewTest {

    @Test
    public void bbtChartDrawsADayWithoutState() {
        BBTChartView chart = new BBTChartView(RuntimeEnvironment.getApplication());
        chart.layout(0, 0, 800, 630);
        ChartItem day = new ChartItem();
        day.date = "2024-06-03";
        chart.setDataList(new ArrayList<>(Arrays.asList(5f)), new ArrayList<>(Arrays.asList(day)), BaseChartView.ChartType.BBT_CHART);

        chart.draw(new Canvas(Bitmap.createBitmap(800, 630, Bitmap.Config.ARGB_8888)));
    }
}
