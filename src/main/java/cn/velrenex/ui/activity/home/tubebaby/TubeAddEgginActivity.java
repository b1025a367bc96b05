/*
 * Screen for recording an egg-retrieval style diary entry in a treatment flow: the user picks a
 * date, a count from 1 to 30, a hospital, photos and a result form filled in by a separate editor
 * screen, then submits everything in one request. initData fills the step, stage and project
 * fields from the incoming bundle before the base class builds the view through setupDiaryView.
 * Tapping the submit button validates the input, saves the money record through beforeSubmit,
 * uploads any photos, then calls submitDiary. submitDiary posts the form and, on success,
 * broadcasts a list refresh event and closes. The submitting flag shared by these steps blocks a
 * second submission until a callback, an upload failure or onStop clears it.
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
import cn.velrenex.ui.activity.home.HospitalSelectActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.view.dialog.ListDialog;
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

public class TubeAddEgginActivity extends TubeBingliBaseActivity {
    public static final String TAG = "TubeAddEgginActivity";
    public static final String EXTRA_FROM_TYPE = "tube_from_type";
    /**
     * Request code for the result editor, matched in onActivityResult to read back the edited
     * JSON.
     */
    private static final int REQUEST_CODE_EGG_EDIT = 9998;
    /**
     * Stored as year-month-day joined by hyphens from the date picker; it stays empty until a date
     * is chosen, and submission is refused while it is empty.
     */
    private String selectedDate = "";
    LinearLayout timeLayout;
    LinearLayout numLayout;
    LinearLayout resultLayout;
    TextView timeText;
    TextView numText;
    TextView resultText;
    TextView timeNameText;
    TextView numNameText;
    TextView resultNameText;
    private ListDialog numberDialog;
    LinearLayout hospitalLayout;
    TextView hospitalText;
    PicSelectView picSelectView;
    private ArrayList<String> resultImages = new ArrayList<>();

    /**
     * itemPrefix is prepended to the date, count and result labels and to the count option name
     * sent in result_opt, so it must hold the same text in both places.
     */
    public String itemLimit = "";
    public String itemLimitType = "";
    public String itemPrefix = "";
    private String fromType = "";
    public String title = "";
    /**
     * Holds the chosen count as its display text ("1" to "30"); it is sent empty if the user never
     * opens the count dialog.
     */
    private String selectedNum = "";
    /**
     * JSON returned by the egg editor screen; it is handed back to the editor on reopen and sent
     * as opt_other only when non-empty.
     */
    private String eggJson = "";
    /**
     * Hospital values start from the record DaoHelper returns and are replaced by any HospitalBean
     * event, so the last selection wins.
     */
    private String hospitalName = "";
    private String hospitalId = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tube_addeggin;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void setupDiaryView() {
        super.setupDiaryView();
        setTitle(title);
        // contentView may be null here, and every lookup below depends on it, so the method stops
        // early instead of failing on findViewById.
        if (contentView == null)
            return;

        timeLayout = contentView.findViewById(R.id.ll_time);
        numLayout = contentView.findViewById(R.id.ll_num);
        resultLayout = contentView.findViewById(R.id.ll_result);

        timeText = contentView.findViewById(R.id.tv_time);
        numText = contentView.findViewById(R.id.tv_num);
        resultText = contentView.findViewById(R.id.tv_result);
        timeNameText = contentView.findViewById(R.id.tv_time_name);
        numNameText = contentView.findViewById(R.id.tv_num_name);
        resultNameText = contentView.findViewById(R.id.tv_result_name);

        hospitalLayout = contentView.findViewById(R.id.ll_hospital);
        hospitalText = contentView.findViewById(R.id.tv_hospital);
        hospitalLayout.setOnClickListener(this);

        // Labels keep their layout text unless configItem supplied a prefix; with prefix "X" the
        // labels read "X日期", "X数目" and "X结果".
        if (!TextUtils.isEmpty(itemPrefix)) {
            timeNameText.setText(itemPrefix + "日期");
            numNameText.setText(itemPrefix + "数目");
            resultNameText.setText(itemPrefix + "结果");
        }

        timeLayout.setOnClickListener(this);
        numLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);

        picSelectView = contentView.findViewById(R.id.pic_select);
        picSelectView.setActivity(this);

        // Pre-fills the hospital from the stored record; an empty name leaves the layout's
        // placeholder text in place.
        HospitalBean bean = DaoHelper.getHospital(appContext);
        if (bean != null) {
            hospitalName = bean.getHospital_name();
            hospitalId = bean.getHospital_id();
            if (!TextUtils.isEmpty(hospitalName)) {
                hospitalText.setText(hospitalName);
            }
        }
    }

    /**
     * True from the moment a submit is accepted until the request or upload ends; it is cleared on
     * each path that stops the flow, including onStop, so the user can retry.
     */
    private boolean submitting = false;

    /**
     * Builds the full form and sends it; it is reached only after beforeSubmit has run and the
     * photos, if any, have been uploaded into resultImages.
     */
    private void submitDiary() {
        // Without a network this path clears submitting and the loading state itself, because no
        // request callback will run to do it.
        if (!AppUtil.isNetworkConnected(this)) {
            submitting = false;
            hideLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        showLoading();
        // 发请求
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", PreferenceUtil.getString(appContext,
                "user_accesstoken", ""));
        params.put("opt_name", projectName);
        params.put("opt_id", projectId);
        params.put("opt_date", selectedDate);
        params.put("opt_type", fromType);
        params.put("hospital", hospitalName);
        params.put("hospital_id", hospitalId);
        // result_opt carries one item, the count, named from itemPrefix with empty ids; for prefix
        // "X" and count 5 the item holds name "X数目" and value "5".
        JianChaJieGuoSelectBean bean = new JianChaJieGuoSelectBean();
        bean.setRef_opt_name(projectName);
        bean.setRef_opt_id(projectId);
        List<JianChaJieGuoSelectBean_Item> list = new ArrayList<>();
        JianChaJieGuoSelectBean_Item ip = new JianChaJieGuoSelectBean_Item();
        // Guards against a null prefix so the concatenation below does not produce the text
        // "null数目".
        if (TextUtils.isEmpty(itemPrefix)) {
            itemPrefix = "";
        }
        ip.setOpt_name(itemPrefix + "数目");
        ip.setOpt_id("");
        ip.setOpt_value_id("");
        ip.setOpt_value_name(selectedNum);
        list.add(ip);
        bean.setOpts(list);
        params.put("result_opt", JsonUtil.toJson(bean));

        if (!TextUtils.isEmpty(eggJson)) {
            params.put("opt_other", eggJson);
        }


        // 图片
        if (!AppUtil.isEmpty(resultImages)) {
            params.put("result_imgs", JsonUtil.toJson(resultImages));
        }
        // 日记内容
        params.put("diary_content", tl_diary.getDiaryContent());
        params.put("diary_day_tag", projectName);
        params.put("diary_is_open", "" + tl_diary.getDiaryIsOpen());
        params.put("diary_type", tl_diary.getDiaryType());

        // The base-class values are sent under these keys exactly as they are held.
        params.put("period_id", takeBeginDate);
        params.put("stage_id", periodId);
        params.put("step_id", stageId);
        params.put("step_num", stepNum);

        // 记账信息
        if (moneyFeed != null && moneyFeed.data != null) {
            params.put("money_id", moneyFeed.data._id);
            params.put("money", "" + moneyFeed.data.money);
        }

        // 闹钟
        if (alarmDb != null) {
            params.put("alarm_id", alarmDb.getAlarm_id());
            params.put("next_date", alarmDb.getDate());
        }

        // Requests are tagged with TAG so onStop can cancel any that are still pending when the
        // screen stops.
        RequestManager.request(BcBackFeed.class,
                requestContext,
                UrlBuilder.build("api/new/bingcheng/add_tubebaby_diary", new String[0]),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        submitting = false;
                        hideLoading();
                        BcBackFeed bbf = (BcBackFeed) response;
                        if (bbf != null && bbf.msg != null) {
                            ToastUtil.showToast(appContext, bbf.msg);
                        } else {
                            showToast("添加成功");
                        }

                        // 刷新列表
                        EventBus.getDefault().post(new HaoEvent("refresh_tubediary_list"));
                        finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        submitting = false;
                        BcBackFeed bbf = (BcBackFeed) response;
                        hideLoading();
                        if (bbf != null && bbf.msg != null) {
                            showToast(bbf.msg);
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
            case R.id.ll_num:
                // The count choices are the strings "1" through "30", built each time the row is
                // tapped.
                final String[] options = new String[30];
                for (int i = 0; i < 30; i++) {
                    options[i] = "" + (i + 1);
                }
                numberDialog = new ListDialog(appContext, "数目", options, true) {
                    @Override
                    public void onItemSelected(int position) {
                        // The dialog position is treated as 1-based: position 1 maps to
                        // options[0], which is "1".
                        selectedNum = options[position - 1];
                        numText.setText(selectedNum);
                    }

                    @Override
                    public void onCancel() {
                        dismiss();
                    }
                };
                numberDialog.show();
                break;
            case R.id.ll_result:
                Intent intent = null;
                // fromType "eggin" opens TubeYiZhiEggEditActivity and any other value opens
                // TubeEggEditActivity; both get the title and the current eggJson so earlier input
                // is shown.
                if ("eggin".equals(fromType)) {
                    intent = new Intent(this, TubeYiZhiEggEditActivity.class);
                } else {
                    intent = new Intent(this, TubeEggEditActivity.class);
                }
                intent.putExtra("tube_egg_title", title);
                intent.putExtra("tube_egg_jsoninfo", eggJson);
                startActivityForResult(intent, REQUEST_CODE_EGG_EDIT);
                break;
            case R.id.ll_time:
                // The picker opens on selectedDate; each pick overwrites both the stored date and
                // the visible text.
                DatePicker picker = PickerFactory.createDatePicker(this, selectedDate);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date2 = year
                                + "-"
                                + month
                                + "-"
                                + day;
                        selectedDate = date2;
                        timeText.setText(date2);
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;
            case R.id.right_btn2:
                // Validation runs in this order: the diary part from tl_diary, then date, project
                // and diary type, each stopping at the first failure with its own toast, apart
                // from the tl_diary check, which shows nothing here.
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

                // A tap while a submission is running only shows a notice and the loading state,
                // so the request is not sent twice.
                if (submitting) {
                    showToast("发送中，请稍后~");
                    showLoading();
                    return;
                }
                submitting = true;

                // 统计点击
                StatisticsUtil.track(appContext, "tubediary_complete",
                        "click", "", "", "",
                        getTitleView().getText().toString().replace("icon_title_help", ""));

                showLoading();
                beforeSubmit(new OnReadyListener() {
                    @Override
                    public void onReady() {
                        // Photo upload and submission start 200 ms after beforeSubmit reports
                        // ready rather than at once.
                        new DelayedTaskRunner().runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!AppUtil.isEmpty(picSelectView.getImages())) {
                                    uploadImages(picSelectView.getImages(), new OnUploadListener() {

                                        @Override
                                        public void onUploaded(String imgs) {
                                            // The uploaded URLs come back comma-separated; "a,b"
                                            // becomes two entries, and an empty result leaves the
                                            // list empty so result_imgs is not sent.
                                            resultImages = new ArrayList<String>();
                                            if (!TextUtils.isEmpty(imgs)) {
                                                String[] arr = imgs.split(",");
                                                for (String str : arr) {
                                                    resultImages.add(str);
                                                }
                                            }
                                            submitDiary();
                                        }

                                        @Override
                                        public void onUploadFailed() {
                                            // On upload failure only the flag is cleared;
                                            // submitDiary is not called.
                                            submitting = false;
                                        }
                                    });
                                } else {
                                    submitDiary();
                                }
                            }
                        }, 200);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Two result shapes are handled: RESULT_OK carries editor JSON or a photo path list, while
        // result code 1005 carries ImageItem objects.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_EGG_EDIT:
                    // Any edit result replaces eggJson and marks the result row as filled, even if
                    // the returned extra is null.
                    eggJson = data.getStringExtra("tube_egg_json");
                    resultText.setText("已填写");
                    break;
                default:
                    // Request code 2314 delivers plain paths under "SELECTED_PHOTOS"; a missing or
                    // empty list leaves the current images untouched.
                    if (requestCode == 2314) {
                        ArrayList<String> tempList = data.getStringArrayListExtra(
                                "SELECTED_PHOTOS");
                        if (tempList == null || tempList.size() == 0) {
                            return;
                        }
                        if (picSelectView != null) {
                            picSelectView.setImages(tempList, true);
                        }
                    }
                    break;
            }
        }
        if (resultCode == 1005 && data != null) {
            switch (requestCode) {
                case 2312:
                    // Request code 2312 delivers serializable ImageItem objects; only their paths
                    // are passed on to picSelectView.
                    ArrayList<ImageItem> arr = (ArrayList<ImageItem>) data
                            .getSerializableExtra("extra_image_items");
                    if (arr == null) {
                        return;
                    }
                    if (picSelectView != null) {
                        List<String> paths = new ArrayList<String>();
                        for (ImageItem item : arr) {
                            paths.add(item.path);
                        }
                        picSelectView.setImages(paths, false);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    // 记录选择的医院并加入缓存
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean bean) {
        // Runs on the main thread because it updates hospitalText directly, and it also stores the
        // hospital name in DataCache under "bingcheng_yiyuan".
        hospitalName = bean.getHospital_name();
        hospitalId = bean.getHospital_id();
        hospitalText.setText(hospitalName);
        DataCache.putString(appContext, "bingcheng_yiyuan", hospitalName);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        stepNum = savedInstanceState.getString("tube_step_num", "");
        stageId = savedInstanceState.getString("tube_step_id", "");
        periodId = savedInstanceState.getString("tube_stage_id", "");
        itemLimit = savedInstanceState.getString("tube_item_limit", "");
        itemLimitType = savedInstanceState.getString("tube_item_limittype", "");
        projectId = savedInstanceState.getString("tube_project_id", "");
        projectName = savedInstanceState.getString("tube_project_name", "");
        fromType = savedInstanceState.getString(EXTRA_FROM_TYPE, "");
        helpUrl = savedInstanceState.getString("tube_help_url", "");
        configItem = savedInstanceState.getParcelable("tube_step_info");
        if (configItem != null) {
            itemPrefix = configItem.pre;
            title = configItem.title;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Cancelling the tagged requests means no callback will clear the submit state, so it is
        // reset here along with the loading indicator.
        RequestManager.cancel(requestContext, TAG);
        submitting = false;
        hideLoading();
    }

    /**
     * 提交前先存费用记录，存完再回调
     */
    private void beforeSubmit(SaveCallback callback) {
        // Passes the callback straight to saveMoney, so moneyFeed is set before submitDiary reads
        // it.
        saveMoney(callback);
    }
}
