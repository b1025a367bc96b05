/*
 * Records one drug entry in a tube-baby diary step: the user picks a drug, a start date, a
 * duration, a hospital and optional photos, and these are combined with diary fields held by the
 * base class and posted to the add_tubebaby_diary endpoint. The submit path runs from the save
 * click through validation and saveMoney. After a 200 ms delay, any selected images are uploaded,
 * then showExitConfirm sends the request. On success it posts a refresh_tubediary_list event and
 * closes the screen. The submitting flag is shared by the click handler, every request and upload
 * callback, and onStop, and it blocks a second submission while one is in flight.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.widget.DelayedTaskRunner;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity_XiangMu;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.layout.PicSelectView;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TubeAddDrugActivity extends TubeBingliBaseActivity {
    public static final String TAG5 = "TubeAddDrugActivity";
    /**
     * Request code for the drug picker; onActivityResult matches on it to read the chosen id and
     * name back.
     */
    private static final int REQUEST_CODE_XIANGMU = 1998;

    LinearLayout xiangmuLayout;
    LinearLayout timeLayout;
    LinearLayout durationLayout;
    TextView xiangmuText;
    TextView timeText;
    TextView timeNameText;
    TextView durationText;
    LinearLayout hospitalLayout;
    TextView hospitalText;
    PicSelectView picSelectView;

    /**
     * Form values stay empty until the user picks them, and the save click refuses to submit while
     * either is empty.
     */
    private String dateStr = "";
    private String durationStr = "";
    /**
     * Replaced with the uploaded URLs after a successful image upload; showExitConfirm sends it as
     * result_imgs only when it is non-empty.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ListDialog durationDialog;

    /**
     * Passed to the drug picker only when itemLimit5 is non-empty, and itemLimitType5 is sent
     * together with it.
     */
    public String itemLimit5 = "";//项目限定
    public String itemLimitType5 = "";//限定类型
    public String preText = "";
    public String stepTitle = "";
    public String projectName3 = "";
    private String hospitalName = "";
    private String hospitalId = "";
    /**
     * Set when a submission starts and cleared on every failure path, on request completion and in
     * onStop, so a repeated tap while a request runs only shows the loading state again.
     */
    private boolean submitting = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_adddrug;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void setupDiaryView() {
        super.setupDiaryView();
        if (!TextUtils.isEmpty(stepTitle)) {
            setTitle(stepTitle);
        } else {
            setTitle("用药");
        }
        // Without a content view none of the rows can be found, so their fields stay null and no
        // click listeners are attached.
        if (contentView == null) return;
        xiangmuLayout = (LinearLayout) contentView.findViewById(R.id.ll_xiangmu);
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        durationLayout = (LinearLayout) contentView.findViewById(R.id.ll_duration);
        xiangmuText = (TextView) contentView.findViewById(R.id.tv_xiangmu);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        timeNameText = (TextView) contentView.findViewById(R.id.tv_time_name);
        durationText = (TextView) contentView.findViewById(R.id.tv_duration);
        hospitalLayout = (LinearLayout) contentView.findViewById(R.id.ll_hospital);
        hospitalText = (TextView) contentView.findViewById(R.id.tv_hospital);
        hospitalLayout.setOnClickListener(this);
        xiangmuLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        durationLayout.setOnClickListener(this);
        // For the night-injection step only, the date row label is relabelled as the start time of
        // the injections.
        if ("夜针".equals(preText)) {
            timeNameText.setText("开始打夜针时间");
        }
        picSelectView = (PicSelectView) contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);
        // Prefills the hospital from the locally stored record, so a submission still carries a
        // hospital when the user never opens the hospital picker.
        HospitalBean item = DaoHelper.getHospital(context);
        if (item != null) {
            hospitalName = item.getHospital_name();
            hospitalId = item.getHospital_id();
            if (!TextUtils.isEmpty(hospitalName)) {
                hospitalText.setText(hospitalName);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_XIANGMU) {
                projectId = data.getStringExtra(TianJiaBingChengActivity_XiangMu.RESULT_ID_KEY);
                projectName = data.getStringExtra(TianJiaBingChengActivity_XiangMu.RESULT_NAME_KEY);
                xiangmuText.setText(projectName);
                tl_diary.setXiangmuId(projectId);
                tl_diary.setXiangmuName(projectName);
            } else if (requestCode == 2314) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null && photos.size() != 0) {
                    if (picSelectView != null) picSelectView.setImages(photos, true);
                }
            }
        }
        // This second branch is checked on its own, so it handles results that come back with
        // result code 1005 rather than RESULT_OK. Here the ImageItem objects are reduced to their
        // path strings before being handed to picSelectView with false.
        if (resultCode == 1005 && data != null) {
            if (requestCode == 2312) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images == null) return;
                if (picSelectView != null) {
                    List<String> paths = new ArrayList<>();
                    for (ImageItem item : images) {
                        paths.add(item.path);
                    }
                    picSelectView.setImages(paths, false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn2:
                // The checks run in order and stop at the first failure. They cover the diary
                // view's own completeness, then date, duration, drug and diary type, so the toast
                // always names the first missing field.
                if (!tl_diary.isAllAdd()) return;
                if (TextUtils.isEmpty(dateStr)) {
                    showToast("请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(durationStr)) {
                    showToast("请选择持续时间");
                    return;
                }
                if (TextUtils.isEmpty(projectName)) {
                    showToast("请选择项目");
                    return;
                }
                if (TextUtils.isEmpty(tl_diary.getDiaryType())) {
                    showToast("请选择日记类型");
                    return;
                }
                if (submitting) {
                    showToast("发送中，请稍后~");
                    showLoading();
                    return;
                }
                submitting = true;
                // The tracked label is the title text with the help-icon marker text removed.
                StatisticsUtil.track(context, "tubediary_complete"
                        , "click", "", "", "", getTitleView().getText().toString().replace("icon_title_help", ""));
                showLoading();
                saveMoney(new PreSubmitCallback() {
                    @Override
                    public void onDone() {
                        // The upload or submit starts 200 ms after saveMoney reports done. With no
                        // images, the request goes out directly with whatever imagePaths already
                        // holds.
                        new DelayedTaskRunner().runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!AppUtil.isEmpty(picSelectView.getImages())) {
                                    uploadImages(picSelectView.getImages(), new UploadCallback() {
                                        @Override
                                        public void onSuccess(String urls) {
                                            // The upload returns one comma-separated string. For
                                            // example, "a.jpg,b.jpg" becomes a two-element list,
                                            // and an empty string leaves the list empty.
                                            imagePaths = new ArrayList<>();
                                            if (!TextUtils.isEmpty(urls)) {
                                                for (String path : urls.split(",")) {
                                                    imagePaths.add(path);
                                                }
                                            }
                                            showExitConfirm();
                                        }

                                        @Override
                                        public void onFail() {
                                            // Only the flag is reset here, so the user can tap
                                            // save again.
                                            submitting = false;
                                        }
                                    });
                                } else {
                                    showExitConfirm();
                                }
                            }
                        }, 200);

                    }
                });
                break;
            case R.id.ll_hospital:
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.ll_xiangmu:
                Intent intent = new Intent(context, TianJiaBingChengActivity_XiangMu.class);
                intent.putExtra(TianJiaBingChengActivity_XiangMu.TYPE_KEY, "drug");
                intent.putExtra(TianJiaBingChengActivity_XiangMu.TITLE_KEY, "请选择药物");
                // The limit extras are added only when a limit was passed into this screen, and
                // otherwise the picker gets no restriction.
                if (!TextUtils.isEmpty(itemLimit5)) {
                    intent.putExtra(TianJiaBingChengActivity_XiangMu.ITEM_LIMIT_KEY, itemLimit5);
                    intent.putExtra(TianJiaBingChengActivity_XiangMu.ITEM_LIMIT_TYPE_KEY, itemLimitType5);
                }
                startActivityForResult(intent, REQUEST_CODE_XIANGMU);
                break;
            case R.id.ll_time:
                DatePicker picker = PickerFactory.createDatePicker(this, dateStr);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        if (AppUtil.daysBetween(AppUtil.getCurrentDate(), date) < 0) {
                            showToast("请选择今天以前的时间");
                            return;
                        }
                        dateStr = date;
                        timeText.setText(dateStr);
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;
            case R.id.ll_duration:
                // Builds 30 options: index 0 is 当天 and index i is (i + 1)天. So the list reads 当天,
                // 2天, 3天 … 30天, with no 1天 entry.
                String[] maLe = new String[30];
                for (int i = 0; i < maLe.length; i++) {
                    if (i == 0) {
                        maLe[i] = "当天";
                    } else {
                        maLe[i] = (i + 1) + "天";
                    }
                }
                durationDialog = new ListDialog(context, "持续时间", maLe, true) {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked position is mapped to maLe[position - 1]. Position 1 gives
                        // 当天 and position 30 gives 30天.
                        durationStr = maLe[position - 1];
                        durationText.setText(durationStr);
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                };
                durationDialog.show();
                break;
        }
    }

    /**
     * Sends the assembled diary entry. Without a network connection it resets the flag and loading
     * state and stops, so nothing is sent.
     */
    private void showExitConfirm() {
        if (!AppUtil.isNetworkAvailable(this)) {
            submitting = false;
            dismissLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The access token falls back to an empty string when none is stored.
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("opt_name", projectName);
        params.put("opt_id", projectId);
        params.put("opt_date", dateStr);
        params.put("opt_type", "drug");
        if (!AppUtil.isEmpty(imagePaths)) {
            params.put("result_imgs", JsonUtil.toJson2(imagePaths));
        }
        params.put("hospital", hospitalName);
        params.put("hospital_id", hospitalId);
        params.put("opt_end_date", durationStr);
        params.put("diary_content", tl_diary.getDiaryContent());
        params.put("diary_day_tag", projectName3);
        params.put("diary_is_open", tl_diary.getDiaryIsOpen() + "");
        params.put("diary_type", tl_diary.getDiaryType());
        // The id parameters take the values that initData and the base class hold under the field
        // names shown here.
        params.put("period_id", takeBeginDate);
        params.put("stage_id", periodId);
        params.put("step_id", stageId);
        params.put("step_num", stepNum);
        // Money and alarm parameters are added only when the base class has a saved money record
        // with data, or an alarm record. Otherwise those keys are omitted entirely.
        if (moneyFeed != null && moneyFeed.data != null) {
            params.put("money_id", moneyFeed.data._id);
            params.put("money", moneyFeed.data.money + "");
        }
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }
        RequestManager.request(BcBackFeed.class, requestContext, UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary"),
                params, TAG5, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // Success clears the flag and shows the server message, or a default text
                        // when there is none. It then posts the refresh event so listeners reload
                        // the diary list, and closes the screen.
                        submitting = false;
                        dismissLoading();
                        BcBackFeed r = (BcBackFeed) response;
                        if (r != null && r.msg != null) {
                            ToastUtil.showTitleToast(context, r.msg);
                        } else {
                            showToast("添加成功");
                        }
                        EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        // A failed or errored request keeps the screen open with its inputs, so
                        // the user can retry after the flag is cleared.
                        submitting = false;
                        BcBackFeed r = (BcBackFeed) response;
                        dismissLoading();
                        if (r != null && r.msg != null) {
                            showToast(r.msg);
                        } else {
                            showToast("添加失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        submitting = false;
                        dismissLoading();
                        showToast("添加失败");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session is paired with the activity lifecycle: resume here, pause in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(requestContext, TAG5);
        submitting = false;
        dismissLoading();
    }

    @Override
    protected void initData(Bundle bundle) {
        stepNum = bundle.getString("tube_step_num", "");
        stageId = bundle.getString("tube_step_id", "");
        periodId = bundle.getString("tube_stage_id", "");
        itemLimit5 = bundle.getString("tube_item_limit", "");
        itemLimitType5 = bundle.getString("tube_item_limittype", "");
        helpUrl = bundle.getString("tube_help_url", "");
        projectName3 = bundle.getString("tube_project_name", "");
        configItem = (TubeConfigItemBean) bundle.getParcelable("tube_step_info");
        if (configItem != null) {
            preText = configItem.pre;
            stepTitle = configItem.title;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospital) {
        hospitalName = hospital.getHospital_name();
        hospitalId = hospital.getHospital_id();
        hospitalText.setText(hospitalName);
        DataCache.putString4(context, "bingcheng_yiyuan", hospitalName);
    }
}
