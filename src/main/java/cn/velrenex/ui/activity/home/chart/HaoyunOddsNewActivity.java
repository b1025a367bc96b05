/*
 * Shows the chance of pregnancy for each day of the current menstrual cycle as a line chart,
 * together with intercourse statistics. After the views are wired, loadOddsData works out the
 * cycle's date window on the io scheduler. It then fetches the odds and daily records for each
 * day, adjusts each value by the recorded contraception, and fills the shared fields values,
 * dayItems, the counters, todayPosition and todayOdds. The main-thread subscriber feeds those
 * fields to the line view, the statistics texts and the round bar, then scrolls to today. A static
 * full-screen flag steers the rotate button, the back button and the back key.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.ChartLineBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.widget.calendar.CalendarUtils;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.LineView;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;
import cn.velrenex.widget.chart.chartview.listener.AnimationListener;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 怀孕率
 */
public class HaoyunOddsNewActivity extends BaseTSwipActivity implements
        PositionListener, AnimationListener {

    /**
     * Extra key read by readExtras to seed todayOdds before any data is loaded.
     */
    public static final String TODAY_HAOYUN = "today_haoyun";
    @Bind(R.id.tongf_number)
    TextView tongf_number;
    @Bind(R.id.wucuoshi_number)
    TextView wucuoshi_number;
    @Bind(R.id.pailuanqi_number)
    TextView pailuanqi_number;
    @Bind(R.id.top_liner)
    LinearLayout top_liner;

    /**
     * Filled by the background loop and shown by refreshStatistics; they start at zero and are
     * only ever incremented.
     */
    private int tongfCount = 0;
    private int noMeasureCount = 0;
    private int pailuanqiCount = 0;
    @Bind(R.id.v_line)
    LineView vLine;

    /**
     * Written on the io thread and read on the main thread after onNext; values gets one float per
     * chartData day, and dayItems holds the day descriptors at the same indexes.
     */
    ArrayList<ChartItem> dayItems;
    ArrayList<Float> values;

    @Bind(R.id.horizontalScrollView)
    ChartHorzontalScrillView horizontalScrollView;

    @Bind(R.id.cooord_view)
    CoordinateView cooord_view;
    @Bind(R.id.driftview)
    DriftView driftview;
    @Bind(R.id.pop_text)
    TextView pop_text;
    @Bind(R.id.ll_pop)
    LinearLayout ll_pop;

    private int columnWidth; // chart边柱的宽度。
    /**
     * 是否全屏
     */
    private static boolean isFullScreen = false;

    @Bind(R.id.xuanzhuan)
    ImageView xuanzhuan;
    /**
     * Days from cycle start to today; multiplied by columnWidth to scroll today into view.
     */
    int todayPosition = 0;
    /**
     * Seeded from the launch extra, then replaced by the parsed odds of the dayItems entry whose
     * date equals the current date, if such a day is in the window.
     */
    private int todayOdds;// 当前今天的怀孕率
    @Bind(R.id.chart_round_bar)
    ChartRoundBar chart_round_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_hy_odds_new;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        doSetupViews();
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    private void doSetupViews() {
        setTitleText("同房分析");
        setRightText("所有记录");
        ll_pop.setBackgroundResource(R.drawable.cornose);
        // isFullScreen is static, so a new instance of this activity reads the mode chosen before
        // the orientation request; in full screen the statistics header is hidden and the button
        // shows the exit icon.
        if (isFullScreen) {
            top_liner.setVisibility(View.GONE);
            xuanzhuan.setBackgroundResource(R.drawable.ico_esc_full_screen);
        } else {
            xuanzhuan.setBackgroundResource(R.drawable.ico_full_screen);
            top_liner.setVisibility(View.VISIBLE);
        }

        // The line view gets its drift and coordinate helpers and reports position changes to
        // onPositionChanged; the scroll view reports its movement back to this activity.
        vLine.setDriftView(driftview);
        vLine.setTextChangeLiner(this);
        vLine.setCoordView(cooord_view);
        horizontalScrollView.setScrollViewListener(this);// 滚动监听

        // Computed before loadOddsData starts, since the subscriber's scroll uses it; a 1080 px
        // wide display gives 1080 / 8 = 135 px per day.
        columnWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 8;

        loadOddsData();
    }

    @Override
    @OnClick({R.id.left_btn, R.id.right_btn2, R.id.xuanzhuan})
    public void onClick(View view) {
        // The back button and the back key share one rule: in full screen they only switch back to
        // portrait instead of finishing.
        switch (view.getId()) {
            case R.id.left_btn: // 退出
                if (isFullScreen) { // 全屏时，点击返回，回到竖屏
                    isFullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.right_btn2: // 所有记录
                // Opens the list of all records with chart type 7.
                startActivity(new Intent(mContext, AllMensesData.class).putExtra(AllMensesData.CHART_TYPE_KEY, 7));
                break;
            // Toggles the static flag and requests the matching orientation, so the next setup
            // shows or hides the header accordingly.
            case R.id.xuanzhuan: // 旋转 屏幕
                // 判断是否是全屏
                if (isFullScreen) { // 全屏
                    isFullScreen = false;
                    // 设置为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    isFullScreen = true;
                    // 设置为横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the key, so the activity stays open while it switches to
            // portrait; outside full screen the default handling runs.
            case KeyEvent.KEYCODE_BACK:
                if (isFullScreen) {
                    isFullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置为竖屏
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadOddsData() {
        // The loading indicator stays up until the subscriber's callback dismisses it.
        showLoading();
        // 在后台获取数据
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                loadDataInBackground(subscriber);
            }

            public void loadDataInBackground(Subscriber<? super Object> subscriber) {
                // 开始时间和结束时间
                String strStartDate = AppUtil.formatDate(MenstrualCycleUtil
                        .getCycleStartTime(mContext));
                // The window ends cycle length minus one days after the start, counted in seconds:
                // a 28-day cycle adds 27 × 86400 = 2,332,800, so the window covers 28 days
                // including both ends.
                String strEndDate = AppUtil
                        .formatDate(MenstrualCycleUtil.getCycleStartTime(mContext)
                                + (UserPrefs2
                                .getMenstrualCycle(mContext) - 1) * 24 * 3600);
                // Offset of today from the cycle start; today being the sixth day gives 5.
                todayPosition = AppUtil.daysBetween(AppUtil.getCurrentDate(),
                        strStartDate);
                // 获取怀孕率
                List<ChartLineBean> chartData = MenstrualCycleUtil
                        .getOddsChartData(mContext,
                                strStartDate, strEndDate);
                values = new ArrayList<Float>();
                // With no odds data, empty lists still go to the subscriber, so the chart gets
                // empty data, the statistics show zeros and todayOdds keeps the extra's value.
                if (AppUtil.isEmpty(chartData)) {
                    dayItems = new ArrayList<ChartItem>();
                    subscriber.onNext(true); // 通知前台刷新
                    subscriber.onCompleted(); // 完成后台工作
                    return;
                }

                // 根据开始时间和结束时间，获取日期的集合
                List<ChartItem> list = MenstrualCycleUtil.getChartItems(mContext,
                        strStartDate, strEndDate);
                // The cast requires getChartItems to return an ArrayList.
                dayItems = (ArrayList<ChartItem>) list;
                if (AppUtil.isEmpty(dayItems)) {
                    dayItems = new ArrayList<ChartItem>();
                    subscriber.onNext(true); // 通知前台刷新
                    subscriber.onCompleted(); // 完成后台工作
                    return;
                }
                // Pads the day of month to two digits, so 7 becomes "07".
                String today = CalendarUtils.getCurrentDay() + "";// 日
                if (CalendarUtils.getCurrentDay() < 10) {
                    today = "0" + today;
                }
                // 循环处理每天的怀孕率
                float tempOdds;
                // The loop relies on dayItems being parallel to chartData, with the same index
                // meaning the same day.
                for (int i = 0; i < chartData.size(); i++) {
                    String strOdds = chartData.get(i).y;
                    try {
                        // A y value that is not an integer string, such as "12.5", falls back to
                        // 10.
                        tempOdds = Integer.parseInt(strOdds);
                    } catch (Exception e) {
                        tempOdds = 10;
                    }

                    // 获取当前今天的怀孕率
                    if (TextUtils.equals(dayItems.get(i).date, AppUtil.getCurrentDate())) {
                        todayOdds = (int) tempOdds;
                    }
                    dayItems.get(i).hasValue = true;
                    if (i < dayItems.size() && dayItems.get(i) != null) {
                        String timeKey = dayItems.get(i).date;
                        // Only the first record of type 7 for that date decides the adjustment and
                        // the counts.
                        List<DailyRecord> recorddetail = DailyRecordDb.queryRecords(mContext,
                                timeKey, 7);
                        DailyRecord det;
                        if (!AppUtil.isEmpty(recorddetail)) {
                            det = recorddetail.get(0);
                            if (!TextUtils.isEmpty(det.getVal())) {
                                // A condom or the pill turns any nonzero odds into 1 (20 becomes
                                // 1). Withdrawal caps nonzero odds at 3 (20 becomes 3, 2 stays 2).
                                // No measure keeps the odds and counts the day. Zero odds stay
                                // zero in every case.
                                switch (det.getVal()) {
                                    case "避孕套":
                                        dayItems.get(i).recordType = 2;
                                        // 同房 有采取避孕措施,
                                        if (tempOdds != 0.0f) {
                                            // 怀孕率不为零时显示为1
                                            tempOdds = 1.0f;
                                        }
                                        break;
                                    case "避孕药":
                                        dayItems.get(i).recordType = 3;
                                        // 同房 有采取避孕措施,
                                        if (tempOdds != 0.0f) {
                                            // 怀孕率不为零时显示为1
                                            tempOdds = 1.0f;
                                        }
                                        break;
                                    case "体外排精":
                                        dayItems.get(i).recordType = 4;
                                        // 同房 有采取避孕措施,
                                        if (tempOdds != 0.0f) {
                                            if (tempOdds > 3) {
                                                tempOdds = 3.0f;
                                            }
                                        }
                                        break;
                                    case "无措施":
                                        dayItems.get(i).recordType = 1;
                                        // 未采取措施
                                        noMeasureCount++; // 无措施
                                        break;
                                }
                                // 累加 同房天数 排卵期
                                tongfCount++; // 同房天数
                                if (dayItems.get(i).phase.equals("3")
                                        || dayItems.get(i).phase.equals("5")) {
                                    pailuanqiCount++; // 排卵期
                                }
                            }
                        }

                        // The adjusted value is stored as text on the day item, so 1.0f becomes
                        // "1.0".
                        dayItems.get(i).value = tempOdds + "";
                    }
                    // Days without records still add their unadjusted odds, which keeps values
                    // aligned with dayItems by index.
                    values.add(tempOdds);
                }
                // onNext fires only after all shared fields are filled, so the main-thread
                // callback reads complete data.
                subscriber.onNext(true); // 通知前台刷新
                subscriber.onCompleted(); // 完成后台工作
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {

                    @Override
                    public void call(Object arg0) {
                        // Runs on the main thread because of observeOn, which allows it to touch
                        // the views.
                        dismissLoading();
                        // 设置折线图数据
                        vLine.setDataList(values, dayItems, BaseChartView.ChartType.PREGNANCYODDS);
                        // 刷新统计信息
                        refreshStatistics();

                        // Posting the scroll 100 ms later puts it after this callback has finished
                        // handing the data to the chart.
                        new Handler().postDelayed(this::scrollToToday, 100);
                    }

                    private void scrollToToday() {
                        // With todayPosition 5 and columnWidth 135, the view scrolls to x = 675.
                        horizontalScrollView.scrollTo(
                                todayPosition * columnWidth, 0);
                    }
                });
    }

    private void refreshStatistics() {
        // Counters are shown with the 次 suffix; the round bar gets todayOdds both as a number and
        // as text, so 15 becomes "15%".
        tongf_number.setText(tongfCount + "次");
        wucuoshi_number.setText(noMeasureCount + "次");
        pailuanqi_number.setText(pailuanqiCount + "次");

        chart_round_bar.setOddrValue(todayOdds);
        chart_round_bar.setDate(ChartRoundBar.RoundType.PREGNANCYODDS, todayOdds + "%");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears static fields that BaseChartView holds across chart instances, and drops this
        // activity's coordinate view reference.
        BaseChartView.give_up = null;
        BaseChartView.nobody = null;
        BaseChartView.taotao = null;
        BaseChartView.yaoyao = null;
        cooord_view = null;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Bundle.getInt yields 0 when the extra is absent.
        todayOdds = bundle.getInt(TODAY_HAOYUN);
    }

    /**
     * 监听竖线滑动的位置，来改变显示数值
     */
    @Override
    public void onPositionChanged(int position) {
        String str;
        if (!AppUtil.isEmpty(values)) {
            // The position indexes values directly; 1.0f shows as "1.0%", and an empty list shows
            // "--".
            str = String.valueOf(values.get(position)) + "%";
        } else {
            str = "--";
        }
        pop_text.setText(str);
    }

    // 监听滑动的距离
    @Override
    public void onBoundsChanged(int l, int t, int oldl, int oldt) {
        // The drift view is redrawn to follow the horizontal scroll offset l.
        if (driftview != null) {
            // 重绘圆圈背景图
            vLine.moveScroll(l, driftview);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Visibility changes redraw the drift view with a fixed offset of -100 instead of the
        // scroll offset.
        if (driftview != null) {
            // 重绘圆圈背景图
            vLine.moveScroll(-100, driftview);
        }
    }

    @Override
    public void onProgress(float progress) {

    }
}
