/*
 * Lets the user add a check entry to a tube-baby course record: a date, a check item, its result,
 * a hospital and photos, plus the shared diary block, all sent in one request to
 * api/new/bingcheng/add_tubebaby_diary. The item and the result come back from two picker
 * activities through onActivityResult. The hospital arrives as a HospitalBean event, and photos
 * come back under two request codes into PicSelectView. Submission runs in a fixed order:
 * validation, the inherited saveMoney step, an optional image upload, then the post. The
 * submitting flag is shared by these steps and is reset on each failure, on success and in onStop,
 * so a second tap cannot start another post.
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
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.widget.DelayedTaskRunner;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.widget.imagepicker.bean.ImageItem;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.TubeConfigItemBean;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity_JieGuo;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity_XiangMu;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.view.layout.PicSelectView;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * Description: 试管--检查
 */
public class TubeAddCheckActivity extends TubeBingliBaseActivity {

    /**
     * Tag passed with the request in showExitConfirm and again to RequestManager.cancelRequests in
     * onStop, so both uses must keep the same value.
     */
    public final static String TAG3 = "TubeAddCheckActivity";

    LinearLayout timeLayout; //检查时间
    LinearLayout itemLayout; //检查项目

    TextView timeText;
    TextView itemText;

    TextView resultText;
    LinearLayout resultLayout; //检查结果


    LinearLayout hospitalLayout;
    TextView hospitalText;

    PicSelectView picSelectView; //图片


    /**
     * Holds the picked date as year-month-day, built in the ll_time picker; it stays empty until a
     * date is accepted, and while empty it blocks submission.
     */
    private String checkTime = "";
    /**
     * Result option returned by the result screen and sent as result_opt; it is reset to empty
     * whenever a new item is picked.
     */
    private String resultOpt = "";//结果选项
    private BingChengXuanXiangBean projectOption;//检查项目
    /**
     * Extra result data that only round-trips through the result screen; the submission sends
     * resultOpt but not this value.
     */
    private String resultExtra = "";//结果额外信息map
    /**
     * Filled only after a successful upload, by splitting the returned comma-separated string;
     * each upload replaces the list rather than appending to it.
     */
    private ArrayList<String> resultImages = new ArrayList<>();
    public String preStep = "";

    /**
     * Item limit and its type, read from the launching intent; they are forwarded to the item
     * picker only when the limit is non-empty.
     */
    public String itemLimit3 = "";
    public String itemLimitType3 = "";

    /**
     * These start from the hospital stored by DaoHelper and are replaced by onHospitalEvent; both
     * are sent even when empty.
     */
    private String hospitalName = "";
    private String hospitalId = "";

    /**
     * Name read from the launching intent; it is joined in front of projectName with a dash for
     * opt_name and diary_day_tag.
     */
    public String projectName2 = ""; //项目名称
    /**
     * Set just before the save step starts. It is cleared on no network, on upload failure, on
     * every server response and in onStop. While it is set, a repeated tap only re-shows the
     * loading view.
     */
    private boolean submitting = false;
    /**
     * Request codes that let onActivityResult tell whether data came from the result screen or the
     * item screen.
     */
    private final static int REQUEST_RESULT = 997;
    private final static int REQUEST_ITEM = 998;

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void setupDiaryView() {
        super.setupDiaryView();
        setTitle("检查");

        // Without the content view none of the rows can be found, so the method stops before
        // wiring any listener.
        if(contentView == null)return;

        itemLayout = (LinearLayout) contentView.findViewById(R.id.ll_xiangmu);
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        resultLayout = (LinearLayout) contentView.findViewById(R.id.ll_jieguo);
        itemText = (TextView) contentView.findViewById(R.id.tv_xiangmu);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        resultText = (TextView) contentView.findViewById(R.id.tv_jieguo);

        hospitalLayout = (LinearLayout)contentView.findViewById(R.id.ll_hospital);
        hospitalText = (TextView)contentView.findViewById(R.id.tv_hospital);
        // All four rows route taps back to onClick, which switches on the view id.
        hospitalLayout.setOnClickListener(this);
        itemLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        picSelectView = (PicSelectView)contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);

        // Pre-fills the hospital from the stored bean; when the stored name is empty the label
        // keeps its layout text.
        HospitalBean bean = DaoHelper.getHospital(context);
        if(bean != null){
            hospitalName = bean.getHospital_name();
            hospitalId = bean.getHospital_id();
            if(!TextUtils.isEmpty(hospitalName)){
                hospitalText.setText(hospitalName);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn2:
                // Checks run in this order and stop at the first failure: tl_diary.isAllAdd()
                // first, then date, item and diary type, and only then the busy flag.
                if(!tl_diary.isAllAdd())return;
                if (TextUtils.isEmpty(checkTime)) {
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
                if (submitting) {
                    showToast("发送中，请稍后~");
                    showLoading();
                    return;
                }
                submitting = true;

                // Logs the tap, passing the title text with the "icon_title_help" marker removed
                // as the last argument.
                StatisticsUtil.onEvent(context, "tubediary_complete", "click", "", "", "", (getTitleView().getText().toString()).replace("icon_title_help", ""));
                showLoading();
                // The inherited saveMoney step runs first. The image upload and the post start
                // only from its onComplete callback, after a delay of 200 passed to
                // DelayedTaskRunner.
                saveMoney(new SaveMoneyCallback() {
                    @Override
                    public void onComplete() {
                        DelayedTaskRunner task = new DelayedTaskRunner();
                        task.runDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Photos are uploaded before the post so their returned addresses
                                // can go into result_imgs; with no photos the post starts at once.
                                if (!AppUtil.isEmpty(picSelectView.getImages())) {

                                    uploadImages(picSelectView.getImages(), new UploadCallback() {
                                        @Override
                                        public void onSuccess(String images) {
                                            resultImages = new ArrayList<>();
                                            // For example, "a.jpg,b.jpg" yields two entries, while
                                            // an empty string leaves the list empty, and
                                            // result_imgs is then left out of the request.
                                            if (!TextUtils.isEmpty(images)) {
                                                String[] imgs = images.split(",");
                                                for (String img : imgs) {
                                                    resultImages.add(img);
                                                }
                                            }
                                            showExitConfirm();
                                        }

                                        @Override
                                        public void onFailure() {
                                            // Only the flag is reset here and no post is sent, so
                                            // a later tap can retry the whole sequence.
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
            case R.id.ll_time:
                DatePicker picker = PickerFactory.createDatePicker(this, checkTime);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // Year, month and day are joined as the picker returns them. A date for
                        // which compareDate against today is negative is refused with a toast, and
                        // checkTime keeps its old value.
                        String time = year + "-" + month + "-" + day;
                        if (AppUtil.compareDate(AppUtil.getCurrentDate(), time) < 0) {
                            showToast("请选择今天以前的时间");
                            return;
                        }
                        checkTime = time;
                        timeText.setText(time);
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;
            case R.id.ll_jieguo:
                // The result screen opens only once both item id and name are set. The current
                // result and its extra are passed along so earlier input is shown again.
                if(TextUtils.isEmpty(projectId) || TextUtils.isEmpty(projectName)){
                    showToast("请先选择检查项目");
                    return;
                }
                Intent resultIntent = new Intent(context,TianJiaBingChengActivity_JieGuo.class);
                resultIntent.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_XIANGMU_ID,projectId);
                resultIntent.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_XIANGMU_NAME,projectName);
                resultIntent.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO,resultOpt);
                resultIntent.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO_MAP,resultExtra);
                startActivityForResult(resultIntent,REQUEST_RESULT);
                break;
            case R.id.ll_xiangmu:
                Intent itemIntent = new Intent(context,TianJiaBingChengActivity_XiangMu.class);
                itemIntent.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_TYPE,"check");
                itemIntent.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_HINT,"请选择检查项目");
                // Without a limit, the item screen gets only the type "check" and the hint.
                if(!TextUtils.isEmpty(itemLimit3)){
                    itemIntent.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_LIMIT,itemLimit3);
                    itemIntent.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_LIMIT_TYPE,itemLimitType3);
                }

                startActivityForResult(itemIntent,REQUEST_ITEM);
                break;
            case R.id.ll_hospital:
                // The chosen hospital comes back through onHospitalEvent, not through
                // onActivityResult.
                openActivity(HospitalSelectActivity.class);
                break;
        }
    }

    /**
     * 提交
     */
    private void showExitConfirm(){
        // With no network, the flag and the loading view are reset here, since no request callback
        // will run to do it.
        if(!AppUtil.isNetworkAvailable(this)){
            showToast(resources.getString(R.string.no_net_connet));
            submitting = false;
            dismissLoading();
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        // Joined as step name, dash, item name, so "A" and "B" give "A-B"; the same value is sent
        // as diary_day_tag.
        params.put("opt_name", this.projectName2 + "-" + this.projectName);
        params.put("opt_id", this.projectId);

        params.put("opt_date",checkTime);
        params.put("opt_type", "check");
        params.put("result_opt", resultOpt);

        params.put("hospital", hospitalName);
        params.put("hospital_id", hospitalId);

        if (!AppUtil.isEmpty(resultImages)) {
            params.put("result_imgs", JsonUtil.toJson2(resultImages));
        }

        //日记
        params.put("diary_content", tl_diary.getDiaryContent());
        params.put("diary_day_tag", this.projectName2+"-"+this.projectName);
        params.put("diary_is_open", tl_diary.getDiaryIsOpen() + "");
        params.put("diary_type", tl_diary.getDiaryType());

        // stage_id carries periodId and step_id carries stageId. This is because initData stores
        // the "tube_stage_id" extra in periodId and the "tube_step_id" extra in stageId, so each
        // key gets the extra with its own name.
        params.put("period_id", takeBeginDate);
        params.put("stage_id", this.periodId);
        params.put("step_id", this.stageId);
        params.put("step_num", this.stepNum);


        //费用
        if (moneyFeed != null && moneyFeed.data != null) {
            params.put("money_id", moneyFeed.data._id);
            params.put("money", moneyFeed.data.money + "");
        }

        //提醒
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }

        RequestManager.request(BcBackFeed.class, this.requestTag,
                UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary"),
                params, TAG3, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        submitting = false;
                        dismissLoading();
                        BcBackFeed feed = (BcBackFeed) result;
                        if (feed != null && feed.msg != null) {
                            // Shows the server message when one is present, otherwise a default
                            // success text.
                            ToastUtil.show(context, feed.msg);
                        } else {
                            showToast("添加成功");
                        }
                        // Posts "refresh_tubediary_list" before closing, so any list subscribed to
                        // that event can reload.
                        EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T result) {
                        submitting = false;
                        BcBackFeed feed = (BcBackFeed) result;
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
        // Only RESULT_OK with data is handled here; the picker that returns 1005 is handled in the
        // second block below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 2314:
                    // 选择的图片路径
                    final ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // A missing or empty list leaves the current images unchanged.
                    if (selectedPhotos == null || selectedPhotos.size() == 0) {
                        break;
                    }

                    if(picSelectView != null) picSelectView.setImages(selectedPhotos, true);

                    break;
                case REQUEST_RESULT:
                   resultOpt = data.getStringExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO);
                   resultExtra = data.getStringExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO_MAP);
                    if(TextUtils.isEmpty(resultOpt)){
                        resultText.setText("未填写");
                    }else{
                        resultText.setText("已填写");
                    }
                    break;
                case REQUEST_ITEM:
                    // The item screen returns an id and a name; they are shown on screen and also
                    // handed to the diary block.
                    projectId = data.getStringExtra(TianJiaBingChengActivity_XiangMu.EXTRA_XIANGMU_ID);
                    projectName = data.getStringExtra(TianJiaBingChengActivity_XiangMu.EXTRA_XIANGMU_NAME);
                    itemText.setText(projectName);
                    tl_diary.setXiangmuId(projectId);
                    tl_diary.setXiangmuName(projectName);
                    // The result and its map belong to the previously picked project, so they are
                    // cleared and not passed to the result screen for the new one.
                    resultOpt = "";
                    resultExtra = "";
                    resultText.setText("未填写");
                    break;
            }
        }

        // 图片选择器返回的图片
        if (resultCode == 1005 &&  data != null) {
            switch (requestCode) {
                case 2312:
                    // Each ImageItem is reduced to its path before the list is given to
                    // PicSelectView.
                    ArrayList<ImageItem> selectedPhotos = (ArrayList<ImageItem>)data.getSerializableExtra("extra_image_items");
                    if (selectedPhotos == null) {
                        break;
                    }
                    if(picSelectView != null) {
                        List<String> lists = new ArrayList<>();
                        for(ImageItem f: selectedPhotos){
                            lists.add(f.path);
                        }
                        picSelectView.setImages(lists,false);
                    }
                    break;
            }
        }

    }

    @Override
    protected void initData(Bundle data) {
        // Missing extras default to empty strings, and preStep stays empty when no step-info
        // parcelable is present.
        stepNum = data.getString("tube_step_num","");
        stageId = data.getString("tube_step_id","");
        periodId = data.getString("tube_stage_id","");
        projectName2 = data.getString("tube_project_name","");
        itemLimit3 = data.getString("tube_item_limit","");
        itemLimitType3 = data.getString("tube_item_limittype","");
        helpUrl = data.getString("tube_help_url","");
        configItem = (TubeConfigItemBean) data.getParcelable("tube_step_info");
        if(configItem != null) preStep = configItem.pre;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking, where onResume here and onPause below must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*接收选择的医院*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospitalBean) {
        // Only the name is cached, under "bingcheng_yiyuan"; the id is kept in this activity
        // alone.
        hospitalName = hospitalBean.getHospital_name();
        hospitalId = hospitalBean.getHospital_id();
        hospitalText.setText(hospitalName);
        DataCache.saveString(context, "bingcheng_yiyuan", hospitalName);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_addcheck;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with requestTag and TAG3. It also clears the flag and
        // the loading view, so returning to the screen allows a new submission.
        RequestManager.cancelRequests(requestTag, TAG3);
        submitting = false;
        dismissLoading();
    }

}
