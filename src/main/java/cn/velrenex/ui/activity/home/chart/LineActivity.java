/*
 * Shows a scrollable chart of recorded body temperatures for about the last 60 days, with a
 * verdict and advice text. initViews connects LineView to the drift, coordinate and scroll views.
 * loadChartData then pulls the cycle days from CalendarCycleUtil and attaches each day's stored
 * record from DayRecordDao. It turns each value into an integer chart level and updates phase
 * counters, which showDayInfo uses to pick the verdict and advice. Scroll callbacks feed offsets
 * to LineView and, at scroll end, post a delayed handler message. LineView's index callback sets
 * selectedDay, which saveRecord needs before it can write anything.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import calendar.DayRecord;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;
import cn.velrenex.widget.calendar.dao.DayRecordDao;
import cn.velrenex.widget.calendar.dao.DayRecordSync;
import cn.velrenex.widget.chart.AssemblyData;
import cn.velrenex.widget.chart.chartview.chartbar.ChartHorzontalScrillView;
import cn.velrenex.widget.chart.ChartPoint;
import cn.velrenex.widget.chart.CoordinatePoint;
import cn.velrenex.widget.chart.CoordinateView;
import cn.velrenex.widget.chart.DriftView;
import cn.velrenex.widget.chart.LineView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import java.util.ArrayList;
import java.util.List;

public class LineActivity extends BaseTitleActivity implements ChartHorzontalScrillView.ScrollViewListener, LineView.OnTextChangeListener {

    @Bind(R.id.line_view)
    LineView lineView;
    @Bind(R.id.horizontalScrollView)
    ChartHorzontalScrillView horizontalScrollView;
    @Bind(R.id.pop_text)
    TextView pop_text;
    @Bind(R.id.today_tiwen)
    TextView today_tiwen;
    @Bind(R.id.yuce_text)
    TextView yuce_text;
    @Bind(R.id.today_detail)
    TextView today_detail;
    @Bind(R.id.current_zhouqi)
    TextView current_zhouqi;
    @Bind(R.id.xuanzhuan)
    TextView xuanzhuan;
    @Bind(R.id.driftview)
    DriftView driftView;
    @Bind(R.id.cooord_view)
    CoordinateView cooord_view;
    @Bind(R.id.top_bar)
    LinearLayout top_bar;

    /**
     * The field is static, so its value outlives this instance. A new instance created after an
     * orientation change reads it in initViews to decide whether top_linear is shown. onClick and
     * onKeyDown flip it together with the requested orientation.
     */
    private static boolean landscape = false;
    @Bind(R.id.all_jilv)
    TextView allJilv;
    @Bind(R.id.top_linear)
    LinearLayout top_linear;


    @Bind(R.id.jiankang)
    TextView jiankang;
    @Bind(R.id.jiankang_caontent)
    TextView jiankangCaontent;
    @Bind(R.id.jianyi)
    TextView jianyi;
    @Bind(R.id.jianyi_caontent)
    TextView jianyiCaontent;

    private int dayLimit = 20;
    /**
     * dayList and dayLevels are filled in step by loadChartData, one entry per plotted day, so
     * index n of each describes the same day. onIndexChanged relies on that alignment when it maps
     * a chart index back to a day.
     */
    private ArrayList<Integer> dayLevels = new ArrayList<>();
    ArrayList<AssemblyData> dayList = new ArrayList<>();

    /**
     * These six texts are only written into jiankangCaontent and jianyiCaontent by showAdvice, in
     * health/advice pairs for its three cases.
     */
    private final String normalHealth = "\u57fa\u7840\u4f53\u6e29\u901a\u5e38\u4f1a\u968f\u7740\u6392\u5375\u800c\u5347\u9ad8\uff0c\u6708\u7ecf\u5468\u671f\u7684\u524d\u534a\u671f\uff0c\u4f53\u6e29\u6ce2\u52a8\u572836.6\u5ea6\u4ee5\u4e0b\uff0c\u6392\u5375\u540e\u8f6c\u5165\u6708\u7ecf\u5468\u671f\u7684\u540e\u534a\u671f\uff0c\u4f53\u6e29\u8f83\u524d\u534a\u671f\u5347\u9ad8\uff0c\u6ce2\u52a8\u572836.6\u5ea6\u81f337\u5ea6\u4e4b\u95f4\uff0c\u4f53\u6e29\u4e0a\u5347\u8868\u793a\u5df2\u6392\u5375\uff0c\u7ea6\u6301\u7eed\u4e24\u4e2a\u793c\u62dc\u7684\u9ad8\u6e29\u671f\u540e\uff0c\u4f53\u6e29\u518d\u5ea6\u964d\u4f4e\uff0c\u7136\u540e\u53c8\u8f6e\u5230\u6bcf\u6708\u4e00\u6b21\u7684\u7ecf\u671f\u3002";
    private final String normalAdvice = "\u907f\u514d\u4e00\u4e9b\u5267\u70c8\u7684\u8fd0\u52a8\uff0c\u907f\u514d\u75b2\u52b3\uff0c\u60c5\u7eea\u4e0d\u7a33\u5b9a\u7b49\u4e0d\u9002\u3002\n\u4e0d\u8981\u5403\u751f\u51b7\u3001\u9178\u8fa3\u7b49\u523a\u6fc0\u6027\u98df\u7269\uff0c\u591a\u996e\u5f00\u6c34\u3002\n";
    private final String yellowBodyHealth = "\u9ec4\u4f53\u4e0d\u8db3\u662f\u6307\u5375\u5de2\u6392\u5375\u540e\u6ca1\u6709\u5b8c\u5168\u5f62\u6210\u9ec4\u4f53\uff0c\u4e0d\u5229\u4e8e\u53d7\u7cbe\u5375\u7684\u7740\u5e8a\u3002\u53ef\u4ee5\u7528\u6fc0\u7d20\u4f5c\u8865\u5145\u6cbb\u7597\uff0c\u7f3a\u5c11\u4ec0\u4e48\u6fc0\u7d20\u5c31\u8865\u5145\u4ec0\u4e48\uff0c\u53e6\u4e00\u79cd\u662f\u7528\u836f\u7269\u6765\u523a\u6fc0\u9ec4\u4f53\u7597\u6cd5\u3002\u5982\u679c\u836f\u7269\u6cbb\u7597\u6ca1\u6709\u4f5c\u7528\u7684\u8bdd\u5efa\u8bae\u627e\u6709\u7ecf\u9a8c\u7684\u533b\u751f\u8fdb\u884c\u6cbb\u7597\u3002";
    private final String yellowBodyAdvice = "1\u4fdd\u6301\u7cbe\u795e\u6109\u5feb\uff0c\u907f\u514d\u7cbe\u795e\u523a\u6fc0\u548c\u60c5\u7eea\u6ce2\u52a8\uff0c\u4e2a\u522b\u5728\u6708\u7ecf\u671f\u6709\u4e0b\u8179\u53d1\u80c0\u3001\u8170\u9178\u3001\u8f7b\u5ea6\u8179\u6cfb\u3001\u5bb9\u6613\u75b2\u5026\u3001\u55dc\u7761\u3001\u60c5\u7eea\u4e0d\u7a33\u5b9a\u3001\u6613\u6012\u6216\u6613\u5fe7\u90c1\u7b49\u73b0\u8c61\uff0c\u5747\u5c5e\u6b63\u5e38\uff0c\u4e0d\u5fc5\u8fc7\u5206\u7d27\u5f20\u3002\n2\u8981\u6ce8\u610f\u536b\u751f\uff0c\u9884\u9632\u611f\u67d3\u3002\u6708\u7ecf\u671f\u7edd\u5bf9\u4e0d\u80fd\u540c\u623f\u3002\u6ce8\u610f\u4fdd\u6696\uff0c\u907f\u514d\u5bd2\u51b7\u523a\u6fc0\u3002\u907f\u514d\u8fc7\u52b3\u3002\u7ecf\u8840\u91cf\u591a\u7684\u8bdd\u4e0d\u8981\u98df\u7528\u7ea2\u7cd6\u3002\n3\u4e0d\u8981\u5403\u751f\u51b7\u3001\u9178\u8fa3\u7b49\u523a\u6fc0\u6027\u98df\u7269\uff0c\u591a\u996e\u5f00\u6c34\u3002\u8840\u70ed\u8005\u7ecf\u671f\u524d\u6700\u597d\u591a\u98df\u65b0\u9c9c\u6c34\u679c\u548c\u852c\u83dc\uff0c\u4e0d\u8981\u98df\u7528\u8471\u849c\u97ed\u59dc\u7b49\u523a\u6fc0\u7684\u98df\u7269\u3002\n";
    private final String noOvulationHealth = "\u6b63\u5e38\u751f\u80b2\u5e74\u9f84\u7684\u5987\u5973\u6bcf\u6708\u90fd\u6709\u4e00\u6b21\u6392\u5375\uff0c\u6392\u5375\u7684\u65f6\u95f4\u901a\u5e38\u5728\u4e0b\u6b21\u6765\u6708\u7ecf\u524d\u7684\u4e24\u5468\u5de6\u53f3\u3002\u4e0d\u6392\u5375\u53ef\u80fd\u4f34\u6709\u6708\u7ecf\u5931\u8c03\u3001\u95ed\u7ecf\u3001\u4e73\u623f\u6da8\u75db\u7b49\u75c7\u72b6";
    private final String noOvulationAdvice = "1\u3001\u5973\u6027\u5e94\u8be5\u63a7\u5236\u4e00\u4e0b\u4f53\u91cd\uff0c\u8fc7\u80d6\u6216\u8005\u8fc7\u7626\u7684\u5973\u6027\u60a3\u8005\u670b\u53cb\u90fd\u4f1a\u5e72\u6270\u5185\u5206\u6ccc\u7cfb\u7edf\u7684\u534f\u8c03\uff0c\u63a7\u5236\u4f53\u91cd\u6709\u52a9\u4e8e\u9884\u9632\u548c\u6cbb\u7597\u6392\u5375\u969c\u788d\u3002\n2\u3001\u8981\u6ce8\u610f\u996e\u98df\u4e60\u60ef\uff0c\u5973\u6027\u7684\u4e0d\u6392\u5375\u540c\u65f6\u5728\u996e\u98df\u4e0a\u8981\u6ce8\u610f\u907f\u514d\u6444\u5165\u592a\u591a\u7684\u9ad8\u70ed\u91cf\u98df\u7269\u3002\n3\u3001\u6ce8\u610f\u6708\u7ecf\u5468\u671f\u7684\u53d8\u5316\uff0c\u4e3b\u8981\u7279\u522b\u6307\u51fa\u7684\u662f\u6b63\u5e38\u7684\u4f8b\u5047\u5468\u671f\u5927\u7ea625\u201435\u5929\uff0c\u63a5\u8fd1\u6392\u5375\u671f\u65f6\uff0c\u5973\u7684\u9634\u9053\u4f1a\u6709\u5c11\u8bb8\u5206\u6ccc\u7269\u3002\n";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chartline;
    }

    /**
     * Receives the snap messages that sendMoveMessage posts with what = 1 and a ChartPoint
     * payload.
     */
    Handler handler = new ChartHandler(this);
    /**
     * One eighth of the display width in pixels; for example, a 1080 px wide display gives 135.
     */
    int dotWidth;
    LineActivity activity;

    @Override
    protected void initViews() {
        activity = this;
        setTitle("体温图表");
        setRightText("帮助");

        // On a landscape instance the top_linear block is hidden, leaving more room for the chart.
        if (landscape) {
            top_linear.setVisibility(View.GONE);
        } else {
            top_linear.setVisibility(View.VISIBLE);
        }
        // LineView is given the drift and coordinate views and this activity as its index listener
        // before loadChartData sets its data, so its callbacks have targets from the first draw.
        lineView.setDriftView(driftView);
        lineView.setTextChageLiner(this);
        lineView.setCoordView(cooord_view);
        horizontalScrollView.setScrollViewListener(this);
        dotWidth = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()) / 8;
        pop_text.setOnClickListener(new PopTextClickListener(this));
        top_bar.setOnClickListener(new TopBarClickListener(this));
        lineView.setDrawDotLine(true);//是否画点的连线
        loadChartData(lineView);

        // Posted on a Handler bound to the calling thread's looper, so InitRunnable runs after 100
        // ms rather than during initViews.
        new Handler().postDelayed(new InitRunnable(this), 100);
    }


    public void onDismiss() {
    }

    /**
     * xuanzhuan toggles between portrait and landscape. left_btn first leaves landscape and only
     * finishes the activity when already in portrait. right_btn2 opens a web page in
     * BaseH5Activity.
     */
    @Override
    @OnClick({R.id.xuanzhuan, R.id.left_btn, R.id.right_btn2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanzhuan:
                if (landscape) {
                    landscape = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    landscape = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.left_btn:
                if (landscape) {
                    landscape = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
                break;
            case R.id.right_btn2:
                startActivity(new Intent(this,
                        BaseH5Activity.class).putExtra(BaseH5Activity.EXTRA_URL, "http://m.site.example/category.html"));
                break;
        }
    }

    /**
     * In landscape the back key returns to portrait and consumes the event (returns true). In
     * portrait, and for every other key, the event goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (landscape) {
                landscape = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set only by onIndexChanged; saveRecord does nothing while it is null or has an empty date.
     */
    AssemblyData selectedDay;

    /**
     * Splits the typed text at the first dot into whole and fractional parts for the dialog. For
     * example, "36.5" gives 36 and 5, "36.55" gives 36 and 55, and "36" gives 36 and 0. Empty or
     * non-numeric parts stay 0, with the parse error only printed.
     */
    void showRecordDialog(String keyNumberText, int type) {
        int integer = 0;
        int decimal = 0;
        if (!TextUtils.isEmpty(keyNumberText)) {
            String[] split = keyNumberText.split("\\.");
            if(split.length>0){

                if (!TextUtils.isEmpty(split[0])){
                    try {
                        integer= Integer.parseInt(split[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (split.length > 1 && !TextUtils.isEmpty(split[1])){
                    try {
                        decimal= Integer.parseInt(split[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


      // This activity is passed both as the context and as the activity argument, since activity
      // equals this after initViews.
      RecordDialog dialog = new RecordDialog(this, activity, integer, decimal, false, type);
        dialog.show();
    }

    /**
     * Stores a value for selectedDay under the given type. The lookup and record_date use
     * selectedDay.date, while the date argument only feeds DayRecordDao.getRecordId.
     */
    void saveRecord(String keyNumberText, int type, String date) {
        if (selectedDay == null || TextUtils.isEmpty(selectedDay.date)) return;

        // If a record already exists for that day and type, only its first match is changed: it
        // gets a new record id and the new value, and its server id is cleared to "".
        List<DayRecord> list = DayRecordDao.queryRecords(activity, selectedDay.date, type);
        if (!CommonUtils.isEmpty(list)) {
            DayRecord dayRecord = list.get(0);
            dayRecord.setRecord_id(DayRecordDao.getRecordId(activity, date));
            dayRecord.setVal(keyNumberText);
            dayRecord.setServer_id("");
            DayRecordDao.update(activity, dayRecord);
        } else {
            DayRecord dayRecord = new DayRecord();
            dayRecord.setVal(keyNumberText);
            dayRecord.setType(type);
            dayRecord.setRecord_id(DayRecordDao.getRecordId(activity, date));
            String date_time = selectedDay.date;
            // A date of the form year-month-day splits into three parts, and year_mouth becomes
            // the first two rejoined with "-". Any other shape leaves year_mouth unset.
            String[] split = date_time.split("-");
            if (split != null && split.length == 3) {
                String mouth = split[0] + "-" + split[1];
                dayRecord.setYear_mouth(mouth);
            }
            dayRecord.setRecord_date(date_time);
            dayRecord.setUser_id(UserPrefs.getString(activity, "user_id", ""));
            DayRecordDao.insert(activity, dayRecord);
        }
        // The chart is rebuilt only when a value was entered. An empty entry is still stored but
        // leaves pop_text and the chart unchanged.
        if (!TextUtils.isEmpty(keyNumberText)) {

            pop_text.setText(keyNumberText);
            loadChartData(lineView);
        }
        // The records are queried again after the write, so syncRecords receives the stored state,
        // including the cleared server id on an update.
        if (CommonUtils.isLoggedIn(activity)) {
            list = DayRecordDao.queryRecords(activity, selectedDay.date, type);
            if (!CommonUtils.isEmpty(list)) {//有值
                DayRecordSync.syncRecords(activity, list);//同步
            }
        }

    }

    /**
     * Becomes 1 inside loadChartData when a low reading directly follows a run of 6 to 9 high
     * readings in the high phase. showDayInfo then reports the yellow-body case.
     */
    public int yellowBodyDeficiency;

    /**
     * Rebuilds all chart data and verdict counters from the database. It resets the phase flags
     * and counters and clears both lists first, so repeated calls, such as after saveRecord, do
     * not double-count. The last day added is then shown through showDayInfo.
     */
    private void loadChartData(LineView lineView) {
        risingPhase = false;
        highPhase = false;
        highTempCount = 0;
        lowTempCount = 0;
        yellowBodyDeficiency = 0;
        dayList.clear();
        dayLevels.clear();
        String current = CommonUtils.getToday();
        // 60 * 60 * 60 * 24 = 5,184,000 seconds, which is 60 days, so the range runs from 60 days
        // ago up to today.
        String end = CommonUtils.formatDate(System.currentTimeMillis() / 1000 - 60 * 60 * 60 * 24);
        ArrayList<AssemblyData> cycleList = (ArrayList<AssemblyData>) CalendarCycleUtil.getCycleList(mContext, end, current);
        if (!CommonUtils.isEmpty(cycleList)) {
            for (int i = 0; i < cycleList.size(); i++) {

                //查找数据库
                List<DayRecord> list = DayRecordDao.queryRecordsByDate(this, cycleList.get(i).date);
                if (!CommonUtils.isEmpty(list)) {//有值
                    cycleList.get(i).hasRecord = true;
                    final DayRecord dayRecord = list.get(0);
                    cycleList.get(i).val = dayRecord.getVal();
                    cycleList.get(i).dayOfWeek = CommonUtils.getDayOfWeek(cycleList.get(i).date);
                    // Only days with a record move the phase. A type "9" day starts the rising
                    // phase, and a later type "10" day, while rising, enters the high phase. Once
                    // highPhase is true this block is skipped, so it stays latched for the rest of
                    // the loop.
                    if (!highPhase) {
                        if ("9".equals(cycleList.get(i).type)) {
                            risingPhase = true;
                            highPhase = false;
                        } else if (risingPhase && "10".equals(cycleList.get(i).type)) {
                            highPhase = true;
                            risingPhase = false;
                        }
                    }
                    // In the high phase, readings above 36.8 count as high and remember their
                    // index, and readings below 36.5 count as low; values in between change
                    // nothing. For example, highs at indices 10 to 16 (count 7) followed by 36.3
                    // at index 17 set yellowBodyDeficiency. lastHighIndex is an index into
                    // cycleList, and unrecorded days sit in cycleList too, so an unrecorded day in
                    // between breaks the adjacency.
                    if (highPhase) {
                        if (!TextUtils.isEmpty(dayRecord.getVal())) {
                            try {
                                float temp = Float.parseFloat(dayRecord.getVal());
                                if (temp > 36.8) {
                                    highTempCount++;
                                    lastHighIndex = i;
                                } else if (temp < 36.5) {
                                    if (highTempCount > 5 && highTempCount < 10) {
                                        if (i - lastHighIndex == 1) {
                                            yellowBodyDeficiency = 1;
                                        }
                                    }
                                    lowTempCount++;
                                }
                            } catch (Exception e) {
                            }

                        }
                    }
                    if (dayRecord != null) {
                        String temp = dayRecord.getVal();
                        // Only values that split into exactly two parts at the dot are plotted. A
                        // recorded value without a fractional part adds no entry to dayList or
                        // dayLevels.
                        String[] arrays = temp.split("\\.");
                        if (arrays.length == 2) {
                            int integer = Integer.parseInt(arrays[0]);
                            int decimal = Integer.parseInt(arrays[1]);
                            int pcv = 0;
                            int ccv = 0;
                            // Chart level is pcv + ccv. The whole degree picks a band of 10: 35 →
                            // 0, 36 → 10, 37 → 20, 38 and above → 30, below 35 → 0. Within 35–37
                            // the tenths digit is added, so "36.55" gives 10 + 5 = 15, and "36.5"
                            // also gives 10 + 5 = 15.
                            switch (integer) {
                                case 35:
                                    pcv = 0;
                                    break;
                                case 36:
                                    pcv = 10;
                                    break;
                                case 37:
                                    pcv = 20;
                                    break;
                                case 38:
                                    pcv = 30;
                                    break;
                                default:
                                    if (integer > 38) {
                                        pcv = 30;
                                    } else if (integer < 35) {
                                        pcv = 0;
                                    }
                            }
                            // Below 35 the fraction adds 1 when its digits read as 10 or less and
                            // 0 otherwise, so "34.5" gives level 1. From 38 upward the fraction
                            // adds nothing, so any 38.x reading gives 30.
                            if (decimal <= 10 && integer < 35) {
                                ccv = 1;
                            } else if (integer >= 35 && integer < 38) {
                                ccv = arrays[1].length() == 1 ? decimal : decimal / 10;
                            } else if (integer >= 38) {
                                ccv = 0;
                            }
                            cycleList.get(i).level = pcv + ccv;
                            dayList.add(cycleList.get(i));
                            dayLevels.add(pcv + ccv);
                        }
                    }

                } else {//没值
                    // Days with no record are drawn at level 16, the same level a reading of 36.6
                    // produces (10 + 6). Their empty val marks them as unrecorded.
                    cycleList.get(i).level = 16;
                    cycleList.get(i).hasRecord = false;
                    cycleList.get(i).val = "";
                    cycleList.get(i).dayOfWeek = CommonUtils.getDayOfWeek(cycleList.get(i).date);
                    dayList.add(cycleList.get(i));
                    dayLevels.add(16);
                }


            }
            // dayList feeds the bottom labels and dayLevels is wrapped as the chart's single data
            // series.
            lineView.setBottomTextList(dayList, activity);
            ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();
            dataList.add(dayLevels);

            lineView.setDataList(dataList);//数据
            // Shows the last day added to dayList, which sets the verdict and advice from the
            // counters gathered above.
            showDayInfo(dayList.get(dayList.size() - 1));
        }


    }


    /**
     * These counters are only increased during the high phase of loadChartData. showDayInfo treats
     * a count of 16 or more as decisive.
     */
    public int highTempCount;
    public int lowTempCount;
    private int lastHighIndex = 0;


    /**
     * risingPhase is set by a type "9" day and cleared on entering the high phase; highPhase stays
     * true until the next loadChartData call.
     */
    private boolean risingPhase = false;
    private boolean highPhase = false;

    /**
     * @param dataBean 显示数据
     */
    private void showDayInfo(AssemblyData dataBean) {
        // text holds the day's temperature label, which becomes the fallback prediction when no
        // counter-based verdict applies.
        String text = "正常";
        if (dataBean != null) {
            String cycle = "";
            // cycleType values "2", "4" and "6" share one label. Any value outside "1" to "6"
            // leaves the label empty.
            switch (dataBean.cycleType) {
                case "1":
                    cycle = "月经期";
                    break;
                case "2":
                    cycle = "安全期";
                    break;
                case "3":
                    cycle = "易孕期";
                    break;
                case "4":
                    cycle = "安全期";
                    break;
                case "5":
                    cycle = "排卵日";
                    break;
                case "6":
                    cycle = "安全期";
                    break;
            }
            current_zhouqi.setText("目前处于: " + cycle);
            float temp = 0;
            try {
                temp = Float.parseFloat(dataBean.val);
            } catch (Exception e) {

            }
            // An empty or non-numeric val parses to 0 and is labelled "偏低" here, but the empty
            // case is overwritten with "未记录" just below.
            if (temp > 36.8) {
                text = "偏高";
            } else if (temp < 36.5) {
                text = "偏低";
            } else {
                text = "正常";
            }


            if (!TextUtils.isEmpty(dataBean.val)) {
                today_tiwen.setText("今日体温: " + dataBean.val);
                today_detail.setText(text);
            } else {
                today_tiwen.setText("今日体温: ");
                today_detail.setText("(未记录)");
                text = "未记录";
            }
            // pop_text's background distinguishes recorded days (cornose) from unrecorded ones
            // (corners_gary). onIndexChanged applies the same rule.
            if (dataBean.hasRecord) {
                pop_text.setText(dataBean.val);
                pop_text.setBackgroundResource(R.drawable.cornose);
            } else {
                pop_text.setText("未记录");
                pop_text.setBackgroundResource(R.drawable.corners_gary);
            }

        }
        String result = "正常";

        // Later checks overwrite earlier ones, so the yellow-body result beats the low count,
        // which beats the high count. For example, highTempCount 17 with yellowBodyDeficiency 1
        // ends as "黄体不足" with advice 2.
        showAdvice(1);
        if (highTempCount >= 16) {
            result = "怀孕";
            showAdvice(1);
        }
        if (lowTempCount >= 16) {
            result = "未排卵";
            showAdvice(3);
        }
        if (yellowBodyDeficiency == 1) {
            result = "黄体不足";
            showAdvice(2);
        }
        // When no counter changed the verdict, the prediction line shows the day's temperature
        // label. A special prompt is used for the unrecorded label.
        if (result.equals("正常") && !TextUtils.isEmpty(text)) {
            if (text.equals("(未记录)")) {
                yuce_text.setText("您还没有记录无法帮您预测哦~");
            } else {
                yuce_text.setText(text);
            }
        } else {
            yuce_text.setText(result);
        }

    }

    // 1: normal, 2: luteal deficiency, 3: no ovulation
    private void showAdvice(int type) {
        // A type outside 1 to 3 leaves both advice views unchanged.
        switch (type) {
            case 1:
                jiankangCaontent.setText(normalHealth);
                jianyiCaontent.setText(normalAdvice);
                break;
            case 2:
                jiankangCaontent.setText(yellowBodyHealth);
                jianyiCaontent.setText(yellowBodyAdvice);
                break;
            case 3:
                jiankangCaontent.setText(noOvulationHealth);
                jianyiCaontent.setText(noOvulationAdvice);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    private String formatMonthDay(String date) {
        String md = "";
        String[] arrays = date.split("\\-");
        if (arrays.length == 3) {
            md = arrays[1] + "/" + arrays[2];
        }
        return md;
    }


    @Override
    public void onScrollChanged2(int l, int t, int oldl, int oldt) {
        // Passes the new horizontal scroll offset l to LineView together with driftView; the
        // vertical values are ignored.
        lineView.moveScroll(l, driftView);
    }

    @Override
    public void onScrollEnd(float dis) {
        // Picks the boundary of the coordinate under the scroll distance. Past startX + width it
        // uses endX, and before it uses startX. For example, with startX 100 and width 40, dis 150
        // goes to endX and dis 120 to startX. Exactly 140 posts nothing.
        CoordinatePoint coordinate = lineView.getCoordinate(dis);
        if (coordinate != null) {
            if (dis > coordinate.startX + coordinate.width) {//移动到差不多的那个点
                sendMoveMessage(coordinate.endX, dis);
            } else if (dis < coordinate.startX + coordinate.width) {
                sendMoveMessage(coordinate.startX, dis);
            }
        }
    }

    public void sendMoveMessage(float x, float drifft) {
        // An x of 0 posts no message, so a target at the very start produces no snap.
        if (x != 0) {
            Message message = new Message();
            ChartPoint point = new ChartPoint();
            // Both values are truncated to int; x is the target position and y carries the scroll
            // distance at which scrolling ended.
            point.x = (int) x;
            point.y = (int) drifft;
            message.obj = point;
            message.what = 1;
            handler.sendMessageDelayed(message, 20);
        }

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    /**
     * Maps LineView's index to the matching dayList entry and stores it as selectedDay. pop_text
     * shows its value, "未记录", or "--" when the list is empty or the entry is null.
     */
    @Override
    public void onIndexChanged(int index) {
        String temp = "--";
        if (!CommonUtils.isEmpty(dayList)) {
            selectedDay = dayList.get(index);

            if (selectedDay != null) {
                if (selectedDay.hasRecord) {
                    pop_text.setBackgroundResource(R.drawable.cornose);
                    temp = selectedDay.val;
                } else {
                    pop_text.setBackgroundResource(R.drawable.corners_gary);
                    temp = "未记录";
                }
            } else {
                temp = "--";
            }
        } else {
            temp = "--";
        }
        pop_text.setText(temp);
    }


    @Override
    protected void onDestroy() {
        // The chart views are released after the superclass teardown.
        super.onDestroy();
        lineView = null;
        driftView = null;
        cooord_view = null;
    }

    private String indexToTemp(int index) {
        String temp = "--";
        if (index < 10) {
            temp = "35." + index;
        } else if (10 < index && index < 20) {
            temp = "36." + (index - 10);
        } else if (index > 20 && index < 30) {
            temp = "37." + (index - 20);
        } else if (index > 30 && index < 40) {
            temp = "38." + (index - 20);
        }
        return temp;
    }

}
