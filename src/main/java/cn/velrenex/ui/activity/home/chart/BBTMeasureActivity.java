/*
 * Runs a five-minute basal temperature measurement and saves the reading. The first tap on
 * tv_begin_measure starts a countdown that drives the circular seek bar and the time text. A
 * second tap, or the end of the countdown, opens resultDialog so the user can enter the value.
 * tv_again opens an entry dialog with no timing. saveTemperature keeps one type-1 record for
 * today, adds it to the calendar, syncs it when online, posts BBT_UPDATE_EVENT and closes the
 * screen. A bright-screen wake lock is held while the screen is resumed and released when the
 * countdown ends or the activity is destroyed.
 */
package cn.velrenex.ui.activity.home.chart;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.TemperatureInputDialog;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;

import io.feeeei.circleseekbar.CircleSeekBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础体温测量
 */
public class BBTMeasureActivity extends BaseTitleActivity {

    @Bind(R.id.circle_seekbar)
    CircleSeekBar circle_seekbar;

    @Bind(R.id.tv_begin_measure)
    TextView tv_begin_measure;

    @Bind(R.id.tv_count_down)
    TextView tv_count_down;

    @Bind(R.id.lv_main)
    ListView lv_main;

    @Bind(R.id.sv_main)
    ScrollView sv_main;

    /**
     * 5 × 60 × 1000 = 300000 ms; used as the timer length and as the seek bar's starting progress.
     */
    private int totalDuration = 5 * 60 * 1000;
    private TemperatureInputDialog resultDialog;
    /**
     * True from the first tap until resultDialog is cancelled; while true, a tap opens
     * resultDialog instead of starting a second timer.
     */
    private boolean measuring = false;
    private CountDownTimer countDownTimer;
    private Vibrator vibrator;

    @Override
    protected void initView() {
        setTitle("测量体温");

        // openFrom comes from the base class; when it is non-empty, a statistics event is logged.
        if (!TextUtils.isEmpty(openFrom)) {
            StatisticsUtil.logEvent(context, "tool_bbt_notify", "");
        }

        circle_seekbar.setCurProcess(totalDuration);

        tips.add("置备一摄氏体温表，掌握读表方法，务求精确。");
        tips.add("将温度表放于床旁伸手可及的地方，每晚临睡前将水银柱挥低。");
        tips.add("每晨醒后，即刻测量舌下体温5分钟。如能于每晨固定时间(5时一 8时)测温更佳。测温前严禁起床，大小便，吸烟，进食，谈话等，测量后将体温记入App。");
        tips.add("如有性生活，应于表内注明。");
        tips.add("感冒，饮酒、迟睡、失眠等等情形，往往影响体温，应于备注项内写明，以作参考。");
        tips.add("周期中如有短暂下腹隐痛，阴道点滴渗血，白带突增，性欲增强或其他异常情况。均应于备注项内注明。");
        tips.add("检查、治疗、服药开始及停止日期，请在体温记录备注项内注明。");
        lv_main.setAdapter(new UniversalAdapter<String>(context, tips, R.layout.item_adviser_summary_know) {
            @Override
            public void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_index, (position + 1) + "、")
                        .setText(R.id.tv_content, item);
            }
        });

        // Resets the ScrollView to the top 50 ms after initView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToTop();
            }
        }, 50);

        // resultDialog is shared by the finish tap and the timer's end. Confirming saves the
        // value; cancelling stops the timer and restores the starting "5:00" state so the next tap
        // starts a fresh measurement.
        resultDialog = new TemperatureInputDialog(context, 0, 0, false) {
            @Override
            public void onConfirm(String temp) {
                dismiss();
                saveTemperature(temp);
            }

            @Override
            public void onCancel() {
                dismiss();
                // countDownTimer is set here, because this dialog is only shown after
                // startCountDown has run.
                countDownTimer.cancel();
                tv_count_down.setText("5:00");
                circle_seekbar.setCurProcess(totalDuration);
                tv_begin_measure.setText("开始测量");
                measuring = false;
            }
        };
        // Not cancelable, so the dialog closes only through its confirm or cancel actions.
        resultDialog.setCancelable(false);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void scrollToTop() {
        sv_main.scrollTo(0, 0);
    }


    private ArrayList<String> tips = new ArrayList<>();

    @OnClick({R.id.tv_begin_measure, R.id.tv_again})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_begin_measure:
                if (measuring) {
                    // The timer keeps running while the dialog is open; confirming saves and
                    // finishes the activity.
                    resultDialog.show();
                } else {
                    measuring = true;
                    startCountDown();
                    tv_begin_measure.setText("完成测量");

                }
                break;
            case R.id.tv_again:
                // This dialog's cancel only dismisses it, so any running countdown is left
                // untouched.
                TemperatureInputDialog inputDialog = new TemperatureInputDialog(context, 0, 0, false) {
                    @Override
                    public void onConfirm(String temp) {
                        dismiss();
                        saveTemperature(temp);
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                };
                inputDialog.show();
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_measure_bbt;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {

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
    protected void onResume() {
        super.onResume();
        // Acquired on every resume; the isHeld check in setScreenAwake prevents a double acquire.
        setScreenAwake(context, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from showing dialogs after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setScreenAwake(context, false);
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }


    private void startCountDown() {
        // Ticks every 10 ms. The seek bar gets whole seconds, e.g. 125400 ms left gives 125.
        countDownTimer = new CountDownTimer(totalDuration, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                circle_seekbar.setCurProcess((int) (millisUntilFinished / 1000));
                tv_count_down.setText(AppUtil.formatMinutesSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When time is up, the wake lock is released and the phone vibrates for up to
                // 60000 ms; either button of the "时间到啦" dialog stops it.
                setScreenAwake(context, false);
                resultDialog.show();

                if (vibrator != null)
                    vibrator.vibrate(1 * 60 * 1000);

                ConfirmDialog dialog = new ConfirmDialog(context) {
                    @Override
                    public void onLeftClick() {
                        if (vibrator != null)
                            vibrator.cancel();
                        dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        if (vibrator != null)
                            vibrator.cancel();
                        dismiss();
                    }
                };
                dialog.setMessage("时间到啦").setOutsideCancelable(true).show();
            }
        };
        countDownTimer.start();
    }

    PowerManager.WakeLock wakeLock;

    /**
     * Creates the wake lock lazily. SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright. The
     * field is nulled after release, so the next call with on creates a new lock.
     */
    private void setScreenAwake(Context context, boolean on) {
        if (wakeLock == null) {
            final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
        }

        if (on) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    private void saveTemperature(String temperature) {

        // today is split on "-" below; if it does not give three parts, a new record keeps an
        // unset Year_mouth.
        String today = AppUtil.getCurrentDate();

        // 检查当天是否已存有体温记录，有则覆盖，不会添加两条以上
        List<DailyRecord> records = DailyRecordDb.queryRecords(context, AppUtil.getCurrentDate(), 1);
        if (!AppUtil.isEmpty(records)) {

            DailyRecord record = records.get(0);
            // An existing record gets a new record_id and an empty server_id along with the new
            // value.
            record.setRecord_id(DailyRecordDb.createRecordId(context, "tiwen"));
            record.setVal(temperature);
            record.setServer_id("");

            // When today has several records, all are deleted and only the updated first one is
            // inserted back, so one remains.
            if (records.size() > 1) {
                DailyRecordDb.deleteRecords(context, records);
                DailyRecordDb.insertRecord(context, record);
            } else {
                DailyRecordDb.updateRecord(context, record);
            }

        } else {
            // Type 1 and a Year_mouth of the form year-month make this record match the monthly
            // query in BBTAllRecordActivity.
            DailyRecord dailyRecord = new DailyRecord();

            dailyRecord.setVal(temperature);
            dailyRecord.setType(1);
            dailyRecord.setRecord_id(DailyRecordDb.createRecordId(context, "tiwen"));
            String date[] = today.split("-");
            if (date != null && date.length == 3)
                dailyRecord.setYear_mouth(date[0] + "-" + date[1]);
            dailyRecord.setRecord_date(today);
            dailyRecord.setUser_id(UserPrefs2.getString(context, "user_id", ""));

            DailyRecordDb.insertRecord(activity, dailyRecord);
        }

        // 往日历中添加数据
        CalendarSyncUtil.addToCalendar(activity, temperature, AppUtil.getCurrentDate(), false);


        // Sync runs only when the network is available. It re-queries today's type-1 records and
        // passes only the first one to syncRecords.
        if (AppUtil.isNetworkAvailable(context)) {

            // 加载需要同步的数据
            List<DailyRecord> l = DailyRecordDb.queryRecords(activity, today, 1);

            if (!AppUtil.isEmpty(l)) {
                List<DailyRecord> temp = new ArrayList<>();
                temp.add(l.get(0));

                // 多于1条，需要先删除老数据
                if (l.size() > 1) {
                    DailyRecordDb.deleteRecords(activity, l);
                    CalendarSyncUtil.syncRecords(activity, temp);
                } else {
                    CalendarSyncUtil.syncRecords(activity, temp);
                }
            }
        }

        // An empty value does not trigger the event; otherwise the record list reloads its month.
        if (!TextUtils.isEmpty(temperature)) {
            EventBus.getDefault().post(new HaoEvent(BBTAllRecordActivity.BBT_UPDATE_EVENT));
        }

        showToast("测量成功，今日体温：" + temperature + "℃");
        // The screen closes after every save, whichever dialog it came from.
        finish();
    }
}
