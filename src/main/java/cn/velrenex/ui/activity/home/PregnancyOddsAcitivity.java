/*
 * Pregnancy odds analysis screen: a line chart built from locally computed cycle data, plus an
 * analysis text fetched from the server. initData loads the chart font and today's date, then sets
 * up the title bar and views. The views step pulls chart beans for the six days before today
 * through today, derives x labels from them and configures the chart. The analysis request is made
 * last; its rs_data fills haoyunContent.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.ChartLineBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpCallBack;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.MyMarkerView;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好孕率分析
 */
public class PregnancyOddsAcitivity extends BaseTSwipActivity implements com.github.mikephil.charting.listener.OnChartValueSelectedListener {


    private LineChart lineChart;
    private Typeface typeface;
    /**
     * One bean per charted day, from CalendarCycleUtil.getChartBeans; its y value is plotted and
     * its d or x value labels the axis.
     */
    List<ChartLineBean> chartBeans;
    TextView haoyunContent;
    Activity activity;
    private int dayCount = 0;
    private String endDay, today = "";
    /**
     * Axis labels, one per chart bean, filled by fillXLabels and used as the LineData x values.
     */
    private ArrayList<String> xLabels = new ArrayList<String>();
    /**
     * Seconds in one day: 24 * 60 * 60 = 86400.
     */
    public static final long ONE_DAY_SECONDS = 24 * 60 * 60;

    @Override
    protected int getLayoutId() {
        return R.layout.preg_odds_layout;
    }

    @Override
    protected void initData() {
        activity = this;
        // Font loaded from assets and used for the x-axis labels.
        typeface = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        today = CommonUtils.getToday();
        initTitleBar();

        doInitViews();
        requestHaoyunInfo();
    }

    private void requestHaoyunInfo() {
        HashMap<String, String> p2 = new HashMap<String, String>();
        p2.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        // "t" is the cycle-day type that CalendarCycleUtil reports for today.
        p2.put("t", CalendarCycleUtil.getDayInfo(activity, today).type);
        HttpRequest.request(BaseFeed.class, activity, HttpRequest.getUrl("api/new/daily_haoyun_info"), p2, new HttpCallBack<BaseFeed>() {
            @Override
            public void doError(String errorMsg) {

            }
            @Override
            public void doSuccess(BaseFeed result) {

                if (result != null) {
                    haoyunContent.setText(result.rs_data);
                }
            }
        });

    }

    private void doInitViews() {
        setTitleText("好孕率分析");
        lineChart = (LineChart) findViewById(R.id.chart1);
        haoyunContent = (TextView) findViewById(R.id.haoyun_content);

        // End of the chart range; getStartDay supplies the start six days earlier.
        endDay = CommonUtils.getToday();
        loadChartData();
        setupChart();
    }


    /**
     * 从今天往前6天作为图表的起始日期
     */
    private String getStartDay() {
        // Six days back in seconds: 6 * 86400 = 518400 subtracted from now, then formatted as a
        // date.
        long time = CommonUtils.currentSeconds() - 6 * 24 * 60 * 60;
        return CommonUtils.formatDate(time);
    }

    /**
     * 获取图表数据
     */
    private void loadChartData() {
        chartBeans = CalendarCycleUtil.getChartBeans(this, getStartDay(), endDay);
        fillXLabels(chartBeans);
    }


    /**
     * Uses the bean's d text when it is non-empty, otherwise its x text; labels are appended, so
     * this runs once per screen.
     */
    private void fillXLabels(List<ChartLineBean> chartBeans) {
        for (int i = 0; i < chartBeans.size(); i++) {
            if (chartBeans.get(i).d != null && !chartBeans.get(i).d.equals("")) {
                xLabels.add(chartBeans.get(i).d);
            } else {
                xLabels.add(chartBeans.get(i).x);
            }
        }
    }

    private void setupChart() {

        // Data is loaded before this runs, because refreshChartData reads chartBeans and xLabels.
        lineChart.setOnChartValueSelectedListener(this);
        lineChart.setDrawGridBackground(false);
        lineChart.setDescription("");
        // set an alternative background color
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setNoDataText("你还没有记录过体温哦~");
        MyMarkerView mv = new MyMarkerView(activity, R.layout.custom_marker_view);

        // set the marker to the chart
        lineChart.setMarkerView(mv);

        // With no labels no data is set, and the chart shows its no-data text.
        if (xLabels != null && xLabels.size() > 0) {
            refreshChartData(xLabels.size());
        }

        lineChart.animateX(1500);
        lineChart.setHighlightEnabled(true);
        // Touch, drag and zoom are all off, so the chart is display-only.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        OddsAxisFormatter custom = new OddsAxisFormatter(this);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());
        // The left axis is fixed at 0 to 100 with two labels drawn by OddsAxisFormatter.
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setLabelCount(2);
        leftAxis.setValueFormatter(custom);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(0xfff2f2f0);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setTextColor(0xff757575);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xfff2f2f0);
        xAxis.setTextColor(0xffc1c1c1);
        xAxis.setAxisLineWidth(2f);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setAxisMaxValue(0f);

        lineChart.getLegend().setEnabled(false);
    }


    /**
     * Builds one entry per day whose y text is non-empty, at x index i, so empty days leave gaps.
     * Example: y values "30", "", "55" give entries (30, 0) and (55, 2). colorMap records, under
     * key i * 4, whether day i had empty y, and is handed to the data set. rightBound equals the
     * bean count, because fillXLabels adds one label per bean.
     */
    private void refreshChartData(int rightBound) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < rightBound; i++) {
            xVals.add(i + "");
        }

        lineChart.resetTracking();
        Map<Integer, Boolean> colorMap = new HashMap<Integer, Boolean>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < rightBound; i++) {
            if (chartBeans != null && chartBeans.size() > 0) {
                if (chartBeans.get(i).y != null && chartBeans.get(i).y.equals("")) {

                    colorMap.put(i * 4, true);

                } else {
                    // y is parsed with Double.parseDouble, so it must be numeric text whenever it
                    // is non-empty.
                    double topValue = Double.parseDouble(chartBeans.get(i).y);
                    colorMap.put(i * 4, false);
                    yVals.add(new Entry((float) topValue, i));
                }
            }

        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setLineWidth(2.5f);
        set1.setCircleSize(4f);
        set1.setCircleColor(0xfffff7fa);
        set1.setFillAlpha(255);
        set1.setDrawFilled(true);
        set1.a(colorMap);

        set1.setDrawValues(false);
        set1.setFillColor(0xffff6688);
        set1.setColor(0xffff6688);

        // create a data object with the datasets
        LineData data = new LineData(xLabels, set1);
        // set data
        lineChart.setData(data);
        lineChart.invalidate();
    }


    /**
     * Returns a fixed list of seven sample labels.
     */
    private ArrayList<String> getDefaultXLabels() {
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("6月1日");
        xVals.add("2");
        xVals.add("3");
        xVals.add("4");
        xVals.add("5");
        xVals.add("6");
        xVals.add("7");
        return xVals;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }


    /**
     * requestHaoyunInfo runs only from initData, so a request cancelled here is not sent again
     * when the screen returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The remaining overrides answer base-class hooks with no-ops, false or null.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {}

    @Override
    protected void handleEvent(HaoEvent event) {}

    @Override
    protected boolean bindsEventBus() {
        return false;
    }

    @Override
    protected View getContentTargetView() {
        return null;
    }

    @Override
    protected boolean usesTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean translucentStatusBar() {
        return false;
    }

    @Override
    protected boolean translucentNavigation() {
        return false;
    }
}
