/*
 * Collects the first test-tube period through TubePeriodDialog and posts it to
 * add_tubebaby_period. It then asks tubeperiod_new for the period just created, saves its id under
 * tube_take_begin and opens TubeTakeActivity. The dialog opens on start and again whenever the
 * info line is tapped. Hospital choices arrive as EventBus events and go into the same cached
 * dialog, so that dialog instance must be the one on screen.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TubePlashFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.TubePeriodDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开始试管：还没有试管期时填写试管信息（周期、阶段、医院），提交后取回新的试管期并进入试管记录
 */
public class TestTubeEditActivity extends BaseTSwipActivity {

    /**
     * Request tag for both server calls.
     */
    public static final String TAG = "TestTubeEditActivity";

    private TextView tv_entry_info;
    private TubePeriodDialog periodDialog;
    /**
     * Blocks a second submit while one is in flight; all three callback paths reset it.
     */
    private boolean submitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    /**
     * onHospitalEvent depends on this page receiving EventBus events.
     */
    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleText("开始试管");
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        tv_entry_info.setVisibility(View.VISIBLE);
        tv_entry_info.setText("填写试管信息");
        tv_entry_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeriodDialog();
            }
        });
        // Opened straight away, so the user starts in the dialog without tapping.
        showPeriodDialog();
    }

    private void showPeriodDialog() {
        // Created once and reused, so repeated taps show the same instance that onHospitalEvent
        // updates.
        if (periodDialog == null) {
            periodDialog = new TubePeriodDialog(this) {
                @Override
                public void onConfirm(TubePeriodDialogBean dialogBean) {
                    submitPeriod(dialogBean);
                }
            };
        }
        periodDialog.show();
    }

    private void submitPeriod(TubePeriodDialogBean dialogBean) {
        // A second confirm while the first request is pending is ignored.
        if (submitting) {
            return;
        }
        submitting = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        // The period number is turned into a string; 2 becomes "2".
        param.put("experience_phase", dialogBean.getPeriod_num() + "");
        param.put("stage_id", dialogBean.getStage_id());
        param.put("now_stage", dialogBean.getStage());
        param.put("hospital_name", dialogBean.getHospital());
        param.put("hospital_id", dialogBean.getHospital_id());
        param.put("province", dialogBean.getProvince());
        param.put("city", dialogBean.getCity());
        RequestManager.requestWithParams(BaseFeed.class, context, UrlBuilder.build("api/new/bingcheng/add_tubebaby_period"), param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                submitting = false;
                if (!TextUtils.isEmpty(response.msg)) {
                    ToastUtil.show(context, response.msg);
                }
                // The dialog closes only on success; after a failure it stays up so the user can
                // change the values and confirm again.
                periodDialog.dismiss();
                // This reply is read only for msg, so a second request is needed to get the new
                // period.
                fetchPeriodThenOpen();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                submitting = false;
                if (!TextUtils.isEmpty(response.msg)) {
                    ToastUtil.show(context, response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Shows a fixed message, because there is no server reply to show.
                submitting = false;
                ToastUtil.show(context, "请求失败，请重试");
            }
        });
    }

    /**
     * 取回刚建好的试管期，把它的 id 存到 tube_take_begin，再进入试管记录
     */
    private void fetchPeriodThenOpen() {
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        RequestManager.requestWithParams(TubePlashFeed.class, context, UrlBuilder.build("api/new/bingcheng/tubeperiod_new"), param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                TubePlashFeed plashFeed = (TubePlashFeed) response;
                // The id is stored only when it is present, but TubeTakeActivity opens either way.
                if (plashFeed.data != null && !TextUtils.isEmpty(plashFeed.data._id)) {
                    UserPrefs2.putStringPref(context, "tube_take_begin", plashFeed.data._id);
                }
                startActivity(new Intent(context, TubeTakeActivity.class));
                // This page is closed, so going back from the record page skips this setup form.
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // The dialog is already closed at this point; the page stays open and nothing is
                // retried on its own.
                ToastUtil.show(context, "加载失败，请检查网络重试");
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(context, "加载失败，请检查网络重试");
            }
        });
    }

    /**
     * Runs on the main thread, because it hands the event to a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean bean) {
        // Events that arrive before the dialog exists are dropped.
        if (periodDialog != null) {
            periodDialog.onHospitalSelected(bean);
        }
    }
}
