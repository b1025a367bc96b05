/*
 * Takes its click behavior unchanged from TiwenLayoutClickListener and adds nothing.
 */
package cn.velrenex.ui.fragment.home;

/**
 * 点体温曲线：与点体温一栏一样，打开体温图表
 */
class TemperatureChartClickListener extends TiwenLayoutClickListener {

    TemperatureChartClickListener(MpChartViewFragment fragment) {
        super(fragment);
    }
}
