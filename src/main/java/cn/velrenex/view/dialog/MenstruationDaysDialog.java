/*
 * A bottom dialog for picking a menstrual cycle length, either as one regular value or as a
 * shortest and longest pair, which it passes to the subclass and can sync to the server.
 * Construction fixes the starting values, taken from arguments or from UserPrefs2. onCreate binds
 * the views, and setupPickers fills three wheels with the same day list and picks the starting
 * mode. The selected state of regular_pattern_layout is the mode flag: onClick toggles it, and
 * confirmSelection reads it to decide which wheels to read. On confirm, onCycleChosen runs first;
 * uploadSettings then posts the values held in UserPrefs2 when an access token exists, and the
 * dialog closes once the request ends or is skipped.
 */
package cn.velrenex.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.view.dialog.BaseDialog;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.widget.numberpicker.NumberPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月经天数 / 周期 填写弹框
 */
public abstract class MenstruationDaysDialog extends BaseDialog implements NumberPicker.OnNumberChangeListener  {
    public static final String TAG = "MenstruationDaysDialog";

    @Bind(R.id.dialog_title)
    TextView dialog_title;

    @Bind(R.id.regular_pattern_left)
    TextView regular_pattern_left;
    @Bind(R.id.regular_pattern_right)
    TextView regular_pattern_right;

    @Bind(R.id.regular_pattern_layout)
    LinearLayout regular_pattern_layout;

    @Bind(R.id.ll_short_long)
    LinearLayout ll_short_long;

    @Bind(R.id.menstrual_cycle_short_text)
    TextView menstrual_cycle_short_text;
    @Bind(R.id.menstrual_cycle_long_text)
    TextView menstrual_cycle_long_text;

    @Bind(R.id.one_timePicker)
    WheelView one_timePicker;
    @Bind(R.id.rl_one_picker_layout)
    RelativeLayout rl_one_picker_layout;

    @Bind(R.id.one_timePicker_left)
    WheelView one_timePicker_left;
    @Bind(R.id.one_timePicker_right)
    WheelView one_timePicker_right;
    @Bind(R.id.ll_two_picker_layout)
    LinearLayout ll_two_picker_layout;

    protected Context context;
    private String titleText ="";

    /**
     * These defaults apply when a constructor gets or reads 0; setupPickers selects them on the
     * wheels, and confirmSelection falls back to minDays and maxDays when a wheel index can't be
     * read.
     */
    private int cycleDays = 28;
    private int minDays = 26;
    private int maxDays = 30;
    /**
     * Inserted into the shortest-exceeds-longest toast; the context-only constructor leaves it
     * empty.
     */
    private String unitSuffix = "";

    private boolean editMode = false;   // 通过调用该类的 setEditMode() 将此值设为 true

    /**
     * An argument of 0 keeps the default for that value, so (ctx, 0, 25, 0, s) gives 28, 25 and
     * 30.
     */
    protected MenstruationDaysDialog(Context context, int cycleDays, int minDays, int maxDays, String unitSuffix) {
        super(context);
        this.context = context;
        if (cycleDays != 0) {
            this.cycleDays = cycleDays;
        }
        if (minDays != 0) {
            this.minDays = minDays;
        }
        if (maxDays != 0) {
            this.maxDays = maxDays;
        }
        this.unitSuffix = unitSuffix;
    }

    /**
     * Starts from the user's saved cycle values; any pref that reads 0 leaves the matching default
     * in place.
     */
    protected MenstruationDaysDialog(Context context) {
        super(context);
        this.context = context;
        if (UserPrefs2.getMenstrualCycle(context) != 0) {
            cycleDays = UserPrefs2.getMenstrualCycle(context);
        }
        if (UserPrefs2.getMenstrualCycleSmall(context) != 0) {
            minDays = UserPrefs2.getMenstrualCycleSmall(context);
        }
        if (UserPrefs2.getMenstrualCycleBig(context) != 0) {
            maxDays = UserPrefs2.getMenstrualCycleBig(context);
        }
    }

    /**
     * Only setupPickers reads this, so it must be called before the dialog is first shown; an
     * empty title leaves the layout's own text.
     */
    public void setDialogTitle(String title) {
        titleText = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view must exist before binding, and setupPickers uses
        // the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menstruation_days);
        ButterKnife.bind(this);
        setupPickers();
    }

    private void setupPickers() {

        if (!TextUtils.isEmpty(titleText)) {
            dialog_title.setText(titleText);
        }

        // The entries run from "1" to "99", so a wheel index is always the value minus one (index
        // 27 is 28 days); confirmSelection relies on all three wheels sharing this list.
        dayOptions = new ArrayList<>();
        for (int i = 1; i < 100; i++) {
            dayOptions.add("" + i);
        }

        one_timePicker = PickerFactory.setupWheelView(context, one_timePicker);
        one_timePicker_left = PickerFactory.setupWheelView(context, one_timePicker_left);
        one_timePicker_right = PickerFactory.setupWheelView(context, one_timePicker_right);

        one_timePicker.setItems(dayOptions);
        // A value outside 1..99 matches no entry, and then this loop sets no selection on the
        // wheel.
        for (int i=0;i<dayOptions.size();i++){
            if (dayOptions.get(i).equals(""+cycleDays)){
                one_timePicker.setSelectedIndex(i);
                break;
            }
        }
        one_timePicker_left.setItems(dayOptions);
        for (int i=0;i<dayOptions.size();i++){
            if (dayOptions.get(i).equals(""+minDays)){
                one_timePicker_left.setSelectedIndex(i);
                break;
            }
        }
        // left date picker 选值之后 响应事件
        menstrual_cycle_short_text.setText("最短: " + minDays + "天");
        one_timePicker_left.setOnWheelListener(new WheelView.OnWheelListener() {

            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                menstrual_cycle_short_text.setText("最短: "+ item+"天");
            }
        });

        one_timePicker_right.setItems(dayOptions);
        for (int i=0;i<dayOptions.size();i++){
            if (dayOptions.get(i).equals(""+maxDays)){
                one_timePicker_right.setSelectedIndex(i);
                break;
            }
        }
        menstrual_cycle_long_text.setText("最长: "+ maxDays+"天");
        // Different shortest and longest values mean an irregular cycle, so the dialog opens in
        // that mode with the same view states that the regular_pattern_right click sets; equal
        // values keep the layout's initial state.
        if (minDays!=maxDays){
            regular_pattern_layout.setSelected(true);
            regular_pattern_left.setTextColor(ContextCompat.getColor(context, R.color.pink));
            regular_pattern_right.setTextColor(ContextCompat.getColor(context, R.color.font_white));
            ll_short_long.setVisibility(View.VISIBLE);
            menstrual_cycle_short_text.setVisibility(View.VISIBLE);
            menstrual_cycle_long_text.setVisibility(View.VISIBLE);
            rl_one_picker_layout.setVisibility(View.INVISIBLE);
            ll_two_picker_layout.setVisibility(View.VISIBLE);
        }

        // right date picker 选值之后 响应事件
        one_timePicker_right.setOnWheelListener(new WheelView.OnWheelListener() {

            @Override
            public void onSelected(boolean isUserScroll, int index, String item) {
                menstrual_cycle_long_text.setText("最长: "+item+"天");
            }
        });

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.sharedialogstyle);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        // The cast requires the dialog to be built with an Activity context; the window width is
        // stretched to the full screen width.
        wl.width = AppUtil.getScreenWidth((Activity) context);
        this.getWindow().setAttributes(wl);

        // Requests from uploadSettings carry TAG, so closing the dialog by any route cancels one
        // that is still pending.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                RequestManager.cancelRequests(mContext.getApplicationContext(), TAG);
            }
        });

    }

    /**
     * Receives the shortest, the longest and the rounded-up mean length. It runs before
     * uploadSettings, which sends what UserPrefs2 holds, so an implementation must store the
     * values there for the upload to carry them.
     */
    public abstract void onCycleChosen(int min, int max, int regularcycleDays);

    /**
     * 将 editMode 设为 true
     */
    public void setEditMode() {
        editMode = true;
    }

    /**
     * Left selects regular mode (one wheel) and right selects irregular mode (two wheels plus
     * their labels); the selected flag set here on regular_pattern_layout is what confirmSelection
     * later reads.
     */
    @OnClick({R.id.regular_pattern_left, R.id.regular_pattern_right, R.id.edit_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.regular_pattern_left: // 规律的
                regular_pattern_layout.setSelected(false);
                regular_pattern_left.setTextColor(ContextCompat.getColor(context, R.color.font_white));
                regular_pattern_right.setTextColor(ContextCompat.getColor(context, R.color.pink));
                ll_short_long.setVisibility(View.GONE);
                menstrual_cycle_short_text.setVisibility(View.INVISIBLE);
                menstrual_cycle_long_text.setVisibility(View.INVISIBLE);
                rl_one_picker_layout.setVisibility(View.VISIBLE);
                ll_two_picker_layout.setVisibility(View.INVISIBLE);
                break;
            case R.id.regular_pattern_right: // 不规律的
                regular_pattern_layout.setSelected(true);
                regular_pattern_left.setTextColor(ContextCompat.getColor(context, R.color.pink));
                regular_pattern_right.setTextColor(ContextCompat.getColor(context, R.color.font_white));
                ll_short_long.setVisibility(View.VISIBLE);
                menstrual_cycle_short_text.setVisibility(View.VISIBLE);
                menstrual_cycle_long_text.setVisibility(View.VISIBLE);
                rl_one_picker_layout.setVisibility(View.INVISIBLE);
                ll_two_picker_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_ok:
                confirmSelection();
                break;
        }
    }

    /**
     * Reads the picked values, rejects a shortest above the longest, hands the result to
     * onCycleChosen and then uploads or closes the dialog.
     */
    private void confirmSelection() {
        int combination_int = 0;
        int combination_int_s = 0;
        int combination_int_b = 0;
        if (regular_pattern_layout.isSelected()) { // 不规律
            try {
                // If an index can't be turned into a list entry, such as -1, the catch falls back
                // to the values the dialog opened with.
                combination_int_s = Integer.valueOf(dayOptions.get(one_timePicker_left.getSelectedIndex()));
                combination_int_b = Integer.valueOf(dayOptions.get(one_timePicker_right.getSelectedIndex()));
            } catch (Exception e) {
                combination_int_s=minDays;
                combination_int_b=maxDays;
            }
            // The mean is rounded up: 26 and 31 give ceil(57 / 2.0) = 29.
            combination_int = (int)Math.ceil((combination_int_s+combination_int_b)/2.0);
        } else {
            try {
                // Regular mode reads the single wheel twice, so min and max are equal and the mean
                // is that same value, e.g. 28, 28 and 28.
                combination_int_s = Integer.valueOf(dayOptions.get(one_timePicker.getSelectedIndex()));
                combination_int_b = Integer.valueOf(dayOptions.get(one_timePicker.getSelectedIndex()));
            } catch (Exception e) {
                combination_int_s=minDays;
                combination_int_b=maxDays;
            }
            combination_int = (int)Math.ceil((combination_int_s+combination_int_b)/2.0);
        }
        
        // On this failure the dialog stays open so the user can correct the wheels; in regular
        // mode it can only happen through the fallback, when minDays is above maxDays.
        if (combination_int_s > combination_int_b) {
            ToastUtil.showToast(context, "最短" + unitSuffix + "不能超过最长" + unitSuffix + "哦~");
            return;
        }
        // The two branches differ only in that AppConstants.counterF is set to 1 when not in edit
        // mode.
        if (editMode) {
            onCycleChosen(combination_int_s, combination_int_b, combination_int);
            // Without an access token, no upload is attempted and the dialog closes right away.
            if(!TextUtils.isEmpty(CommonUserUtil.INSTANCE.getAccessToken())){
                uploadSettings();
            }
            else{
                dismiss();
            }

        } else {
            AppConstants.counterF = 1;
            onCycleChosen(combination_int_s, combination_int_b, combination_int);
            if(!TextUtils.isEmpty(CommonUserUtil.INSTANCE.getAccessToken())){
                uploadSettings();
            }
            else{
                dismiss();
            }

        }
    }

    private void uploadSettings(){

        // Each early return closes the dialog, and the choice already passed to onCycleChosen is
        // not undone when the upload is skipped.
        if (!UserUtil.requireLogin(context)) {
            dismiss();
            return;
        }
        if (!AppUtil.isNetworkAvailable(context)) {
            AppUtil2.showShortToast(context,
                    context.getResources().getString(R.string.no_net_connet));
            dismiss();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        int menstrual_cycle_days_small = UserPrefs2.getMenstrualCycleSmall(context);
        int menstrual_cycle_days_big = UserPrefs2.getMenstrualCycleBig(context);

        // The regular flag is derived from the stored values, so it is 1 exactly when the saved
        // shortest and longest are equal.
        params.put("menst_cycle_regular", (menstrual_cycle_days_big==menstrual_cycle_days_small?1:0)+"");			   // 1,是规律；0不规律
        params.put("menst_cycle_days", UserPrefs2.getMenstrualCycle(context)+"");				   // 周期
        params.put("menst_cycle_min", menstrual_cycle_days_small + "");								   // 平均月经期周期小值
        params.put("menst_cycle_max", menstrual_cycle_days_big + "");									   // 平均月经期周期大值

        // The request is tagged with TAG so the dismiss listener can cancel it; the dialog stays
        // open until one of the callbacks below dismisses it.
        RequestManager.sendRequest(BaseFeed.class, context.getApplicationContext(),
                UrlBuilder.buildUrl("api/v1/user/updateOrient"), params, TAG, new ResponseCallback() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        if (TextUtils.isEmpty(t.msg)) {
                            showToast("修改成功");
                        } else {
                            showToast(t.msg);
                        }
                        dismiss();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        dismiss();
                        // feed may be null here, hence the check before its message is read.
                        if (feed != null && !TextUtils.isEmpty(feed.msg)) {
                            showToast(feed.msg);
                        } else {
                            showToast("修改失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismiss();
                        showToastRes(R.string.post_fail);
                    }
                });
    }

    /**
     * Replaced with a fresh list in setupPickers; confirmSelection looks up entries in it using
     * the wheels' selected indices.
     */
    List<String> dayOptions = new ArrayList<String>();
}
