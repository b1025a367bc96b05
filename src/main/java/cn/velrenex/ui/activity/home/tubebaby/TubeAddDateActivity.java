/*
 * Records one dated step of a course: the user picks a date, can pick a hospital and photos, and
 * fills in the diary section inherited from TubeBingliBaseActivity. parseExtras copies step, stage
 * and project values from the launching bundle, and initView uses them for the title, the date
 * label and whether the hospital row shows. The save button validates the input, sets the
 * submitting flag and calls saveDiary. After a 200 ms delay it uploads any picked images and then
 * calls showExitConfirm, which posts the diary. On success a refresh event is posted and the
 * screen closes; the request callbacks and onStop all clear submitting.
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

public class TubeAddDateActivity extends TubeBingliBaseActivity {

    /**
     * 日期
     */
    TextView timeText;
    /**
     * 日期名称
     */
    TextView timeNameText;
    LinearLayout timeLayout, hospitalLayout;
    TextView hospitalText;
    PicSelectView picSelectView;

    public String itemLimit4 = "";
    public String itemLimitType4 = "";
    public String stepPre = ""; // 步骤的编号前缀
    /**
     * Title taken from configItem in parseExtras and shown as the top title by initView; stays
     * empty when no config item was passed.
     */
    public String stepTitle = "";

    /**
     * Set by the date picker as year, month and day joined with hyphens; while empty, the save
     * button stops with a prompt.
     */
    private String date = "";
    /**
     * The same tag marks the diary request and is used by onStop to cancel it.
     */
    public static final String TAG4 = "TubeAddDateActivity";
    /**
     * Rebuilt from the comma-separated upload result before each post; sent as a JSON array only
     * when non-empty.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled from the stored hospital in initView or from a HospitalBean event; the hospital
     * fields are sent only when this name is non-empty.
     */
    private String hospitalName = "";
    private String hospitalId = "";
    /**
     * 防重复提交
     */
    private boolean submitting = false;

    @Override
    protected void initView() {
        // The base class runs first because contentView comes from it; if it is still null, no
        // views are bound.
        super.initView();
        setTopTitle(stepTitle);
        if (contentView == null) {
            return;
        }
        timeLayout = contentView.findViewById(R.id.ll_time);
        timeText = contentView.findViewById(R.id.tv_time);
        timeNameText = contentView.findViewById(R.id.tv_time_name);
        // With no prefix, the label keeps the text from the layout.
        if (!TextUtils.isEmpty(stepPre)) {
            timeNameText.setText(stepPre + "日期");
        }
        hospitalLayout = contentView.findViewById(R.id.ll_hospital);
        hospitalText = contentView.findViewById(R.id.tv_hospital);
        hospitalLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        picSelectView = contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);

        // For this one step id the hospital row is hidden and nothing is prefilled, so a hospital
        // is sent only if a HospitalBean event sets one.
        if (!"32053205cd81cd81".equals(stepId)) {
            HospitalBean hospitalBean = DaoHelper.getHospital(context);

            if (hospitalBean != null) {
                hospitalName = hospitalBean.getHospital_name();
                hospitalId = hospitalBean.getHospital_id();
                if (!(TextUtils.isEmpty(hospitalName))) {
                    hospitalText.setText(hospitalName);
                }
            }
            hospitalLayout.setVisibility(View.VISIBLE);
        } else {
            hospitalLayout.setVisibility(View.GONE);
        }
    }

    private void showExitConfirm() {
        // The click handler has already set submitting, so the offline path must clear it or every
        // later tap would only show the busy toast.
        if (!AppUtil.isNetworkConnected(TubeAddDateActivity.this)) {
            submitting = false;
            dismissLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        showLoading();
        final HashMap<String, String> params = new HashMap<>();
        // Falls back to an empty token when none is stored.
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        params.put("opt_name", projectName);
        params.put("opt_id", projectId);
        params.put("opt_date", date);

        params.put("opt_type", "datetime");
        if (!(TextUtils.isEmpty(hospitalName))) {
            params.put("hospital", hospitalName);
            params.put("hospital_id", hospitalId);
        }

        if (!AppUtil.isEmpty(imagePaths)) {
            params.put("result_imgs", JsonUtil.toJson(imagePaths));
        }
        // Diary fields come from the inherited tl_diary view, which the click handler has already
        // checked with isAllAdd.
        params.put("diary_content", tl_diary.getDiaryContent());
        params.put("diary_day_tag", projectName);

        params.put("diary_is_open", tl_diary.getDiaryIsOpen() + "");
        params.put("diary_type", tl_diary.getDiaryType());

        // The period id is the inherited takeBeginDate value.
        params.put("period_id", takeBeginDate);
        params.put("stage_id", stageId);
        params.put("step_id", stepId);
        params.put("step_num", stepNum);
        // Money fields are added only when the inherited moneyFeed holds data.
        if (moneyFeed != null && moneyFeed.data != null) {
            params.put("money_id", moneyFeed.data._id);
            params.put("money", moneyFeed.data.money + "");
        }
        // Alarm id and next date are added only when an inherited alarm record exists.
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }

        // No path segments are passed to the URL builder; the tag lets onStop cancel this request.
        RequestManager.request(BcBackFeed.class, requestContext, UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary",
                new
                        String[]{}), params, TAG4, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // Success clears the flag and the loading view, and shows the server message, or a
                // default text when there is none.
                submitting = false;
                dismissLoading();
                BcBackFeed bcBackFeed = (BcBackFeed) feed;

                if (bcBackFeed != null && bcBackFeed.msg != null) {
                    ToastUtil.show(context, bcBackFeed.msg);
                } else {
                    showToast("添加成功");
                }
                // Other screens can reload their diary list on this event before this one
                // finishes.
                EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                // Failure keeps the screen open so the user can retry; the server message is
                // preferred over the default text.
                submitting = false;
                BcBackFeed oFeed = (BcBackFeed) feed;
                dismissLoading();
                if (oFeed != null && oFeed.msg != null) {
                    showToast(oFeed.msg);
                } else {
                    showToast("添加失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors always show the generic failure text.
                submitting = false;
                dismissLoading();
                showToast("添加失败");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The base class gets the click first so its own buttons keep working.
        super.onClick(v);
        switch (v.getId()) {
            // Checks run in order (diary complete, date, project, diary type), and each failure
            // returns before the duplicate-submit guard.
            case R.id.right_btn2:
                // 日记必填
                if (!tl_diary.isAllAdd()) {
                    return;
                }
                if (TextUtils.isEmpty(date)) {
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

                // A second tap while a post is in flight only shows the busy toast and the loading
                // view; it never sends twice.
                if (submitting) {
                    showToast("发送中，请稍后~");
                    showLoading();
                    return;
                }
                submitting = true;

                // The title text, with the help icon marker removed, is used as the event label.
                StatisticsUtil.onEvent(context, "tubediary_complete", "click", "", "", "",
                        getTitleView().getText().toString().replace("icon_title_help", ""));
                showLoading();

                // The money record is saved first, and the diary is posted only from its callback.
                saveDiary(new SaveCallback() {
                    @Override
                    public void onSave() {
                        // Upload and post start 200 ms after the save callback.
                        new DelayedTaskRunner().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 有图片要上传
                                if (!AppUtil.isEmpty(picSelectView.getImages())) {

                                    uploadImages(picSelectView.getImages(), new UploadCallback() {
                                        @Override
                                        public void onUploaded(String images) {

                                            // Example: "a.jpg,b.jpg" gives two paths. An empty
                                            // result leaves the list empty, so result_imgs is left
                                            // out of the request.
                                            imagePaths = new ArrayList<>();
                                            if (!TextUtils.isEmpty(images)) {
                                                String[] temArr = images.split(",");
                                                for (String temS : temArr) {
                                                    imagePaths.add(temS);
                                                }
                                            }
                                            showExitConfirm();
                                        }

                                        @Override
                                        public void onUploadFailed() {
                                            // Only the flag is reset here. uploadImages has already
                                            // dismissed the loading view and shown the failure toast.
                                            submitting = false;
                                        }
                                    });
                                } else {
                                    showExitConfirm();
                                }
                            }
                        }, 200L);
                    }
                });

                break;
            case R.id.ll_hospital:
                // The chosen hospital comes back through onHospitalEvent, not through
                // onActivityResult.
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.ll_time:
                // The picker opens on the current date string, or on the picker's default when it
                // is empty.
                DatePicker picker = PickerFactory.createDatePicker(this, date);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String s = year + "-" + month + "-" + day;
                        date = s;
                        timeText.setText(s);
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2314 with RESULT_OK brings a list of photo paths; an empty or missing list
        // leaves the current images unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == 2314) {
            ArrayList<String> photoPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photoPaths == null || photoPaths.size() == 0) {
                return;
            }
            if (picSelectView != null) {
                picSelectView.setImages(photoPaths, true);
            }
        }
        // Request 2312 with result code 1005 brings ImageItem objects; only their paths are handed
        // to the view, with the second argument false instead of true.
        if (resultCode == 1005 && data != null && requestCode == 2312) {
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra
                    ("extra_image_items");
            if (imageItems == null) {
                return;
            }
            if (picSelectView != null) {
                List<String> photoPaths = new ArrayList<>();
                for (ImageItem imageItem : imageItems) {
                    photoPaths.add(imageItem.path);
                }
                picSelectView.setImages(photoPaths, false);
            }
        }
    }

    /**
     * Delivered on the main thread, so the text view can be updated directly; the name is also
     * cached under bingcheng_yiyuan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean eventHospital) {
        hospitalName = eventHospital.getHospital_name();
        hospitalId = eventHospital.getHospital_id();
        hospitalText.setText(hospitalName);
        DataCache.putString4(context, "bingcheng_yiyuan", hospitalName);
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        // initView reads stepPre and stepTitle, so these values must be parsed before the views
        // are set up; missing keys become empty strings.
        stepNum = bundle.getString("tube_step_num", "");
        stepId = bundle.getString("tube_step_id", "");
        stageId = bundle.getString("tube_stage_id", "");
        itemLimit4 = bundle.getString("tube_item_limit", "");
        itemLimitType4 = bundle.getString("tube_item_limittype", "");
        projectId = bundle.getString("tube_project_id", "");
        projectName = bundle.getString("tube_project_name", "");
        helpUrl = bundle.getString("tube_help_url", "");
        // Without a config item, stepPre and stepTitle keep their empty defaults.
        configItem = (TubeConfigItemBean) bundle.getParcelable("tube_step_info");
        if (configItem != null) {
            stepPre = configItem.pre;
            stepTitle = configItem.title;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_adddate;
    }

    @Override
    protected View getHeaderView() {
        // Returning null means no header view is supplied.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts and pauses analytics session tracking together with the activity's visible
        // lifetime.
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
        // Cancels the tagged request and resets the flag and the loading view, so save works again
        // when the user comes back.
        RequestManager.cancel(requestContext, TAG4);
        submitting = false;
        dismissLoading();
    }

    /**
     * 先存费用记录，存完再回调
     */
    private void saveDiary(SaveCallback callback) {
        // Delegates to the inherited saveMoney, which receives the callback that starts the upload
        // and the post.
        saveMoney(callback);
    }
}
