/*
 * Drives the abdominal girth (腹围) screen: a scrollable line chart of past measurements, summary
 * figures at the top, and a 正常/偏低/偏高 verdict with two advice texts for today's value. doInitViews
 * wires views and listeners, then refreshMeasureData fills the summary and verdict, loadChartData
 * fills the chart and selects its last item through onPositionChanged, and a delayed post scrolls
 * to the end. Edits go through showAnalyseDialog, which stores either the pre-pregnancy value in
 * preferences or a daily record via saveRecord, then recomputes the summary. Chart scroll
 * callbacks reach onProgress, which snaps the scroll position through uiHandler in 5-pixel steps.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.dialog.AnalyseDoubleDialog;
import cn.velrenex.view.dialog.EditTextsDialog;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.NewMenstUtil;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.IntPair;
import cn.velrenex.widget.chart.model.ChartCoordinate;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.util.ChartUtil;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.LineView;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;
import cn.velrenex.widget.chart.chartview.listener.AnimationListener;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;

import java.util.ArrayList;
import java.util.List;

public class FuWeiAnalysActivity extends BaseTSwipActivity implements PositionListener, AnimationListener {

    /**
     * Both are filled by loadChartData from a single getChartData call. Positions in dataItems
     * match the positions the chart reports to onPositionChanged.
     */
    private ArrayList<Float> pointValues;
    private ArrayList<ChartItem> dataItems;


    @Bind(R.id.ll_analy)
    LinearLayout ll_analy;
    @Bind(R.id.top_liner)
    FrameLayout top_liner;

    @Bind(R.id.v_line)
    LineView vLine;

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

    @Bind(R.id.tv_tiwen_detail) TextView tv_tiwen_detail;
    @Bind(R.id.ll_three) LinearLayout ll_three;
    @Bind(R.id.chart_round_bar) ChartRoundBar chart_round_bar;

    @Bind(R.id.tv_one_t) TextView tv_one_t;
    @Bind(R.id.tv_two_t)  TextView tv_two_t;
    @Bind(R.id.tv_three_t)  TextView tv_three_t;
    @Bind(R.id.jiankang_content) TextView jiankang_content;
    @Bind(R.id.wenxi_content) TextView wenxi_content;

    @Bind(R.id.xuanzhuan)
    ImageView xuanzhuan;

    @Bind(R.id.v_gray_line) View v_gray_line;
    @Bind(R.id.ll_standard) LinearLayout ll_standard;

    /**
     * Static, so the value outlives any single instance of the activity. doInitViews reads it to
     * choose the full-screen or normal layout, and onClick and onKeyDown flip it before requesting
     * an orientation.
     */
    private static boolean isFullScreen = false; //记录是否全屏的标识
    // 当前选中的数据
    private ChartItem selectedItem;

    // 从第5个月起每月的腹围正常范围
    private String[] normalRanges = {"76-89", "80-91", "82-94", "84-95", "86-98", "89-100"};
    // 偏高、偏低、正常三种情况各两条说明
    private String[] adviceTexts = {
            "怀孕前每个人的胖瘦不同，腹围也不同。孕后腹围增长有胎儿和子宫增大的因素，孕妇本人也有很多因素：有孕妇孕后体重迅速增加，腹部皮下脂肪较快增厚，腰围、腹围增长都比别人快;有的孕妇妊娠反应较重，进食少，早期腹围增加不明显，等到反应消失，体重增加后腹围才开始明显增加;有的孕妇水钠潴留明显，也会使腹围增加明显。",
            "不能只凭腹围的增加来判断子宫和胎儿的生长情况，应该结合其他检查综合分析，孕妈妈不必为了腹围上差几个数值而忧心忡忡。",
            "实际上，每个孕妇腹围的增长情况并不完全相同。这是因为未孕时每个人的胖瘦不同，腹围也不同。\n孕后腹围的增长不仅仅是由胎儿和子宫的增大所致，孕妇本人的因素也占很大比例。有的孕妇有妊娠反应，进食不是很好，早期腹围增加并不明显。\n待反应消失，食欲增加。有的孕妇自孕后体重迅速增加，腹部皮下脂肪较快增厚，不但腰围增粗，腹围也较其他人增长快。",
            "不能只凭腹围的偏低来判断子宫和胎儿的生长情况，应该结合其他检查综合分析，孕妈妈不必为了腹围上差几个数值而忧心忡忡。",
            "正常来说，腹围每周平均增长0.85cm，20周以前腹围增长不稳定，20~24周时增长最快，为每周增长1.5cm；孕24~34周后，腹围增长速度减慢，增长为0.26cm。如果以妊娠16周测量的腹围为基数，到足月，平均增长值为21cm。",
            "腹围测量受孕妈孕前体型因素影响较大，所以当数据于实际不符时，孕妈无需过于担心，还应结合其他检查（如宫高等）综合分析。"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_fuwei_analys;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }


    @Override
    protected void onBundleReady(Bundle bundle) {

    }

    @Override
    protected void onSetup() {

        // All setup happens in doInitViews. onBundleReady reads nothing from the bundle.
        doInitViews();
    }

    // 是否有分析结果
    private boolean hasValue = false;


    /**
     * Order matters here. Layout mode comes first, then chart listeners, then picker labels, then
     * the summary, then the chart data, then a delayed scroll, and last a prompt for the
     * pre-pregnancy value when none is stored.
     */
    private void doInitViews() {

        setTopTitle("腹围分析");
        setRightText("所有记录");


        // hasValue is only set by refreshMeasureData, which runs further down. On a new instance
        // these branches therefore see false, and refreshMeasureData sets ll_analy's visibility
        // itself.
        if (isFullScreen) {// 全屏
            setFullScreen();

            top_liner.setVisibility(View.GONE);
            if (hasValue){
                ll_analy.setVisibility(View.GONE);
            }

            v_gray_line.setVisibility(View.GONE);
            xuanzhuan.setBackgroundResource(R.drawable.ico_esc_full_screen);
        } else  {// 非全屏
             quitFullScreen();

            xuanzhuan.setBackgroundResource(R.drawable.ico_full_screen);
            top_liner.setVisibility(View.VISIBLE);
            if (hasValue){
                ll_analy.setVisibility(View.VISIBLE);
            }

            v_gray_line.setVisibility(View.VISIBLE);
        }

        // The line chart gets the drift indicator and coordinate view it moves. This activity is
        // registered with both the chart and the scroll view to receive their callbacks.
        vLine.setDriftView(driftview);
        vLine.setTextChangeLiner(this);
        vLine.setCoordView(cooord_view);
        horizontalScrollView.setScrollViewListener(this);


        // 从第5个月起显示标准值
        int monthDiff = AppUtil.getMonthDifference(System.currentTimeMillis()/1000, mContext);
        if (monthDiff >=5){
            ll_standard.setVisibility(View.VISIBLE);
        }else{
            ll_standard.setVisibility(View.GONE);
        }


        long dateStart = AppUtil.getDueDateTimestamp(mContext );
        long dateEnd = AppUtil.getExpectedEndTime(mContext);
        vLine.setPregnancyData(dateStart, dateEnd);

        // Label lists for the edit dialog's pickers. They are built once here and passed to every
        // dialog that showAnalyseDialog creates.
        labelList = UserUtil.buildRange70To100();
        valueLabelList = UserUtil.buildDecimalTenths();


        // refreshMeasureData must run before loadChartData. That way hasValue is already set when
        // onPositionChanged classifies the last item.
        refreshMeasureData();
        // 加载图表数据并选中最后一条
        loadChartData();


        final FuWeiAnalysActivity activity = this;
        // Deferred by 100 ms so the scroll comes after this setup pass. By then loadChartData has
        // filled dataItems, which scrollToLatest reads.
        new android.os.Handler().postDelayed(()->{ activity.scrollToLatest(); },100);


        // 未填写孕前腹围时弹窗填写
        if (TextUtils.isEmpty(UserPrefs2.getStringPref(mContext, "pre_pregnancy_fuwei", ""))) {
            // Dialog type 3 with its first input hidden asks for one value. Confirming re-runs
            // refreshMeasureData before the dialog closes.
            EditTextsDialog editTextsDialog = new EditTextsDialog(mContext, 3) {
                @Override
                public void onConfirm() {

                    refreshMeasureData();
                    dismiss();
                }

                @Override
                public void onCancel() {
                    dismiss();
                }
            };

            editTextsDialog.setTitleText("孕前腹围 cm");
            editTextsDialog.setSelectTwoName("孕前腹围");
            editTextsDialog.setOneVisible(false);
            editTextsDialog.show();
        }
    }

    // 滚动到最后一条数据
    private void scrollToLatest() {
        // Scrolls past the end by multiplying the item count by the item width. For example, 12
        // items at 60 px gives x = 720.
        int x = dataItems.size() * ChartUtil.getItemWidth(mContext);
        horizontalScrollView.scrollTo(x, 0);
    }


    // 刷新顶部数据及今天腹围的分析结果
    private void refreshMeasureData() {

        // Index 0 goes to tv_one_t, index 1 to tv_two_t, and index 2 to the round bar.
        String[] bps = NewMenstUtil.getAnalyseInfo(BaseChartView.ChartType.FUWEI, mContext, false);
        chart_round_bar.setDate(ChartRoundBar.RoundType.ABDOMINAL, bps[2]);
        tv_one_t.setText(bps[0]);
        // An empty second value shows the "填写" prompt in its place.
        tv_two_t.setText(!TextUtils.isEmpty(bps[1])? bps[1] : "填写");

        // 取今天的腹围记录
        List<DailyRecord> recordDB = DailyRecordDb.queryRecords(mContext, AppUtil.getCurrentDate(), 22);
        // Only the first of today's records for type 22 is used. With no record, result stays
        // empty and the analysis panel is hidden below.
        String newestWeight = "";
        if (!AppUtil.isEmpty(recordDB)) {
            newestWeight = recordDB.get(0).getVal();
        }


        String result = "";
        if (!TextUtils.isEmpty(newestWeight)) {
            String val = newestWeight;
            float fvalue =  Float.parseFloat(val);

            int monthDiff = AppUtil.getMonthDifference(System.currentTimeMillis()/1000, mContext);
            // The month count picks the range at index monthDiff - 5. For example, month 6 gives
            // "80-91", and a value of 92 is above 91, so result is 偏高. Months below 5 or beyond
            // the sixth range leave result empty.
            if (monthDiff >=5 && monthDiff -5 < normalRanges.length){

                String normalStr =  normalRanges[ monthDiff -5 ];
                // 分割获取min-max
                String[] ranges = normalStr.split("\\-");
                // A range string that does not split into exactly two parts also leaves result
                // empty.
                if (ranges.length == 2) {
                    try {
                        float min = Float.parseFloat(ranges[0]);
                        float max = Float.parseFloat(ranges[1]);
                        if (fvalue >= min && fvalue <= max) {
                            result = "正常";
                        } else if (fvalue < min) {
                            result = "偏低";
                        } else if (fvalue > max) {
                            result = "偏高";
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        tv_three_t.setText(result);

        // An empty result hides ll_analy and makes ll_three INVISIBLE, so it keeps its space in
        // the layout. hasValue records the outcome for doInitViews and onPositionChanged.
        if (!TextUtils.isEmpty(result)){
            hasValue = true;
            ll_analy.setVisibility(View.VISIBLE);

            ll_three.setVisibility(View.VISIBLE);
            tv_three_t.setText(result.equals("未知")?"未知": result);
        }else{
            hasValue = false;
            ll_analy.setVisibility(View.GONE);
            ll_three.setVisibility(View.INVISIBLE);
        }


        if (!TextUtils.isEmpty(result)){
            ll_analy.setVisibility(View.VISIBLE);

            // Each verdict maps to a pair of advice texts: 偏高 uses texts 0 and 1, 正常 uses 4 and 5,
            // and 偏低 uses 2 and 3.
            int style = 1; // 三种类型
            switch (result){
                case "偏高":
                    style = 0;
                    break;
                case "正常":
                    style = 1;
                    break;

                case "偏低":
                    style = 2;
                    break;
            }

            switch (style){
                case 0:
                    jiankang_content.setText(adviceTexts[0]);
                    wenxi_content.setText(adviceTexts[1]);
                    break;

                case 1:
                    jiankang_content.setText(adviceTexts[4]);
                    wenxi_content.setText(adviceTexts[5]);
                    break;

                case 2:
                    jiankang_content.setText(adviceTexts[2]);
                    wenxi_content.setText(adviceTexts[3]);
                    break;
            }

        }else {
            ll_analy.setVisibility(View.GONE);
        }

    }


    /**
     * Dispatches on the clicked view's id. ll_pop, ll_one and ll_two open the edit dialog with
     * different targets, and left_btn and xuanzhuan manage full screen.
     */
    @Override
    @OnClick({R.id.left_btn, R.id.right_btn2, R.id.ll_one, R.id.ll_pop, R.id.help_ico, R.id.ll_two, R.id.xuanzhuan})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.help_ico:
                // 常见说明
                startActivity(new Intent(this, BaseH5Activity.class)
                        .putExtra(BaseH5Activity.EXTRA_URL,"https://web.example/helper/fuwei.html")
                );
                break;
            case R.id.xuanzhuan:// 切换横竖屏

                // The flag is flipped before the orientation request, so the next setup pass reads
                // the new mode.
                if (isFullScreen) {
                    isFullScreen = false;
                    // 竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    isFullScreen = true;

                    // 横屏
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.left_btn:
                // In full screen, the back button only returns to portrait. It finishes the
                // activity only from the normal layout.
                if (isFullScreen) {
                    isFullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
                } else {
                    finish();
                }
                break;

            case R.id.right_btn2:
                // Opens the list of all records for type 22, the same type used for today's query
                // and in saveRecord.
                startActivity(new Intent(mContext,AllMensesData.class)
                        .putExtra(AllMensesData.CHART_TYPE_KEY, 22)
                );
                break;
            case R.id.ll_pop:
                // Editing requires a selected item with a date, because saveRecord refuses to run
                // without one. Here todayDate is false, so the value is saved to the selected
                // item's date.
                if (selectedItem!=null && !TextUtils.isEmpty(selectedItem.date)){
                    showAnalyseDialog(selectedItem.value, AnalyseDoubleDialog.AnalyseType.FUWEI, 2, false);
                }
                break;
            case R.id.ll_one:
                // Same value as ll_pop, but todayDate is true, so saveRecord writes today's record
                // instead of the selected date's.
                if (selectedItem!=null && !TextUtils.isEmpty(selectedItem.date)){
                    showAnalyseDialog(selectedItem.value, AnalyseDoubleDialog.AnalyseType.FUWEI, 2, true);
                }

                break;
            case R.id.ll_two:
                // Edits the pre-pregnancy value stored under the preference key that doInitViews
                // checks. Index 1 sends the confirm to the preference branch.
                showAnalyseDialog(UserPrefs2.getStringPref(mContext, "pre_pregnancy_fuwei", ""),
                        AnalyseDoubleDialog.AnalyseType.FUWEI, 1, false);
                break;
        }

    }

    /**
     * Builds the value picker from the given value string. index picks what a confirm saves: 1 for
     * the pre-pregnancy value, 2 for a daily record via saveRecord. todayDate is passed through to
     * saveRecord.
     */
    private void showAnalyseDialog(String selectedItem, AnalyseDoubleDialog.AnalyseType type, int index, boolean todayDate) {
        int[] values = null;

        if (!TextUtils.isEmpty(selectedItem)) {
            values = ChartUtil.parseValue(selectedItem);
        } else {
            // 默认值
            values = new int[]{80, 0};
        }
        // The whole part of the value is passed less 70 as the first picker index. With no value,
        // the default 80 gives 10. values[1] passes through unchanged.
        AnalyseDoubleDialog dialog = new AnalyseDoubleDialog(mContext, type, labelList, valueLabelList, values[0]-70, values[1], true) {
            @Override
            public void onConfirm(String date) {

                // index and todayDate are captured from the method's parameters. Any other index
                // saves nothing but still refreshes the summary.
                switch (index){
                    case 1:// 孕前腹围
                        // The value is saved both through NewMenstUtil and in preferences. The
                        // preference copy is what ll_two and the startup check read.
                        NewMenstUtil.savePreData(dialogContext, NewMenstUtil.PREYUNDATA.YUNQIAN_FUWEI, date);
                        UserPrefs2.putStringPref(dialogContext, "pre_pregnancy_fuwei", date);
                        break;
                    case 2:// 选中日期或今天的记录
                        saveRecord(date, 22,"fuwei", todayDate);
                        break;
                }


                // Recomputes the summary and verdict for either branch. For case 2, the chart
                // reload happens inside saveRecord.
                refreshMeasureData();
                dismiss();
            }

            @Override
            public void onLeftClick() {
                dismiss();
            }
        };

        dialog.show();
    }

    // 全屏时返回键先退出全屏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen is consumed and only restores portrait. In every other case the key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isFullScreen){
                isFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    private void loadChartData() {

        // getChartData returns an untyped array: index 0 holds the point values and index 1 the
        // chart items. The unchecked casts depend on that order.
        Object[] mValues = NewMenstUtil.getChartData(mContext, BaseChartView.ChartType.FUWEI);
        pointValues = (ArrayList<Float>) mValues[0];
        dataItems = (ArrayList<ChartItem>) mValues[1];

        vLine.setDataList(pointValues, dataItems, BaseChartView.ChartType.FUWEI);

        // 第一次进入选中最后一条
        if (!AppUtil.isEmpty(dataItems)) {
            // Selecting the last item fills the value bubble. This also runs after each non-empty
            // save, which reselects the last item.
            this.onPositionChanged(dataItems.size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 更新选中位置的数据
    @Override
    public void onPositionChanged(int position) {
        // Updates the bubble for the chart position. With no data it shows "添加" on a gray
        // background. With a recorded value it shows the value, and it shows a verdict only when
        // hasValue is set.
        String value = "添加";

        if (AppUtil.isEmpty(dataItems)) {
            ll_pop.setBackgroundResource(R.drawable.corners_gary);
            pop_text.setText(value);
            return;
        }

        // selectedItem is kept even when the item has no record, so ll_pop and ll_one can still
        // add a value for that date.
        this.selectedItem = dataItems.get(position);

        if (dataItems.get(position).hasRecord
                && !TextUtils.isEmpty(dataItems.get(position).value)) {
            ll_pop.setBackgroundResource(R.drawable.cornose);
            value = dataItems.get(position).value;

            String result = "";
            // The verdict is computed only while today's analysis exists. It uses the current
            // month's range, not the month of the point's own date.
            if (hasValue){
                float fvalue = Float.parseFloat(dataItems.get(position).value);
                int monthDiff = AppUtil.getMonthDifference(System.currentTimeMillis()/1000, mContext);
                if (monthDiff >=5){

                    String normalStr =  normalRanges[ monthDiff -5 ];
                    String[] ranges = normalStr.split("\\-"); // 分割获取min-max
                    if (ranges.length == 2) {
                        try {
                            float min = Float.parseFloat(ranges[0]);
                            float max = Float.parseFloat(ranges[1]);
                            if (fvalue >= min && fvalue <= max) {
                                result = "正常";
                            } else if (fvalue < min) {
                                result = "偏低";
                            } else if (fvalue > max) {
                                result = "偏高";
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }


                // With an empty result, tv_tiwen_detail keeps whatever visibility and text it had
                // before.
                if (!TextUtils.isEmpty(result) ){
                    tv_tiwen_detail.setVisibility(View.VISIBLE);
                    tv_tiwen_detail.setText(result);
                }

            }


        } else{
            // An item without a recorded value hides the verdict and grays the bubble, which keeps
            // the "添加" text.
            tv_tiwen_detail.setVisibility(View.GONE);
            ll_pop.setBackgroundResource(R.drawable.corners_gary);
        }

        pop_text.setText( value );

    }

    // 滚动时移动指示线
    @Override
    public void onBoundsChanged(int l, int t, int oldl, int oldt) {
        // Moves the drift indicator by the new horizontal scroll offset l.
        if (driftview != null) {
            vLine.moveScroll(l, driftview);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        if (driftview != null) {
            vLine.moveScroll(-100.0f, driftview);
        }

    }



    // 根据当前位置滚动到所在区间的左边界或右边界
    @Override
    public void onProgress(float progress) {
        // Splits the interval at left + offset and snaps to the nearer side. For example, with
        // left 100, offset 30 and right 160, progress 140 exceeds 130 and scrolls to 160, while
        // progress 120 scrolls back to 100.
        ChartCoordinate cc = vLine.getCoordinate(progress);
        if (cc != null){
            float point = cc.left + cc.offset; // 左边界加偏移得到的分界点
            // Progress exactly at the split point schedules nothing.
            if (progress > point ) { // 超过分界点滚到右边界
                this.scheduleScroll(cc.right, progress);
            } else if( progress < point ){
                this.scheduleScroll(cc.left, progress);
            }

        }

    }

    // target 为目标位置, current 为当前位置
    public void scheduleScroll(float target, float current) {
        // A target of 0 ends the animation at once, so a snap to position 0 is never scheduled.
        if (target == 0) {
            return;
        }

        Message msg = new Message();
        IntPair intp = new IntPair();
        // Both positions are truncated to whole pixels.
        intp.second = (int) target;
        intp.first = (int) current;
        msg.obj = intp;
        msg.what = 1;
        // Each step posts one message 20 ms ahead, which gives about 5 px per 20 ms.
        uiHandler.sendMessageDelayed(msg, 20);

    }

    // 每次移动5像素，逐步滚动到目标位置
    Handler uiHandler = new Handler() {

        // Handles one step per message. It scrolls first toward second by 5 px, clamping at
        // second, and then schedules the next step. For example, 100 to 112 goes 105, 110, 112,
        // and then a final message with equal positions stops the chain.
        @Override
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                IntPair intp = (IntPair) msg.obj;
                if (intp == null) {
                    return;
                }
                int first = intp.first;
                int second = intp.second;
                // Equal positions end the chain with one last scroll.
                if (first == second) {
                    horizontalScrollView.scrollTo(first, 0);
                    return;
                }
                if (second > first) {
                    first += 5;
                    if (first >= second) {
                        first = second;
                    }
                } else {

                    first -= 5;
                    if (second >= first) {
                        first = second;
                    }

                }
                horizontalScrollView.scrollTo(first, 0);
                // Chains the next step. The loop ends when the positions meet or the target is 0.
                scheduleScroll(second, first);

            }

        }

    };

    /**
     * Picker labels built in doInitViews and passed to each AnalyseDoubleDialog.
     */
    private ArrayList<String> labelList;
    private ArrayList<String> valueLabelList;


    @Override
    protected void onEventComming(HaoEvent event) {

    }

    /**
     * Writes vstr as the record of the given type for today or for the selected item's date. It
     * updates the existing record, collapses duplicates to one, or inserts a new record, then
     * reloads the chart and syncs when online. It does nothing without a selected dated item, even
     * when todayDate is true.
     */
    private void saveRecord(String vstr,int  type, String typeId, boolean todayDate) {

        if (selectedItem == null || TextUtils.isEmpty(selectedItem.date))
            return;

        // 查询已有记录
        String date = todayDate ? AppUtil.getCurrentDate() : selectedItem.date;
        List<DailyRecord> record = null;
        // The query date matches date above, so the update and the insert use the same day.
        if (todayDate){
            record = DailyRecordDb.queryRecords(mContext, AppUtil.getCurrentDate(), type);
        }else{
            record = DailyRecordDb.queryRecords(mContext, selectedItem.date, type);
        }

        // Only the first matching record is edited. Its record id is regenerated and its server id
        // is emptied.
        if (!AppUtil.isEmpty(record)) { // 存在那就更新 这条记录

            DailyRecord dailyRecord = record.get(0);
            dailyRecord.setRecord_id(DailyRecordDb.getRecordId(mContext, typeId));
            dailyRecord.setVal(vstr);
            dailyRecord.setServer_id("");

            // 有重复记录时删除后重新插入
            if (record.size() > 1) {
                // deleteRecords removes every match, including the edited first record, which is
                // then inserted again as the only one.
                DailyRecordDb.deleteRecords(mContext, record);
                DailyRecordDb.insertRecord(mContext, dailyRecord);
            } else { // 更新这条记录
                DailyRecordDb.updateRecord(mContext, dailyRecord);
            }

        } else {
            // 新建记录
            DailyRecord dailyRecord = new DailyRecord();
            dailyRecord.setVal(vstr);
            dailyRecord.setType(type);
            dailyRecord.setRecord_id(DailyRecordDb.getRecordId(mContext, typeId));

            // 日期格式为 年-月-日
            String[] split = date.split("-");
            // year_mouth is left unset when the date does not split into three parts.
            if (split != null && split.length == 3) {
                String year = split[0];
                String mouth = split[1];
                dailyRecord.setYear_mouth(year + "-" + mouth);
            }

            dailyRecord.setRecord_date(date);
            dailyRecord.setUser_id(UserPrefs2.getStringPref(mContext, "user_id", ""));
            DailyRecordDb.insertRecord(mContext, dailyRecord);
        }

        // Tells the calendar screen that its data has changed.
        HyCalendarActivity.needRefresh = true;

        // loadChartData replaces pointValues and dataItems and selects the last item through
        // onPositionChanged.
        if (!TextUtils.isEmpty(vstr)) {
            pop_text.setText(vstr);
            loadChartData();
        }


        // 联网时同步记录
        if (AppUtil.isNetworkAvailable(mContext)) {
            // Queries again after the local write, so the record passed to sync carries the new
            // value.
            List<DailyRecord> dailyRecords = DailyRecordDb.queryRecords(mActivityContext, date, type);

            if (!AppUtil.isEmpty(dailyRecords)) {

                List<DailyRecord> tempList = new ArrayList<>();
                // Only the first record for the date is passed to sync. When there are duplicates,
                // all of them are first deleted locally and the first is inserted again.
                tempList.add(dailyRecords.get(0));
                if (dailyRecords.size() > 1) {
                    DailyRecordDb.deleteRecords(mActivityContext, dailyRecords);
                    DailyRecordDb.insertRecord(mActivityContext, dailyRecords.get(0));
                    CalendarSyncUtil.onRecordsUpdated(mActivityContext, tempList);
                } else {
                    CalendarSyncUtil.onRecordsUpdated(mActivityContext, tempList);
                }

            }

        }

    }


}
