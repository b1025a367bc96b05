/*
 * Labels ultrasound-chart y values in whole millimetres. The int cast truncates toward zero, so
 * 18.9 shows as 18mm, not 19mm.
 */
package cn.velrenex.ui.fragment.home;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * B超图 Y 轴：卵泡大小、内膜厚度，以毫米计
 */
class UltrasoundAxisFormatter implements YAxisValueFormatter {
    private final MpChartViewFragment fragment;

    UltrasoundAxisFormatter(MpChartViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return (int) value + "mm";
    }
}
