/*
 * Formats the odds chart's Y-axis labels as a whole number followed by a percent sign.
 */
package cn.velrenex.ui.activity.home;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * 好孕几率图 Y 轴：0~100 的百分数，如 50%
 */
class OddsAxisFormatter implements YAxisValueFormatter {
    private final PregnancyOddsAcitivity activity;

    OddsAxisFormatter(PregnancyOddsAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // 50.7 becomes "50%", because the cast truncates toward zero instead of rounding.
        return (int) value + "%";
    }
}
