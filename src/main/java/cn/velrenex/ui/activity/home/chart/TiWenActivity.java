/*
 * Shows a scrollable line chart of daily body temperatures for the last sixty days, with a panel
 * for the selected day, a status and prediction line, advice text and an optional banner. initView
 * picks a full-screen or normal layout from the static fullScreen flag, wires the chart views
 * together and calls refreshChart. refreshChart loads calendar items and stored records, turns
 * each value into a chart level and counts high and low readings, which showRecordDetail turns
 * into the prediction. Chart callbacks update the selected item and snap the scroll position
 * through scrollHandler. A confirmed TemperatureInputDialog goes through saveRecord, which writes
 * the record and rebuilds the chart.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.listener.AnimListener;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.anim.AnimUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.dialog.TemperatureInputDialog;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.chart.ChartRoundBar;
import cn.velrenex.widget.chart.IntPair;
import cn.velrenex.widget.chart.model.ChartCoordinate;
import cn.velrenex.widget.chart.model.ChartItem;
import cn.velrenex.widget.chart.chartview.BaseChartView;
import cn.velrenex.widget.chart.chartview.LineView;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.chartview.chartbar.CoordinateView;
import cn.velrenex.widget.chart.chartview.chartbar.DriftView;
import cn.velrenex.widget.chart.chartview.color.ChartDrawUtils;
import cn.velrenex.widget.chart.chartview.listener.AnimationListener;
import cn.velrenex.widget.chart.chartview.listener.PositionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself with the line view and the horizontal scroll view in initView, and
 * they call back into onPositionChanged, onProgress, onBoundsChanged and onVisibilityChanged.
 */
public class TiWenActivity extends BaseTitleActivity implements PositionListener, AnimationListener {
    @Bind(R.id.v_line)
    LineView lineView;
    @Bind(R.id.horizontalScrollView)
    ChartHorzontalScrillView horizontalScrollView;
    @Bind(R.id.ll_pop)
    LinearLayout ll_pop;
    @Bind(R.id.tv_tiwen_detail)
    TextView tv_tiwen_detail;
    @Bind(R.id.yuce_text)
    TextView yuce_text;
    @Bind(R.id.current_zhouqi)
    TextView current_zhouqi;
    @Bind(R.id.driftview)
    DriftView driftView;
    @Bind(R.id.cooord_view)
    CoordinateView cooord_view;
    @Bind(R.id.top_linear)
    FrameLayout top_linear;
    @Bind(R.id.jiankang_content)
    TextView jiankangCaontent;
    @Bind(R.id.wenxi_content)
    TextView jianyiCaontent;
    @Bind(R.id.ll_guanggao)
    LinearLayout ll_guanggao;
    @Bind(R.id.pop_text)
    TextView pop_text;
    @Bind(R.id.chart_round_bar)
    ChartRoundBar chart_round_bar;
    @Bind(R.id.xuanzhuan)
    ImageView xuanzhuan;
    @Bind(R.id.jiankang)
    TextView jiankang;
    @Bind(R.id.jianyi)
    TextView jianyi;
    @Bind(R.id.v_gray_line)
    View v_gray_line;

    /**
     * One eighth of the screen width in pixels, set in initView. For example, a 1080 px wide
     * screen gives 135 px per item.
     */
    private int columnWidth;
    private ChartItem selectedRecord;//日曲线选中item数据，默认显示最新数据
    /**
     * The flag is static, so its value carries over to new instances of this activity. onClick and
     * onKeyDown set it before requesting a new orientation, and initView reads it to choose
     * between the full-screen and the normal layout.
     */
    private static boolean fullScreen = false;
    /**
     * Holds this for use inside anonymous classes such as the dialog subclass in
     * showTemperatureDialog.
     */
    private TiWenActivity self;
    private LinkBean adLink;  //广告Link对象

    /**
     * Each refreshChart resets these counts and rebuilds them, and showRecordDetail reads them to
     * choose the prediction. Sixteen or more counted days is the threshold for the two count-based
     * outcomes.
     */
    public int lowTempCount;
    public int highTempCount;
    /**
     * Set to 1 when, after six to nine high readings, a low reading falls on the list index right
     * after the last high one.
     */
    public int yellowBodyFlag; //黄体不足标志

    private final String healthText = "基础体温通常会随着排卵而升高，月经周期的前半期，体温波动在36.6度以下，排卵后转入月经周期的后半期，体温较前半期升高，波动在36.6度至37度之间，体温上升表示已排卵，约持续两个礼拜的高温期后，体温再度降低，然后又轮到每月一次的经期。";
    private final String adviceText = "避免一些剧烈的运动，避免疲劳，情绪不稳定等不适。\n不要吃生冷、酸辣等刺激性食物，多饮开水。\n";
    private final String yellowBodyText = "黄体不足是指卵巢排卵后没有完全形成黄体，不利于受精卵的着床。可以用激素作补充治疗，缺少什么激素就补充什么，另一种是用药物来刺激黄体疗法。如果药物治疗没有作用的话建议找有经验的医生进行治疗。";
    private final String careText = "1保持精神愉快，避免精神刺激和情绪波动，个别在月经期有下腹发胀、腰酸、轻度腹泻、容易疲倦、嗜睡、情绪不稳定、易怒或易忧郁等现象，均属正常，不必过分紧张。\n2要注意卫生，预防感染。月经期绝对不能同房。注意保暖，避免寒冷刺激。避免过劳。经血量多的话不要食用红糖。\n3不要吃生冷、酸辣等刺激性食物，多饮开水。血热者经期前最好多食新鲜水果和蔬菜，不要食用葱蒜韭姜等刺激的食物。\n";
    private final String cycleText = "正常生育年龄的妇女每月都有一次排卵，排卵的时间通常在下次来月经前的两周左右。不排卵可能伴有月经失调、闭经、乳房涨痛等症状";
    private final String dietText = "1、女性应该控制一下体重，过胖或者过瘦的女性患者朋友都会干扰内分泌系统的协调，控制体重有助于预防和治疗排卵障碍。\n2、要注意饮食习惯，女性的不排卵同时在饮食上要注意避免摄入太多的高热量食物。\n3、注意月经周期的变化，主要特别指出的是正常的例假周期大约25—35天，接近排卵期时，女的阴道会有少许分泌物。\n";

    @Override
    protected void initData(Bundle save) {
    }

    @Override
    protected void initView() {
        // Set before any dialog or save can run, since both pass self around.
        self = this;
        setTitleText("体温图表");
        setRightText("所有记录");

        // Full screen hides the header, the separator and both advice sections so the chart fills
        // the landscape screen, and the toggle icon switches to its exit image.
        if (fullScreen) {
            enterFullScreen();
            top_linear.setVisibility(View.GONE);
            v_gray_line.setVisibility(View.GONE);
            jiankang.setVisibility(View.GONE);
            jiankangCaontent.setVisibility(View.GONE);
            jianyi.setVisibility(View.GONE);
            jianyiCaontent.setVisibility(View.GONE);
            xuanzhuan.setBackgroundResource(R.drawable.ico_esc_full_screen);

        } else {
            exitFullScreen();
            xuanzhuan.setBackgroundResource(R.drawable.ico_full_screen);
            top_linear.setVisibility(View.VISIBLE);
            jiankang.setVisibility(View.VISIBLE);
            v_gray_line.setVisibility(View.VISIBLE);
            jiankangCaontent.setVisibility(View.VISIBLE);
            jianyi.setVisibility(View.VISIBLE);
            jianyiCaontent.setVisibility(View.VISIBLE);
        }


        // The drift view, the coordinate view and this listener are wired in before refreshChart
        // hands the line view its data.
        lineView.setDriftView(driftView);
        lineView.setTextChangeLiner(this);
        lineView.setCoordView(cooord_view);

        horizontalScrollView.setScrollViewListener(this);//增加监听
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        //得到屏幕的宽度
        int width = wm.getDefaultDisplay().getWidth();
        // For example, 1080 / 8 = 135, so eight days fit across the screen.
        columnWidth = width / 8;
        refreshChart(lineView);
        // The scroll is posted with a 100 ms delay, so it runs after initView has returned and the
        // views have had a chance to lay out the new data.
        new Handler().postDelayed(() -> scrollToEnd(), 100);
    }

    /**
     * scrollView滚动到尾部
     */
    private void scrollToEnd() {
        // The offset is the item count times the column width. For example, 61 items at 135 px
        // give 8235, which is past the newest item.
        horizontalScrollView.scrollTo(records.size() * columnWidth, 0);
    }


    /**
     * All seven click ids reach this method through the binder's debounced listeners, and the
     * switch tells them apart by id.
     */
    @OnClick({R.id.left_btn, R.id.right_btn2, R.id.ll_pop, R.id.xuanzhuan, R.id.red_quan_cha, R.id.ll_guanggao, R.id.help_ico})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // In full screen the back button only clears the flag and returns to portrait, so the
            // next initView chooses the normal layout. Otherwise it closes the screen.
            case R.id.left_btn:
                if (fullScreen) {
                    fullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.right_btn2:
                // Opens the full record list. The extra value 1 is the same type number that
                // refreshChart uses to query temperature records.
                startActivity(new Intent(mContext, AllMensesData.class).putExtra(AllMensesData.CHART_TYPE_KEY, 1));

                break;
            case R.id.ll_pop:
                //弹出dialog图表记录框
                if (selectedRecord != null && (!TextUtils.isEmpty(selectedRecord.date))) {
                    showTemperatureDialog(selectedRecord.value, 1);
                }

                break;
            case R.id.xuanzhuan:
                // Toggles full screen by flipping the flag first, then requesting the matching
                // orientation.
                if (fullScreen) {
                    fullScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    fullScreen = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // Slides the banner out over 300 ms and hides it once the animation ends.
            case R.id.red_quan_cha:
                //隐藏广告
                AnimUtil.animateOut(ll_guanggao,
                        new AnimListener() {
                            @Override
                            public void onAnimationEnd() {
                                ll_guanggao.setVisibility(View.GONE);

                            }

                            @Override
                            public void onAnimationStart() {

                            }

                        }, 300);
                break;
            case R.id.ll_guanggao:
                // The banner link opens only for a logged-in user. adLink is filled in by the feed
                // callback in showRecordDetail.
                if (UserUtil.isLoggedIn(mContext)) {
                    DeepLinkUtil.openLink(mContext, adLink);
                }
                break;
            case R.id.help_ico:
                startActivity(new Intent(this, BaseH5Activity.class).putExtra(BaseH5Activity.EXTRA_URL, "http://m.app.example/category.html"));
                break;
            default:
                break;
        }
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in full screen is consumed and returns the screen to portrait. Every other key, and
        // back in the normal layout, goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullScreen) {
                fullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Splits the value at the dot into a whole part and a fraction part for the dialog. For
     * example, "36.55" gives 36 and 55. An empty value, or a part that does not parse, stays 0.
     * type is passed through unchanged to saveRecord.
     */
    private void showTemperatureDialog(String date, int type) {
        int part1 = 0;
        int part2 = 0;
        if (!TextUtils.isEmpty(date)) {
            // The dot is escaped because split takes a regular expression.
            String[] dates = date.split("\\.");
            if (dates.length > 0) {
                if (!TextUtils.isEmpty(dates[0])) {
                    try {
                        part1 = Integer.parseInt(dates[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (dates.length > 1 && !TextUtils.isEmpty(dates[1])) {
                    try {
                        part2 = Integer.parseInt(dates[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // On confirm, the entered text is saved with the given type under the record key "tiwen".
        // Cancel does nothing.
        TemperatureInputDialog dialog = new TemperatureInputDialog
                (self, part1, part2,
                        false) {
            @Override
            public void onConfirm(String content) {
                saveRecord(content, type, "tiwen");
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.show();
    }

    /**
     * Writes val for the selected day. The first stored record with that date and type is
     * overwritten; if there is none, a new record is inserted with the year-month, the date and
     * the stored user id. Nothing happens without a dated selection.
     */
    private void saveRecord(String val, int type, String recordId) {
        if (selectedRecord != null && (!TextUtils.isEmpty(selectedRecord.date))) {
            // The date is captured now because refreshChart further down replaces selectedRecord
            // with the newest item, while the sync step still needs the edited day.
            String recordDate = selectedRecord.date;
            List<DailyRecord> dailyRecords = DailyRecordDb.queryRecords(self, selectedRecord.date, type);
            if (!AppUtil.isEmpty(dailyRecords)) {
                DailyRecord dailyRecord = dailyRecords.get(0);
                dailyRecord.setRecord_id(DailyRecordDb.getRecordId(self, recordId));
                dailyRecord.setVal(val);
                dailyRecord.setServer_id("");
                DailyRecordDb.updateRecord(self, dailyRecord);
            } else {
                DailyRecord dailyRecord = new DailyRecord();
                dailyRecord.setVal(val);
                dailyRecord.setType(type);
                dailyRecord.setRecord_id(DailyRecordDb.getRecordId(self, recordId));
                // A yyyy-MM-dd date yields yyyy-MM. A date of any other shape leaves the
                // year-month unset.
                String nian_yue_ri[] = selectedRecord.date.split("-");
                if (nian_yue_ri != null && nian_yue_ri.length == 3) {
                    dailyRecord.setYear_mouth(nian_yue_ri[0] + "-" + nian_yue_ri[1]);
                }
                dailyRecord.setRecord_date(selectedRecord.date);
                dailyRecord.setUser_id(UserPrefs2.getStringPref(self,
                        "user_id", ""));
                DailyRecordDb.insertRecord(mActivity, dailyRecord);
            }
            //设置日历数据改变
            HyCalendarActivity.dataChanged = true;
            // An empty value skips the redraw. A non-empty value rebuilds the chart, which also
            // moves the selection to the newest day.
            if (!TextUtils.isEmpty(val)) {
                //更新当前
                pop_text.setText(val);
                refreshChart(lineView);
            }
            //数据提交
            if (AppUtil.isNetworkAvailable(self)) {
                // The records are queried again after the write, so the list passed to the sync
                // includes it. Nothing is synced without a network.
                List<DailyRecord> records_type = DailyRecordDb.queryRecords(mActivity, recordDate, type);
                if (!AppUtil.isEmpty(records_type)) {
                    CalendarSyncUtil.onRecordsUpdated(mActivity, records_type);
                }
            }
        }

    }


    /**
     * 图表数据项及对应的体温值
     */
    ArrayList<ChartItem> records = new ArrayList<>();
    /**
     * These are parallel lists: temperatures holds the chart level of the record at the same
     * index. Both are rebuilt by refreshChart, and onPositionChanged indexes records.
     */
    ArrayList<Float> temperatures = new ArrayList<>();
    /**
     * State of the luteal scan in refreshChart. ovulationSeen is set by a stateType 9 item and
     * lutealPhase by a later stateType 10 item. lastHighIndex is the list index of the latest high
     * reading.
     */
    private boolean ovulationSeen = false;
    private boolean lutealPhase = false;
    private int lastHighIndex = 0;

    private void refreshChart(LineView chartView) {
        // Every count and phase flag is reset, so each rebuild scans the whole sixty-day window
        // from scratch.
        ovulationSeen = false;
        lutealPhase = false;
        highTempCount = 0;
        lowTempCount = 0;
        yellowBodyFlag = 0;

        records.clear();
        temperatures.clear();
        //算出当前时间节点 和60天前
        String endtime = AppUtil.getCurrentDate();
        // The start is sixty days back: the current time in seconds minus 60 × 60 × 24 × 60 =
        // 5,184,000 seconds.
        String starttime = AppUtil.formatDate(System.currentTimeMillis() / 1000 - 60L * 60 * 24 * 60);
        List<ChartItem> list = MenstrualCycleUtil.getCalendarItems(mContext, starttime, endtime);
        // With no calendar items the method returns before handing data to the chart, so the lists
        // stay empty and selectedRecord keeps its old value.
        if (AppUtil.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Only the first temperature record of each day is used.
            List<DailyRecord> calendars = DailyRecordDb.queryRecords(this, list.get(i).date, 1);
            if (!AppUtil.isEmpty(calendars)) {
                list.get(i).recorded = true;
                DailyRecord dailyRecord = calendars.get(0);
                list.get(i).value = dailyRecord.getVal();
                list.get(i).weekday = AppUtil.getChineseWeekday(list.get(i).date);
                //黄体不足的判断
                if (!lutealPhase) {
                    if (list.get(i).stateType == 9) {
                        ovulationSeen = true;
                        lutealPhase = false;
                    } else if (ovulationSeen && list.get(i).stateType == 10) {
                        lutealPhase = true;
                        ovulationSeen = false;
                    }
                }

                //逻辑判断是否确定排卵
                if (lutealPhase && !TextUtils.isEmpty(dailyRecord.getVal())) {
                    double hasTemp = 0;
                    try {
                        hasTemp = Float.parseFloat(dailyRecord.getVal());
                        if (hasTemp > 36.8) {
                            highTempCount++;
                            lastHighIndex = i;

                        } else if (hasTemp < 36.5) {
                            if (highTempCount > 5 && highTempCount < 10) {
                                if (i - lastHighIndex == 1) {
                                    yellowBodyFlag = 1;
                                }
                            }
                            lowTempCount++;
                        }
                    } catch (Exception e) {
                    }
                }
                //设置体温（y数据）
                if (dailyRecord != null) {
                    // A level is set only for a value with exactly one dot. A value like "37" adds
                    // nothing to either list. The parseInt calls here are not wrapped in a try, so
                    // a part that is not a number ends refreshChart with a NumberFormatException.
                    String array[] = dailyRecord.getVal().split("\\.");
                    if (array.length == 2) {
                        int n = Integer.parseInt(array[0]);
                        int m = Integer.parseInt(array[1]);
                        int x = 0;
                        // The whole degrees choose a band of ten levels: 35 gives 0, 36 gives 10,
                        // 37 gives 20, 38 and above give 30, and below 35 gives 0.
                        switch (n) {
                            case 35:
                                x = 0;
                                break;
                            case 36:
                                x = 10;
                                break;
                            case 37:
                                x = 20;
                                break;
                            case 38:
                                x = 30;
                                break;
                            default:
                                if (n > 38) {
                                    x = 30;
                                } else if (n < 35) {
                                    x = 0;
                                }
                                break;
                        }
                        // The fraction adds its tenths digit inside a band, e.g. "36.55" gives 10
                        // + 55/10 = 15, and "36.5" also gives 10 + 5 = 15. For 38 and above the
                        // fraction adds nothing.
                        if (m <= 10 && n < 35) {
                            m = 1;
                        } else if (n >= 35 && n < 38) {
                            m = array[1].length() == 1 ? m : m / 10;
                        } else {
                            m = 0;
                        }
                        list.get(i).level = x + m;
                        records.add(list.get(i));
                        temperatures.add((float) list.get(i).level);

                    }
                }
            } else {
                //无数据
                list.get(i).level = 16;
                list.get(i).recorded = false;
                list.get(i).value = "";
                list.get(i).weekday = AppUtil.getChineseWeekday(list.get(i).date);
                // Unrecorded days still join both lists at level 16, which the mapping above gives
                // to 36.6, so the line runs through every day.
                records.add(list.get(i));
                temperatures.add((float) 16);
            }
        }
        chartView.setDataList(temperatures, records, BaseChartView.ChartType.TEMPERATURE);
        //更新选中选项，默认显示最新item数据
        selectedRecord = records.get(records.size() - 1);
         showRecordDetail(selectedRecord);
    }

    /**
     * 展示当前选中项的体温与预测
     *
     * @param item 选中的记录项
     */
    private void showRecordDetail(ChartItem item) {
        // The status uses 36.5 and 36.8 as limits. An empty value is unrecorded; a non-numeric
        // value parses as 0 and is labelled low.
        String current_temperature = "正常";

        // With a null item the panel is left as it is, but the prediction below still runs on the
        // counts from the last refreshChart.
        if (item != null) {
            if (!TextUtils.isEmpty(item.value)) {
                //温度
                chart_round_bar.setDate(ChartRoundBar.RoundType.TEMPERATURE, item.value);
            } else {
                chart_round_bar.setDate(ChartRoundBar.RoundType.TEMPERATURE, "未记录");
            }
            //周期
            String zhouqi = ChartDrawUtils.getStateLabel(item.shapeType);
            current_zhouqi.setText(zhouqi);
            float temperture = 0;
            double fvalue;
            try {
                temperture = Float.parseFloat(item.value);
            } catch (Exception e) {
            }
            fvalue = (double) temperture;
            if (TextUtils.isEmpty(item.value)) {
                current_temperature = "(未记录)";
            } else if (fvalue > 36.8) {
                current_temperature = "偏高";
            } else if (fvalue < 36.5) {
                current_temperature = "偏低";
            } else {
                current_temperature = "正常";
            }

            // The banner is requested only for a positive parsed value outside 36.5 to 36.8.
            // Inside that range the banner is hidden. An empty or unparsable value leaves the
            // banner as it was.
            if (temperture > 0) {
                if ((fvalue > 36.8) || (fvalue < 36.5)) {
                    DeepLinkUtil.loadActiveLinks(mContext,
                            DeepLinkUtil.chartTabKey,
                            new DeepLinkUtil.FeedCallback() {
                                @Override
                                public void onSuccess(LunBoTuFeed feed) {
                                    // An empty feed leaves the banner unchanged. Otherwise the
                                    // first link is kept with its title blanked, and the banner is
                                    // shown.
                                    if (AppUtil.isEmpty(feed.data)) {
                                        return;
                                    }
                                    adLink = feed.data.get(0);
                                    //不显示标题
                                    adLink.title = "";
                                    ll_guanggao.setVisibility(View.VISIBLE);
                                }
                            });
                } else {
                    ll_guanggao.setVisibility(View.GONE);
                }
            }


            if (item.recorded) {
                pop_text.setText(item.value);//记录数据
                ll_pop.setBackgroundResource(R.drawable.cornose);

                tv_tiwen_detail.setVisibility(View.VISIBLE);
                tv_tiwen_detail.setText(current_temperature);
            } else {
                pop_text.setText("未记录");
                ll_pop.setBackgroundResource(R.drawable.corners_gary);
                 }
        }
        // Each later match overwrites both yuce and the advice text. So luteal shortfall wins over
        // no ovulation, which wins over pregnancy, and normal advice is the default.
        String yuce = "正常";
        showAdviceForType(1);
        if (highTempCount >= 16) {//怀孕
            yuce = "怀孕";
            showAdviceForType(1);
        }
        if (lowTempCount >= 16) {//未排卵
            yuce = "未排卵";
            showAdviceForType(3);
        }
        if (yellowBodyFlag == 1) {//黄体不足
            yuce = "黄体不足";
            showAdviceForType(2);

        }

        // When no pattern matched, the prediction shows the day's status label, or a prompt to
        // start recording when the day has no record.
        if (yuce.equals("正常") && !TextUtils.isEmpty(current_temperature)) {
            if (current_temperature.equals("(未记录)")) {
                yuce_text.setText("您还没有记录无法帮您预测哦~");
            } else {
                yuce_text.setText(current_temperature);
            }
        } else {
            yuce_text.setText(yuce);
        }
    }

    /**
     * Fills both advice sections: 1 is normal, 2 is luteal shortfall and 3 is no ovulation. Any
     * other number leaves the text unchanged.
     */
    private void showAdviceForType(int type) {
        switch (type) {
            case 1://正常
                jiankangCaontent.setText("基础体温通常会随着排卵而升高，月经周期的前半期，体温波动在36.6度以下，排卵后转入月经周期的后半期，体温较前半期升高，波动在36.6度至37度之间，体温上升表示已排卵，约持续两个礼拜的高温期后，体温再度降低，然后又轮到每月一次的经期。");
                jianyiCaontent.setText("避免一些剧烈的运动，避免疲劳，情绪不稳定等不适。\n不要吃生冷、酸辣等刺激性食物，多饮开水。\n");
                break;
            case 2://黄体不足
                jiankangCaontent.setText("黄体不足是指卵巢排卵后没有完全形成黄体，不利于受精卵的着床。可以用激素作补充治疗，缺少什么激素就补充什么，另一种是用药物来刺激黄体疗法。如果药物治疗没有作用的话建议找有经验的医生进行治疗。");
                jianyiCaontent.setText("1保持精神愉快，避免精神刺激和情绪波动，个别在月经期有下腹发胀、腰酸、轻度腹泻、容易疲倦、嗜睡、情绪不稳定、易怒或易忧郁等现象，均属正常，不必过分紧张。\n2要注意卫生，预防感染。月经期绝对不能同房。注意保暖，避免寒冷刺激。避免过劳。经血量多的话不要食用红糖。\n3不要吃生冷、酸辣等刺激性食物，多饮开水。血热者经期前最好多食新鲜水果和蔬菜，不要食用葱蒜韭姜等刺激的食物。\n");
                break;
            case 3://未排卵
                jiankangCaontent.setText("正常生育年龄的妇女每月都有一次排卵，排卵的时间通常在下次来月经前的两周左右。不排卵可能伴有月经失调、闭经、乳房涨痛等症状");
                jianyiCaontent.setText("1、女性应该控制一下体重，过胖或者过瘦的女性患者朋友都会干扰内分泌系统的协调，控制体重有助于预防和治疗排卵障碍。\n2、要注意饮食习惯，女性的不排卵同时在饮食上要注意避免摄入太多的高热量食物。\n3、注意月经周期的变化，主要特别指出的是正常的例假周期大约25—35天，接近排卵期时，女的阴道会有少许分泌物。\n");
                break;
        }
    }

    /**
     * 将 yyyy-MM-dd 格式的日期转为 MM/dd
     */
    private String formatMonthDay(String date) {
        // A yyyy-MM-dd date becomes MM/dd. A string without exactly three dash-separated parts
        // gives an empty string.
        String as[] = date.split("\\-");
        if (as.length == 3) {
            return as[1] + "/" + as[2];
        }
        return "";
    }


    @Override
    public void onBoundsChanged(int x, int y, int oldx, int oldy) {
        // Each scroll moves the drift view to follow the new x offset through the line view.
        if (driftView != null) {
            lineView.moveScroll(x, driftView);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibailty) {
        if (driftView != null)
            lineView.moveScroll(-100, driftView);
    }


    /**
     * 实现View的滚动
     *
     * @param x
     */
    @Override
    public void onProgress(float x) {
        // Snaps to the nearer edge of the column under x. For example, with startX 270 and
        // halfWidth 67.5 the middle is 337.5, so x = 350 scrolls to endX and x = 300 scrolls to
        // startX. Exactly on the middle, nothing moves.
        if (lineView == null) {
            return;
        }

        ChartCoordinate coord = lineView.getCoordinate(x);
        if (coord != null) {
            float normal = coord.startX + coord.halfWidth;
            if (x > normal) {
                animateScrollTo(coord.endX, x);
            } else if (x < normal) {
                animateScrollTo(coord.startX, x);
            }
        }
    }

    /**
     * 滚动到坐标值
     *
     * @param sx      scrollview X坐标
     * @param currentX 当前X坐标
     */
    public void animateScrollTo(float sx, float currentX) {

        // A target of 0 sends no message, so a column that starts at 0 is not snapped to.
        // Otherwise the current and target positions travel as ints in IntPair (first and second),
        // in a message with what 1 delayed by 20 ms.
        if (sx == 0) return;
        Message msg = new Message();
        IntPair p = new IntPair();
        p.second = (int) sx;
        p.first = (int) currentX;
        msg.obj = p;
        msg.what = 1;
        scrollHandler.sendMessageDelayed(msg, 20);
    }


    /**
     * ScrollView的移动 {@link #animateScrollTo(float, float)}的具体实现
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Each message moves the scroll 5 px toward the target and posts the next step. For
            // example, from 300 to 318 it scrolls to 305, 310, 315 and then 318, the clamped 320.
            // A final message finds x equal to the target, scrolls there once more and stops the
            // chain.
            if (msg.what == 1) {
                IntPair p = (IntPair) msg.obj;
                if (p == null) return;
                int sX = p.second;
                int x = p.first;

                if (x == sX) {
                    horizontalScrollView.scrollTo(x, 0);
                    return;
                }
                if (sX > x) {
                    x = x + 5;
                    x = x >= sX ? sX : x;
                } else {
                    x = x - 5;
                    x = sX >= x ? sX : x;
                }
                horizontalScrollView.scrollTo(x, 0);
                animateScrollTo(sX, x);
            }
        }
    };


    /**
     * 选中项位置变化的回调
     *
     * @param datetime 选中项的下标
     */
    @Override
    public void onPositionChanged(int datetime) {
        String current_temperature = "未记录";
        if (!AppUtil.isEmpty(records)) {
            // datetime is used directly as an index into records, so it must be below
            // records.size().
            selectedRecord = records.get(datetime);
            if (selectedRecord != null) {
                if (selectedRecord.recorded) {
                    ll_pop.setBackgroundResource(R.drawable.cornose);
                    current_temperature = selectedRecord.value;
                    if (!TextUtils.isEmpty(selectedRecord.value)) {
                        // Here the labels use whole-degree bands: below 36 is low, 36 to below 37
                        // is normal, 37 to below 38 is a low fever, and 38 or above is a high
                        // fever. These differ from the 36.5 and 36.8 limits in showRecordDetail.
                        double fvalue = Float.parseFloat(selectedRecord.value);
                        String deail = "";
                        if (fvalue < 36) {
                            deail = "偏低";
                        } else if (fvalue >= 36 && fvalue < 37) {
                            deail = "正常";
                        } else if (fvalue >= 37 && fvalue < 38) {
                            deail = "低烧";
                        } else {
                            deail = "高烧";
                        }
                        tv_tiwen_detail.setVisibility(View.VISIBLE);
                        tv_tiwen_detail.setText(deail);
                    }
                } else {
                    tv_tiwen_detail.setVisibility(View.GONE);
                    ll_pop.setBackgroundResource(R.drawable.corners_gary);
                    // An unrecorded day shows an add prompt instead of a value, and its status
                    // label is hidden.
                    current_temperature = "添加";
                }
            }
        }
        pop_text.setText(current_temperature);
    }

    /**
     * Maps a level back to a temperature with one fraction digit. For example, 15 gives "36.5" and
     * 27 gives "37.7". The band starts 10, 20 and 30, and anything 40 or above, give "--".
     */
    private String indexToTemperature(int value) {
        String temperture = "--";
        if (value < 10) {
            temperture = "35." + value;
        } else if (10 < value && value < 20) {
            temperture = "36." + (value - 10);
        } else if (value > 20 && value < 30) {
            temperture = "37." + (value - 20);
        } else if (value > 30 && value < 40) {
            temperture = "38." + (value - 30);
        }
        return temperture;
    }

    @Override
    protected void onEventComming(HaoEvent hao) {

    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id the view binder looks up.
        return R.layout.activity_chartline;
    }

    @Override
    protected boolean isTitleHidden() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The chart views are dropped after the base teardown. onBoundsChanged and
        // onVisibilityChanged check driftView, and onProgress checks lineView, so a callback
        // arriving afterwards returns early.
        super.onDestroy();
        lineView = null;
        driftView = null;
        cooord_view = null;
    }
}
