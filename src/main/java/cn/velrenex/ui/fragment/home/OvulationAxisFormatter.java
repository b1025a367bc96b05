/*
 * Turns ovulation-chart y values into result labels by threshold.
 */
package cn.velrenex.ui.fragment.home;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * 排卵试纸图 Y 轴：35 阴性，40 阳性，45 强阳（与画点时的取值一致）
 */
class OvulationAxisFormatter implements YAxisValueFormatter {
    private final MpChartViewFragment fragment;

    OvulationAxisFormatter(MpChartViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // Thresholds are tested from high to low, so each value gets exactly one label: 47 gives
        // 强阳, 42 gives 阳性, and 35 or anything below 40 gives 阴性.
        if (value >= 45) {
            return "强阳";
        } else if (value >= 40) {
            return "阳性";
        }
        return "阴性";
    }
}
