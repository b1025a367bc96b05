/*
 * Copies the six series of a chart-data response into shared fields of MpChartViewFragment. It
 * then adds axis labels from the first three series and redraws the temperature, ovulation and
 * ultrasound charts.
 */
package cn.velrenex.ui.fragment.home;

import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.ChartDataFeed;

/**
 * 图表数据：体温、排卵试纸、B超（左卵泡、右卵泡、内膜）各自的点和横轴日期，填好后重画三张图
 */
class ChartDataCallback implements ResponseCallback {
    private final MpChartViewFragment fragment;

    ChartDataCallback(MpChartViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        ChartDataFeed feed = (ChartDataFeed) response;
        fragment.temperatureData = feed.getTiwen();
        fragment.ovulationData = feed.getShizhi();
        fragment.series1Data = feed.getZuo();
        fragment.series2Data = feed.getYou();
        fragment.series3Data = feed.getNei();
        fragment.series4Data = feed.getPai();
        // Each non-null series goes to addLabels with its own number, from 1 to 3. A null series
        // adds no labels but still leaves its field null.
        if (fragment.temperatureData != null) {
            fragment.addLabels(fragment.temperatureData, 1);
        }
        if (fragment.ovulationData != null) {
            fragment.addLabels(fragment.ovulationData, 2);
        }
        if (fragment.series1Data != null) {
            fragment.addLabels(fragment.series1Data, 3);
        }
        // The three charts are set up only after every field is assigned, so each chart reads the
        // new data.
        fragment.setupTemperatureChart();
        fragment.setupOvulationChart();
        fragment.setupUltrasoundChart();
    }
}
