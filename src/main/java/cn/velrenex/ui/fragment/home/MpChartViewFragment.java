/*
 * Displays three line charts (temperature, ovulation test and ultrasound readings) over a 7, 30 or
 * 60 day window chosen by chartType. onCreateView runs a fixed sequence: take the host activity,
 * bind views and listeners, empty the label and data lists, read today's date, send the
 * daily_chart request, then configure each chart. Each setup method fills its chart only when its
 * label list (chartLabels1, 2 or 3) already has entries, and the fill method then reads the
 * matching ChartDao list index by index up to that label count. ChartDataCallback is given this
 * fragment, and addLabels turns ChartDao entries into axis labels.
 */
package cn.velrenex.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import cn.velrenex.R;
import cn.velrenex.dao.ChartDao;
import cn.velrenex.feed.ChartDataFeed;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Implements the SeekBar and chart-selection listener interfaces, but all five callback bodies
 * below are empty; the real work is in the lifecycle and chart-building methods.
 */
public class MpChartViewFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        OnChartValueSelectedListener {
    private LineChart temperatureChart;
    private LineChart ovulationChart;
    private LineChart ultrasoundChart;
    private View rootView;
    private Typeface typeface;
    /**
     * Defaults to 0. loadChartData maps 1 to a 30-day window, 2 to a 60-day window and every other
     * value to 7 days.
     */
    private int chartType = 0;
    /**
     * Day counts for the three windows. Each date helper subtracts one less than the count, so
     * today is the last of the N days.
     */
    private final int WEEK_DAYS = 7;
    private final int MONTH_DAYS = 30;
    private final int TWO_MONTH_DAYS = 60;
    /**
     * 24 × 60 × 60. Because it is a long, day counts multiplied by it give long products.
     */
    public final static long SECONDS_PER_DAY = 86400;
    private int[] colors = new int[]{
            com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS[0],
            com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS[1],
            com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS[2]
    };
    private String todayDate;
    Intent intent;
    /**
     * chartLabels1, 2 and 3 are the x-axis labels of the temperature, ovulation and ultrasound
     * charts. Their sizes also set how many readings each fill method reads. Lists 4 to 6 are
     * filled only by addLabels.
     */
    private ArrayList<String> chartLabels1 = new ArrayList<>();
    private ArrayList<String> chartLabels2 = new ArrayList<>();
    private ArrayList<String> chartLabels3 = new ArrayList<>();
    private ArrayList<String> chartLabels4 = new ArrayList<>();
    private ArrayList<String> chartLabels5 = new ArrayList<>();
    private ArrayList<String> chartLabels6 = new ArrayList<>();
    private String[] dateParts;
    private int day, month, year;
    Activity activity;

    /**
     * Per-day readings, indexed in step with the label lists. They start null, and clearData and
     * the setup checks allow for that.
     */
    ArrayList<ChartDao> temperatureData, ovulationData, series1Data, series2Data, series3Data, series4Data;
    ArrayList<String> dateLabels;

    /**
     * Build this fragment only through this factory. The chart type is kept in the arguments, and
     * onCreateView takes the host activity before loadChartData reads it.
     */
    public static MpChartViewFragment newInstance(int chartType, Activity activity) {
        MpChartViewFragment chartViewFragment = new MpChartViewFragment();
        chartViewFragment.chartType = chartType;
        // Replaced by getActivity in onCreateView, so the value passed here lasts only until the
        // view is created.
        chartViewFragment.activity = activity;
        Bundle args = new Bundle();
        args.putInt("chartType", chartType);
        chartViewFragment.setArguments(args);
        return chartViewFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must happen first, because the asset lookup, the UserPrefs read in loadChartData
        // and the request all use activity.
        activity = getActivity();
        // The argument takes priority. The field value is only the fallback when the key is
        // absent, so a recreated fragment still gets its chart type.
        if (getArguments() != null) chartType = getArguments().getInt("chartType", chartType);
        typeface = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Regular.ttf");
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.chart_view_layout, null);
        bindViews(rootView);
        initBaseView();
        // Emptying before the request drops labels and data from an earlier view of this instance.
        // Without it, addLabels would append to stale entries.
        clearData();
        // todayDate must be set before loadChartData, which sends it as the end of the range.
        initDate();
        loadChartData();
        // Each setup reads its label list at this moment. If the list is still empty, the chart is
        // not filled and keeps its no-data text.
        setupTemperatureChart();
        setupOvulationChart();
        setupUltrasoundChart();
        return rootView;
    }

    private void bindViews(View rootView) {
        temperatureChart = (LineChart) rootView.findViewById(R.id.chart1);
        ovulationChart = (LineChart) rootView.findViewById(R.id.chart2);
        ultrasoundChart = (LineChart) rootView.findViewById(R.id.chart3);
        // Each chart and each of the three surrounding layouts gets its own listener object, built
        // with this fragment.
        temperatureChart.setOnClickListener(new TemperatureChartClickListener(this));
        ovulationChart.setOnClickListener(new OvulationChartClickListener(this));
        ultrasoundChart.setOnClickListener(new UltrasoundChartClickListener(this));
        rootView.findViewById(R.id.tiwen_layout).setOnClickListener(new TiwenLayoutClickListener(this));
        rootView.findViewById(R.id.pailuan_layout).setOnClickListener(new PailuanLayoutClickListener(this));
        rootView.findViewById(R.id.bchao_layout).setOnClickListener(new BchaoLayoutClickListener(this));
    }

    /**
     * 初始化时间
     */
    private void initDate() {
        todayDate = CommonUtils.getTodayDate();
        // Expects three dash-separated numbers with the year first. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        dateParts = Pattern.compile("-").split(todayDate);
        day = Integer.parseInt(dateParts[2]);
        month = Integer.parseInt(dateParts[1]);
        year = Integer.parseInt(dateParts[0]);
    }

    /**
     * 一周前
     */
    private String weekAgoDate() {
        // Steps back WEEK_DAYS − 1 = 6 days: 6 × 86400 = 518400 seconds before now. With today
        // included, the range covers seven days.
        long weekAgoMilliseconds = CommonUtils.getCurrentSeconds() - (WEEK_DAYS - 1) * SECONDS_PER_DAY;
        return CommonUtils.formatDate(weekAgoMilliseconds);
    }

    /**
     * 一个月前
     */
    private String monthAgoDate() {
        // 29 × 86400 = 2505600 seconds back, giving a 30-day range that ends today.
        long monthAgoMilliseconds = CommonUtils.getCurrentSeconds() - (MONTH_DAYS - 1) * SECONDS_PER_DAY;
        return CommonUtils.formatDate(monthAgoMilliseconds);
    }

    /**
     * 两个月前
     */
    private String twoMonthsAgoDate() {
        // 59 × 86400 = 5097600 seconds back, giving a 60-day range that ends today.
        long twoMonthsAgoMilliseconds = CommonUtils.getCurrentSeconds() - (TWO_MONTH_DAYS - 1) * SECONDS_PER_DAY;
        return CommonUtils.formatDate(twoMonthsAgoMilliseconds);
    }

    private void clearData() {
        // Lists are emptied in place, not replaced, so anything holding these list references sees
        // them empty too. Null lists are passed over.
        if (null != chartLabels1 && chartLabels1.size() > 0) chartLabels1.clear();
        if (null != chartLabels2 && chartLabels2.size() > 0) chartLabels2.clear();
        if (null != chartLabels3 && chartLabels3.size() > 0) chartLabels3.clear();
        if (null != chartLabels4 && chartLabels4.size() > 0) chartLabels4.clear();
        if (null != temperatureData && temperatureData.size() > 0) temperatureData.clear();
        if (null != ovulationData && ovulationData.size() > 0) ovulationData.clear();
        if (null != series1Data && series1Data.size() > 0) series1Data.clear();
        if (null != series2Data && series2Data.size() > 0) series2Data.clear();
        if (null != series3Data && series3Data.size() > 0) series3Data.clear();
    }

    private void loadChartData() {
        HashMap<String, String> params = new HashMap<>();
        // A missing token is sent as an empty string; the key is never left out.
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        // Example: chartType 1 starts 29 days back and chartType 2 starts 59 days back. 0 or any
        // other value starts 6 days back.
        if (chartType == 1) {
            params.put("start", monthAgoDate());
        } else if (chartType == 2) {
            params.put("start", twoMonthsAgoDate());
        } else {
            params.put("start", weekAgoDate());
        }
        // end is the raw date string from initDate, while start comes from CommonUtils.formatDate.
        params.put("end", todayDate);
        // ChartDataCallback is built with this fragment, and the relative path goes through
        // HttpRequest.buildUrl first.
        HttpRequest.request(ChartDataFeed.class, activity, HttpRequest.buildUrl("api/new/user_action/daily_chart"), params, new ChartDataCallback(this));
    }

    final void setupTemperatureChart() {
        temperatureChart.setOnChartValueSelectedListener(this);
        temperatureChart.setDrawGridBackground(false);
        temperatureChart.setDescription("");
        temperatureChart.setBackgroundColor(Color.WHITE);
        temperatureChart.setNoDataText("你还没有记录过体温哦~");
        // count is the label count, so when this runs temperatureData must hold at least that many
        // entries, or get(i) in the fill throws.
        if (null != chartLabels1 && chartLabels1.size() > 0)
            fillTemperatureChart(chartLabels1.size());
        temperatureChart.animateX(1500);
        // Touch stays on, but highlighting, dragging, scaling and pinch zoom are all disabled, so
        // the view does not pan or zoom.
        temperatureChart.setHighlightEnabled(false);
        temperatureChart.setTouchEnabled(true);
        temperatureChart.setDragEnabled(false);
        temperatureChart.setScaleEnabled(false);
        temperatureChart.setPinchZoom(false);
        TemperatureAxisFormatter yAxisFormatter = new TemperatureAxisFormatter(this);
        YAxis yAxisLeft = temperatureChart.getAxisLeft();
        yAxisLeft.setTextColor(0xff757575);
        // Range 35 to 40 with 5 labels. fillTemperatureChart clamps readings to 39.9 and puts edge
        // placeholders at 35, so every point falls inside this range.
        yAxisLeft.setAxisMaxValue(40f);
        yAxisLeft.setAxisMinValue(35f);
        yAxisLeft.setLabelCount(5);
        yAxisLeft.setValueFormatter(yAxisFormatter);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawZeroLine(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setGridColor(0xfff2f2f0);
        yAxisLeft.setGridLineWidth(0.5f);
        XAxis xAxis = temperatureChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xfff2f2f0);
        xAxis.setTextColor(0xffc1c1c1);
        xAxis.setAxisLineWidth(2.0f);
        // The right axis line is drawn white on the white background, with its maximum pinned to
        // 0.
        YAxis yAxisRight = temperatureChart.getAxisRight();
        yAxisRight.setAxisLineColor(Color.WHITE);
        yAxisRight.setAxisMaxValue(0.0f);
        temperatureChart.getLegend().setEnabled(false);
    }

    final void setupOvulationChart() {
        ovulationChart.setOnChartValueSelectedListener(this);
        ovulationChart.setDrawGridBackground(false);
        ovulationChart.setDescription("");
        ovulationChart.setBackgroundColor(Color.WHITE);
        ovulationChart.setNoDataText("你还没有记录过排卵试纸哦~");
        // Same rule as the temperature chart: ovulationData must have at least chartLabels2.size()
        // entries when this fill runs.
        if (null != chartLabels2 && chartLabels2.size() > 0)
            fillOvulationChart(chartLabels2.size());
        ovulationChart.animateX(1500);
        ovulationChart.setHighlightEnabled(false);
        ovulationChart.setTouchEnabled(true);
        ovulationChart.setDragEnabled(false);
        ovulationChart.setScaleEnabled(false);
        ovulationChart.setPinchZoom(false);
        OvulationAxisFormatter yAxisFormatter = new OvulationAxisFormatter(this);
        YAxis yAxisLeft = ovulationChart.getAxisLeft();
        // The range 35 to 45 matches the three levels 35, 40 and 45 that fillOvulationChart gives
        // to test results.
        yAxisLeft.setAxisMaxValue(45f);
        yAxisLeft.setAxisMinValue(35f);
        yAxisLeft.setTextColor(0xff757575);
        yAxisLeft.setLabelCount(2);
        yAxisLeft.setValueFormatter(yAxisFormatter);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setDrawZeroLine(false);
        YAxis yAxisRight = ovulationChart.getAxisRight();
        yAxisRight.setAxisLineColor(Color.WHITE);
        yAxisRight.setAxisMaxValue(0.0f);
        XAxis xAxis = ovulationChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(0xfff2f2f0);
        xAxis.setTextColor(0xffc1c1c1);
        xAxis.setGridColor(0xfff2f2f0);
        xAxis.setGridLineWidth(0.5f);
        ovulationChart.getLegend().setEnabled(false);
    }

    final void setupUltrasoundChart() {
        ultrasoundChart.setOnChartValueSelectedListener(this);
        ultrasoundChart.setDrawGridBackground(false);
        ultrasoundChart.setDescription("");
        ultrasoundChart.setBackgroundColor(Color.WHITE);
        ultrasoundChart.setNoDataText("你还没有记录过B超测排哦~");
        // Same rule: each non-empty series list must have at least chartLabels3.size() entries.
        if (null != chartLabels3 && chartLabels3.size() > 0)
            fillUltrasoundChart(chartLabels3.size());
        UltrasoundAxisFormatter yAxisFormatter = new UltrasoundAxisFormatter(this);
        ultrasoundChart.animateX(1500);
        ultrasoundChart.setHighlightEnabled(false);
        ultrasoundChart.setTouchEnabled(true);
        ultrasoundChart.setDragEnabled(false);
        ultrasoundChart.setScaleEnabled(false);
        ultrasoundChart.setPinchZoom(false);
        YAxis yAxisLeft = ultrasoundChart.getAxisLeft();
        // The floor of 0 matches the value fillUltrasoundChart uses for its "." placeholders at
        // the ends.
        yAxisLeft.setAxisMaxValue(40f);
        yAxisLeft.setAxisMinValue(0f);
        yAxisLeft.setTextColor(0xff757575);
        yAxisLeft.setLabelCount(3);
        yAxisLeft.setValueFormatter(yAxisFormatter);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawAxisLine(false);
        YAxis yAxisRight = ultrasoundChart.getAxisRight();
        yAxisRight.setAxisLineColor(Color.WHITE);
        yAxisRight.setAxisMaxValue(0.0f);
        XAxis xAxis = ultrasoundChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setTextColor(0xffc1c1c1);
        xAxis.setAxisLineColor(0xfff2f2f0);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGridColor(0xfff2f2f0);
        xAxis.setGridLineWidth(0.5f);
        ultrasoundChart.getLegend().setEnabled(false);
    }

    /**
     * 填充体温图表数据
     *
     * @param count X轴显示的数量
     */
    private void fillTemperatureChart(int count) {
        temperatureChart.resetTracking();
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            xVals.add(i + "");
        }
        // Index of the last plotted numeric reading; −1 means none yet. "." and skipped readings
        // do not move it.
        int previousNoneNum = -1;
        // Gets one key for each reading that directly follows another plotted reading. It is
        // passed to dataSetLine below.
        Map<Integer, Boolean> polylineHides = new HashMap<Integer, Boolean>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        if (count > 0 && temperatureData.size() > 0) {
        }
        for (int i = 0; i < count; i++) {
            // Null or empty readings add no point and leave previousNoneNum unchanged, so the next
            // reading does not count as consecutive.
            if (temperatureData.get(i).getY() == null || temperatureData.get(i).getY().equals(""))
                continue;
            // A "." reading adds a point at the 35 floor only at the first or last index, so the
            // line still spans the whole range. Inside the range it adds nothing.
            if (!temperatureData.get(i).getY().equals("") && temperatureData.get(i).getY().equals(".")) {
                if (i == 0 || i == (count - 1)) {
                    yVals.add(new Entry(35f, i));
                }
            } else {
                try {
                    double temperature = Double.parseDouble(temperatureData.get(i).getY());
                    // Clamped below the axis maximum of 40, so a reading such as 41.2 is drawn at
                    // 39.9.
                    if (temperature > 39.9) temperature = 39.9;
                    // Example: readings at indices 2 and 3 give 3 − 2 = 1, so key (3 − 1) × 4 − 4
                    // = 4 is stored as false. Index 1 after index 0 gives key −4.
                    if (i - previousNoneNum == 1 && i >= 1)
                        polylineHides.put((i - 1) * 4 - 4, false);
                    yVals.add(new Entry((float) temperature, i));
                    previousNoneNum = i;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LineDataSet dataSetLine = new LineDataSet(yVals, "");
        dataSetLine.setLineWidth(1.0f);
        dataSetLine.setCircleSize(2.5f);
        dataSetLine.setCircleColor(0xffff6688);
        dataSetLine.setFillAlpha(20);
        dataSetLine.setDrawFilled(true);
        dataSetLine.a(polylineHides);
        dataSetLine.enableDashedLine(10.0f, 10.0f, 0f);
        dataSetLine.setDrawValues(false);
        dataSetLine.setFillColor(0xffff6688);
        dataSetLine.setColor(0xffff6688);

        // The x labels are chartLabels1. Each entry's x index is a position in that list.
        LineData data = new LineData(chartLabels1, dataSetLine);
        temperatureChart.setData(data);
        temperatureChart.invalidate();
    }

    /**
     * 填充排卵试纸图表数据
     *
     * @param count X轴显示的数量
     */
    private void fillOvulationChart(int count) {
        ovulationChart.resetTracking();
        // The levels for 阴性, 阳性 and 强阳/强阳性, in that order.
        int[] ovulationValues = new int[]{35, 40, 45};
        Map<Integer, Boolean> polylineHides = new HashMap<Integer, Boolean>();
        ArrayList<Entry> ovulationYVals = new ArrayList<Entry>();
        // Declared outside the loop, so an empty or unrecognised reading is plotted at the level
        // of the last recognised one, or at 0 before any.
        double blValue = 0;
        int previousNoneNum = -1;
        for (int i = 0; i < count; i++) {
            // Unlike the temperature chart, null and empty readings are not skipped: they take the
            // else branch and add a point.
            if (ovulationData.get(i).getY() != null && !ovulationData.get(i).getY().equals("") && ovulationData.get(i).getY().equals(".")) {
                if (i == 0 || i == (count - 1)) {
                    ovulationYVals.add(new Entry(35f, i));
                }
            } else {
                String ovulationValue = ovulationData.get(i).getY();
                if (ovulationValue != null && !ovulationValue.equals("")) {
                    if (ovulationValue.equals("强阳") || ovulationValue.equals("强阳性")) {
                        blValue = ovulationValues[2];
                    } else if (ovulationValue.equals("阳性")) {
                        blValue = ovulationValues[1];
                    } else if (ovulationValue.equals("阴性")) {
                        blValue = ovulationValues[0];
                    }
                }
                // Same consecutive-index key rule as the temperature chart. Here every non-"."
                // reading moves previousNoneNum, including empty ones.
                if (i - previousNoneNum == 1 && i >= 1)
                    polylineHides.put((i - 1) * 4 - 4, false);
                ovulationYVals.add(new Entry((float) blValue, i));
                previousNoneNum = i;
            }
        }
        LineDataSet pailuanDataSet = new LineDataSet(ovulationYVals, "");
        pailuanDataSet.enableDashedLine(10.0f, 10.0f, 0f);
        pailuanDataSet.setLineWidth(1.0f);
        pailuanDataSet.setCircleSize(2.5f);
        pailuanDataSet.setCircleColor(0xffff6688);
        pailuanDataSet.setFillAlpha(20);
        pailuanDataSet.setDrawFilled(true);
        pailuanDataSet.setDrawValues(false);
        pailuanDataSet.a(polylineHides);
        pailuanDataSet.setFillColor(0xffff6688);
        pailuanDataSet.setColor(0xffff6688);
        LineData data = new LineData(chartLabels2, pailuanDataSet);
        ovulationChart.setData(data);
        ovulationChart.invalidate();
    }

    /**
     * 填充B超测排图表数据
     *
     * @param count X轴显示的数量
     */
    private void fillUltrasoundChart(int count) {
        ultrasoundChart.resetTracking();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        Map<Integer, Boolean> polylineHides = new HashMap<Integer, Boolean>();
        // Three passes, one per series. Each pass reads only the list that matches j and builds
        // its own entries, while polylineHides is one map shared by all passes.
        for (int j = 1; j <= 3; j++) {
            ArrayList<Entry> bchaoYVals = new ArrayList<Entry>();
            int previousNoneNum = -1;
            for (int i = 0; i < count; i++) {
                // A null or empty series adds no entries but still gets a data set below.
                if (j == 1 && series1Data != null && series1Data.size() > 0) {
                    if (series1Data.get(i).getY() == null || series1Data.get(i).getY().equals(""))
                        continue;
                    if (series1Data.get(i).getY() != null && !series1Data.get(i).getY().equals("") && series1Data.get(i).getY().equals(".")) {
                        if (i == 0 || i == (count - 1)) {
                            // "." at either end becomes a point at 0, the axis floor. Inside the
                            // range it is dropped.
                            bchaoYVals.add(new Entry(0.0f, i));
                        }
                    } else {
                        // There is no try/catch here, so a non-numeric reading throws
                        // NumberFormatException out of the method and the chart is left unfilled.
                        double bl = Double.parseDouble(series1Data.get(i).getY());
                        if (i - previousNoneNum == 1 && i >= 1)
                            polylineHides.put((i - 1) * 4 - 4, false);
                        bchaoYVals.add(new Entry((float) bl, i));
                        previousNoneNum = i;
                    }
                }
                if (j == 2 && series2Data != null && series2Data.size() > 0) {
                    if (series2Data.get(i).getY() == null || series2Data.get(i).getY().equals(""))
                        continue;
                    if (series2Data.get(i).getY() != null && !series2Data.get(i).getY().equals("") && series2Data.get(i).getY().equals(".")) {
                        if (i == 0 || i == (count - 1)) {
                            bchaoYVals.add(new Entry(0.0f, i));
                        }
                    } else {
                        double bl = Double.parseDouble(series2Data.get(i).getY());
                        if (i - previousNoneNum == 1 && i >= 1)
                            polylineHides.put((i - 1) * 4 - 4, false);
                        bchaoYVals.add(new Entry((float) bl, i));
                        previousNoneNum = i;
                    }
                }
                if (j == 3 && series3Data != null && series3Data.size() > 0) {
                    if (series3Data.get(i).getY() == null || series3Data.get(i).getY().equals(""))
                        continue;
                    if (series3Data.get(i).getY() != null && !series3Data.get(i).getY().equals("") && series3Data.get(i).getY().equals(".")) {
                        if (i == 0 || i == (count - 1)) {
                            bchaoYVals.add(new Entry(0.0f, i));
                        }
                    } else {
                        double bl = Double.parseDouble(series3Data.get(i).getY());
                        if (i - previousNoneNum == 1 && i >= 1)
                            polylineHides.put((i - 1) * 4 - 4, false);
                        bchaoYVals.add(new Entry((float) bl, i));
                        previousNoneNum = i;
                    }
                }
            }
            // Exactly one of these blocks matches each j, so dataSets ends up in series order 1,
            // 2, 3, each series with its own colour.
            if (j == 2) {
                LineDataSet bchaoDataSet2 = new LineDataSet(bchaoYVals, "");
                bchaoDataSet2.setLineWidth(1.0f);
                bchaoDataSet2.setCircleSize(2.5f);
                bchaoDataSet2.enableDashedLine(10.0f, 10.0f, 0f);
                bchaoDataSet2.setDrawFilled(true);
                bchaoDataSet2.setDrawValues(false);
                bchaoDataSet2.a(polylineHides);
                bchaoDataSet2.setCircleColor(0xff22bfc4);
                bchaoDataSet2.setFillAlpha(20);
                bchaoDataSet2.setFillColor(0xff22bfc4);
                bchaoDataSet2.setColor(0xff22bfc4);

                dataSets.add(bchaoDataSet2);
            }
            if (j == 3) {
                LineDataSet bchaoDataSet3 = new LineDataSet(bchaoYVals, "");
                bchaoDataSet3.setLineWidth(1.0f);
                bchaoDataSet3.setCircleSize(2.5f);
                bchaoDataSet3.enableDashedLine(10.0f, 10.0f, 0f);
                bchaoDataSet3.setDrawFilled(true);
                bchaoDataSet3.setDrawValues(false);
                bchaoDataSet3.a(polylineHides);
                bchaoDataSet3.setCircleColor(0xffe9a856);
                bchaoDataSet3.setFillAlpha(20);
                bchaoDataSet3.setFillColor(0xffe9a856);
                bchaoDataSet3.setColor(0xffe9a856);

                dataSets.add(bchaoDataSet3);
            }
            if (j == 1) {
                LineDataSet bchaoDataSet1 = new LineDataSet(bchaoYVals, "");
                bchaoDataSet1.setLineWidth(1.0f);
                bchaoDataSet1.setCircleSize(2.5f);
                bchaoDataSet1.enableDashedLine(10.0f, 10.0f, 0f);
                bchaoDataSet1.setDrawFilled(true);
                bchaoDataSet1.setDrawValues(false);
                bchaoDataSet1.a(polylineHides);
                bchaoDataSet1.setCircleColor(0xffff6688);
                bchaoDataSet1.setFillAlpha(20);
                bchaoDataSet1.setFillColor(0xffff6688);
                bchaoDataSet1.setColor(0xffff6688);
                dataSets.add(bchaoDataSet1);
            }
            if (null != series4Data && series4Data.size() > 0 && j == 4) {
                LineDataSet bchaoDataSet4 = new LineDataSet(bchaoYVals, "");
                bchaoDataSet4.setLineWidth(1.0f);
                bchaoDataSet4.setCircleSize(2.5f);
                bchaoDataSet4.enableDashedLine(10.0f, 10.0f, 0f);
                bchaoDataSet4.setFillAlpha(20);
                bchaoDataSet4.setDrawFilled(true);
                bchaoDataSet4.setDrawValues(false);
                bchaoDataSet4.a(polylineHides);
                bchaoDataSet4.setCircleColor(0x0fffffff);
                bchaoDataSet4.setFillColor(0x0fffffff);
                bchaoDataSet4.setColor(0xffff6688);

                dataSets.add(bchaoDataSet4);
            }
        }
        // chartLabels3 supplies the x labels for all series, so the three series share one index
        // space.
        LineData data = new LineData(chartLabels3, dataSets);
        ultrasoundChart.setData(data);
        ultrasoundChart.invalidate();
    }

    /**
     * 添加X轴显示的数据
     */
    void addLabels(ArrayList<ChartDao> dateLabels, int labelSet) {
        // Empty input adds nothing. Each item gives one label: getD with one leading '0' removed
        // ("07" becomes "7", "00" becomes "0"), or getX when getD is null or empty.
        if (dateLabels.size() > 0) {
            for (int i = 0; i < dateLabels.size(); i++) {
                // labelSet values outside 1 to 6 match no case and add nothing.
                switch (labelSet) {
                    case 1:
                        if (dateLabels.get(i).getD() != null && !dateLabels.get(i).getD().equals("")) {
                            String label1 = dateLabels.get(i).getD();
                            if (label1.substring(0, 1).equals("0")) {
                                label1 = label1.substring(1, label1.length());
                            }
                            chartLabels1.add(label1);
                        } else {
                            chartLabels1.add(dateLabels.get(i).getX());
                        }
                        break;
                    case 2:
                        if (dateLabels.get(i).getD() != null && !dateLabels.get(i).getD().equals("")) {
                            String label2 = dateLabels.get(i).getD();
                            if (label2.substring(0, 1).equals("0")) {
                                label2 = label2.substring(1, label2.length());
                            }
                            chartLabels2.add(label2);
                        } else {
                            chartLabels2.add(dateLabels.get(i).getX());
                        }
                        break;
                    case 3:
                        if (dateLabels.get(i).getD() != null && !dateLabels.get(i).getD().equals("")) {
                            String label3 = dateLabels.get(i).getD();
                            if (label3.substring(0, 1).equals("0")) {
                                label3 = label3.substring(1, label3.length());
                            }
                            chartLabels3.add(label3);
                        } else {
                            chartLabels3.add(dateLabels.get(i).getX());
                        }
                        break;
                    case 4:
                        if (dateLabels.get(i).getD() != null && !dateLabels.get(i).getD().equals("")) {
                            String label4 = dateLabels.get(i).getD();
                            if (label4.substring(0, 1).equals("0")) {
                                label4 = label4.substring(1, label4.length());
                            }
                            chartLabels4.add(label4);
                        } else {
                            chartLabels4.add(dateLabels.get(i).getX());
                        }
                        break;
                    case 5:
                        if (dateLabels.get(i).getD() != null && !dateLabels.get(i).getD().equals("")) {
                            String label5 = dateLabels.get(i).getD();
                            if (label5.substring(0, 1).equals("0")) {
                                label5 = label5.substring(1, label5.length());
                            }
                            chartLabels5.add(label5);
                        } else {
                            chartLabels5.add(dateLabels.get(i).getX());
                        }
                    case 6:
                        if (dateLabels.get(i).getD() != null && !dateLabels.get(i).getD().equals("")) {
                            String label6 = dateLabels.get(i).getD();
                            if (label6.substring(0, 1).equals("0")) {
                                label6 = label6.substring(1, label6.length());
                            }
                            chartLabels6.add(label6);
                        } else {
                            chartLabels6.add(dateLabels.get(i).getX());
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Registered on all three charts by the setup methods, but highlighting is off there and this
     * body does nothing.
     */
    @Override
    public void onValueSelected(Entry entry, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight highlight) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面
        MobclickAgent.onPageStart("MpChartViewFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session that onResume opened under the same name.
        MobclickAgent.onPageEnd("MpChartViewFragment");
    }
}
