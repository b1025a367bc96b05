/*
 * Builds a stage-change dialog whose contents follow the phaseType given at construction. Type 4
 * (preparing) shows a sub-phase list and a year-month date. Type 3 (IVF) shows a status picker and
 * a hospital row, type 5 (pregnant) a full date, and types 1 and 2 a fixed content line. initViews
 * fills the views once in onCreate from phaseType, saved preferences and the stored setter values,
 * and builds the ListDialog used for the sub-phase choice. User picks update dateValue and
 * secondPhase, which onConfirm receives from the right button or the bottom text. setHospital
 * fills the hospital row.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.util.UserPrefs2;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：孕程阶段弹出框
 */
public abstract class PregnancyStageDialog extends BaseDialog implements View.OnClickListener {

    private TextView titleText;
    private LinearLayout contentTextLayout;
    private TextView contentText;
    private TextView rightBtn;
    private TextView cancelBtn;
    private LinearLayout bottomLayout;
    private TextView bottomText;
    private ImageView statusImage;

    private String contentString = "";
    private String rightBtnString = "";
    private String cancelBtnString = "";
    private String bottomString = "";
    private Activity activity;
    private int titleColor;
    private RelativeLayout selectLayout;
    private String phaseString = "";
    private String dateString = "";
    /**
     * Passed to onConfirm as phaseDate. It holds a year-month or year-month-day string from the
     * date pickers, the saved preparation date, or in type 3 the picked status text. It stays
     * empty until one of these sets it.
     */
    private String dateValue = "";
    //设置阶段弹出框
    //整个阶段显示布局
    private RelativeLayout choosePhaseLayout;
    //选中阶段
    private String secondPhase = "";
    //阶段弹出框
    private ListDialog phaseDialog;
    //选中内容
    private ArrayList<String> phaseOptions = new ArrayList<>();
    //所选择医院的名字
    private String hospitalName = "";
    //所选择医院的ID
    private String hospitalId = "";
    //所选日期或医院
    private TextView selectSomethingText;
    //开始日期 or 所选择医院
    private TextView selectSomethingTag;
    //自然备孕和治疗备孕
    private TextView choseText;
    //当前状态
    private TextView chosePhaseText;
    //当前状态的时候，选择的弹出标题内容
    private String[] phaseChoices = new String[]{"想要做试管", "正在做试管"};

    /**
     * Chooses the layout variant and the click behaviour. Values outside 1 to 5 match no case,
     * leaving the title, image and tag at layout defaults.
     */
    private int phaseType;

    /**
     * The Activity is kept for preference reads, the pickers and the ListDialog.
     */
    protected PregnancyStageDialog(Activity activity, int phaseType) {
        super(activity);
        this.activity = activity;
        this.phaseType = phaseType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changestatus_dialog_layout);
        initViews();
    }

    private void initViews() {
        statusImage = (ImageView) findViewById(R.id.status_image);
        titleText = (TextView) findViewById(R.id.title_text);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        choosePhaseLayout = (RelativeLayout) findViewById(R.id.rl_chose_phase);
        selectSomethingText = (TextView) findViewById(R.id.select_something_text);
        selectSomethingTag = (TextView) findViewById(R.id.select_something_tag);
        choseText = (TextView) findViewById(R.id.tv_chose_text);
        chosePhaseText = (TextView) findViewById(R.id.tv_chose_phase);
        selectLayout.setOnClickListener(this);
        choosePhaseLayout.setOnClickListener(this);
        // Becomes the ListDialog title; it stays empty for types 5, 1 and 2.
        String title = "";
        switch (phaseType) {
            //备孕
            case 4:
                choosePhaseLayout.setVisibility(View.VISIBLE);
                //获取保存的阶段
                String phaseNum = UserPrefs2.getStringPref(activity, "user_phase_second", "");
                if (phaseNum.equals("自然备孕") || phaseNum.equals("治疗备孕")) {
                    choseText.setText(phaseNum);
                    secondPhase = phaseNum;
                }
                title = "修改阶段";
                titleText.setText("我在备孕");
                statusImage.setImageResource(R.drawable.stage_beiyun_icon);
                selectSomethingTag.setText("备孕开始日期");
                String value = UserPrefs2.getStringPref(context, "beiyun_date", "");
                // A saved preparation date fills both the shown text and dateValue, so confirming
                // without picking still reports it.
                if (!TextUtils.isEmpty(value)) {
                    dateValue = value;
                    selectSomethingText.setText(value);
                }
                // These entries back the ListDialog and are added only for type 4, so the list is
                // empty for every other type.
                phaseOptions.add("自然备孕");
                phaseOptions.add("治疗备孕");
                break;
            //试管
            case 3:
                choosePhaseLayout.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.VISIBLE);
                titleText.setText("试管婴儿");
                statusImage.setImageResource(R.drawable.stage_shiguan_icon);
                selectSomethingTag.setText("就诊医院");
                chosePhaseText.setText("当前状态");
                title = "当前状态";
                break;
            //怀孕
            case 5:
                titleText.setText("我怀孕了");
                statusImage.setImageResource(R.drawable.stage_huaiyun_icon);
                selectSomethingTag.setText("末次月经开始时间");
                break;
            //就医
            case 1:
            case 2:
                titleText.setText("我在就医");
                statusImage.setImageResource(R.drawable.stage_jiuyi_icon);
                // Set before the content section is filled below, so types 1 and 2 always show
                // this line, replacing any value from setContentText.
                contentString = "检查、药物、手术等定时提醒";
                selectLayout.setVisibility(View.GONE);
                break;
        }

        // Built for every type, but only opened from the sub-phase row when phaseType is not 3.
        phaseDialog = new ListDialog(activity, title, phaseOptions, true) {
            @Override
            public void onItemSelected(int position) {
                dismiss();
                // position is read as one-based: position 1 selects phaseOptions index 0 ("自然备孕"),
                // and position 2 selects index 1.
                choseText.setText(phaseOptions.get(position - 1));
                secondPhase = phaseOptions.get(position - 1);
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        };
        phaseDialog.setCancelText("取消");
        // Applies only if setTitleColor ran before the first show; 0 keeps the layout color.
        if (titleColor != 0) {
            titleText.setTextColor(titleColor);
        }
        contentTextLayout = (LinearLayout) findViewById(R.id.content_text_layout);
        contentText = (TextView) findViewById(R.id.content_text);
        // Empty content hides the section, except for types 1 and 2, which set contentString
        // above.
        if (!TextUtils.isEmpty(contentString)) {
            contentTextLayout.setVisibility(View.VISIBLE);
            contentText.setText(contentString);
        } else {
            contentTextLayout.setVisibility(View.GONE);
        }
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);
        // An empty label keeps the layout's default button text.
        if (!TextUtils.isEmpty(rightBtnString)) {
            rightBtn.setText(rightBtnString);
        }
        rightBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.cancle_btn);
        if (!TextUtils.isEmpty(cancelBtnString)) {
            cancelBtn.setText(cancelBtnString);
        }
        cancelBtn.setOnClickListener(this);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottomText.setOnClickListener(this);
        if (!TextUtils.isEmpty(bottomString)) {
            bottomText.setText(bottomString);
            bottomText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
        // Centers the dialog and applies the stage dialog's window animation style.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.stagedialogstyle);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setContentText(String content) {
        this.contentString = content;
    }

    public void setRightBtnText(String string) {
        this.rightBtnString = string;
    }

    public void setCancelBtnText(String string) {
        this.cancelBtnString = string;
    }

    public void setBottomText(String string) {
        this.bottomString = string;
    }

    /**
     * phaseDate receives dateValue and secondPhase receives the chosen sub-phase or status; either
     * may be an empty string if nothing was saved or picked.
     */
    public abstract void onConfirm(String phaseDate, String secondPhase);

    public abstract void onCancel();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_layout:
                // Types 4 and 5 open a date picker and type 3 opens hospital selection; any other
                // type does nothing here.
                switch (phaseType) {
                    case 4:
                        showDatePicker();
                        break;
                    case 3:
                        // Starts hospital selection with the tube_period_hos extra set to 1. This
                        // dialog receives no result from it; setHospital is what shows the chosen
                        // hospital.
                        Intent intent = new Intent(context, HospitalSelectActivity.class);
                        intent.putExtra("tube_period_hos", 1);
                        context.startActivity(intent);
                        break;
                    case 5:
                        showDatePicker();
                        break;
                }
                break;
            case R.id.rl_chose_phase:
                //试管阶段的选择跟其他阶段不一样
                if (phaseType == 3) {
                    showPhasePicker();
                } else {
                    phaseDialog.show();
                }
                break;
            case R.id.cancle_btn:
                onCancel();
                break;
            case R.id.tv_right_btn:
                // Neither confirm source dismisses the dialog; the subclass decides that in
                // onConfirm.
                onConfirm(dateValue, secondPhase);
                break;
            case R.id.bottom_text:
                onConfirm(dateValue, secondPhase);
                break;
            default:
                break;

        }
    }

    /**
     * 初始化日期选择器 怀孕选择年月日，其他选择年和月
     */

    private void showDatePicker() {
        // Type 5 picks a full date, and the picked year, month and day strings are joined with
        // hyphens in that order. The current dateValue goes to the factory together with the
        // activity.
        if (phaseType == 5) {
            DatePicker picker = PickerFactory.createDatePickerUntilToday(activity, dateValue);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    String str = year + "-" + month + "-" + day;
                    dateValue = str;
                    selectSomethingText.setText(str);
                }
            });
            picker.setTitleText("末次月经开始时间");
            picker.show();
        } else {
            // Only types 4 and 5 reach this method, so this branch serves type 4, which picks year
            // and month joined as year-month.
            DatePicker picker = PickerFactory.createYearMonthPickerUntilToday(activity, dateValue);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    String str = year + "-" + month;
                    dateValue = str;
                    selectSomethingText.setText(str);
                }
            });
            picker.setTitleText("备孕开始日期");
            picker.show();
        }

    }

    /**
     * 初始化阶段选择器 想要做试管和正在做试管
     */

    private void showPhasePicker() {
        List<String> list = new ArrayList<>();
        for (String s : phaseChoices) {
            list.add(s);
        }
        // The options keep the order of phaseChoices.
        OptionPicker picker = PickerFactory.createOptionPicker(activity, list);
        picker.setTitleText("当前状态");
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // An empty item changes nothing. Otherwise the status is stored in phaseString,
                // dateValue and secondPhase, so onConfirm receives the status text as both
                // arguments.
                if (TextUtils.isEmpty(item)) {
                } else {
                    phaseString = item;
                    dateValue = item;
                    choseText.setText(phaseString);
                    secondPhase = dateValue;
                }
            }
        });
        picker.show();
    }

    /**
     * 选择医院
     *
     * @param hospitalBean
     */

    public void setHospital(HospitalBean hospitalBean) {
        // Must run after initViews, because it writes to selectSomethingText; hospitalBean must
        // not be null.
        hospitalName = hospitalBean.getHospital_name();
        hospitalId = hospitalBean.getHospital_id();
        selectSomethingText.setText(hospitalName);
    }
}
