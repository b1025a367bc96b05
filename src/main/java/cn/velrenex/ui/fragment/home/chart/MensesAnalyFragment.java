/*
 * Shows a bar chart of menstrual cycle lengths and summary statistics, built from the record list
 * in CalendarCycleUtil.menstList. newInstance stores the chart type and host activity in static
 * fields. initView then sets header visibility from the static fullScreen flag and calls
 * showPeriodChart. That method re-reads the list and has buildBarData recompute the bar lists and
 * day totals. It shows the section for chartType, then updateStatistics writes the day counts and
 * picks the advice texts.
 */
package cn.velrenex.ui.fragment.home.chart;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.widget.chart.AssemblyData;
import cn.velrenex.widget.chart.BarView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import java.util.ArrayList;
import java.util.List;

public class MensesAnalyFragment extends BaseHaoFragment {

    private final String cycleIntroText = "月经周期就是大姨妈规律性地来看望你的周期，一般情况下呢，正常的姨妈周期为28～30天，包括月经期、经后期、经间期与经前期。";
    private final String lifestyleTipText = "1、保持精神愉快，避免疲劳，情绪不稳定等不适。\n2、不要吃生冷、酸辣等刺激性食物，多饮开水。\n";
    private final String shortCycleReasonText = "很奇怪别人月经周期都是28天左右，可是我每次都会提前7天以上，为什么呢？其实，这就是所谓的月经周期短了，那么，造成月经周期短的原因是什么呢 ？首先可能神经内分泌功能失调引起。也可能是某些病变或药物等引起：包括生殖器官局部的炎症或营养不良。某些职业如长跑运动员容易出现闭经。";
    private final String exerciseTipText = "1、请养成运动习惯，运动可以增强体力，促进血循；\n2、日常作息——不要熬夜，以免影响生理节律及内分泌协调性；\n3、情绪保持平和，紧张焦虑也会使卵巢功能紊乱；\n4、在水上活动或一般运动后，请速擦干身体着衣，勿贪凉吹风；若不慎淋雨应尽速吹干头发及换衣保暖；月经期间最好不要进行水上活动噢~\n";
    private final String longCycleReasonText = "为什么和同龄的人相比，我的月经时间怎么比较长呢？是不是身体不正常呢？不一定，首先，你要知道自己月经周期长的原因是什么？ 一般情况下，月经提前或是推后一周左右都是正常的。引起月经周期变长的因素有很多，比如子宫功能失调性出血、 盆腔炎症、子宫肌瘤、子宫内膜异位症、子宫功能失调性出血等。";
    private final String longCycleAdviceText = "假如出现月经时间长的女性朋友，建议尽量抽出时间去医院接受检查，健康的身体很重要。\n1、保持精神愉快，避免疲劳，情绪不稳定等不适。\n2、不要吃生冷、酸辣等刺激性食物，多饮开水。\n";
    @Bind(R.id.bar_view)
    BarView barView;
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
    /**
     * Static, so it is shared by every instance: a later newInstance or setChartType changes the
     * type all instances read.
     */
    public static int chartType = 0;
    @Bind(R.id.top_one_linear)
    LinearLayout topOneLinear;
    @Bind(R.id.top_two_linear)
    LinearLayout topTwoLinear;
    @Bind(R.id.gray_view)
    View grayView;
    @Bind(R.id.pj_zhouqi)
    TextView pjZhouqi;
    @Bind(R.id.zd_zhouqi)
    TextView zdZhouqi;
    @Bind(R.id.zc_zhouqi)
    TextView zcZhouqi;
    /**
     * Static flag read by onFirstShow when the view is set up and flipped by viewOnClick.
     */
    public static boolean fullScreen = false;
    @Bind(R.id.xuanzhuan)
    TextView xuanzhuan;
    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    /**
     * Must be set by newInstance before initView and before any xuanzhuan click, since both use
     * it.
     */
    public static Activity activity;
    List<CalMenstDB> menstRecords;
    @Bind(R.id.jiankang)
    TextView jiankang;
    @Bind(R.id.jiankang_caontent)
    TextView jiankangCaontent;
    @Bind(R.id.jianyi)
    TextView jianyi;
    @Bind(R.id.jianyi_caontent)
    TextView jianyiCaontent;

    /**
     * f is new, but chartType and activity are static, so these values reach every instance, not
     * just f.
     */
    public static MensesAnalyFragment newInstance(int cType, Activity act) {
        MensesAnalyFragment f = new MensesAnalyFragment();
        chartType = cType;
        activity = act;
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mensesanaly_layout;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        onFirstShow();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void handleEvent(HaoEvent event) {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Touches bound views through showPeriodChart, so it works only between initView and
     * onDestroyView.
     */
    public void setChartType(int cType) {
        chartType = cType;
        showPeriodChart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 加载图表
     */
    private void onFirstShow() {
        if (fullScreen) {
            grayView.setVisibility(View.GONE);
            topTwoLinear.setVisibility(View.GONE);
            topOneLinear.setVisibility(View.GONE);
        } else {
            grayView.setVisibility(View.VISIBLE);
            topTwoLinear.setVisibility(View.VISIBLE);
            topOneLinear.setVisibility(View.VISIBLE);
        }
        int[] with = CommonUtils.getScreenSize(activity);
        // Only a two-entry result is used; its first entry goes to the bar view as the width.
        if (with.length == 2)
            barView.setScreenWith(with[0]);
        showPeriodChart();
    }

    @OnClick(R.id.xuanzhuan)
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.xuanzhuan:
                //横竖屏幕切换
                if (fullScreen) {
                    fullScreen = false;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    fullScreen = true;
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    /***
     * 按图表类型显示图表与统计
     */
    private void showPeriodChart() {
        // buildBarData must run before the switch and updateStatistics, since both read the lists
        // and totals it fills.
        menstRecords = CalendarCycleUtil.menstList;
        buildBarData();
        // Type 0 shows zhouqi and the cycle chart. Type 1 shows jingqi and calls the empty
        // showPeriodChart2. Any other value changes neither section, but statistics still refresh.
        switch (chartType) {
            case 0:
                zhouqi.setVisibility(View.VISIBLE);
                jingqi.setVisibility(View.GONE);
                showCycleChart();
                break;
            case 1:
                zhouqi.setVisibility(View.GONE);
                jingqi.setVisibility(View.VISIBLE);
                showPeriodChart2();
                break;

        }
        updateStatistics();
    }

    /***
     * 刷新信息统计
     */
    private void updateStatistics() {
        int pCycleDays = 0;
        // Integer division over all records, including the last one fixed at 28. For example, gaps
        // 26 and 30 plus 28 give 84 / 3 = 28.
        if (!CommonUtils.isEmpty(menstRecords)) {
            pCycleDays = totalCycleDays / menstRecords.size();
        }
        averageNumber.setText(pCycleDays + "天");
        longNumber.setText(maxCycleDays + "天");
        shortNumber.setText(minCycleDays + "天");
        // An average of 50 or more selects the long-cycle texts, and 21 or less the short-cycle
        // texts. An empty list averages 0 and so lands in the short-cycle branch.
        if (pCycleDays >= 50) {
            jiankangCaontent.setText(longCycleReasonText);
            jianyiCaontent.setText(longCycleAdviceText);
        } else if (pCycleDays <= 21) {
            jiankangCaontent.setText(shortCycleReasonText);
            jianyiCaontent.setText(exerciseTipText);
        } else {
            jiankangCaontent.setText(cycleIntroText);
            jianyiCaontent.setText(lifestyleTipText);
        }
    }

    /**
     * Both lists are appended together, so index i in barItems labels the bar at index i in
     * barValues.
     */
    ArrayList<AssemblyData> barItems = new ArrayList<>();
    ArrayList<Integer> barValues = new ArrayList<>();
    private int pendingCount = 0;
    private int spareCountA = 0;
    private int spareCountB = 0;
    private int spareCountC = 0;
    /// 月经周期最长最短
    private int maxCycleDays = 0;
    private int minCycleDays = 0;
    private int totalCycleDays = 0;

    /// 数据处理

    private void buildBarData() {
        // 每次重新统计
        totalCycleDays = 0;
        maxCycleDays = 0;
        minCycleDays = 0;
        barItems.clear();
        barValues.clear();
        if (CommonUtils.isEmpty(menstRecords)) {
            return;
        }
        for (int i = 0; i < menstRecords.size(); i++) {
            AssemblyData data = new AssemblyData();
            CalMenstDB curr = menstRecords.get(i);
            int days = curr.getMenstDays();
            // 年-月-日
            String[] yzr = new String[3];
            if (!TextUtils.isEmpty(curr.getMenstComeDay())) {
                yzr = curr.getMenstComeDay().split("-");
            }
            if (i <= menstRecords.size() - 1) {
                if (yzr.length == 3) {
                    // 年
                    data.yearLabel = yzr[0];
                    // 月/日
                    data.dateLabel = yzr[1] + "/" + yzr[2];
                }
                // The last record has no following start, so its gap is fixed at 28. It counts
                // toward the total but never toward the longest or shortest.
                if (i == menstRecords.size() - 1) {
                    data.valueLabel = "28";
                    totalCycleDays += 28;
                    barItems.add(data);
                    barValues.add(28);
                } else {
                    CalMenstDB next = menstRecords.get(i + 1);
                    if ((curr != null) && (next != null)) {
                        long gtime = curr.getMenstComeTime();
                        // A next record that starts earlier than this one gives a negative gap.
                        long ctime = next.getMenstComeTime();
                        // The times are treated as seconds: 2,246,400 / 86,400 = 26 days. This is
                        // the gap from the start of this period to the start of the next; it
                        // truncates toward zero.
                        int deltaDays = (int) ((ctime - gtime) / (24 * 60 * 60));
                        totalCycleDays += deltaDays;
                        data.valueLabel = deltaDays + "";
                        // 月经周期最长最短
                        int maxDays = maxCycleDays;
                        if (i == 0) {
                            minCycleDays = deltaDays;
                        }
                        int minDays = minCycleDays;
                        if (deltaDays > maxDays)
                            maxCycleDays = deltaDays;
                        if (deltaDays < minDays)
                            minCycleDays = deltaDays;
                        // Only the bar height is capped, matching the 60 passed to setDataList.
                        // The label and statistics keep the raw gap, so a 75-day gap reads "75" on
                        // a bar of 60.
                        if (deltaDays > 60) deltaDays = 60;
                        barItems.add(data);
                        barValues.add(deltaDays);
                    }
                }
            }
        }
    }

    /**
     * 月经周期
     */
    private void showCycleChart() {
        barView.setBottomTextList(chartType, barItems, cooordView, CoordinateView.COORDINATE.MENSES_ZHOUQI);
        barView.setDataList(barValues, 60);
    }

    /**
     * 经期图表
     */
    private void showPeriodChart2() {
    }
}
