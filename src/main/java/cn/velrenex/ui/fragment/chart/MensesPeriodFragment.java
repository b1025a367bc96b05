/*
 * Shows a chart of menstrual period lengths together with average, shortest and longest figures
 * and text chosen from the average. initData calls setupChart, and doLoadData then reads the
 * shared static list MenstrualCycleUtil.menstDbs. buildChartItems fills chartItems, chartValues
 * and the running totals, and drawChart and updateSummary then consume them. Full-screen state
 * lives in the static MensesCycleBarFragment.fullScreen flag, which the click handler flips and
 * setupChart reads. Scroll and position callbacks from the chart views keep the drift view and the
 * pop label in step with the scroll.
 */
package cn.velrenex.ui.fragment.chart;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.LineView;
import cn.velrenex.widget.chart.chartview.listener.AnimationListener;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;

import java.util.ArrayList;
import java.util.List;

public class MensesPeriodFragment extends BaseHaoFragment implements
        PositionListener, AnimationListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mensesanaly_layout;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    private String menstDate;
    @Bind(R.id.zhouqi)
    LinearLayout zhouqi;
    @Bind(R.id.jingqi)
    LinearLayout jingqi;
    @Bind(R.id.cooord_view)
    CoordinateView cooordView;
    @Bind(R.id.average_number)
    TextView averageNumber;
    @Bind(R.id.long_number)
    TextView longNumber;
    @Bind(R.id.short_number)
    TextView shortNumber;
    @Bind(R.id.gray_view)
    View grayView;
    @Bind(R.id.xuanzhuan)
    View xuanzhuan;
    @Bind(R.id.pj_zhouqi)
    TextView pjZhouqi;
    @Bind(R.id.zd_zhouqi)
    TextView zdZhouqi;
    @Bind(R.id.zc_zhouqi)
    TextView zcZhouqi;
    @Bind(R.id.jiankang_content)
    TextView jiankangCaontent;
    @Bind(R.id.wenxi_content)
    TextView jianyiCaontent;

    @Bind(R.id.v_line)
    LineView vLine;
    @Bind(R.id.horizontalScrollView)
    ChartHorzontalScrillView horizontalScrollView;
    @Bind(R.id.driftview)
    DriftView driftview;
    @Bind(R.id.pop_text)
    TextView pop_text;
    @Bind(R.id.ll_pop)
    LinearLayout ll_pop;
    @Bind(R.id.chart_round_bar)
    ChartRoundBar chart_round_bar;
    @Bind(R.id.ll_top_message)
    LinearLayout ll_top_message;

    /**
     * Shared by every instance; it is set in newInstance and cleared in onDestroy only when it
     * still points to this fragment's activity.
     */
    public static Activity activity3;

    /**
     * The activity goes into a static field that every instance shares. menstDate is passed on
     * to chart_round_bar.
     */
    public static MensesPeriodFragment newInstance(Activity activity, String menstDateStr) {
        MensesPeriodFragment fragment = new MensesPeriodFragment();
        activity3 = activity;
        fragment.menstDate = menstDateStr;
        return fragment;
    }

    @Override
    protected void initData() {
        setupChart();
    }

    private void setupChart() {

        pjZhouqi.setText("平均经期");
        zdZhouqi.setText("最短经期");
        zcZhouqi.setText("最长经期");

        // The static flag decides the layout: in full screen the gray view and top message are
        // hidden and the button shows the exit icon.
        if (MensesCycleBarFragment.fullScreen) {
            grayView.setVisibility(View.GONE);
            ll_top_message.setVisibility(View.GONE);
            xuanzhuan.setBackgroundResource(R.drawable.ico_esc_full_screen);

        } else {
            xuanzhuan.setBackgroundResource(R.drawable.ico_full_screen);
            grayView.setVisibility(View.VISIBLE);
            ll_top_message.setVisibility(View.VISIBLE);
        }

        chart_round_bar.setDate(ChartRoundBar.RoundType.MENSES, menstDate);

        // The line view is wired to the drift and coordinate views, and this fragment gets its
        // text-change and scroll callbacks, before data is loaded.
        vLine.setDriftView(driftview);
        vLine.setTextChangeLiner(this);
        vLine.setCoordView(cooordView);
        horizontalScrollView.setScrollViewListener(this);

        doLoadData();
        // After loading, the pop label is set to the last record's value; with no records this
        // call is skipped and the label keeps its layout text.
        if (!AppUtil.isEmpty(chartItems)) {
            onPositionChanged(chartItems.size() - 1);
        }
        // The scroll is posted to a Handler with a 100 ms delay instead of running inside
        // initData.
        new Handler().postDelayed(() -> scrollToEnd(), 100);
    }

    private void scrollToEnd() {
        // Scrolls to x = item count × item width; for example, 10 items 40 px wide give 400, which
        // the scroll view limits to its range.
        horizontalScrollView.scrollTo(chartItems.size() * ChartUtil.getItemWidth((Context) activity), 0);
    }

    @OnClick(R.id.xuanzhuan)
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.xuanzhuan:
                // Only the flag and the requested orientation change here; the icon and visibility
                // follow the flag the next time setupChart runs.
                if (MensesCycleBarFragment.fullScreen) {
                    MensesCycleBarFragment.fullScreen = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    MensesCycleBarFragment.fullScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    List<CalMenstDB> menstrualRecords;
    ArrayList<ChartItem> chartItems = new ArrayList<>();
    ArrayList<Float> chartValues = new ArrayList<>();

    private void doLoadData() {
        // The records are read by reference from a static list filled elsewhere, so this fragment
        // shows whatever that list holds when initData runs.
        menstrualRecords = MenstrualCycleUtil.menstDbs;
        buildChartItems();
        jingqi.setVisibility(View.VISIBLE);
        zhouqi.setVisibility(View.GONE);
        drawChart();
        updateSummary();
    }

    /**
     * 更新平均经期
     */
    private void updateSummary() {
        int average = 0;
        // Integer division truncates: a total of 17 over 3 records gives 5, and no records gives
        // 0.
        if (!AppUtil.isEmpty(menstrualRecords))
            average = totalDays / menstrualRecords.size();
        averageNumber.setText(average + "天");
        longNumber.setText(maxDays + "天");
        shortNumber.setText(minDays + "天");

        // An average of 8 or more selects the first texts and 2 or less the second. With no
        // records the average is 0, so the second branch shows.
        if (average >= 8) {
            jiankangCaontent
                    .setText("如果月经的出血天数大于等于8天，为出血时间过长，引" +
                                    "起经期过长的原因可能子宫出血不规则、月经频繁、月经淋漓不尽。有的女性虽然月经周期正常，"
                                    + "但在月经来潮之前已有数天少量出血，颜色往往发暗，月经来潮数天后又淋漓不尽，月经前后可持续出血十多天。");
            jianyiCaontent.setText("假如出现月经时间长的女性朋友，建议尽量抽出时间去医院接受一下检查，确认一下您的身体健康。");
        } else if (average <= 2) {
            jiankangCaontent.setText("正值生育年龄的女性，如果长期处于压力下，会抑制脑下垂体的功能，使卵巢不再分泌女性荷尔蒙及不排卵，月经就会开始紊乱。同样，长期的心情压抑、生闷气或情绪不佳，也会影响到月经。");
            jianyiCaontent
                    .setText("1.缓解精神压力，可从事一些全身运动，如游泳，跑步，每周进行一至二次，每次30分钟。 \n" +
                                    "2.多食用一些有减压作用的菜肴，如香蕉、卷心菜、土豆、虾、巧克力、火腿、玉米、西红柿等。");
        } else {
            jiankangCaontent
                    .setText("月经经期就是大姨妈一次月经持续的时间。一般人一般持续的时间2-7天。月经来潮的持续时间一般为3-7天，出血量在100毫升之内，以第2-3天为最多。月经血一般呈暗红色，不凝固。");
            jianyiCaontent.setText("1、保持精神愉快，避免疲劳，情绪不稳定等不适。\n" +
                            "2、不要吃生冷、酸辣等刺激性食物，多饮开水。");
        }
    }

    private int maxDays = 0;
    private int minDays = 0;
    private int totalDays = 0;


    /**
     * Everything is reset first, so calling this again rebuilds the lists and totals from scratch
     * instead of appending to them.
     */
    private void buildChartItems() {
        chartItems.clear();
        chartValues.clear();
        totalDays = 0;
        maxDays = 0;
        minDays = 0;
        if (!AppUtil.isEmpty(menstrualRecords)) {
            for (int i = 0; i < menstrualRecords.size(); i++) {
                ChartItem chartItem = new ChartItem();
                chartItem.highlighted = true;
                CalMenstDB menstrualRecord = menstrualRecords.get(i);
                int mensDay = menstrualRecord.getMenstDays();

                String[] dates = new String[3];
                // Labels are set only when the date splits into three hyphen-separated parts:
                // "Y-M-D" gives yearLabel "Y" and dateLabel "M.D".
                if (!TextUtils.isEmpty(menstrualRecord.getMenstComeDay())) {
                    dates = menstrualRecord.getMenstComeDay().split("-");
                }
                if (dates.length == 3) {
                    chartItem.yearLabel = dates[0];
                    chartItem.dateLabel = dates[1] + "." + dates[2];
                }

                totalDays += mensDay;
                chartItem.valueLabel = mensDay + "";
                int max = maxDays;
                // The first record seeds minDays; for 5, 3 and 7 days this gives min 3, max 7 and
                // total 15.
                int min = (i == 0) ? minDays = mensDay : minDays;
                if (mensDay > max) {
                    maxDays = mensDay;
                }

                if (mensDay < min) {
                    minDays = mensDay;
                }

                // chart values are capped at 14 days
                float value = mensDay > 14 ? 14 : mensDay;
                chartItems.add(chartItem);
                chartValues.add(value);

            }
        }
    }

    private void drawChart() {
        vLine.setDataList(chartValues, chartItems, BaseChartView.ChartType.MENSES_PERIOD);
        // When every value is zero, the drift view and the pop are hidden, so no value indicator
        // appears over an empty chart.
        if (ChartUtil.isAllZero(chartValues)) {
            driftview.setVisibility(View.GONE);
            ll_pop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPositionChanged(int position) {
        String label = "--";
        if (!AppUtil.isEmpty(chartValues)) {
            ll_pop.setBackgroundResource(R.drawable.cornose);
            // The label uses the capped float, so a 20-day record shows as "14.0天", and a whole
            // number such as 5 shows as "5.0天".
            label = String.valueOf(chartValues.get(position)) + "天";
        }
        pop_text.setText(label);
    }

    @Override
    public void onBoundsChanged(int currentX, int currentY, int oldX, int oldY) {
        // After onDestroyView unbinds, driftview is null, so scroll callbacks that arrive late do
        // nothing.
        if (driftview != null) {
            vLine.moveScroll(currentX, driftview);
        }
    }

    @Override
    public void onVisibilityChanged(boolean newProgress) {
        if (driftview != null) {
            // A fixed offset of -100 is passed instead of a scroll position.
            vLine.moveScroll(-100.0F, driftview);
        }
    }

    @Override
    public void onProgress(float newProgress) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which the null checks in the scroll callbacks
        // depend on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check prevents one fragment from clearing an activity stored by a newer newInstance
        // call for a different activity.
        if (activity3 == getActivity()) {
            activity3 = null;
        }
    }


    private final String noteText1 = "月经经期就是大姨妈一次月经持续的时间。一般人一般持续的时间2-7天。月经来潮的持续时间一般为3-7天，出血量在100毫升之内，以第2-3天为最多。月经血一般呈暗红色，不凝固。";
    private final String noteText2 = "1、保持精神愉快，避免疲劳，情绪不稳定等不适。\n2、不要吃生冷、酸辣等刺激性食物，多饮开水。";


    private final String noteText3 = "正值生育年龄的女性，如果长期处于压力下，会抑制脑下垂体的功能，使卵巢不再分泌女性荷尔蒙及不排卵，月经就会开始紊乱。同样，长期的心情压抑、生闷气或情绪不佳，也会影响到月经。";
    private final String noteText4 = "1.缓解精神压力，可从事一些全身运动，如游泳，跑步，每周进行一至二次，每次30分钟。 \n2.多食用一些有减压作用的菜肴，如香蕉、卷心菜、土豆、虾、巧克力、火腿、玉米、西红柿等。";

    private final String noteText5 = "如果月经的出血天数大于等于8天，为出血时间过长，引起经期过长的原因可能子宫出血不规则、月经频繁、月经淋漓不尽。有的女性虽然月经周期正常，但在月经来潮之前已有数天少量出血，颜色往往发暗，月经来潮数天后又淋漓不尽，月经前后可持续出血十多天。";
    private final String noteText6 = "假如出现月经时间长的女性朋友，建议尽量抽出时间去医院接受一下检查，确认一下您的身体健康。";


}
