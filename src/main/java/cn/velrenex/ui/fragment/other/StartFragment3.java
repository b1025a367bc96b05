/*
 * Guide page that collects the menstrual days, the cycle length and the last period date before
 * the app can be used. Each row opens StartDialogActivity with START_FLAG_KEY 1, 2 or 3. This
 * fragment registers itself as the dialog's static callback, and onDateChosen updates the row with
 * the same type number. Rows are prefilled from UserPrefs and show either one value or a min-max
 * range. The start button opens LunchActivity only once UserPrefs reports the basic info complete.
 * The account link opens LoginActivity.
 */
package cn.velrenex.ui.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.abandoned.LunchActivity;
import cn.velrenex.ui.activity.other.LoginActivity;
import cn.velrenex.ui.activity.other.StartActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

/**
 * Function: 指导pager3界面
 */
public class StartFragment3 extends BaseFragment implements View.OnClickListener,
        StartDialogActivity.DialogCallback {

    /**
     * newInstance does not set this, so onCreateView always fills it from getActivity on first
     * creation.
     */
    private StartActivity activity;

    // 组件
    private TextView menstrualDaysText;
    private TextView menstrualCycleText;
    private TextView preMenstrualText;
    private LinearLayout preMenstrualLayout;
    private LinearLayout menstrualDaysLayout;
    private LinearLayout menstrualCycleLayout;
    private LinearLayout startLoginLayout;

    private TextView hasAccountText;

    /**
     * Reset to 0 whenever the view is rebuilt and exposed through getCurrentStep.
     */
    private int currentStep = 0;

    public static StartFragment3 newInstance() {
        return new StartFragment3();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.start_guide_three, null);
        if (activity == null) {
            activity = (StartActivity) getActivity();
        }
        currentStep = 0;
        initViews(view);
        return view;
    }

    /**
     * 控件初始化
     */
    private void initViews(View view) {
        startLoginLayout = (LinearLayout) view.findViewById(R.id.start_login_layout);
        startLoginLayout.setOnClickListener(this);

        hasAccountText = (TextView) view.findViewById(R.id.haszhanghao_text);
        hasAccountText.setOnClickListener(this);

        // The callback is registered through a static setter each time the view is built, so
        // results from StartDialogActivity reach this fragment's current views.
        StartDialogActivity.setDialogCallback(this);
        preMenstrualLayout = (LinearLayout) view.findViewById(R.id.pre_menstrual_layout);
        menstrualDaysLayout = (LinearLayout) view.findViewById(R.id.menstrual_days_layout);
        menstrualCycleLayout = (LinearLayout) view.findViewById(R.id.menstrual_cycle_layout);

        menstrualDaysText = (TextView) view.findViewById(R.id.menstrual_days_text);
        menstrualDaysLayout.setOnClickListener(this);
        // Prefilled only when a day count is stored. Equal min and max show the single stored
        // value with no space, such as 5天; different bounds show a range such as 4-6 天.
        if (UserPrefs.getMenstrualDays(activity) != 0) {
            int min = UserPrefs.getMenstrualDaysMin(activity);
            int max = UserPrefs.getMenstrualDaysMax(activity);
            if (min == max) {
                menstrualDaysText.setText(UserPrefs.getMenstrualDays(activity) + "天");
            } else {
                menstrualDaysText.setText(min + "-" + max + " 天");
            }
        }
        menstrualCycleText = (TextView) view.findViewById(R.id.menstrual_cycle_text);
        menstrualCycleLayout.setOnClickListener(this);
        // Same rule for the cycle: stored min 28 and max 28 show 28天, while 26 and 30 show 26-30
        // 天.
        if (UserPrefs.getMenstrualCycle(activity) != 0) {
            int min = UserPrefs.getMenstrualCycleMin(activity);
            int max = UserPrefs.getMenstrualCycleMax(activity);
            if (min == max) {
                menstrualCycleText.setText(UserPrefs.getMenstrualCycle(activity) + "天");
            } else {
                menstrualCycleText.setText(min + "-" + max + " 天");
            }
        }
        preMenstrualText = (TextView) view.findViewById(R.id.pre_menstrual_text);
        preMenstrualLayout.setOnClickListener(this);
        // Only a non-empty stored date replaces the text from the layout.
        if (!"".equals(UserPrefs.getLastMenstrualDate(activity))) {
            preMenstrualText.setText(UserPrefs.getLastMenstrualDate(activity));
        }
    }

    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 我的经期
            case R.id.menstrual_days_layout:
                // The flag values 1, 2 and 3 match the type numbers onDateChosen handles for days,
                // cycle and last date.
                Intent startDaysIntent = new Intent(activity, StartDialogActivity.class);
                startDaysIntent.putExtra(StartDialogActivity.START_FLAG_KEY, 1);
                startActivity(startDaysIntent);
                break;
            // 我的周期
            case R.id.menstrual_cycle_layout:
                Intent startCycleIntent = new Intent(activity, StartDialogActivity.class);
                startCycleIntent.putExtra(StartDialogActivity.START_FLAG_KEY, 2);
                startActivity(startCycleIntent);
                break;
            // 上次经期
            case R.id.pre_menstrual_layout:
                Intent startMenstrualIntent = new Intent(activity, StartDialogActivity.class);
                startMenstrualIntent.putExtra(StartDialogActivity.START_FLAG_KEY, 3);
                startActivity(startMenstrualIntent);
                break;
            // 立即使用
            case R.id.start_login_layout:
                // LunchActivity opens only when UserPrefs reports the basic information complete;
                // otherwise the user gets a toast asking them to fill it in.
                if (!UserPrefs.isBasicInfoComplete(activity)) {
                    ToastUtil.show(activity, "请将基本信息填写完整");
                } else {
                    Intent startLaunchIntent = new Intent(activity, LunchActivity.class);
                    activity.startActivity(startLaunchIntent);
                }
                break;
            // 已有账号
            case R.id.haszhanghao_text:
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, R.anim.push_bottom_in);
                break;
        }
    }

    @Override
    public void onDateChosen(int type, String data) {
        switch (type) {
            case 1://天数
                int min = UserPrefs.getMenstrualDaysMin(activity);
                int max = UserPrefs.getMenstrualDaysMax(activity);
                if (min == max) {
                    menstrualDaysText.setText(data + " 天");
                } else {
                    menstrualDaysText.setText(min + "-" + max + " 天");
                }
                break;
            case 2: //周期
                int cycleMin = UserPrefs.getMenstrualCycleMin(activity);
                int cycleMax = UserPrefs.getMenstrualCycleMax(activity);
                if (cycleMin == cycleMax) {
                    menstrualCycleText.setText(data + " 天");
                } else {
                    menstrualCycleText.setText(cycleMin + "-" + cycleMax + " 天");
                }
                break;
            case 3: // 上次经期
                // The date string is shown exactly as the dialog passed it.
                preMenstrualText.setText(data);
                break;
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onResume() {
        // The start and end calls use the same page name so analytics can pair them.
        super.onResume();
        MobclickAgent.onPageStart("StartFragment3");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StartFragment3");
    }
}
