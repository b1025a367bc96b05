/*
 * Lets the user fill in a record of the kind passed in as option: a title, a note, a date from a
 * date picker, a hospital received over the event bus, and photos held in an AddPicLayout. Tapping
 * right_btn2 checks the title and date, then uploadImages uploads only photos that are not yet
 * remote and hands over to submitRecord. submitRecord posts every field to
 * api/new/bingli/opt_update. On success it opens WoDeBingLiActivity and finishes; on failure it
 * dismisses progress and shows a toast. optDate, hospitalName and imageUrls carry state between
 * the click handler, the picker callback, the event handler and the request.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加其他病例档案
 */
public class TianJiaBingChengActivity_Other extends BaseTitleActivity {
    /**
     * Used as the request tag so that onStop cancels this screen's pending requests.
     */
    public static final String TAG = "TianJiaBingChengActivity_Other";
    /**
     * Intent extra key under which the launching screen must pass the option that readExtras
     * reads.
     */
    public static String OPTION_KEY = "bingcheng_option";
    private BingChengXuanXiangBean option;
    @Bind(R.id.ll_tupian)
    LinearLayout ll_tupian;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_yiyuan)
    TextView tv_yiyuan;
    @Bind(R.id.et_title)
    EditText et_title;
    @Bind(R.id.et_beizhu)
    EditText et_beizhu;
    private AddPicLayout picLayout;

    /**
     * Remote image addresses sent as result_imgs; uploadImages rebuilds the list on each submit
     * that has photos, with already-remote pictures first and newly uploaded ones after them.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Stays empty until a picked date passes the picker check, and the submit stops while it is
     * empty.
     */
    private String optDate = "";
    /**
     * Stays empty unless a HospitalBean arrives, and is sent as the hospital parameter either way.
     */
    private String hospitalName = "";

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_bingcheng_other;
    }

    @Override
    protected void readExtras(Bundle state) {
        // initViews, the tracking call and submitRecord all read option, so the launching intent
        // must carry it under OPTION_KEY or those calls hit a null option.
        option = (BingChengXuanXiangBean) state.getParcelable(OPTION_KEY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean event) {
        // This runs on the main thread, so the TextView can be set directly.
        hospitalName = event.getHospital_name();
        tv_yiyuan.setText(hospitalName);
    }


    @Override
    protected void initViews() {
        setRightButtonText("完成");
        setTitleText(option.getObj_name());
        picLayout = new AddPicLayout(this, new ArrayList<String>(), new ArrayList<String>());
        ll_tupian.addView(picLayout);
        picLayout.setImgNumber(8);
    }

    @OnClick({R.id.right_btn2, R.id.ll_time, R.id.ll_yiyuan})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn2:
                // The title is trimmed, so a title of only spaces counts as empty; the note is
                // never checked.
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    showToast("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(optDate)) {
                    showToast("请选择时间");
                    return;
                }
                // Progress stays up through upload and request; every failure path and the success
                // path dismiss it.
                showProgress();
                uploadImages();
                // Tracking fires as soon as the submit starts, before the upload or the request
                // has any outcome.
                StatisticsUtil.track(mContext, "bingli_complete", "click",
                        "", "", "",
                        option.getType());
                break;
            case R.id.ll_yiyuan:
                openActivity(HospitalSelectActivity.class);
                break;
            case R.id.ll_time:
                // Picker start
                cn.qqtheme.framework.picker.DatePicker dateDimssPicker = PickerFactory.createDatePicker(this, optDate);
                dateDimssPicker.setOnDatePickListener(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // This string is both compared with today's date and later sent as
                        // opt_date.
                        String userBirthday = year + "-" + month + "-" + day;

                        long dtime = AppUtil.daysBetween(AppUtil.getCurrentDate(), userBirthday);
                        // A negative day difference is rejected, and optDate keeps its previous
                        // value.
                        if (dtime < 0) {
                            showToast("请选择今天以前的时间");
                            return;
                        }
                        optDate = userBirthday;
                        tv_time.setText(optDate);

                    }
                });
                dateDimssPicker.show();
                break;

        }
    }


    private void submitRecord() {
        // Network is checked only here, after any photo upload in uploadImages has already run.
        if (!AppUtil.isNetworkAvailable(this)) {
            dismissProgress();
            showToast(mResources.getString(R.string.no_net_connet));
            return;
        }
        showProgress();
        HashMap<String, String> param = new HashMap<String, String>();
        // The access token is read from preferences, falling back to an empty string.
        param.put("accesstoken", UserPrefs2.getStringPref(mContext,  "user_accesstoken", ""));
        param.put("opt_name", et_title.getText().toString().trim());// 操作名称
        param.put("opt_date", optDate);// 操作日期
        param.put("hospital", hospitalName);// 医院名称
        param.put("opt_type", option.getType());
        param.put("opt_alert_enable", "");
        param.put("result_info", et_beizhu.getText().toString());// 备注
        // result_imgs is left out when there are no URLs, and also when the JSON conversion
        // throws.
        if (!AppUtil.isEmpty(imageUrls)) {
            try {
                param.put("result_imgs", JsonUtil.toJson2(imageUrls));// 图片
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String url = UrlBuilder.buildUrl("api/new/bingli/opt_update", new String[0]);
        RequestManager.sendRequest(BcBackFeed.class,
                mRequestContext, url, param, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        dismissProgress();
                        // A message from the server takes priority over the default success text.
                        BcBackFeed bean = (BcBackFeed) feed;
                        if (bean != null && bean.msg != null) {
                            showToast(bean.msg);
                        } else {
                            showToast("添加成功");
                        }
                        // On success the user moves to WoDeBingLiActivity and this form closes.
                        Intent intent = new Intent(mContext, WoDeBingLiActivity.class);
                        TianJiaBingChengActivity_Other.this.startActivity(intent);
                        TianJiaBingChengActivity_Other.this.finish();
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T feed) {
                        // On failure the form stays open with its input, so the user can submit
                        // again.
                        BcBackFeed bean = (BcBackFeed) feed;
                        dismissProgress();
                        if (bean != null && bean.msg != null) {
                            showToast(bean.msg);
                        } else {
                            showToast("添加失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissProgress();
                        showToast("添加失败");
                    }
                });
    }

    private void uploadImages() {
        // Pictures already in getUrlPics are reused and the rest are uploaded; for example, pics
        // [a, b, c] with urlPics [b] give needUpload [a, c] and imageUrls [b], and if the upload
        // returns [A, C], imageUrls ends as [b, A, C].
        if (!AppUtil.isEmpty(picLayout.getPics())) {
            imageUrls.clear();
            ArrayList<String> needUpload = new ArrayList<String>();
            if (!AppUtil.isEmpty(picLayout.getUrlPics())) {
                for (String uri : picLayout.getPics()) {
                    if (!picLayout.getUrlPics().contains(uri)) {
                        needUpload.add(uri);
                    } else {
                        imageUrls.add(uri);
                    }
                }
            } else {
                needUpload.addAll(picLayout.getPics());
            }
            // When every picture is already remote, nothing is uploaded and submitRecord runs at
            // once.
            if (!AppUtil.isEmpty(needUpload)) {
                //上传图片
                ImageUploader.getInstance(mContext).upload(needUpload, new ImageUploader.UploadCallback2() {
                    @Override
                    public void onUploadFailed(String s) {
                        // The upload callbacks hop to the UI thread before touching progress,
                        // toasts, imageUrls or submitRecord.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                showToast("添加失败");
                            }
                        });
                    }

                    @Override
                    public void onUploaded(final List<String> lists) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Uploaded addresses are appended after the reused ones, so the
                                // order of result_imgs can differ from the order of the pictures
                                // in the layout.
                                imageUrls.addAll(lists);
                                submitRecord();
                            }
                        });
                    }
                });
            } else {
                submitRecord();
            }
        } else {
            submitRecord();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 is handled: its SELECTED_PHOTOS paths are added to the layout, and
        // cancelled results or results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 3:
                    ArrayList<String> mPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (!AppUtil.isEmpty(mPaths)) {
                        picLayout.addPics(mPaths);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MobclickAgent onResume and onPause calls come as a pair around the time this screen
        // is visible.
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
        // Requests sent with mRequestContext under TAG are cancelled when the screen stops.
        RequestManager.cancelRequests(mRequestContext, TAG);
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }
}
