/*
 * Records a hospital-visit entry in a tube baby diary. initData fills the step and project
 * identifiers from the launch bundle, and setupDiaryView binds the views and prefills the hospital
 * from the stored HospitalBean. The user then picks a date and a hospital and attaches images. On
 * submit, onClick checks the form, calls the base class's saveMoney, uploads any images, and
 * showExitConfirm posts everything to the add_tubebaby_diary endpoint. The submitting flag is
 * shared by the click handler, the upload and network callbacks and onStop, and it stops a second
 * send while one is running.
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
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;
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

/**
 * 医院日记分项添加
 */
public class TubeAddHospitalActivity extends TubeBingliBaseActivity {
    /**
     * Tag used both to send the diary request and to cancel it in onStop, so the two must stay
     * equal.
     */
    public static final String TAG7 = "TubeAddHospitalActivity";
    LinearLayout hospitalLayout;
    LinearLayout timeLayout;
    TextView hospitalText;
    TextView timeText;
    TextView timePreText;
    TextView hospitalPreText;

    PicSelectView picSelectView;
    /**
     * date, hospitalName and hospitalId stay empty until chosen; an empty date or hospital name
     * makes submit stop with a toast.
     */
    private String date = "";
    private String hospitalName = "";
    private String hospitalId = "";
    /**
     * Replaced with the uploaded image URLs on each upload; sent as JSON only when non-empty.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Copied from configItem.pre in initData and placed in front of the hospital and date labels.
     */
    public String stepPrefix = "";

    /**
     * Set true once validation passes and reset by every failure path, by success and by onStop;
     * while true, submit only shows a toast and the loading view.
     */
    private boolean submitting = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_addhospital;
    }

    @Override
    protected void setupDiaryView() {
        super.setupDiaryView();
        setTitle(projectName);
        // If the base class left contentView null, every view field here stays null, and later
        // clicks or events that touch them would fail.
        if (contentView == null) {
            return;
        }
        hospitalLayout = (LinearLayout) contentView.findViewById(R.id.ll_hospital);
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        hospitalText = (TextView) contentView.findViewById(R.id.tv_hospital);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        hospitalPreText = (TextView) contentView.findViewById(R.id.tv_hospital_pre);
        timePreText = (TextView) contentView.findViewById(R.id.tv_time_pre);
        hospitalLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        picSelectView = (PicSelectView) contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);
        // TextUtils.isEmpty also covers a null pre value, so the layout's default labels stay when
        // there is no prefix.
        if (!TextUtils.isEmpty(stepPrefix)) {
            hospitalPreText.setText(stepPrefix + "医院");
            timePreText.setText(stepPrefix + "日期");
        }
        // The hospital id is taken even when the name is empty, but the text view is filled only
        // for a non-empty name.
        HospitalBean lastHospital = DaoHelper.getHospital(context);
        if (lastHospital != null) {
            hospitalName = lastHospital.getHospital_name();
            hospitalId = lastHospital.getHospital_id();

            if (!TextUtils.isEmpty(hospitalName)) {
                hospitalText.setText(hospitalName);
            }
        }
    }

    @Override
    protected void initData(Bundle intent) {
        // Keys map onto fields as they stand: tube_step_id goes into stageId and tube_stage_id
        // into periodId, which showExitConfirm sends as step_id and stage_id respectively.
        stepNum = intent.getString("tube_step_num", "");
        stageId = intent.getString("tube_step_id", "");
        periodId = intent.getString("tube_stage_id", "");
        projectId = intent.getString("tube_project_id", "");
        projectName = intent.getString("tube_project_name", "");
        helpUrl = intent.getString("tube_help_url", "");
        configItem = (TubeConfigItemBean) intent.getParcelable("tube_step_info");
        // With no step info in the bundle, stepPrefix stays "" and the labels keep their defaults.
        if (configItem != null) {
            stepPrefix = configItem.pre;
        }
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, so its own buttons keep working before the cases
        // below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.right_btn2:
                // Checks run in order and the first failure wins: the diary layout's own check
                // returns silently, then date, project, hospital and diary type each show a toast.
                if (!tl_diary.isAllAdd()) {
                    return;
                }
                if(TextUtils.isEmpty(date)){
                    showToast( "请选择时间");
                    return;
                }
                if(TextUtils.isEmpty(projectName)){
                    showToast( "请选择项目");
                    return;
                }
                if(TextUtils.isEmpty(hospitalName)){
                    showToast( "请选择医院");
                    return;
                }
                if(TextUtils.isEmpty(tl_diary.getDiaryType())){
                    showToast( "请选择日记类型");
                    return;
                }
                if (submitting) {
                    showToast( "发送中，请稍后~");
                    showLoading();
                    return;
                }
                submitting = true;
                // The event label is the title text with the "icon_title_help" marker stripped.
                StatisticsUtil.track(context, "tubediary_complete", "click", "", "",
                        "", getTitleView().getText().toString().replace("icon_title_help", ""));
                showLoading();

                // saveMoney must finish before the diary post because showExitConfirm reads
                // moneyFeed for money_id and money. The post then waits 200 ms before upload or
                // send.
                saveMoney(new SaveCallback() {
                    @Override
                    public void onSave() {
                        new DelayedTaskRunner().runDelayed(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        if (AppUtil.isEmpty(picSelectView.getImages())) {
                                            showExitConfirm();
                                        } else {
                                            uploadImages(picSelectView.getImages(), new UploadCallback() {
                                                @Override
                                                public void onUploaded(String imageUrls) {
                                                    // imageUrls is comma-separated: "a.jpg,b.jpg" gives
                                                    // two entries, and an empty string leaves the list
                                                    // empty, so result_imgs is left out of the request.
                                                    imagePaths = new ArrayList<String>();
                                                    if (!TextUtils.isEmpty(imageUrls)) {
                                                        for (String url : imageUrls.split(",")) {
                                                            imagePaths.add(url);
                                                        }
                                                    }
                                                    showExitConfirm();
                                                }

                                                @Override
                                                public void onUploadFailed() {
                                                    // Clears the guard so the user can press submit
                                                    // again after a failed upload.
                                                    submitting = false;
                                                }
                                            });
                                        }
                                    }
                                },
                                200);
                    }
                });
                break;

            case R.id.ll_time:
                // The picker opens on the current date value, which is empty the first time.
                DatePicker picker = PickerFactory.createDatePicker(this, date);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // year, month and day are joined with "-"; a negative AppUtil.daysBetween
                        // result from today to that string is refused with a toast and leaves date
                        // unchanged.
                        String currentDateStr = year + "-" + month + "-" + day;
                        int currentDatePass = AppUtil.daysBetween(AppUtil.getCurrentDate(), currentDateStr);
                        if (currentDatePass < 0) {
                            showToast( "请选择今天以前的时间");
                            return;
                        }
                        date = currentDateStr;
                        timeText.setText(currentDateStr);
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;

            case R.id.ll_hospital:
                // The hospital fields are not set here; this screen changes them only in
                // onHospitalEvent.
                openActivity(HospitalSelectActivity.class);
                break;

        }

    }

    /**
     * Sends the diary despite its name. Without a network it resets the guard and loading view so
     * the user can retry.
     */
    private void showExitConfirm(){
        if (!AppUtil.isNetworkAvailable(this)) {
            submitting = false;
            hideLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        params.put("opt_name", projectName);
        params.put("opt_id", projectId);
        params.put("opt_date", date);
        params.put("opt_type", "hospital");
        params.put("hospital", hospitalName);
        params.put("hospital_id", hospitalId);
        // Images are sent as a JSON array of the uploaded URLs, and the key is omitted when there
        // are none.
        if(!AppUtil.isEmpty(imagePaths)){
            params.put("result_imgs", JsonUtil.toJson(imagePaths));
        }
        params.put("diary_content", tl_diary.getDiaryContent());
        // diary_day_tag reuses the project name, and period_id carries takeBeginDate from the base
        // class.
        params.put("diary_day_tag", projectName);
        params.put("diary_is_open", tl_diary.getDiaryIsOpen() + "");
        params.put("diary_type", tl_diary.getDiaryType());
        params.put("period_id", takeBeginDate);
        params.put("stage_id", periodId);
        params.put("step_id", stageId);
        params.put("step_num", stepNum);

        // Money fields are added only when saveMoney produced a feed with data.
        if (moneyFeed != null && moneyFeed.data != null ) {
            params.put("money_id", moneyFeed.data._id);//金额ID
            params.put("money", moneyFeed.data.money + "");//金额
        }

        // Alarm id and next date are sent only when the base class holds an alarm record.
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }
        RequestManager.request(BcBackFeed.class, requestContext,
                UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary"), params, TAG7,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feedBase) {
                        // On success, the server message is shown if present, the diary list is
                        // told to refresh through the HaoEvent, and the screen closes.
                        submitting = false;
                        hideLoading();
                        BcBackFeed feed = (BcBackFeed) feedBase;
                        if (feed != null && feed.msg != null) {
                            ToastUtil.show(context, feed.msg);
                        } else {
                            showToast( "添加成功");
                        }
                        EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feedBase) {
                        // Failure and error both clear the guard and the loading view so the form
                        // can be sent again.
                        submitting = false;
                        BcBackFeed feed = (BcBackFeed) feedBase;
                        hideLoading();
                        if (feed != null && feed.msg != null) {
                            showToast(feed.msg);
                        } else {
                            showToast( "添加失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError e) {
                        submitting = false;
                        hideLoading();
                        showToast( "添加失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2314 with RESULT_OK returns a list of photo paths, and an empty or missing list
        // is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 2314) {
            ArrayList<String> selectedPhotosPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (selectedPhotosPath == null || selectedPhotosPath.size() == 0) {
                return;
            }
            if (picSelectView != null) {
                picSelectView.setImages(selectedPhotosPath, true);
            }
        }
        // Request 2312 returns ImageItems under result code 1005. Their paths are passed with
        // false instead of true, and an empty list still reaches setImages.
        if (resultCode == 1005 && data != null && requestCode == 2312) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images == null) {
                return;
            }
            if (picSelectView != null) {
                List<String> selectedPhotosPath = new ArrayList<String>();
                for (ImageItem item : images) {
                    selectedPhotosPath.add(item.path);
                }
                picSelectView.setImages(selectedPhotosPath, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospital) {
        hospitalName = hospital.getHospital_name();
        hospitalId = hospital.getHospital_id();
        hospitalText.setText(hospitalName);
        //存下当前填写过的医院
        DataCache.putString4(context, "bingcheng_yiyuan", hospitalName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to Umeng analytics for session timing, paired with onPause below.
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
        // Cancels any diary request tagged TAG7 and resets the guard and loading view, so that
        // after leaving the screen, submit is not stuck.
        RequestManager.cancel(requestContext, TAG7);
        submitting = false;
        hideLoading();
    }

    @Override
    protected View getHeaderView() {
        // No header view for this screen.
        return null;
    }

}
