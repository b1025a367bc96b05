/*
 * Runs a form screen that records a surgery entry in a staged diary: the user picks a surgery
 * item, a date on or before today, a hospital, a result option and optional photos. Tapping the
 * submit button validates the inputs and blocks repeat taps with the submitting flag. It then
 * saves a money record through prepareSubmit, uploads any photos, and posts everything to the
 * add_tubebaby_diary endpoint. Step and project fields come from the bundle handed to initData.
 * The hospital arrives through an EventBus HospitalBean. Network requests carry TAG9 so that
 * onStop can cancel them.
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

/**
 * @Description: 手术
 */

public class TubeAddSurgeryActivity extends TubeBingliBaseActivity {
    /**
     * Request code for the surgery item picker; onActivityResult matches it to read back the
     * chosen id and name.
     */
    private static final int REQUEST_SELECT_XIANGMU = 2998;
    /*选择检查项目*/
    LinearLayout xiangmuLayout;
    /*选择时间*/
    LinearLayout timeLayout;
    TextView xiangmuText;
    /*展示时间*/
    TextView timeText;
    /*就诊医院*/
    LinearLayout hospitalLayout;
    TextView hospitalText;
    /*检查结果*/
    JianChaJieGuoView resultView;
    /*照片*/
    PicSelectView picSelectView;

    /*上一步配置的pre*/
    public String preStep = "";
    /**
     * Prefix joined with projectName by a hyphen to build both opt_name and diary_day_tag in
     * submitDiary.
     */
    public String projectName4 = "";
    /*本选择时间*/
    private String selectedTime = "";
    /*上传后的图片地址*/
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Tag attached to the submit request, and the same tag onStop passes to RequestManager.cancel.
     */
    public static final String TAG9 = "TubeAddSurgeryActivity";
    /*项目限制*/
    public String itemLimit8 = "";
    /*项目限制类型*/
    public String itemLimitType8 = "";
    /**
     * Hospital name and id are seeded from the local database in setupDiaryView and replaced by
     * onHospitalEvent; they are sent as empty strings if neither source supplies them.
     */
    private String hospitalName = "";
    private String hospitalId = "";
    /*是否请求中*/
    private boolean submitting = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_addsurgery;
    }


    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void setupDiaryView() {
        super.setupDiaryView();
        setHeaderTitle("手术");

        // Returns early with every view field still null when the base class produced no content
        // view.
        if (contentView == null) {
            return;
        }
        xiangmuLayout = (LinearLayout) contentView.findViewById(R.id.ll_xiangmu);
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        xiangmuText = (TextView) contentView.findViewById(R.id.tv_xiangmu);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        hospitalLayout = (LinearLayout) contentView.findViewById(R.id.ll_hospital);
        hospitalText = (TextView) contentView.findViewById(R.id.tv_hospital);
        // This activity is the click listener for the hospital, item and time rows, and onClick
        // dispatches on the view id.
        hospitalLayout.setOnClickListener(this);
        resultView = (JianChaJieGuoView) contentView.findViewById(R.id.v_jieguo);
        xiangmuLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        resultView.setData("手术方式", true);

        picSelectView = (PicSelectView) contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);

        // Prefills the hospital from the stored HospitalBean. The id is kept even when the name is
        // empty, but the label is only set for a non-empty name.
        HospitalBean hospitalBean = DaoHelper.getHospital(context);
        if (hospitalBean != null) {
            hospitalName = hospitalBean.getHospital_name();
            hospitalId = hospitalBean.getHospital_id();
            if (!TextUtils.isEmpty(hospitalName))
                hospitalText.setText(hospitalName);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Every key defaults to "" when absent. projectName4 and projectName read the same key, so
        // opt_name starts as "A-A" for a stored name "A" and becomes "A-B" once the picker returns
        // "B".
        stepNum = savedInstanceState.getString("tube_step_num", "");
        stageId = savedInstanceState.getString("tube_step_id", "");
        periodId = savedInstanceState.getString("tube_stage_id", "");
        projectName4 = savedInstanceState.getString("tube_project_name", "");
        itemLimit8 = savedInstanceState.getString("tube_item_limit", "");
        itemLimitType8 = savedInstanceState.getString("tube_item_limittype", "");
        projectId = savedInstanceState.getString("tube_project_id", "");
        projectName = savedInstanceState.getString("tube_project_name", "");
        helpUrl = savedInstanceState.getString("tube_help_url", "");
        // preStep is only replaced when the parcelable step info is present; otherwise it stays
        // "".
        configItem = (TubeConfigItemBean) savedInstanceState.getParcelable("tube_step_info");
        if (configItem != null)
            preStep = configItem.pre;

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_xiangmu: {
                Intent selectIntent4 = new Intent(context, TianJiaBingChengActivity_XiangMu.class);
                // Opens the item picker in surgery mode. Limit extras are added only when
                // itemLimit8 is non-empty, and then the limit type goes along whatever its own
                // value is.
                selectIntent4.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_PROJECT_TYPE, "surgery");
                selectIntent4.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_TITLE, "请选择手术");
                if (!TextUtils.isEmpty(itemLimit8)) {
                    selectIntent4.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_LIMIT, itemLimit8);
                    selectIntent4.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_LIMIT_TYPE, itemLimitType8);
                }
                startActivityForResult(selectIntent4, REQUEST_SELECT_XIANGMU);
            }
            break;
            case R.id.ll_time: {
                // The picker is seeded with the current selectedTime, which is "" until a date has
                // been accepted.
                DatePicker picker = PickerFactory.createDatePicker(TubeAddSurgeryActivity.this, selectedTime);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {

                        // Joins the picker's year, month and day strings with hyphens into the
                        // same form that AppUtil.getCurrentDate is compared against.
                        String selectDate4 = year + "-" + month + "-" + day;
                        // A negative day count from daysBetween(today, picked) is rejected with a
                        // toast, and the previous selectedTime and label are kept.
                        int timeDiff4 = AppUtil.daysBetween(AppUtil.getCurrentDate(), selectDate4);
                        if (timeDiff4 < 0) {
                            showToast("请选择今天以前的时间");
                        } else {
                            selectedTime = selectDate4;
                            timeText.setText(selectDate4);
                        }
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
            }
            break;
            case R.id.ll_hospital: {
                // Opens the hospital list. onHospitalEvent, the HospitalBean subscriber in this
                // class, is what updates the hospital fields.
                openActivity(HospitalSelectActivity.class);
            }
            break;
            case R.id.right_btn2: {
                // Checks run in order: diary section complete, then date, then item, then diary
                // type. The first failure toasts, except the silent first check, and stops before
                // the submitting flag is touched.
                if (!tl_diary.isAllAdd()) {
                    return;
                }
                if (TextUtils.isEmpty(selectedTime)) {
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
                // Blocks a second submit while one is running by toasting and showing loading
                // again. The flag is cleared by each submitDiary callback, by the offline branch,
                // by upload failure and by onStop.
                if (submitting) {
                    showToast("发送中，请稍后~");
                    showLoading();
                    return;
                } else {
                    submitting = true;
                }
                // Sends an analytics event whose label is the header title text with the literal
                // "icon_title_help" removed.
                StatisticsUtil.track(context, "tubediary_complete", "click", "", "", "", getTitleView().getText().toString().replace("icon_title_help", ""));
                showLoading();
                // The money record is saved first, and the upload and submit steps only start from
                // onPrepared.
                prepareSubmit(new OnPreparedListener(){

                    @Override
                    public void onPrepared() {
                        // Waits 200 ms before continuing. Photos are uploaded first when present;
                        // otherwise the diary is submitted directly.
                        new DelayedTaskRunner().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!AppUtil.isEmpty(picSelectView.getImages())) {
                                    uploadImages(picSelectView.getImages(), new OnUploadListener() {
                                        @Override
                                        public void onSuccess(String s) {
                                            // The upload result is a comma-separated string, so
                                            // "u1,u2" becomes ["u1","u2"]. An empty result leaves
                                            // the list empty, and submitDiary then omits
                                            // result_imgs.
                                            selectedImages = new ArrayList<>();
                                            if (!TextUtils.isEmpty(s)) {
                                                String[] result = s.split(",");
                                                for (String r : result) {
                                                    selectedImages.add(r);
                                                }
                                            }
                                            submitDiary();
                                        }
                                        @Override
                                        public void onFailure() {
                                            // Upload failure only clears the flag; the loading
                                            // indicator shown earlier is not hidden here.
                                            submitting = false;
                                        }
                                    });
                                } else
                                    submitDiary();
                            }
                        }, 200L);
                    }
                });
            }
            break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results that carry data reach this switch; other results fall through to
        // the check below.
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_SELECT_XIANGMU: {
                    // Stores the chosen item both in this activity's fields and in the diary
                    // header view, so validation and the request see the same values.
                    projectId = data.getStringExtra(TianJiaBingChengActivity_XiangMu.EXTRA_RESULT_ID);
                    projectName = data.getStringExtra(TianJiaBingChengActivity_XiangMu.EXTRA_RESULT_NAME);
                    xiangmuText.setText(projectName);
                    tl_diary.setXiangmuId(projectId);
                    tl_diary.setXiangmuName(projectName);
                }
                break;
                case 2314:
                    // Result for request code 2314. A null or empty SELECTED_PHOTOS list returns
                    // without changing the photo view.
                    ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (photoPaths == null || photoPaths.size() == 0) {
                        return;
                    }
                    if (picSelectView != null)
                        picSelectView.setImages(photoPaths, true);
                    break;
                default:
                    break;
            }
        }
        // Result for request code 2312 with result code 1005, checked independently of RESULT_OK.
        // It converts ImageItem entries to their paths; the local list here shadows the
        // uploaded-URL field.
        if (resultCode == 1005 && null != data && requestCode == 2312) {
            ArrayList<ImageItem> selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (selectedImages == null) {
                return;
            }
            if (picSelectView != null) {
                List<String> photoPaths = new ArrayList<>();
                for (ImageItem item : selectedImages)
                    photoPaths.add(item.path);
                picSelectView.setImages(photoPaths, false);
            }
        }
    }

    /**
     * Delivered on the main thread. It replaces both hospital fields and also caches the name
     * under "bingcheng_yiyuan".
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
        // Pairs with onPause to report page sessions to the analytics SDK.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void submitDiary() {
        // The network check comes first, so an offline tap resets the flag and hides loading
        // before any parameters are built.
        if (!AppUtil.isNetworkAvailable(TubeAddSurgeryActivity.this)) {
            submitting = false;
            TubeAddSurgeryActivity.this.hideLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        TubeAddSurgeryActivity.this.showLoading();

        String addTimes_url = UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary", new String[0]);

        HashMap params = new HashMap<>();
        String accesstoken = UserPrefs2.getStringPref(context, "user_accesstoken", "");
        params.put("accesstoken", accesstoken);
        params.put("opt_name", projectName4 + "-" + projectName);
        params.put("opt_id", projectId);
        params.put("opt_date", selectedTime);
        params.put("opt_type", "surgery");
        // The raw selection JSON is used as a fallback; it is overwritten below when it parses
        // with a non-null first option.
        params.put("result_opt", resultView.getSelectJson());
        params.put("hospital", hospitalName);
        params.put("hospital_id", hospitalId);

        JianChaJieGuoSelectBean resultBean = JsonUtil.fromJson2(resultView.getSelectJson(), JianChaJieGuoSelectBean.class);
        // Rewrites only the first option: {opt_name:"X"} becomes {opt_name:"手术方式",
        // opt_value_name:"X"}, so the chosen method moves into the value field under a fixed
        // label.
        if (resultBean != null && !AppUtil.isEmpty(resultBean.getOpts()) && resultBean.getOpts().get(0) != null) {
            resultBean.getOpts().get(0)
                    .setOpt_value_name(resultBean.getOpts().get(0).getOpt_name());
            resultBean.getOpts().get(0).setOpt_name("手术方式");
            params.put("result_opt", JsonUtil.toJson2(resultBean));
        }
        // Uploaded image URLs are sent as a JSON array, and only when the list is non-empty.
        if (!AppUtil.isEmpty(selectedImages)) {
            params.put("result_imgs", JsonUtil.toJson2(selectedImages));
        }
        params.put("diary_content", tl_diary.getDiaryContent());
        params.put("diary_day_tag", projectName4 + "-" + projectName);

        //如果是试管婴儿日记新增需要加的字段
        params.put("diary_is_open", "" + tl_diary.getDiaryIsOpen());
        params.put("diary_type", tl_diary.getDiaryType());
        // Step identifiers come from base-class fields: period_id from takeBeginDate, stage_id
        // from periodId, step_id from stageId, step_num from stepNum.
        params.put("period_id", takeBeginDate);
        params.put("stage_id", periodId);
        params.put("step_id", stageId);
        params.put("step_num", stepNum);
        // Money fields are added only when the base class holds a money feed with data, such as
        // one stored by the saveMoney step.
        if (moneyFeed != null && moneyFeed.data != null) {
            params.put("money_id", moneyFeed.data._id);
            params.put("money", "" + moneyFeed.data.money);
        }
        // Reminder id and next date are sent only when an alarm record exists.
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }

        // The response is parsed as BcBackFeed and tagged with TAG9, which lets onStop cancel it.
        RequestManager.request(BcBackFeed.class, requestContext, addTimes_url, params, TAG9, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                // On success the server message is shown when present, and a refresh event is
                // posted for diary lists before the screen closes.
                submitting = false;
                TubeAddSurgeryActivity.this.hideLoading();

                BcBackFeed backFeed = (BcBackFeed) data;
                if (backFeed != null && backFeed.msg != null) {
                    ToastUtil.showTitleToast(context, backFeed.msg);
                } else {
                    TubeAddSurgeryActivity.this.showToast("添加成功");
                }

                EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T data) {
                // Failure keeps the screen open with the form intact, so the user can retry once
                // the flag is cleared.
                submitting = false;
                BcBackFeed bcBackFeed = (BcBackFeed) data;

                TubeAddSurgeryActivity.this.hideLoading();

                if (bcBackFeed != null && bcBackFeed.msg != null) {
                    TubeAddSurgeryActivity.this.showToast(bcBackFeed.msg);
                } else {
                    TubeAddSurgeryActivity.this.showToast("添加失败");
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Transport errors show a generic failure toast and also leave the form open for
                // retry.
                submitting = false;
                TubeAddSurgeryActivity.this.hideLoading();
                TubeAddSurgeryActivity.this.showToast("添加失败");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels the pending request and clears the flag, so a later return
        // can submit again.
        RequestManager.cancel(requestContext, TAG9);
        submitting = false;
        hideLoading();
    }

    /**
     * 提交前先存费用记录，存完再回调
     */
    private void prepareSubmit(SaveCallback callback) {
        // Delegates to saveMoney, which invokes the callback once the money record has been saved.
        saveMoney(callback);
    }
}
