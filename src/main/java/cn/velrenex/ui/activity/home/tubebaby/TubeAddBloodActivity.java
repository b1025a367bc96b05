/*
 * Records a blood-test entry for a treatment diary and sends it to the server as one form. The
 * date comes from a picker. The hospital is prefilled from local storage and replaced when a
 * HospitalBean event arrives. Result choices, photos and diary fields are collected from child
 * views and the inherited base state. On submit, onClick validates the form and then chains
 * saveMoney, a 200 ms delay, an optional image upload and finally showExitConfirm, which posts
 * everything. The submitting flag blocks a second send; each callback that ends a send, and
 * onStop, clears it.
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

/**
 * Many fields and helpers used here are inherited from the base activity rather than declared in
 * this class, including tl_diary, projectName, projectId, moneyFeed, alarmDb, requestTag,
 * saveMoney and uploadImages.
 */
public class TubeAddBloodActivity extends TubeBingliBaseActivity {

    /**
     * Passed to RequestManager with requestTag both when the request is sent and when it is
     * cancelled in onStop, so the two calls must use the same value.
     */
    public static final String TAG2 = "TubeAddBloodActivity";
    /**
     * 日期
     */
    LinearLayout timeLayout;
    /**
     * 日期显示
     */
    TextView timeText;

    /**
     * 所在医院
     */
    LinearLayout hospitalLayout;
    /**
     * 医院名称
     */
    TextView hospitalText;
    /**
     * 结果
     */
    JianChaJieGuoView resultView;
    /**
     * 图片选择
     */
    PicSelectView picSelectView;
    /**
     * 医院名称
     */
    private String hospitalName = "";
    /**
     * 医院id
     */
    private String hospitalId = "";
    /**
     * 检查日期
     */
    private String opDate = "";
    /**
     * 上传后返回的图片地址
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * 项目上限
     */
    public String itemLimit2 = "";
    /**
     * 项目上限 type
     */
    public String itemLimitType2 = "";
    /**
     * 配置项的 pre 值
     */
    public String prePeriodValue = "";
    /**
     * 防重复提交
     */
    private boolean submitting = false;

    @Override
    protected View getHeaderView() {
        // Returning null means this screen supplies no header view to the base layout.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_addblood;
    }

    @Override
    protected void initViews() {
        // The base setup runs first; contentView is checked right after, and if it is null the
        // method returns before any view is bound or the stored hospital is loaded.
        super.initViews();
        setTitleText("查血");

        if (contentView == null) {
            return;
        }
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);

        hospitalLayout = (LinearLayout) contentView.findViewById(R.id.ll_hospital);
        hospitalText = (TextView) contentView.findViewById(R.id.tv_hospital);
        hospitalLayout.setOnClickListener(this);
        resultView = (JianChaJieGuoView) contentView.findViewById(R.id.v_jieguo);
        timeLayout.setOnClickListener(this);
        // Configures the result widget with a fixed key and flag; its selection is later
        // serialized with getSelectJson into the result_opt parameter.
        resultView.setTubeData("sg_cp_xjsjc", true);
        picSelectView = (PicSelectView) contentView.findViewById(R.id.pic_select);
        // Picked images come back through onActivityResult below and are handed to this view.
        picSelectView.setActivity(this);

        // Prefills the hospital from the local database. The id is taken even when the name is
        // empty, but the label is only updated for a non-empty name.
        HospitalBean hospitalBean = DaoHelper.getHospital(context);
        if (hospitalBean != null) {
            hospitalName = hospitalBean.getHospital_name();
            hospitalId = hospitalBean.getHospital_id();
            if (!TextUtils.isEmpty(hospitalName)) {
                hospitalText.setText(hospitalName);
            }
        }
    }

    /**
     * Despite its name, this sends the diary entry. Without a network connection it undoes the
     * submit state set in onClick: it clears submitting and hides the progress dialog before
     * returning.
     */
    private void showExitConfirm() {
        if (!AppUtil.isNetworkAvailable(this)) {
            submitting = false;
            dismissProgress();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showProgress();
        HashMap<String, String> params = new HashMap<String, String>();
        // The access token falls back to "" when none is stored.
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        params.put("opt_name", projectName);
        params.put("opt_id", projectId);
        params.put("opt_date", opDate);
        params.put("opt_type", "blood");
        params.put("hospital", hospitalName);
        params.put("hospital_id", hospitalId);
        params.put("result_opt", resultView.getSelectJson());
        // result_imgs is only sent when an upload produced paths; otherwise the key is omitted
        // rather than sent empty.
        if (!AppUtil.isEmpty(imagePaths)) {
            params.put("result_imgs", JsonUtil.toJson2(imagePaths));
        }
        params.put("diary_content", tl_diary.getDiaryContent());
        params.put("diary_day_tag", projectName);
        params.put("diary_is_open", tl_diary.getDiaryIsOpen() + "");
        params.put("diary_type", tl_diary.getDiaryType());
        // The keys are shifted against the field names: period_id takes takeBeginDate, stage_id
        // takes periodId and step_id takes stageId. Traced through initBundleData, stage_id
        // carries the "tube_stage_id" extra and step_id carries the "tube_step_id" extra, so each
        // key matches its extra.
        params.put("period_id", takeBeginDate);
        params.put("stage_id", periodId);
        params.put("step_id", stageId);
        params.put("step_num", stepNum);
        //费用
        if (moneyFeed != null && moneyFeed.data != null) {
            params.put("money_id", moneyFeed.data._id);
            params.put("money", moneyFeed.data.money + "");
        }
        //闹钟
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }
        // Each of the three callbacks clears submitting and dismisses progress, so the button is
        // usable again whatever the outcome.
        RequestManager.request(BcBackFeed.class, requestTag, UrlBuilder.buildUrl("api/new/bingcheng/add_tubebaby_diary", new String[0]),
                params, TAG2, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        submitting = false;
                        dismissProgress();
                        BcBackFeed addBloodBean = (BcBackFeed) result;
                        if (addBloodBean != null && addBloodBean.msg != null) {
                            ToastUtil.show(context, addBloodBean.msg);
                        } else {
                            showToast("添加成功");
                        }
                        // The refresh event is posted before finish so that the diary list can
                        // reload with the new entry.
                        EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        // On failure the screen stays open with its inputs intact, so the user can
                        // tap submit again.
                        submitting = false;
                        BcBackFeed addBloodBean = (BcBackFeed) result;
                        dismissProgress();
                        if (addBloodBean != null && addBloodBean.msg != null) {
                            showToast(addBloodBean.msg);
                        } else {
                            showToast("添加失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        submitting = false;
                        dismissProgress();
                        showToast("添加失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_time:
                // The picker starts at the current opDate, which is "" until a date has been
                // chosen.
                DatePicker datePicker = PickerFactory.createDatePicker(this, opDate);
                datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picked year, month and day strings are joined with hyphens as given,
                        // and the result is both stored and shown.
                        String datetime = year + "-" + month + "-" + day;
                        opDate = datetime;
                        timeText.setText(datetime);
                    }
                });
                datePicker.setTitleText("选择日期");
                datePicker.show();
                break;
            case R.id.ll_hospital:
                // The chosen hospital is not read from a result here; it arrives through
                // onHospitalEvent.
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.right_btn2:
                // Checks run in order: diary completeness, then date, project and diary type. The
                // first check that fails stops the submit before the submitting flag is touched.
                if (!tl_diary.isAllAdd()) {
                    return;
                }
                if (TextUtils.isEmpty(opDate)) {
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
                // A tap while a send is in progress only re-shows the toast and progress; it
                // starts nothing new.
                if (submitting) {
                    showToast("发送中，请稍后~");
                    showProgress();
                } else {
                    submitting = true;
                    // The tracking label is the title text with the literal "icon_title_help"
                    // stripped out.
                    StatisticsUtil.track(context, "tubediary_complete", "click", "", "", "",
                            getTitleView().getText().toString().replace("icon_title_help", ""));
                    showProgress();
                    // Money is saved first; only its onSave callback continues to the image upload
                    // and the send.
                    saveMoney(new SaveCallback() {
                        @Override
                        public void onSave() {
                            // The upload or send starts 200 ms after the money save reports back.
                            new DelayedTaskRunner().runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //上传图片
                                    if (!AppUtil.isEmpty(picSelectView.getImages())) {
                                        uploadImages(picSelectView.getImages(), new UploadCallback() {
                                            @Override
                                            public void onUploaded(String paths) {
                                                // imagePaths is rebuilt on every upload from a
                                                // comma-separated string. For example, "a.jpg,b.jpg"
                                                // gives [a.jpg, b.jpg], and an empty string leaves
                                                // the list empty, so result_imgs is omitted.
                                                imagePaths = new ArrayList<>();
                                                if (!TextUtils.isEmpty(paths)) {
                                                    for (String path : paths.split(",")) {
                                                        imagePaths.add(path);
                                                    }
                                                }
                                                //提交数据
                                                showExitConfirm();
                                            }

                                            @Override
                                            public void onUploadFailed() {
                                                // Only the flag is cleared here; nothing is sent,
                                                // and another tap starts the whole chain again,
                                                // including saveMoney.
                                                submitting = false;
                                            }
                                        });
                                    } else {
                                        //提交数据
                                        showExitConfirm();
                                    }
                                }
                            }, 200);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择照片后返回
        if (resultCode == RESULT_OK && data != null && requestCode == 2314) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (mSelectPath == null || mSelectPath.size() == 0) {
                return;
            }
            if (picSelectView != null) {
                picSelectView.setImages(mSelectPath, true);
            }
        }
        //相册选择图片
        if (resultCode == 1005 && data != null && requestCode == 2312) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            if (images == null) {
                return;
            }
            if (picSelectView != null) {
                List<String> mSelectPath = new ArrayList<String>();
                for (ImageItem item : images) {
                    mSelectPath.add(item.path);
                }
                picSelectView.setImages(mSelectPath, false);
            }
        }
    }

    /**
     * Delivered on the main thread, so the label can be updated directly. The hospital name is
     * also cached under "bingcheng_yiyuan".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospitalBean) {
        hospitalName = hospitalBean.getHospital_name();
        hospitalId = hospitalBean.getHospital_id();
        hospitalText.setText(hospitalName);
        DataCache.save(context, "bingcheng_yiyuan", hospitalName);
    }

    /**
     * Every string extra defaults to "", so missing extras become empty request parameters rather
     * than nulls.
     */
    @Override
    protected void initBundleData(Bundle intent) {
        //当前步骤号
        stepNum = intent.getString("tube_step_num", "");
        //当前步骤id
        stageId = intent.getString("tube_step_id", "");
        //当前阶段id
        periodId = intent.getString("tube_stage_id", "");
        //项目上限
        itemLimit2 = intent.getString("tube_item_limit", "");
        //项目上限type
        itemLimitType2 = intent.getString("tube_item_limittype", "");

        //项目id
        projectId = intent.getString("tube_project_id", "");
        //项目名称
        projectName = intent.getString("tube_project_name", "");
        //项目帮助
        helpUrl = intent.getString("tube_help_url", "");
        //配置信息
        configItem = intent.getParcelable("tube_step_info");
        // Without a config item, prePeriodValue keeps its initial "".
        if (configItem != null) {
            prePeriodValue = configItem.pre;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below to report this screen's session to the analytics
        // library.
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
        // 取消界面请求
        RequestManager.cancel(requestTag, TAG2);
        submitting = false;
        dismissProgress();
    }
}
