/*
 * Dialog for editing menstrual data: a day-count range, a cycle range, the last period date, and
 * one extra row whose meaning depends on the user's stage. onCreate reads the stage and shows the
 * saved values. It then picks which rows are visible, builds the phase, days and cycle pickers,
 * and leaves all later work to onViewClick. Each pick is written to UserPrefs2 at once and shown
 * in its row; updateConfirmColor then recolors the confirm text. Pressing confirm checks the
 * stored data and then calls the subclass's onConfirm. The sub-dialogs exist only after onCreate,
 * so clicks depend on it having run.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastHelper;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.widget.numberpicker.NumberPicker;
import cn.qqtheme.framework.picker.DatePicker;

import java.util.ArrayList;

public abstract class MenstruationInfoDialog extends BaseDialog {

    /**
     * Stays -1 until onCreate reads the stored stage. Cases 1 to 5 are handled. Any other value
     * leaves every row visible and gives the extra row no action.
     */
    int stage = -1;
    @Bind(R.id.mlv_phase)
    MyLineView mlv_phase;
    @Bind(R.id.mlv_days)
    MyLineView mlv_days;
    @Bind(R.id.mlv_cycle)
    MyLineView mlv_cycle;
    @Bind(R.id.mlv_last)
    MyLineView mlv_last;
    @Bind(R.id.mlv_other)
    MyLineView mlv_other;
    @Bind(R.id.v_other_line)
    View v_other_line;
    @Bind(R.id.bottom_text)
    TextView bottom_text;
    private ListDialog phaseDialog;
    private MenstruationDaysDialog daysDialog;
    private MenstruationDaysDialog cycleDialog;
    /**
     * Options shown by phaseDialog. The pick callback indexes this list with wheel - 1.
     */
    private ArrayList<String> phaseOptions = new ArrayList<>();
    private String selectedPhase = "";
    private String hospitalName = "";
    private String hospitalId = "";
    private Activity activity;

    protected MenstruationInfoDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menstruation_info);
        ButterKnife.bind(this);
        // Must come before refreshDisplayedValues, because that method's switch reads stage to
        // fill the extra row.
        stage = UserPrefs2.getUserStage(activity);
        refreshDisplayedValues();
        // Stages 1 and 2 hide the extra row and its divider. Stage 3 hides the phase row and uses
        // the extra row for a hospital. Stage 4 uses it for the start date. Stage 5 changes
        // nothing.
        switch (stage) {
            case 1:
            case 2:
                mlv_other.setVisibility(View.GONE);
                v_other_line.setVisibility(View.GONE);
                break;
            case 3:
                mlv_phase.setVisibility(View.GONE);
                mlv_other.setLeftText("医院");
                break;
            case 4:
                mlv_other.setLeftText("备孕开始日期");
                break;
            case 5:
                break;
        }
        phaseOptions.add("自然备孕");
        phaseOptions.add("治疗备孕");
        // The callback treats wheel as starting at 1: wheel 1 gives the first option, wheel 2 the
        // second.
        phaseDialog = new ListDialog(activity, "", phaseOptions, true) {
            @Override
            public void onItemSelected(int wheel) {
                mlv_phase.setRightText(phaseOptions.get(wheel - 1));
                selectedPhase = phaseOptions.get(wheel - 1);
                updateConfirmColor();
                // Inside this anonymous ListDialog, dismiss() is the picker's own method. It
                // closes the picker and leaves this dialog open. The same holds in the two days
                // dialogs below.
                dismiss();
            }

            @Override
            public void onCancelled() {
                dismiss();
            }
        };
        // Starts from the stored day count and its lower and upper bounds. It falls back to 5, 4
        // and 6 where none is stored.
        daysDialog = new MenstruationDaysDialog(activity,
                UserPrefs2.getMenstrualDaysOrDefault(activity, 5),
                UserPrefs2.getMenstrualDaysSmallOrDefault(activity, 4),
                UserPrefs2.getMenstrualDaysBigOrDefault(activity, 6), "天数") {

            @Override
            public void onCycleChosen(int chosenMinValue, int chosenMaxValue, int chosenSelectedValue) {
                UserPrefs2.setMenstrualDaysSmall(activity, chosenMinValue);
                UserPrefs2.setMenstrualDaysBig(activity, chosenMaxValue);
                UserPrefs2.setMenstrualDays(activity, chosenSelectedValue);
                if (chosenMinValue == chosenMaxValue) {
                    mlv_days.setRightText(chosenSelectedValue + " 天");
                } else {
                    mlv_days.setRightText(chosenMinValue + "-" + chosenMaxValue + " 天");
                }
                updateConfirmColor();
                dismiss();
            }

            @Override
            public void onCancelled(NumberPicker picker, int min, int max) {
                dismiss();
            }
        };
        daysDialog.setDialogTitle("月经天数");
        // Unlike the days picker, it passes the stored cycle values with no fallback defaults.
        cycleDialog = new MenstruationDaysDialog(activity,
                UserPrefs2.getMenstrualCycle(activity),
                UserPrefs2.getMenstrualCycleSmall(activity),
                UserPrefs2.getMenstrualCycleBig(activity), "周期") {

            @Override
            public void onCycleChosen(int chosenMinValue, int chosenMaxValue, int chosenSelectedValue) {
                UserPrefs2.setMenstrualCycleSmall(activity, chosenMinValue);
                UserPrefs2.setMenstrualCycleBig(activity, chosenMaxValue);
                UserPrefs2.setMenstrualCycle(activity, chosenSelectedValue);
                if (chosenMinValue == chosenMaxValue) {
                    mlv_cycle.setRightText(chosenSelectedValue + " 天");
                } else {
                    mlv_cycle.setRightText(chosenMinValue + "-" + chosenMaxValue + " 天");
                }
                updateConfirmColor();
                dismiss();
            }

            @Override
            public void onCancelled(NumberPicker picker, int min, int max) {
                dismiss();
            }
        };
        // isShown is true only for a view that is attached and visible. Before the dialog shows,
        // every row check in updateConfirmColor would be skipped. Recoloring once shown lets the
        // saved values loaded in onCreate count.
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                updateConfirmColor();
            }
        });
        //dialog居中
        Window window = this.getWindow();
        // Centers the dialog and applies its enter and exit animation style.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.stagedialogstyle);
    }

    /**
     * A stored day count or cycle of 0 counts as unset, and an empty last date also counts as
     * unset. An unset row keeps the text from its layout. When both bounds are equal, the single
     * stored value is shown instead of a range.
     */
    private void refreshDisplayedValues() {
        if (UserPrefs2.getMenstrualDays(activity) != 0) {
            int minValue = UserPrefs2.getMenstrualDaysSmall(activity);
            int maxValue = UserPrefs2.getMenstrualDaysBig(activity);
            if (minValue == maxValue) {
                mlv_days.setRightText(UserPrefs2.getMenstrualDays(activity) + "天");
            } else {
                mlv_days.setRightText(minValue + "-" + maxValue + " 天");
            }
        }
        if (UserPrefs2.getMenstrualCycle(activity) != 0) {
            int minValue = UserPrefs2.getMenstrualCycleSmall(activity);
            int maxValue = UserPrefs2.getMenstrualCycleBig(activity);
            if (minValue == maxValue) {
                mlv_cycle.setRightText(UserPrefs2.getMenstrualCycle(activity) + "天");
            } else {
                mlv_cycle.setRightText(minValue + "-" + maxValue + " 天");
            }
        }
        if (!"".equals(UserPrefs2.getPreMenstrual(activity))) {
            mlv_last.setRightText(UserPrefs2.getPreMenstrual(activity));
        }

        switch (stage) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                // In stage 3 the extra row shows the string saved under "user_phase_second", and
                // in stage 4 the date saved under "beiyun_date". An empty value leaves the row as
                // it is.
                if (!TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "user_phase_second", ""))) {
                    mlv_other.setRightText(UserPrefs2.getStringPref(activity, "user_phase_second", ""));
                }
                break;
            // 备孕开始日期
            case 4:
                if (!TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "beiyun_date", ""))) {
                    mlv_other.setRightText(UserPrefs2.getStringPref(activity, "beiyun_date", ""));
                }
                break;
            case 5:
                break;
        }
    }

    @OnClick({R.id.bottom_text, R.id.mlv_days, R.id.mlv_cycle, R.id.mlv_last, R.id.mlv_other, R.id.mlv_phase})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Confirm is gated on stored data, not on the button color. Incomplete basic info
            // stops it with a toast, and so does a missing "beiyun_date" in stage 4. Only then is
            // onConfirm called.
            case R.id.bottom_text:
                if (!UserPrefs2.isBasicInfoComplete(activity)) {
                    ToastHelper.show(activity, "请将基本信息填写完整");
                    return;
                }
                switch (stage) {
                    case 4:
                        if (TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "beiyun_date", ""))) {
                            ToastHelper.show(activity, "请选择您的备孕开始时间");
                            return;
                        }
                        break;
                    default:
                        break;
                }
                onConfirm();
                break;
            case R.id.mlv_phase:
                phaseDialog.show();
                break;
            case R.id.mlv_days:
                daysDialog.show();
                break;
            case R.id.mlv_cycle:
                cycleDialog.show();
                break;
            case R.id.mlv_last:
                // The picker starts from the row's current text. A date is rejected with a toast
                // when AppUtil.daysBetween from today to it is negative. Otherwise
                // AppConstants.counterF is set to 1, the date is stored, and the row is updated.
                DatePicker untilTodayPicker = PickerFactory.createDatePickerUntilToday(activity, mlv_last.getRightText());
                untilTodayPicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Builds a "year-month-day" string from the picker's parts. The same
                        // string is compared, stored and displayed.
                        String dateStr = year + "-" + month + "-" + day;
                        if (AppUtil.daysBetween(AppUtil.getCurrentDate(), dateStr) < 0) {
                            ToastUtil.show(activity, "请选择今天以前的时间");
                            return;
                        }
                        AppConstants.counterF = 1;
                        UserPrefs2.setPreMenstrual(activity, dateStr);
                        mlv_last.setRightText(dateStr);
                        updateConfirmColor();
                    }
                });
                untilTodayPicker.setTitleText("上次月经日期");
                untilTodayPicker.show();
                break;
            case R.id.mlv_other:
                switch (stage) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        openHospitalSelect();
                        break;
                    case 4:
                        // "选择" is the row's unfilled text. It is turned into an empty string so
                        // the picker opens without a preset date.
                        String dateStr = mlv_other.getRightText();
                        if ("选择".equals(dateStr)) {
                            dateStr = "";
                        }
                        DatePicker yearMonthPicker = PickerFactory.createYearMonthPickerUntilToday(activity, dateStr);
                        yearMonthPicker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                            @Override
                            public void onDatePicked(String year, String month) {
                                // Stored as "year-month" under "beiyun_date", the key the stage 4
                                // confirm check reads.
                                String dateStr = year + "-" + month;
                                mlv_other.setRightText(dateStr);
                                UserPrefs2.putStringPref(activity, "beiyun_date", dateStr);
                                updateConfirmColor();
                            }
                        });
                        yearMonthPicker.setTitleText("备孕开始日期");
                        yearMonthPicker.show();
                        break;
                    case 5:
                        break;
                }
                break;

        }
    }

    /**
     * Starts hospital selection with extra "tube_period_hos" set to 1. The choice does not come
     * back through this method; onHospitalSelected is what fills the row.
     */
    private void openHospitalSelect() {
        Intent intent = new Intent(context, HospitalSelectActivity.class);
        intent.putExtra("tube_period_hos", 1);
        context.startActivity(intent);
    }

    /**
     * 医院选择
     */
    public void onHospitalSelected(HospitalBean hospitalBean) {
        // Keeps the hospital's name and id, copies the name into selectedPhase, and shows it in
        // the extra row. Nothing is written to UserPrefs2 here.
        hospitalName = hospitalBean.getHospital_name();
        hospitalId = hospitalBean.getHospital_id();
        selectedPhase = hospitalName;
        mlv_other.setRightText(hospitalName);
    }

    /**
     * Called only from the confirm click, after the basic info check and the stage 4 date check
     * both pass.
     */
    public abstract void onConfirm();

    /**
     * Sets a fixed color first, then stops at the first visible row still showing "选择". Only when
     * every visible row is filled does the text switch to font_white. Hidden rows are skipped
     * through isShown. In stage 1, for example, the extra row is hidden, so the phase, days, cycle
     * and last date rows decide the color.
     */
    private void updateConfirmColor() {
        bottom_text.setTextColor(Color.parseColor("#ff92ab"));
        if (mlv_phase.isShown() && "选择".equals(mlv_phase.getRightText())) {
            return;
        }
        if (mlv_days.isShown() && "选择".equals(mlv_days.getRightText())) {
            return;
        }
        if (mlv_cycle.isShown() && "选择".equals(mlv_cycle.getRightText())) {
            return;
        }
        if (mlv_last.isShown() && "选择".equals(mlv_last.getRightText())) {
            return;
        }
        if (mlv_other.isShown() && "选择".equals(mlv_other.getRightText())) {
            return;
        }
        bottom_text.setTextColor(ContextCompat.getColor(this.activity, R.color.font_white));
    }
}
