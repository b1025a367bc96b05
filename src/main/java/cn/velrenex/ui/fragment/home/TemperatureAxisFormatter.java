/*
 * Formats temperature-chart y values with one decimal and a Celsius sign, using the device locale.
 * For example, 36.54 becomes 36.5℃, or 36,5℃ where the locale uses a decimal comma.
 */
package cn.velrenex.ui.fragment.home;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.Locale;

/**
 * 体温图 Y 轴：保留一位小数的摄氏度，如 36.5℃
 */
class TemperatureAxisFormatter implements YAxisValueFormatter {
    private final MpChartViewFragment fragment;

    TemperatureAxisFormatter(MpChartViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return String.format(Locale.getDefault(), "%.1f℃", value);
    }
}
