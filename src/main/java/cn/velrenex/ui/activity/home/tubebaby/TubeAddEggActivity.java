/*
 * Collects a date, hospital, result selection, photos and diary text for one step and posts them
 * to the server as a diary entry. initData copies step, project and config values from the intent
 * extras into fields; setupDiaryView then reads stepPre and stepTitle from those fields to bind
 * its views, so it depends on initData having run first. The submit button drives a chain:
 * validation, the submitting guard, saveMoney, a 200 ms delay, an optional image upload, then
 * submitDiary. The submitting flag is shared by that chain, the network callbacks and onStop. A
 * hospital picked on another screen arrives as a HospitalBean on EventBus.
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

public class TubeAddEggActivity extends TubeBingliBaseActivity {

    /**
     * Intent extras key whose value becomes fromType; fromType configures resultView and is sent
     * as opt_type.
     */
    public static final String FROM_TYPE_KEY = "tube_from_type";
    /**
     * Tags the diary request so that onStop can cancel it with the same tag.
     */
    public static final String TAG = "TubeAddEggActivity";


    /**
     * 时间
     */
    LinearLayout timeLayout;

    TextView timeText;

    TextView timeNameText;

    TextView resultNameText;

    LinearLayout hospitalLayout;

    TextView hospitalText;


    JianChaJieGuoView resultView;


    /**
     * 图片选择
     */
    PicSelectView picSelectView;


    /**
     * Stays empty until a date is picked, and an empty value blocks submission. The picker's year,
     * month and day strings are joined with hyphens.
     */
    private String selectedDate = "";

    //结果图片
    private ArrayList<String> resultImages = new ArrayList<>();


    public String itemLimit = "", itemLimitType = "";


    /**
     * Label prefix from configItem; when it is empty the date and result labels keep their layout
     * text.
     */
    public String stepPre = "";
    private String fromType = "";

    public String stepTitle = "";

    /**
     * Preloaded from the local hospital record, replaced by onHospitalEvent, and sent as hospital
     * and hospital_id. Both stay empty strings when no hospital is known.
     */
    private String hospitalName = "";
    private String hospitalId = "";


    @Override
    protected void setupDiaryView() {
        super.setupDiaryView();
        setTitle(stepTitle);
        // Without a content view every view field here stays null.
        if (contentView == null) return;
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        timeNameText = (TextView) contentView.findViewById(R.id.tv_time_name);
        resultNameText = (TextView) contentView.findViewById(R.id.tv_result_name);
        hospitalLayout = (LinearLayout) contentView.findViewById(R.id.ll_hospital);
        hospitalText = (TextView) contentView.findViewById(R.id.tv_hospital);
        hospitalLayout.setOnClickListener(this);

        if (!TextUtils.isEmpty(stepPre)) {
            timeNameText.setText(stepPre + "日期");
            resultNameText.setText(stepPre + "结果");
        }

        resultView = (JianChaJieGuoView) contentView.findViewById(R.id.v_jieguo);
        timeLayout.setOnClickListener(this);


        // The true flag and fromType set up the result options; getSelectJson later supplies
        // result_opt.
        resultView.setTubeData(fromType, true);


        picSelectView = (PicSelectView) contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);


        // Pre-fills the hospital from the locally stored record so the user does not need to pick
        // one each time.
        HospitalBean hospitalBean = DaoHelper.getHospitalBean(context);

        if (hospitalBean != null) {
            hospitalName = hospitalBean.getHospital_name();
            hospitalId = hospitalBean.getHospital_id();

            if (!TextUtils.isEmpty(hospitalName)) {
                hospitalText.setText(hospitalName);
            }
        }
    }


    /**
     * 提交
     * accesstoken/opt_name/opt_id/opt_date/opt_type/result_opt/hospital/hospital_id/result_imgs/diary_content/diary_type/diary_is_open/diary_day_tag
     */
    private void submitDiary() {


        // Clears the guard before returning so the user can tap submit again once the network is
        // back.
        if (!AppUtil.isNetworkAvailable(this)) {
            submitting = false;
            hideLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        showLoading();


        // Keys follow the Javadoc list, plus the cycle fields, and the reward and alarm fields
        // when those are present.
        HashMap params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));

        params.put("opt_name", projectName);
        params.put("opt_id", projectId);
        params.put("opt_date", selectedDate);
        params.put("opt_type", fromType);
        params.put("result_opt", resultView.getSelectJson());

        params.put("hospital", hospitalName);
        params.put("hospital_id", hospitalId);
        // result_imgs is left out entirely when nothing was uploaded.
        if (!AppUtil.isEmpty(resultImages))
            params.put("result_imgs", JsonUtil.toJson(resultImages));
        params.put("diary_content", tl_diary.getDiaryContent());
        params.put("diary_day_tag", projectName);

        // String concatenation turns the open flag into its text form.
        params.put("diary_is_open", tl_diary.getDiaryIsOpen() + "");
        params.put("diary_type", tl_diary.getDiaryType());


        //设定周期和阶段参数
        params.put("period_id", takeBeginDate);
        params.put("stage_id", periodId);
        params.put("step_id", stageId);
        params.put("step_num", stepNum);


        //获奖励金钱
        if (moneyFeed != null && moneyFeed.data != null) {
            params.put("money_id", moneyFeed.data._id);
            params.put("money", moneyFeed.data.money + "");
        }

        //闹钟返回
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }


        // Each of the three callbacks clears submitting and hides loading, so any outcome unlocks
        // the submit button.
        RequestManager.post(BcBackFeed.class, activity, UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary", new String[0]), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                submitting = false;
                hideLoading();
                BcBackFeed logbackFeed = (BcBackFeed) result;
                if (logbackFeed != null && logbackFeed.msg != null) {
                    // A server message takes priority over the generic success text.
                    ToastUtil.showText(context, logbackFeed.msg);
                } else {
                    showToast("添加成功");
                }

                // Tells listening screens to reload their diary lists before this screen closes.
                EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));

                finish();


            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                submitting = false;
                BcBackFeed logbackFeed = (BcBackFeed) result;
                hideLoading();
                if (logbackFeed != null && logbackFeed.msg != null) {
                    showToast(logbackFeed.msg);
                } else {
                    showToast("添加失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                submitting = false;
                hideLoading();
                showToast("添加失败");
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_hospital:
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.ll_time:
                // Seeded with selectedDate, which is empty on the first open.
                final DatePicker picker = PickerFactory.createDatePicker(this,
                        selectedDate);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String comeDate = year + "-" + month + "-" + day;
                        selectedDate = comeDate;
                        timeText.setText(selectedDate);
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;

            case R.id.right_btn2:
                //检测提交数据是否合法
                if (!tl_diary.isAllAdd()) {
                    return;
                }


                if (TextUtils.isEmpty(selectedDate)) {
                    showToast("请选择时间");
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


                // A second tap while a submission is running only shows the loading view again and
                // does not start a parallel request.
                if (submitting) {
                    showToast("发送中，请稍后~");
                    showLoading();
                    return;
                } else {
                    submitting = true;
                }


                // Strips the help-icon marker text from the title before it is sent as the
                // tracking label.
                StatisticsUtil.track(context, "tubediary_complete", "click", "", "", "", getTitleView().getText().toString().replace("icon_title_help", ""));

                showLoading();

                // saveMoney runs first. Only its onSave starts the delayed upload and submit, so
                // the reward fields can be read in submitDiary.
                saveMoney(new SaveCallback() {
                    @Override
                    public void onSave() {

                        DelayedTaskRunner mRunner = new DelayedTaskRunner();
                        mRunner.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!AppUtil.isEmpty(picSelectView.getImages())) {
                                    // The upload returns a comma-separated URL string. For
                                    // example, "a.jpg,b.jpg" becomes two entries, and an empty
                                    // string leaves the list empty, so result_imgs is omitted.
                                    uploadImages(picSelectView.getImages(), new UploadCallback() {
                                        @Override
                                        public void onSuccess(String imgUrls) {
                                            resultImages = new ArrayList<>();
                                            if (!TextUtils.isEmpty(imgUrls)) {
                                                String[] strs = imgUrls.split(",");
                                                for (String url : strs) {
                                                    resultImages.add(url);
                                                }
                                            }

                                            submitDiary();
                                        }

                                        @Override
                                        public void onFailure() {
                                            // Clears the guard so the user can retry after a
                                            // failed upload.
                                            submitting = false;
                                        }
                                    });
                                } else {
                                    submitDiary();
                                }
                            }
                        }, 200L);

                    }
                });


        }
    }


    /**
     * Set true just before saveMoney. It is cleared by the network check, every request callback,
     * upload failure and onStop.
     */
    private boolean submitting = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 2314 returns a list of photo paths. A missing or empty list is ignored, so the
        // current images are kept.
        if (resultCode == RESULT_OK && data != null && requestCode == 2314) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (selectedPhotos == null || selectedPhotos.size() == 0) {
                return;
            }
            if (picSelectView != null) {
                picSelectView.setImages(selectedPhotos, true);
            }
        }


        //多选图片
        if (resultCode == 1005 && data != null && requestCode == 2312) {
            List<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(
                    "extra_image_items");
            if (images == null) {
                return;
            }

            if (picSelectView != null) {
                List<String> paths = new ArrayList<>();
                for (ImageItem imageItem : images) {
                    paths.add(imageItem.path);
                }
                picSelectView.setImages(paths, false);
            }
        }

    }


    /**
     * Runs on the main thread because it updates hospitalText. It accepts any HospitalBean posted
     * on the default bus and also caches the name under "bingcheng_yiyuan".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean event) {
        hospitalName = event.getHospital_name();
        hospitalId = event.getHospital_id();
        hospitalText.setText(hospitalName);

        DataCache.putString4(context, "bingcheng_yiyuan", hospitalName);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_addegg;
    }

    @Override
    protected void initData(Bundle intentInfo) {
        // Missing extras default to empty strings. These values feed the cycle and step parameters
        // in submitDiary.
        stepNum = intentInfo.getString("tube_step_num", "");
        stageId = intentInfo.getString("tube_step_id", "");
        periodId = intentInfo.getString("tube_stage_id", "");


        itemLimit = intentInfo.getString("tube_item_limit", "");
        itemLimitType = intentInfo.getString("tube_item_limittype", "");
        fromType = intentInfo.getString(FROM_TYPE_KEY, "");

        projectId = intentInfo.getString("tube_project_id", "");
        projectName = intentInfo.getString("tube_project_name", "");
        helpUrl = intentInfo.getString("tube_help_url", "");

        // With no step info, stepPre and stepTitle stay empty, so the title is blank and the
        // labels keep their layout text.
        configItem = (TubeConfigItemBean) intentInfo.getParcelable("tube_step_info");
        if (configItem != null) {
            stepPre = configItem.pre;
            stepTitle = configItem.title;
        }
    }


    @Override
    protected View getHeaderView() {
        // This screen has no header view.
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 在activity停止时取消请求
        RequestManager.cancel(activity, TAG);
        // Resets the guard and the loading view, because a cancelled request never calls its
        // callbacks and would otherwise leave submission locked.
        if (submitting) {
            submitting = false;
            hideLoading();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session that onPause ends.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
