/*
 * Collects a treatment-plan diary entry and posts it to the add_tubebaby_diary endpoint. The entry
 * holds a plan date, an optional end date, a doctor, a hospital, check-result options, photos and
 * diary fields. initData reads the step, stage and project ids from the launch bundle, and
 * setupDiaryView binds the views and pre-fills the hospital from the local database. Doctor and
 * photo choices come back through onActivityResult, and a hospital choice comes back as a
 * HospitalBean event. The submit button validates the input and calls saveMoney, then uploads any
 * photos, then calls submitPlan; the submitting flag blocks a second submit until the request
 * ends, fails or the screen stops.
 */
package cn.velrenex.ui.activity.home.tubebaby;

import android.app.Activity;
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
import cn.velrenex.dao.JianChaJieGuoSelectBean;
import cn.velrenex.dao.JianChaJieGuoSelectBean_Item;
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.ui.activity.advisory.HaoHospitalActivity;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.view.layout.JianChaJieGuoView;
import cn.velrenex.view.layout.PicSelectView;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TubeAddPlanActivity extends TubeBingliBaseActivity {

    public static final String TAG = "TubeAddPlanActivity";
    /**
     * Request code for the doctor picker; onActivityResult matches it to read the chosen doctor's
     * id and name.
     */
    private static final int REQUEST_CODE_DOCTOR = 5998;


    LinearLayout doctorLayout;
    LinearLayout timeLayout;// 定方案时间节点
    LinearLayout startTimeLayout; // 终止时间节点
    TextView doctorText;        //  名医
    TextView timeText;  //  时间
    TextView startTimeText; //   时间
    LinearLayout hospitalLayout;
    TextView hospitalText;  // 医院名字
    JianChaJieGuoView checkResultView;
    PicSelectView picSelectView;

    /**
     * Joined from the picker as year-month-day with hyphens. It must be set before submit, and it
     * also seeds the starting date of both date pickers.
     */
    private String planDate = ""; // 定方案时间节点
    /**
     * Optional; it is sent as opt_end_date even when still empty.
     */
    private String endDate = ""; // 终止时间节点
    /**
     * Replaced by the server's list of paths after an upload, and sent as JSON in result_imgs only
     * when it is non-empty.
     */
    private ArrayList<String> imagePaths = new ArrayList<>(); // 病历照片
    public String itemLimit = ""; // 项目限制
    public String itemLimitType = ""; // 项目限制类型
    /**
     * Copied from the step config's pre field when the config item is present, otherwise it stays
     * empty.
     */
    public String preStep = "";  //前置项目

    /**
     * Set only by the doctor picker result; a non-empty doctorName makes submitPlan put the doctor
     * first in the result options.
     */
    private String doctorId = "";   //  名医id
    private String doctorName = ""; // 名医
    private String hospitalName = ""; //  医院名字
    private String hospitalId = ""; //  医院id
    /**
     * Name of the first check-result option, posted with the "tubediary_plan" event after a
     * successful save; it stays empty when no option is selected.
     */
    private String planName ="";

    /**
     * True from the submit tap until the request succeeds, fails or errors, the upload fails, the
     * device is offline, or the screen stops.
     */
    private boolean submitting = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_addplan;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Each key falls back to an empty string, so missing extras never leave these fields null.
        stepNum = bundle.getString("tube_step_num", "");
        stepId = bundle.getString("tube_step_id", "");
        stageId = bundle.getString("tube_stage_id", "");
        itemLimit = bundle.getString("tube_item_limit", "");
        itemLimitType = bundle.getString("tube_item_limittype", "");
        projectId = bundle.getString("tube_project_id", "");
        projectName = bundle.getString("tube_project_name", "");
        helpUrl = bundle.getString("tube_help_url", "");
        // The config item may be absent; preStep then keeps its empty default.
        configItem = (TubeConfigItemBean) bundle.getParcelable("tube_step_info");
        if (configItem != null) {
            preStep = configItem.pre;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_doctor:       //选择名医
                // The doctor picker is opened with from-flag 1, and its selection returns under
                // REQUEST_CODE_DOCTOR.
                Intent intent = new Intent(context, HaoHospitalActivity.class);
                intent.putExtra(HaoHospitalActivity.EXTRA_FROM_FLAG, 1);
                startActivityForResult(intent, REQUEST_CODE_DOCTOR);
                break;
            case R.id.ll_hospital:                    //选择医院
                // Not started for a result; the chosen hospital arrives later through
                // onHospitalEvent.
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.ll_start_time:                    //选择终止时间节点
                // The end-date picker is seeded with planDate, not endDate, and the picked date is
                // stored without any range check.
                DatePicker picker2 = PickerFactory.createDatePicker(this, planDate);
                picker2.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        endDate = date;
                        startTimeText.setText(date);
                    }
                });
                picker2.setTitleText("选择日期");
                picker2.show();
                break;
            case R.id.ll_time:                    // 选择定方案时间
                DatePicker picker = PickerFactory.createDatePicker(this, planDate);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        // The picked date is rejected when AppUtil.daysBetween(today, picked) is
                        // negative; the toast shows and planDate and timeText keep their old
                        // values.
                        if (AppUtil.daysBetween(AppUtil.getCurrentDate(), date) < 0) {
                            showToast("请选择今天以前的时间");
                            return;
                        }
                        planDate = date;
                        timeText.setText(date);
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;
            case R.id.right_btn2:
                // The checks run in order (diary completeness, plan date, project name, diary
                // type), and the first one that fails stops the submit.
                if (!tl_diary.isAllAdd()) {
                    return;
                }
                if (TextUtils.isEmpty(planDate)) {
                    showToast("请选择时间");
                    return;
                }
                if (TextUtils.isEmpty(projectName)) {
                    showToast("请选择项目");
                    return;
                }
                if (TextUtils.isEmpty(tl_diary.getDiaryType())){
                    showToast("请选择日记类型");
                    return;
                }

                // A tap during an active submit shows the loading indicator again instead of
                // sending a second request.
                if(submitting){
                    showToast("发送中，请稍后~");
                    showLoading();
                    return;
                }
                // The flag is set before saveMoney, so taps during the save, the delay or the
                // upload are caught by the check above.
                submitting = true;
                // The tracking label is the screen title with the "icon_title_help" marker text
                // removed.
                StatisticsUtil.track(context, "tubediary_complete","click","","","",getTitleView().getText().toString().replace("icon_title_help",""));
                showLoading();
                // The plan is posted only from inside saveMoney's onSave callback, and then only
                // after a 200 ms delay.
                saveMoney(new SaveCallback() {
                    @Override
                    public void onSave() {
                        DelayedTaskRunner taskRunner = new DelayedTaskRunner();
                        taskRunner.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Selected photos are uploaded first and submitPlan runs with the
                                // returned paths; if the upload fails, only the flag is cleared,
                                // so the user can tap again.
                                if (!AppUtil.isEmpty(picSelectView.getImages())) {
                                    uploadImages(picSelectView.getImages(), new UploadCallback() {
                                        @Override
                                        public void onUploaded(String images) {
                                            // The upload result is split on commas, so
                                            // "a.jpg,b.jpg" gives two entries; an empty result
                                            // leaves the list empty, so result_imgs is not sent.
                                            imagePaths = new ArrayList<>();
                                            if (!TextUtils.isEmpty(images)) {
                                                for (String image : images.split(",")) {
                                                    imagePaths.add(image);
                                                }
                                            }
                                            submitPlan();
                                        }

                                        @Override
                                        public void onUploadFailed() {
                                            submitting = false;
                                        }
                                    });
                                } else {
                                    // With no photos selected, submitPlan runs directly, and
                                    // imagePaths keeps its current contents, which start empty.
                                    submitPlan();
                                }
                            }
                        },200);
                    }
                });

                break;
        }
    }

    @Override
    protected void setupDiaryView() {
        super.setupDiaryView();
        setTitle("面诊医生制定方案");
        // The views are bound only when the content view exists.
        if (contentView == null) {
            return;
        }
        doctorLayout = (LinearLayout) contentView.findViewById(R.id.ll_doctor);
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        startTimeLayout = (LinearLayout) contentView.findViewById(R.id.ll_start_time);
        doctorText = (TextView) contentView.findViewById(R.id.tv_doctor);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        startTimeText = (TextView) contentView.findViewById(R.id.tv_start_time);
        hospitalLayout = (LinearLayout) contentView.findViewById(R.id.ll_hospital);
        hospitalText = (TextView) contentView.findViewById(R.id.tv_hospital);
        hospitalLayout.setOnClickListener(this);
        checkResultView = (JianChaJieGuoView) contentView.findViewById(R.id.v_jieguo);
        doctorLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        checkResultView.setTubeData("sg_cp_cpfa",true);
        picSelectView = (PicSelectView) contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);

        // The hospital is pre-filled from the locally stored record; the name and id are copied
        // even when the name is empty, but the label changes only for a non-empty name.
        HospitalBean blockHospitalBean = DaoHelper.getHospital(context);
        if (blockHospitalBean != null) {
            hospitalName = blockHospitalBean.getHospital_name();
            hospitalId = blockHospitalBean.getHospital_id();
            if (!TextUtils.isEmpty(hospitalName)) {
                hospitalText.setText(hospitalName);
            }
        }
    }

    private void submitPlan() {
        // When offline, the flag and the loading indicator are cleared and nothing is sent.
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(resources.getString(R.string.no_net_connet));
            submitting = false;
            dismissLoading();
            return;
        }
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        map.put("opt_name", projectName);
        map.put("opt_id", projectId);
        map.put("opt_date", planDate);
        map.put("opt_type", "plan");
        map.put("hospital",hospitalName);
        map.put("hospital_id", hospitalId);

        // The raw selection JSON from the view is sent as is, unless it parses and a doctor was
        // picked; then it is rebuilt with the doctor added.
        String optResult = checkResultView.getSelectJson();
        if (!TextUtils.isEmpty(checkResultView.getSelectJson())) {
            JianChaJieGuoSelectBean bean = JsonUtil.fromJson2(checkResultView.getSelectJson(), JianChaJieGuoSelectBean.class);
            if (bean != null && !AppUtil.isEmpty(bean.getOpts())) {
                // planName comes from the original first option, before the doctor item is added.
                planName = bean.getOpts().get(0).getOpt_name();
            }
            // Example: opts [A, B] with doctor D become [doctor item, A, B]; the doctor item has
            // an empty opt_id, the label "定方案医生", and D's id and name as its value, while the
            // ref_opt id and name are kept.
            if (bean != null && !TextUtils.isEmpty(doctorName)) {
                JianChaJieGuoSelectBean newBean = new JianChaJieGuoSelectBean();
                newBean.setRef_opt_id(bean.getRef_opt_id());
                newBean.setRef_opt_name(bean.getRef_opt_name());
                List<JianChaJieGuoSelectBean_Item> lists = new ArrayList<>();
                JianChaJieGuoSelectBean_Item doctorBean = new JianChaJieGuoSelectBean_Item();
                doctorBean.setOpt_id("");
                doctorBean.setOpt_name("定方案医生");
                doctorBean.setOpt_value_id(doctorId);
                doctorBean.setOpt_value_name(doctorName);
                lists.add(doctorBean);
                lists.addAll(bean.getOpts());
                newBean.setOpts(lists);
                optResult = JsonUtil.toJson2(newBean);
            }
        }
        map.put("result_opt", optResult);

        // Sent even when no end date was picked.
        map.put("opt_end_date",endDate);
        if (!AppUtil.isEmpty(imagePaths)) {
            map.put("result_imgs", JsonUtil.toJson2(imagePaths));
        }
        map.put("diary_content", tl_diary.getDiaryContent());
        map.put("diary_day_tag", projectName);
        map.put("diary_is_open", "" + tl_diary.getDiaryIsOpen());
        map.put("diary_type", tl_diary.getDiaryType());
        map.put("period_id", takeBeginDate);
        map.put("stage_id", stageId);
        map.put("step_id", stepId);
        map.put("step_num", stepNum);
        // The money id and amount are added only when moneyFeed and its data are both present.
        if (moneyFeed != null && moneyFeed.data != null) {
            map.put("money_id", moneyFeed.data._id);
            map.put("money", "" + moneyFeed.data.money);
        }
        // The alarm id and next date are added only when an alarm record is present.
        if (alarmDb != null) {
            map.put("alarm_id", alarmDb.getAlarm_id());
            map.put("next_date", alarmDb.getDate());
        }
        String url = UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary", new String[0]);

        // The request is tagged with requestTag and TAG so that onStop can cancel it.
        RequestManager.request(BcBackFeed.class, requestTag, url, map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                submitting = false;
                dismissLoading();
                BcBackFeed feed = (BcBackFeed) response;
                // A server message is shown when present, otherwise a default success toast.
                if (feed != null && feed.msg != null) {
                    ToastUtil.showTitleToast(context, feed.msg);
                } else {
                    showToast("添加成功");
                }
                // Two events go out, one to refresh the diary list and one carrying planName,
                // before the screen closes.
                EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                EventBus.getDefault().post(new HaoEvent("tubediary_plan",planName));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                submitting = false;
                BcBackFeed feed = (BcBackFeed) response;
                dismissLoading();
                if (feed != null && feed.msg != null) {
                    showToast(feed.msg);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Doctor and photo-list results arrive with RESULT_OK; an empty or missing photo list
        // returns early and leaves the current images as they are.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_DOCTOR:
                    doctorId = data.getStringExtra(HaoHospitalActivity.EXTRA_SELECT_ID);
                    doctorName = data.getStringExtra(HaoHospitalActivity.EXTRA_SELECT_NAME);
                    doctorText.setText(doctorName);
                    break;
                case 2314:
                    ArrayList<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (images == null || images.size() == 0) {
                        return;
                    }
                    if (picSelectView != null) {
                        picSelectView.setImages(images, true);
                    }
                    break;
            }
        }
        // The image-item picker reports with result code 1005 and request 2312; only each item's
        // path is passed to the view.
        if (resultCode == 1005 && data != null) {
            switch (requestCode) {
                case 2312:
                    ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    if(imageList == null){
                        return;
                    }
                    if(picSelectView != null){
                        List<String> images = new ArrayList<>();
                        for(ImageItem item:imageList){
                            images.add(item.path);
                        }
                        picSelectView.setImages(images,false);
                    }
                    break;
             }
        }
    }

    /**
     * Replaces both the hospital name and id from the event, and also caches the name under
     * "bingcheng_yiyuan".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean bean) {
        hospitalName = bean.getHospital_name();
        hospitalId = bean.getHospital_id();
        hospitalText.setText(hospitalName);
        DataCache.putString4(context, "bingcheng_yiyuan", hospitalName);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels this screen's pending requests when it stops, matched by requestTag and TAG.
        // A cancelled request runs no callback, so the submit state is reset here.
        RequestManager.cancelRequest(requestTag, TAG);
        submitting = false;
        dismissLoading();
    }
}
