/*
 * Lets the user edit either menstrual settings or a due date, depending on the stored user stage,
 * and sends them to the server. initView builds two number dialogs that write the user's choice to
 * UserPrefs2 and to a row's text. onResume fills the rows from stored values and shows one of two
 * panels, and onLineClick opens the dialog, picker or calendar screen for the tapped row. save
 * reads back the row texts and stored numbers, rejects empty rows and posts the values to
 * updatePhase. On success it announces the change on EventBus and closes the screen.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.MenstruationDaysDialog;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;
import cn.velrenex.widget.numberpicker.NumberPicker;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Row texts double as form state: save checks them for emptiness and for a "-" to decide what to
 * send, so any code that sets them must keep that format.
 */
public class PhaseStateInfoActivity extends BaseTSwipActivity {
    /**
     * Passed as the request tag to RequestManager.post.
     */
    private static final String TAG = "PhaseStateInfoActivity";

    //视图
    @Bind(R.id.phase_pregnant)
    LinearLayout phase_pregnant;
    @Bind(R.id.phase_born)
    LinearLayout phase_born;
    @Bind(R.id.mlv_menst_days)
    MyLineView mlv_menst_days;
    @Bind(R.id.mlv_menst_period)
    MyLineView mlv_menst_period;
    @Bind(R.id.mlv_menst_calendar)
    MyLineView mlv_menst_calendar;
    @Bind(R.id.mlv_born_day)
    MyLineView mlv_born_day;
    @Bind(R.id.mlv_last_menst)
    MyLineView mlv_last_menst;
    @Bind(R.id.tv_alert)
    TextView tv_alert;
    @Bind(R.id.right_btn2)
    TextView tv_save;

    /**
     * Both dialogs are created in initView and shown only from onLineClick, which still checks
     * them for null.
     */
    private MenstruationDaysDialog menstDaysDialog; //经期天数
    private MenstruationDaysDialog menstPeriodDialog;//周期天数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phase_state_info;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returns false even though save posts events; posting through EventBus.getDefault() works
        // without this screen being registered.
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The shared toolbar button right_btn2 becomes the save button here; it is bound to
        // tv_save and to save().
        tv_save.setVisibility(View.VISIBLE);
        tv_save.setText("保存");
        // The dialog opens with the stored period length and its range, falling back to 5 days
        // within a 4 to 6 range when nothing is stored.
        menstDaysDialog = new MenstruationDaysDialog(
                mContext,
                UserPrefs2.getMenstrualDaysOrDefault(mContext, 5),
                UserPrefs2.getMenstrualDaysSmallOrDefault(mContext, 4),
                UserPrefs2.getMenstrualDaysBigOrDefault(mContext, 6), "天数") {
            // Stores the range and the single value, then shows one number when the two ends match
            // and a range otherwise. For example, min 4 and max 6 gives "4-6 天", while min 5, max
            // 5 and cycle 5 gives "5 天". save looks for that "-" to choose between sending the
            // range and the single value.
            @Override
            public void onCycleChosen(int min, int max, int cycle) {
                UserPrefs2.setMenstrualDaysSmall(context, min);
                UserPrefs2.setMenstrualDaysBig(context, max);
                UserPrefs2.setMenstrualDays(context, cycle);

                if (min == max) {
                    mlv_menst_days.setRightText(cycle + " 天");
                } else {
                    mlv_menst_days.setRightText(min + "-" + max + " 天");
                }
                dismiss();
            }

            // Any change of a picker value also closes the dialog.
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dismiss();
            }
        };
        menstDaysDialog.setDialogTitle("经期天数");

        // Unlike the period-length dialog, this one reads the cycle values without defaults, so
        // what it shows first depends on what UserPrefs2 returns when nothing is stored.
        menstPeriodDialog = new MenstruationDaysDialog(
                mContext, UserPrefs2.getMenstrualCycle(mContext),
                UserPrefs2.getMenstrualCycleSmall(mContext),
                UserPrefs2.getMenstrualCycleBig(mContext), "周期") {
            // Same storing and labelling as the period-length dialog, but with the cycle keys and
            // the cycle row.
            @Override
            public void onCycleChosen(int min, int max, int cycle) {
                UserPrefs2.setMenstrualCycleSmall(context, min);
                UserPrefs2.setMenstrualCycleBig(context, max);
                UserPrefs2.setMenstrualCycle(context, cycle);

                if (min == max) {
                    mlv_menst_period.setRightText(cycle + " 天");
                } else {
                    mlv_menst_period.setRightText(min + "-" + max + " 天");
                }
                dismiss();
            }

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dismiss();
            }
        };
        menstPeriodDialog.setDialogTitle("周期天数");
    }

    @Override
    protected void onResume() {
        // Rows are refilled on every resume, so the text is read again after the calendar screen
        // started from onLineClick closes.
        super.onResume();
        // Stages 1 through 4 share the menstrual panel and stage 5 gets the due-date panel. Any
        // other stage changes neither the title nor panel visibility.
        switch (UserPrefs2.getUserStage(mContext)) {
            case 1:
            case 2:
            case 3:
            case 4:
                setToolbarTitle("经期设置");
                String mersPeriod = MenstrualCycleUtil.getCycleText(mContext);
                String mersDays = MenstrualCycleUtil.getPeriodDaysText(mContext);
                String mersDate = MenstrualCycleUtil.getNextMenstDateText(mContext);
                // A row whose stored text is empty keeps its current text, and save refuses to
                // send while any of these three rows is empty.
                if (!TextUtils.isEmpty(mersDays)) {
                    mlv_menst_days.setRightText(mersDays + "天");
                }
                if (!TextUtils.isEmpty(mersPeriod)) {
                    mlv_menst_period.setRightText(mersPeriod + "天");
                }
                if (!TextUtils.isEmpty(mersDate)) {
                    mlv_menst_calendar.setRightText(mersDate);
                }

                phase_pregnant.setVisibility(View.VISIBLE);
                phase_born.setVisibility(View.GONE);
                break;
            case 5:
                setToolbarTitle("预产期设置");
                // With no stored due date, one is computed from getExpectedEndTime, formatted and
                // written back, so later resumes and save read the same date.
                String dueData = UserPrefs2.getStringPref(mContext, "true_yuchan_date", "");
                if (TextUtils.isEmpty(dueData)) {
                    dueData = AppUtil.formatDate(AppUtil.getExpectedEndTime(mContext));
                    UserPrefs2.putStringPref(mContext, "true_yuchan_date", dueData);// 若找不到就设置预产期
                }
                mlv_born_day.setRightText(dueData);
                // The last-period row stays blank until a date is stored under
                // yu_chang_count_down, and save blocks until it is filled.
                String dueData2 = UserPrefs2.getStringPref(mContext, "yu_chang_count_down", "");
                if (!TextUtils.isEmpty(dueData2)) {
                    mlv_last_menst.setRightText(dueData2);
                }

                phase_pregnant.setVisibility(View.GONE);
                phase_born.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.mlv_menst_days, R.id.mlv_menst_period, R.id.mlv_menst_calendar, R.id.mlv_born_day, R.id.mlv_last_menst})
    public void onLineClick(View view) {
        // Each case matches an id in the OnClick list; the binder routes those same five rows
        // here.
        switch (view.getId()) {
            case R.id.mlv_menst_days://经期天数
                if (menstDaysDialog != null) {
                    menstDaysDialog.show();
                }
                break;
            case R.id.mlv_menst_period://周期天数
                if (menstPeriodDialog != null) {
                    menstPeriodDialog.show();
                }
                break;
            case R.id.mlv_menst_calendar://上次月经时间
                // The calendar is a separate screen started without a result; onResume rereads the
                // next-period text once it closes.
                startActivity(new Intent(mContext, HyCalendarActivity.class));
                break;

            case R.id.mlv_born_day://预产期
                DatePicker picker = PickerFactory.createDatePicker(this, mlv_born_day.getRightText());
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picker's strings are joined as year-month-day and written to
                        // true_yuchan_date before the row is updated; no further check is made on
                        // this date.
                        String date = year + "-" + month + "-" + day;

                        UserPrefs2.putStringPref(mContext, "true_yuchan_date", date);

                        mlv_born_day.setRightText(date);
                    }
                });
                picker.setTitleText("预产期");
                picker.show();
                break;

            case R.id.mlv_last_menst://最后一次月经开始时间
                // This picker limits choices to today or earlier, and the callback checks the
                // picked date again.
                DatePicker picker2 = PickerFactory.createDatePickerUntilToday(this, mlv_last_menst.getRightText());
                picker2.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        // A date is accepted only when daysBetween(today, date) is zero or more.
                        // It is then stored, the due date is recomputed and saved, and the alert
                        // line shows the new due date. Otherwise a toast asks for an earlier date
                        // and the return skips updating the row.
                        if (AppUtil.daysBetween(AppUtil.getCurrentDate(), date) >= 0) {
                            UserPrefs2.putStringPref(mContext, "yu_chang_count_down", date);
                            // 新算一下预产期
                            String dueData = AppUtil.formatDate(AppUtil.getExpectedEndTime(mContext));
                            UserPrefs2.putStringPref(mContext, "true_yuchan_date", dueData);
                            mlv_born_day.setRightText(dueData);
                            tv_alert.setText("根据您设置的最后一次月经开始时间，晨星推算您的预产期为" + dueData);
                            tv_alert.setVisibility(View.VISIBLE);


                        } else {
                            ToastUtil.show(mContext, "请选择今天以前的时间");
                            return;
                        }
                        // Reached only for accepted dates.
                        mlv_last_menst.setRightText(date);
                    }
                });
                picker2.setTitleText("最后一次月经开始时间");
                picker2.show();
                break;
        }
    }

    //保存设置
    @OnClick(R.id.right_btn2)
    public void save(View view) {
        // Every request carries the access token, which is empty when none is stored.
        HashMap<String, String> paramsOptional = new HashMap<>();
        paramsOptional.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));

        // Any stage other than 5 goes through the menstrual checks, including stages for which
        // onResume set up no panel.
        if (UserPrefs2.getUserStage(mContext) == 5) {
            // Checks run in display order and stop at the first empty row with a toast, so nothing
            // is posted for an incomplete form.
            if (TextUtils.isEmpty(mlv_born_day.getRightText())) {
                showToast("请先选择预产期");
                return;
            } else if (TextUtils.isEmpty(mlv_last_menst.getRightText())) {
                showToast("请先选择最后一次月经开始时间");
                return;
            } else {
                paramsOptional.put("true_yuchan_date", mlv_born_day.getRightText());
                // The last-period date is sent under yuchan_date, while the due date goes as
                // true_yuchan_date.
                paramsOptional.put("yuchan_date", mlv_last_menst.getRightText());
            }
        } else {
            if (TextUtils.isEmpty(mlv_menst_days.getRightText())) {
                showToast("请先选择经期天数");
                return;
            } else if (TextUtils.isEmpty(mlv_menst_period.getRightText())) {
                showToast("请先选择周期天数");
                return;
            } else if (TextUtils.isEmpty(mlv_menst_calendar.getRightText())) {
                showToast("请先选择上次月经时间");
                return;
            } else {
                // The row text decides the shape of the numbers. With a "-", as in "4-6 天", the
                // range comes from the stored small and big values and menst_day_count takes the
                // small one, giving max 6, min 4 and count 4. Without it, as in "5 天", all three
                // fields get the single stored value 5.
                if (mlv_menst_days.getRightText().contains("-")) {//范围时间
                    paramsOptional.put("menst_day_count_max", Integer.toString(UserPrefs2.getMenstrualDaysBigOrDefault(mContext, 6)));
                    paramsOptional.put("menst_day_count_min", Integer.toString(UserPrefs2.getMenstrualDaysSmallOrDefault(mContext, 4)));
                    paramsOptional.put("menst_day_count", Integer.toString(UserPrefs2.getMenstrualDaysSmallOrDefault(mContext, 4)));
                } else {
                    paramsOptional.put("menst_day_count", Integer.toString(UserPrefs2.getMenstrualDaysOrDefault(mContext, 5)));
                    paramsOptional.put("menst_day_count_max", Integer.toString(UserPrefs2.getMenstrualDaysOrDefault(mContext, 5)));
                    paramsOptional.put("menst_day_count_min", Integer.toString(UserPrefs2.getMenstrualDaysOrDefault(mContext, 5)));
                }
                // The cycle fields follow the same rule, using the cycle keys without defaults.
                if (mlv_menst_period.getRightText().contains("-")) {//范围时间
                    paramsOptional.put("menst_cycle_max", Integer.toString(UserPrefs2.getMenstrualCycleBig(mContext)));
                    paramsOptional.put("menst_cycle_min", Integer.toString(UserPrefs2.getMenstrualCycleSmall(mContext)));
                    paramsOptional.put("menst_cycle_days", Integer.toString(UserPrefs2.getMenstrualCycleSmall(mContext)));
                } else {
                    paramsOptional.put("menst_cycle_days", Integer.toString(UserPrefs2.getMenstrualCycle(mContext)));
                    paramsOptional.put("menst_cycle_max", Integer.toString(UserPrefs2.getMenstrualCycle(mContext)));
                    paramsOptional.put("menst_cycle_min", Integer.toString(UserPrefs2.getMenstrualCycle(mContext)));
                }
                // The calendar row's text is parsed into a long and sent as a number, so that text
                // must be in a form AppUtil.parseDate reads.
                paramsOptional.put("menst_last_date", Long.toString(AppUtil.parseDate(mlv_menst_calendar.getRightText())));

            }
        }

        // The request is tagged with TAG and made with the application context rather than the
        // activity.
        RequestManager.post(BaseFeed.class,
                getApplicationContext(),
                UrlBuilder.build("api/v1/user/updatePhase", new String[0]),
                paramsOptional, TAG,
                new ResponseCallback() {
                    // On success, stage 5 stores the sent last-period date, clears huaiyun_outtime
                    // and posts a stage update event, while other stages post
                    // "menst_setting_changed". The screen then closes.
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        dismissLoading();
                        showToast(mContext.getResources().getString(R.string.update_success));
                        if (UserPrefs2.getUserStage(mContext) == 5) {
                            UserPrefs2.putStringPref(mContext, "yu_chang_count_down", mlv_last_menst.getRightText());
                            UserPrefs2.putStringPref(mContext, "huaiyun_outtime", "");
                            EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
                        } else {
                            EventBus.getDefault().post(new HaoEvent("menst_setting_changed"));
                        }
                        finish();
                    }

                    // On fail or error only a toast is shown, and the screen stays open with its
                    // values so the user can save again.
                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        dismissLoading();
                        showToast(mContext.getResources().getString(R.string.update_fail));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoading();
                        showToast(mContext.getResources().getString(R.string.post_fail));
                    }
                });
    }
}
