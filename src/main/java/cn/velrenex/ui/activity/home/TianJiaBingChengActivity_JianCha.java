/*
 * Lets the user add a check record: pick an item, a date not after today and a hospital, fill in
 * results, write a note and attach pictures, then submit it all to api/new/bingli/opt_update.
 * readExtras supplies the option type, an optional preselected item and a from-case flag, which
 * drive doInitView and the request. The item and result screens return their values through
 * onActivityResult, while the hospital arrives as a main-thread EventBus HospitalBean. Submitting
 * runs uploadPicsThenSubmit, which uploads local pictures first and then calls submitRecord. On
 * success it either posts a bingli_success event or opens WoDeBingLiActivity, and in both cases it
 * finishes.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.widget.DelayedTaskRunner;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DataCache;
import cn.velrenex.util.JsonUtil;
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
 * 添加检查病程页面
 */
public class TianJiaBingChengActivity_JianCha extends BaseTitleActivity {

    /**
     * The submit request is tagged with this value, so onStop can cancel it by the same tag.
     */
    public static final String TAG = "TianJiaBingChengActivity_JianCha";

    /**
     * Callers must put the option parcel under this key, because doInitView, the item click and
     * the submit all call methods on option.
     */
    public static String BINGCHENG_OPTION_KEY = "bingcheng_option";  //获取添加的选项
    public static String XIANGMU_NAME_KEY = "xiangmu_name"; //获取选项的名字
    public static String XIANGMU_ID_KEY = "xiangmu_id";    //获取选项的id
    public static String FROM_BINGLI_KEY = "from_bingli";    //是否从病例进入

    /**
     * These two codes let onActivityResult tell the item screen's result apart from the results
     * screen's.
     */
    private static final int REQUEST_CODE_XIANGMU = 998;
    private static final int REQUEST_CODE_JIEGUO = 997;

    @Bind(R.id.tv_xiangmu)
    TextView tv_xiangmu;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_yiyuan)
    TextView tv_yiyuan;
    @Bind(R.id.tv_jieguo)
    TextView tv_jieguo;
    @Bind(R.id.et_beizhu)
    EditText et_beizhu;
    @Bind(R.id.ll_tupian)
    LinearLayout ll_tupian;
    @Bind(R.id.sv_main)
    ScrollView sv_main;
    /**
     * Created in doInitView and added to ll_tupian. It holds both picked local paths and pictures
     * that are already remote URLs.
     */
    private AddPicLayout picLayout;//添加图片


    private BingChengXuanXiangBean option;  //当前添加/编辑病程的选项类型
    /**
     * Server URLs sent as result_imgs. uploadPicsThenSubmit fills it from the pictures that were
     * already remote, followed by the URLs of newly uploaded ones.
     */
    private ArrayList<String> remotePics = new ArrayList<>();

    /**
     * These fields start empty, but readExtras overwrites the item name, item id and from-case
     * flag with null when those extras are absent. The TextUtils.isEmpty checks treat null the
     * same as empty.
     */
    private String selectedDate = "";
    private String hospitalName = "";
    private String xiangmuId = "";
    private String xiangmuName = "";
    private String checkResult = ""; //检查的结果
    private String checkResultMapJson = ""; //检查结果的map json
    private String fromBingli="";

    /**
     * hospitalName changes only here and from the cache in doInitView. Storing it under
     * bingcheng_yiyuan makes the next visit to this screen start with the same hospital.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean bean) {  //接收修改过后的Hospital
        hospitalName = bean.getHospital_name();
        tv_yiyuan.setText(hospitalName);
        DataCache.putString4(context, "bingcheng_yiyuan", hospitalName); //缓存最新的医院
    }



    /***********************View初始化*************************/

    @Override
    protected void onInit() {
        doInitView();
    }

    /**
     * One handler serves all five ids; the clicked view's id picks the branch.
     */
    @OnClick({R.id.ll_xiangmu, R.id.ll_time, R.id.ll_yiyuan, R.id.ll_jieguo, R.id.right_btn2})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xiangmu:  //检查项目
                Intent intent2 = new Intent(context, TianJiaBingChengActivity_XiangMu.class);
                intent2.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_TYPE, option.getType()); //添加检查类型,检查项目没有selectid
                intent2.putExtra(TianJiaBingChengActivity_XiangMu.EXTRA_TITLE, "请选择检查项目"); //添加项目名称
                startActivityForResult(intent2, REQUEST_CODE_XIANGMU);
                break;
            case R.id.ll_time: {  //添加时间
                // The picker opens at the current selectedDate. The picked year, month and day are
                // joined with dashes in that order.
                DatePicker picker = PickerFactory.createDatePicker(this, selectedDate);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        // The gap is measured from today to the picked date. Today gives zero and
                        // is accepted. A refused pick leaves the previous selectedDate and its
                        // label unchanged.
                        long chaju = AppUtil.daysBetween(AppUtil.getCurrentDate(), date);
                        if (chaju < 0) {  //如果选中的时间距离今日相差的天数小于0，证明选择到了明天
                            showToast("请选择今天以前的时间");
                        } else {
                            selectedDate = date;
                            tv_time.setText(selectedDate);
                        }
                    }
                });
                picker.setTitleText("选择日期");
                picker.show();
                break;
            }
            case R.id.ll_yiyuan:
                // No request code is used here, so the chosen hospital comes back through
                // onHospitalEvent rather than onActivityResult.
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.ll_jieguo:  //检查结果
                // The results screen depends on the chosen item. It will not open until both the
                // item id and name are set, either from extras or from the item screen.
                if (TextUtils.isEmpty(xiangmuId) || TextUtils.isEmpty(xiangmuName)) {
                    showToast("请先选择检查项目");
                    return;
                }
                Intent intent3 = new Intent(context, TianJiaBingChengActivity_JieGuo.class);
                intent3.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_XIANGMU_ID, xiangmuId);
                intent3.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_XIANGMU_NAME, xiangmuName);
                // The current result JSON and map JSON are passed along so the results screen
                // reopens with the earlier selections.
                intent3.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO, checkResult);
                intent3.putExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO_MAP, checkResultMapJson);
                startActivityForResult(intent3, REQUEST_CODE_JIEGUO);
                break;

            case R.id.right_btn2:
                // Only the date and the item name are required; hospital, result, note and
                // pictures may all be empty.
                if(TextUtils.isEmpty(selectedDate))    {
                    showToast("请选择时间");
                    return;
                }
                if(TextUtils.isEmpty(xiangmuName))    {
                    showToast("请选择项目");
                    return;
                }
                // Loading is shown at once, and the upload and submit start 200 ms later. The
                // statistics event below is recorded as soon as validation passes, before the
                // request's outcome is known.
                showLoading();
                new DelayedTaskRunner().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadPicsThenSubmit();
                    }
                },200);
                StatisticsUtil.track(context,"bingli_complete","click","","","",option.getType());
                break;

        }
    }


    /**
     * Needs option and xiangmuName already read from extras. It titles the screen with the
     * option's name and adds a picture layout that starts with empty lists and image number 8. It
     * then fills the hospital from the cache and shows a preselected item name if one was passed
     * in.
     */
    private void doInitView() {
        setRightText("完成");
        setTitleText(option.getObj_name());
        picLayout = new AddPicLayout(this, new ArrayList<String>(), new ArrayList<String>());
        picLayout.setImgNumber(8);
        ll_tupian.addView(picLayout);

        hospitalName = DataCache.getString4(context, "bingcheng_yiyuan", "");
        tv_yiyuan.setText(hospitalName);

        if (!TextUtils.isEmpty(xiangmuName)) {
            tv_xiangmu.setText(xiangmuName);
        }

        // After 200 ms the scroll view is reset to the top, so the screen starts there once the
        // added views are in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sv_main.scrollTo(0, 0);
            }
        }, 200);
    }

/***********************网络请求*************************/

    //向服务器提交信息
    private void submitRecord() {
       // With no network it hides the loading shown by the click handler and stops without sending
       // anything.
       if (!AppUtil.isNetworkAvailable(this)) {
            dismissLoading();
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }

        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Every value is sent as a string. opt_alert_enable is always empty, and result_opt
        // carries the selection JSON returned by the results screen.
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("opt_name", xiangmuName);
        params.put("opt_id", xiangmuId);
        params.put("opt_date", selectedDate);
        params.put("hospital", hospitalName);
        params.put("opt_type", option.getType());
        params.put("opt_alert_enable", "");
        params.put("result_opt", checkResult);
        params.put("result_info", et_beizhu.getText().toString());

        // result_imgs is added only when there are remote URLs. If serialising them fails, the
        // request is still sent without that field.
        if (!AppUtil.isEmpty(remotePics)) {
            try {
                params.put("result_imgs", JsonUtil.toJson2(remotePics));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestManager.request(BcBackFeed.class, requestContext, UrlBuilder.build("api/new/bingli/opt_update"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissLoading();
                BcBackFeed baseFeed = (BcBackFeed) feed;
                // When the feed or its msg is missing, a fixed success toast is shown; otherwise
                // the server's message is shown.
                if (baseFeed == null || baseFeed.msg == null) {
                    showToast("添加成功");
                } else {
                    ToastUtil.showTitleToast(context,  baseFeed.msg);
                }

                // A non-empty from-case extra means the caller gets a bingli_success event instead
                // of a new WoDeBingLiActivity.
                if (!TextUtils.isEmpty(fromBingli))  {   //从病例中来
                    EventBus.getDefault().post(new HaoEvent("bingli_success"));
                } else  {  //从项目来的
                    Intent intentwode = new Intent(context, WoDeBingLiActivity.class);
                    startActivity(intentwode);
                }

                TianJiaBingChengActivity_JianCha.this.finish();
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                // Failure and network error both clear the loading indicator. Only a failed feed
                // that carries a msg shows the server's text.
                BcBackFeed baseFeed = (BcBackFeed) feed;
                dismissLoading();
                if(baseFeed == null || baseFeed.msg == null)    {
                    showToast("添加失败");
                } else {
                   showToast(baseFeed.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast("添加失败");
            }
        });
    }

    //提交之前需要先上传图片
    private void uploadPicsThenSubmit() {

        // Pictures are split by membership in getUrlPics: those listed there are already remote
        // and go straight into remotePics, and the rest are local paths to upload. Example: pics
        // [a, b, c] with URL pics [b] gives local [a, c] and remote [b]; after the upload,
        // remotePics is [b] followed by the returned URLs.
        if (!AppUtil.isEmpty(picLayout.getPics())) {
            // Cleared first so that a repeated submit does not send the same URLs twice.
            remotePics.clear();
            ArrayList<String> localPicPaths = new ArrayList<>();  //取出本地图片
            if (!AppUtil.isEmpty(picLayout.getUrlPics())) {
                for (String pic : picLayout.getPics()) {
                    if (!picLayout.getUrlPics().contains(pic)) {//pics中有的，但在urls中没有，证明是本地图片
                        localPicPaths.add(pic);
                    } else {  //pics中有的，urls中也存在，证明是网络图片
                        remotePics.add(pic);
                    }
                }
            } else {
                localPicPaths.addAll(picLayout.getPics());
            }

            if (!AppUtil.isEmpty(localPicPaths)) {
                ImageUploader.getInstance(context).upload(localPicPaths, new ImageUploader.UploadCallback2() {
                    @Override
                    public void onUploaded(final List<String> cunstomUrls) {
                        // The upload result is moved onto the UI thread before remotePics, the
                        // views or submitRecord are touched.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                remotePics.addAll(cunstomUrls);
                                submitRecord();//提交数据

                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed upload ends the submit: loading is hidden and no record
                                // is sent.
                                dismissLoading();
                                showToast("添加失败");
                            }
                        });
                    }
                });

            } else { //都是网络图片
                // Nothing needs uploading, so remotePics already holds every picture.
                submitRecord();//提交数据
            }
        } else {  //没有图片
            submitRecord();//提交数据
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns and results without data are ignored, so the earlier selections stay
        // in place.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            switch (requestCode) {
                case REQUEST_CODE_XIANGMU://返回检查项目
                    xiangmuId = data.getStringExtra(TianJiaBingChengActivity_XiangMu.EXTRA_XIANGMU_ID);
                    xiangmuName = data.getStringExtra(TianJiaBingChengActivity_XiangMu.EXTRA_XIANGMU_NAME);
                    tv_xiangmu.setText(xiangmuName);
                    // A new project invalidates the old result selections, so the result and map
                    // are cleared before the results screen is reopened.
                    checkResultMapJson = "";
                    checkResult = "";
                    tv_jieguo.setText("未填写");
                    break;
                case REQUEST_CODE_JIEGUO: //返回检查结果
                    // The results screen returns both values from every exit. An empty result
                    // string resets the label to its unfilled text.
                    checkResult = data.getStringExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO); //检查结果
                    checkResultMapJson = data.getStringExtra(TianJiaBingChengActivity_JieGuo.EXTRA_JIANCHA_JIEGUO_MAP); //检查结果
                    if(TextUtils.isEmpty(checkResult)) {
                        tv_jieguo.setText("未填写");
                    } else  {
                        tv_jieguo.setText("已填写");
                    }

                    break;
                case 3: //图片选择
                    // The selected photo paths are appended to the picture layout; a missing or
                    // empty list leaves it unchanged.
                    ArrayList<String> addlist = data.getStringArrayListExtra("SELECTED_PHOTOS");

                    if (!AppUtil.isEmpty(addlist)) {
                        picLayout.addPics(addlist);
                    }
                    break;

            }
        }
    }

    @Override
    protected void readExtras(Bundle getIntent) {

        // option stays null if its key is missing, and the later option calls depend on it.
        option = getIntent.getParcelable(BINGCHENG_OPTION_KEY);
        xiangmuName = getIntent.getString(XIANGMU_NAME_KEY);
        xiangmuId = getIntent.getString(XIANGMU_ID_KEY);
        fromBingli = getIntent.getString(FROM_BINGLI_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
        tv_xiangmu.setFocusable(true);
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any requests queued under TAG for this screen's requestContext when the screen
        // stops.
        RequestManager.cancel(requestContext, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingcheng_jiancha;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {

    }
}
