/*
 * Adds or edits one sport entry as a daily record of type 29. It posts the sport, duration and
 * intensity to the daily-record add endpoint. When a record is passed in as a Parcelable, its
 * fields prefill the inputs, and its `_id` and `sj_date` go with the save so the same record is
 * updated. On success it broadcasts a refresh event for SportRecordActivity and closes the page.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.DailyRecordBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;

/**
 * 添加或修改一条运动记录（每日记录类型 29）；修改时带着 sport_record 进来
 */
public class AddSportActivity extends BaseTSwipActivity {

    public static final String TAG = "AddSportActivity";

    private EditText et_sport_style;
    private EditText et_sport_duration;
    private EditText et_sport_power;
    private DailyRecordBean recordBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sport_record;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Null when adding a new record. Every later use checks for null.
        recordBean = bundle.getParcelable("sport_record");
    }

    @Override
    protected void initView() {
        setTitleText("运动");
        setRightButton2Text("保存");
        showRightButton2();
        setRightButton2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });
        et_sport_style = (EditText) findViewById(R.id.et_sport_style);
        et_sport_duration = (EditText) findViewById(R.id.et_sport_duration);
        et_sport_power = (EditText) findViewById(R.id.et_sport_power);
        // Prefills only when the record carries an extra object. Otherwise the fields stay blank,
        // as for a new record.
        if (recordBean != null && recordBean.getExtra() != null) {
            et_sport_style.setText(recordBean.getExtra().getRecord_style());
            et_sport_duration.setText(recordBean.getExtra().getDuration());
            et_sport_power.setText(recordBean.getExtra().getPower());
        }
    }

    private void saveRecord() {
        String style = et_sport_style.getText().toString().trim();
        // Only the sport name is required. Duration and intensity may be sent as empty strings.
        if (TextUtils.isEmpty(style)) {
            showToast("请填写运动项目");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // 修改时带上原记录的 _id 和记录时间
        if (recordBean != null && !TextUtils.isEmpty(recordBean.get_id())) {
            params.put("_id", recordBean.get_id());
        }
        // Keeps the original record time when editing. A new record, or one whose `sj_date` is 0,
        // gets the current time in seconds.
        long sjDate = recordBean != null && recordBean.getSj_date() != 0 ? recordBean.getSj_date() : AppUtil.getCurrentTimeSeconds();
        // The date field is always today's date, even when editing an older record.
        params.put("date", AppUtil.getCurrentDate());
        params.put("t", "29");
        params.put("sj_date", sjDate + "");
        // The sport name goes both into `val` and into `extra.record_style`.
        params.put("val", style);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("record_style", style);
        extra.put("duration", et_sport_duration.getText().toString().trim());
        extra.put("power", et_sport_power.getText().toString().trim());
        // The three detail fields are sent as one JSON object string under "extra".
        params.put("extra", JsonUtil.toJson(extra));
        RequestManager.post(BaseFeed.class, context, ApiEndpoints.buildApiUrl("/user/daily_record/add"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                showToast("保存成功");
                // Tells the sport list page, through EventBus, to reload before this page closes.
                EventBus.getDefault().post(new HaoEvent(SportRecordActivity.REFRESH_ACTION));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                // Shows the server's message when there is one, and otherwise a generic
                // save-failed text.
                showToast(feed != null && !TextUtils.isEmpty(feed.msg) ? feed.msg : "保存失败");
            }

            @Override
            public void onError(VolleyError error) {
                showToast("保存失败");
            }
        });
    }
}
