/*
 * Confirms a pregnancy stage chosen on another screen. The STATE extra picks the stage, which sets
 * the title, the tip and whether a date is asked for. Submit posts the stage with its date. On
 * success it stores both locally and broadcasts stage-change events. state is read once in
 * getBundleExtras and mapped to phase in initViews. submitPhase and its callback use only phase.
 */
package cn.velrenex.ui.activity.login;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.my.StageSelectActvity;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 阶段详情: 选择阶段页选了备孕(0)、试管(1)或怀孕(2)后填写日期(备孕开始日期或预产期), 保存为当前阶段
 */
public class StateDetailActivity extends BaseTSwipActivity {
    public static final String TAG = "StateDetailActivity";

    private TextView tv_screen_tip;
    private EditText et_date;
    private Button btn_submit;

    /**
     * Raw extra value. 1 selects tube baby, 2 selects pregnancy, and anything else falls back to
     * beiyun.
     */
    private int state = 0;
    // 与阶段选择页的阶段值一致
    private int phase = StageSelectActvity.phaseBeiyun;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_form;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        state = bundle.getInt("STATE", 0);
    }

    @Override
    protected void initViews() {
        tv_screen_tip = (TextView) findViewById(R.id.tv_screen_tip);
        et_date = (EditText) findViewById(R.id.et_screen_first);
        btn_submit = (Button) findViewById(R.id.btn_screen_submit);
        findViewById(R.id.et_screen_second).setVisibility(View.GONE);
        // Any state other than 1 or 2 takes the default branch, including a missing extra (0).
        switch (state) {
            case 1:
                phase = StageSelectActvity.phaseShiguan;
                setTitleText(getString(R.string.pregnancy_stage_tube_baby));
                tv_screen_tip.setText("当前阶段: " + getString(R.string.pregnancy_stage_tube_baby));
                // The tube-baby stage needs no date, so the field is hidden and submitPhase adds
                // no date parameter for it.
                et_date.setVisibility(View.GONE);
                break;
            case 2:
                phase = StageSelectActvity.phaseHuaiyun;
                setTitleText(getString(R.string.pregnancy_stage_huaiyun));
                tv_screen_tip.setText("请选择预产期");
                break;
            default:
                phase = StageSelectActvity.phaseBeiyun;
                setTitleText(getString(R.string.pregnancy_stage_beiyun));
                tv_screen_tip.setText("请选择备孕开始日期");
                break;
        }
        // The field is not focusable, so a tap opens the picker instead of the keyboard. Its text
        // is only ever set by the picker.
        et_date.setFocusable(false);
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today each time, not on a date picked earlier.
                Calendar now = Calendar.getInstance();
                new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. For example, month 0 and
                        // day 7 are written as 01-07 after the year.
                        et_date.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btn_submit.setText(getString(R.string.complete1));
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is passed even when the field is hidden. For tube baby it is
                // empty and unused.
                submitPhase(et_date.getText().toString());
            }
        });
    }

    /**
     * 提交阶段, 参数同阶段选择页: 备孕 p1=4 带 beiyun_date, 试管 p1=3, 怀孕 p1=5 带 yuchan_date
     */
    private void submitPhase(final String date) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("p1", String.valueOf(phase));
        // Dates are checked before the loading dialog appears, so an empty date returns with no
        // request and nothing to dismiss.
        if (phase == StageSelectActvity.phaseBeiyun) {
            if (TextUtils.isEmpty(date)) {
                ToastUtil.show(context, "请选择备孕开始日期");
                return;
            }
            params.put("beiyun_date", date);
        } else if (phase == StageSelectActvity.phaseHuaiyun) {
            if (TextUtils.isEmpty(date)) {
                ToastUtil.show(context, "请选择预产期");
                return;
            }
            params.put("yuchan_date", date);
        }
        showLoadingDialog();
        // date is final so the callback can store exactly the value that was sent.
        RequestManager.post(BaseFeed.class, appContext, UrlBuilder.build("api/v1/user/updatePhase"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                // Local preferences change only after the server accepts the update.
                UserPrefs2.setUserStage(context, phase);
                if (phase == StageSelectActvity.phaseBeiyun) {
                    UserPrefs2.putStringPref(context, "beiyun_date", date);
                } else if (phase == StageSelectActvity.phaseHuaiyun) {
                    // The pregnancy date is stored locally under yu_chang_count_down, although it
                    // was sent to the server as yuchan_date.
                    UserPrefs2.putStringPref(context, "yu_chang_count_down", date);
                }
                ToastUtil.show(context, getString(R.string.update_success));
                // Two events are posted, so listeners for either the stage-select update or the
                // state_change_success event can refresh.
                EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
                EventBus.getDefault().post(new HaoEvent("state_change_success"));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
                ToastUtil.show(context, getString(R.string.update_fail));
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                ToastUtil.show(context, getString(R.string.no_net_connet));
            }
        });
    }
}
