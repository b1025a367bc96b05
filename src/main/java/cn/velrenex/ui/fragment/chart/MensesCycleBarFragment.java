/*
 * Shows a scrollable bar chart of cycle lengths with average, longest and shortest figures, plus
 * text chosen by the average. refreshData reads the shared list MenstrualCycleUtil.menstDbs and
 * resets the running totals. buildBarData then turns consecutive start times into one bar per
 * entry, with the last bar being the ongoing cycle measured up to now. updateChart hands the bars
 * to the BarChartView, and updateStats fills in the numbers and texts. The fragment listens for
 * scroll bounds and position changes to move the drift view and update the pop label, and the
 * static fullScreen flag decides the layout and toggles screen orientation.
 */
package cn.velrenex.ui.fragment.chart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.BarChartView;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;
import cn.velrenex.widget.chart.chartview.listener.AnimationListener;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;

import java.util.ArrayList;
import java.util.List;

public class MensesCycleBarFragment extends BaseHaoFragment implements PositionListener,AnimationListener{
    /**
     * updateStats shows the six texts below in pairs: the first and second for an average of 22 to
     * 49 days, the third and fourth for 21 days or fewer, and the fifth and sixth for 50 days or
     * more.
     */
    private final String introText= "月经周期就是大姨妈规律性地来看望你的周期，一般情况下呢，正常的姨妈周期为28～30天，包括月经期、经前期、与经后期，但每个人得经期都有差别，如果经期、周期固定，那么不算异常的。";
    private final String dietAdvice="1、保持精神愉快，避免疲劳，情绪不稳定等不适。\n2、不要吃生冷、酸辣等刺激性食物，多饮开水。\n";
    private final String shortCycleText="很奇怪别人月经周期都是28天左右，可是我每次都会提前7天以上，为什么呢？其实，这就是所谓的月经周期短了，那么，造成月经周期短的原因是什么呢 ？首先可能是内分泌功能失调引起，也可能是某些病变或药物等引起：包括生殖器官局部的炎症或营养不良。";
    private final String exerciseAdvice="1、请养成运动习惯，运动可以增强体力，促进血循；\n2、日常作息——不要熬夜，以免影响生理节律及内分泌协调性；\n3、情绪保持平和，紧张焦虑也会使卵巢功能紊乱；\n4、在水上活动或一般运动后，请速擦干身体着衣，勿贪凉吹风；若不慎淋雨应尽速吹干头发及换衣保暖；月经期间最好不要进行水上活动; \n5、必要时需要就医哦~\n";
    private final String longCycleText="为什么和同龄的人相比，我的月经时间怎么比较长呢？是不是身体不正常呢？不一定，首先，你要知道自己月经周期长的原因是什么？ 一般情况下，月经提前或是推后一周左右都是正常的。引起月经周期变长的因素有很多，比如子宫功能失调性出血、 盆腔炎症、宫腔粘连、多囊、甲减、子宫肌瘤、子宫内膜异位症，甚至是精神压力大、环境改变都有可能。";
    private final String partnerAdvice="假如出现月经时间长的女性朋友，如果是偶尔一次，请放松心态，多运动；如果长时间如此，建议尽量抽出时间去医院接受检查，健康的身体很重要。";

    /**
     * Static, so the last newInstance call wins for every instance. Released in onDestroy.
     */
    public static Activity activity2;
    /**
     * Refers to the shared list itself and is reassigned on each refreshData. Each cycle length is
     * the next entry's start minus this entry's start, so the list order decides the sign of every
     * value.
     */
    List<CalMenstDB> menstList;
    /**
     * barItems and barValues grow together, one pair per bar. Items carry the date labels and the
     * uncapped day count as text, while values carry the bar height capped at 60.
     */
    ArrayList<ChartItem> barItems = new ArrayList<>();
    ArrayList<Float> barValues = new ArrayList<>();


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
    @Bind(R.id.chart_round_bar)
    ChartRoundBar chart_round_bar;
    @Bind(R.id.ll_top_message)
    LinearLayout ll_top_message;
    @Bind(R.id.jiankang_content)
    TextView jiankangCaontent;
    @Bind(R.id.wenxi_content)
    TextView jianyiCaontent;
    @Bind(R.id.v_line)
    BarChartView vLine;
    @Bind(R.id.driftview)
    DriftView driftview;
    @Bind(R.id.horizontalScrollView)
    ChartHorzontalScrillView horizontalScrollView;
    @Bind(R.id.pop_text)
    TextView pop_text;
    @Bind(R.id.ll_pop)
    LinearLayout ll_pop;
    /**
     * Static, so the chosen mode outlives this fragment instance. doSetupViews reads it to pick
     * the icon and to hide the top summary.
     */
    public static boolean fullScreen;
    @Bind(R.id.xuanzhuan)
    ImageView xuanzhuan;


    private String date;


    /**
     * Running figures that buildBarData adds to and updateStats reads. refreshData zeroes them
     * first so that repeated refreshes do not accumulate.
     */
    private int maxCycle=0,minCycle=0,totalDays=0;

    public static MensesCycleBarFragment newInstance(Activity activity, String date) {
        MensesCycleBarFragment fragment = new MensesCycleBarFragment();
        activity2 = activity;
        fragment.date = date;
        return fragment;
    }

    @Override
    protected void initData() {
        doSetupViews();
    }

    /**
     * The type argument is not used; every call rebuilds from the current shared list.
     */
    public void refreshChart(int type) {
        refreshData();
    }

    private void doSetupViews() {
        ll_pop.setBackgroundResource(R.drawable.cornose);
        if (fullScreen){
            ll_top_message.setVisibility(View.GONE);
            grayView.setVisibility(View.GONE);
            xuanzhuan.setBackgroundResource(R.drawable.ico_esc_full_screen);
        }else {
            grayView.setVisibility(View.VISIBLE);
            xuanzhuan.setBackgroundResource(R.drawable.ico_full_screen);
        }
        refreshData();
        vLine.setDriftView(driftview);
        vLine.setTextChangeLiner(this);
        vLine.setCoordView(cooordView);
        horizontalScrollView.setScrollViewListener(this);
        // Shows the most recent bar's value in the pop label right away. It is skipped when there
        // are no bars, since size - 1 would be -1.
        if (!AppUtil.isEmpty(barItems)) {
            onPositionChanged(barItems.size() - 1);
        }
        // The scroll is posted 100 ms later rather than done now, so the chart can first process
        // the data it was just given.
        new Handler().postDelayed(MensesCycleBarFragment.this::scrollToEnd, 100);
    }

    private void scrollToEnd(){
            // Scrolls by bar count times bar width, which is the full chart width, so the latest
            // bar ends up in view.
            horizontalScrollView.scrollTo(barItems.size() * ChartUtil.getBarWidth(activity), 0);
    }


    @OnClick({R.id.xuanzhuan})
    public void viewOnClick(View v) {
        // Each tap flips fullScreen and requests the matching orientation. Flipping the flag first
        // means doSetupViews picks the icon for the new mode whenever it next runs.
        switch (v.getId()) {
            case R.id.xuanzhuan:
                if (fullScreen) {
                    fullScreen = false;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    fullScreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    private void refreshData() {
        menstList = MenstrualCycleUtil.menstDbs;
        barItems.clear();
        barValues.clear();
        totalDays=0;
        maxCycle=0;
        minCycle=0;
        buildBarData();
        zhouqi.setVisibility(View.VISIBLE);
        jingqi.setVisibility(View.GONE);
        updateChart();
        updateStats();
    }

    private void updateStats() {
        int avergeDays=0;
        // Integer division floors the mean, and it is skipped for an empty list to avoid dividing
        // by zero. For example, starts 30 and 28 days apart plus an ongoing 35-day cycle give 93 /
        // 3 = 31.
        if (!AppUtil.isEmpty(menstList)){
            avergeDays=totalDays/menstList.size();
        }
        averageNumber.setText(avergeDays+"天");
        longNumber.setText(maxCycle+"天");
        shortNumber.setText(minCycle+"天");
        ChartRoundBar.RoundType type=ChartRoundBar.RoundType.MENSES;
        chart_round_bar.setDate(type,date);
        if (avergeDays>=50){
            jiankangCaontent.setText(longCycleText);
            jianyiCaontent.setText(partnerAdvice);
        }else if (avergeDays<=21){
            jiankangCaontent.setText(shortCycleText);
            jianyiCaontent.setText(exerciseAdvice);
        }else {
            jiankangCaontent.setText(introText);
            jianyiCaontent.setText(dietAdvice);
        }
    }

    /**
     * Entry i produces one bar whose length is the gap to the start of entry i+1. The last entry
     * has no successor, so its bar is the time elapsed from its start until now. Start times are
     * in seconds, so dividing by 86400 gives whole days, rounded down.
     */
    private void buildBarData() {
        if (!AppUtil.isEmpty(menstList)){
            for (int i = 0; i < menstList.size(); i++) {
                ChartItem item = new ChartItem();
                item.highlighted=true;
                CalMenstDB menstDB=menstList.get(i);
                int value=menstDB.getMenstDays();
                String[] arr=new String[3];
                String beginDay=menstDB.getMenstComeDay();
                if (!TextUtils.isEmpty(beginDay)){
                    arr=beginDay.split("-");
                }
                if ( i<=menstList.size()-1){
                    // A three-part date puts its first part in item.month and joins the other two
                    // with a dot in item.date.
                    if (arr.length==3){
                        item.month=arr[0];
                        item.date=arr[1]+"."+arr[2];
                    }
                 if (i == menstList.size() - 1) { // 当前月经的的周期
                     CalMenstDB menstDB2=menstList.get(i); //上次的月经日期
                     // For example, a start 2,592,000 s ago gives 30 days. A start 10 days ago is
                     // raised to 28 by the next line, and that raised value also counts in the
                     // totals.
                     value = (int) ((System.currentTimeMillis() / 1000 - menstDB2.getMenstComeTime()) / (24 * 60 * 60));
                     value = value < 28 ? 28 : value; // 默认周期28天
                     totalDays+=value;
                     if (value>maxCycle){
                         maxCycle=value;
                     }
                     // i == 0 here means the list holds only the ongoing cycle, so that cycle
                     // seeds the minimum.
                     if (i==0 || value<minCycle){
                         minCycle=value;
                     }
                     item.text=value+"";
                     barItems.add(item);
                     // Capping happens after item.text is set, so a 75-day cycle is labelled 75
                     // but drawn 60 high.
                     value = value > 60 ? 60 : value; // 最多60天
                     barValues.add((float) value);
                   } else {
                    CalMenstDB menstDB2=menstList.get(i);
                    CalMenstDB menstDB3=menstList.get(i+1);
                    Long time = 0l;
                    Long comeTime=0l;
                    if (menstDB2 != null && menstDB3 != null) {
                        time = menstDB2.getMenstComeTime(); // 当前月经的时间
                        comeTime = menstDB3.getMenstComeTime(); // 下一次月经的时间
                        value = (int) ((comeTime - time) / (24 * 60 * 60)); // 下周期天数
                        totalDays+=value;
                        item.text=value+"";
                        // The first gap seeds minCycle before the comparison. minCycle starts at
                        // 0, so no positive gap could replace it otherwise.
                        int max=maxCycle;
                        if(i==0){
                            minCycle=value;
                        }
                        int min=minCycle;
                         if (value>max){
                            maxCycle=value;
                        }
                         if (value<min){
                             minCycle=value;
                         }
                        value = value > 60 ? 60 : value; // 最多60天
                        barItems.add(item);
                        barValues.add((float) value);
                        }
                }
            }

        }
    }
    }

    private void updateChart() {
        vLine.setDataList(barValues, barItems, BaseChartView.ChartType.MENSES_CYCLE);
        // This method only hides the drift marker and pop label; it never sets them visible again.
        if (ChartUtil.hasNoData(barValues)){
            driftview.setVisibility(View.GONE);
            ll_pop.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mensesanaly_bar_layout;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onPositionChanged(int position) {
        // Reads the text of the bar at position, so position must be a valid index into barItems.
        // With no bars, the label shows --.
        String s= "--";
        if(!AppUtil.isEmpty(barItems)){
            s=barItems.get(position).text+"天";
        }
        pop_text.setText(s);
    }

    @Override
    public void onBoundsChanged(int l, int t, int r, int b) {
        // The null check covers calls that arrive after unbind has cleared the fields.
        if (driftview != null) {
            // Passes the new left scroll offset so the chart moves the drift view along with the
            // scroll.
            vLine.moveScroll(l, driftview);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (driftview != null){
            vLine.moveScroll(-100.0F,driftview);
        }
    }

    @Override
    public void onProgress(float v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still holds this fragment's activity, so an
        // activity stored by a later newInstance call is kept.
        if (activity2 == getActivity()) {
            activity2 = null;
        }
    }
}
