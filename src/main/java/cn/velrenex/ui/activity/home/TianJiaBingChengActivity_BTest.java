/*
 * Collects a dated entry holding left and right follicle sizes, a thickness value, a hospital
 * name, a note and pictures, then posts it with HttpRequest. The follicle and thickness values are
 * not held in fields: doSetupViews empties their StringPrefs keys, and onViewClick, submitOption
 * and showFollicleResult read them back from there. Submitting shows a loading dialog and posts a
 * SubmitRunnable after 200 ms. uploadPicsThenSubmit sends any new pictures through ImageUploader
 * before submitOption builds the request, and SubmitCallback then shows the computed maturity and
 * finishes. readArguments must set option before submitOption runs, because option's fields feed
 * the request.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.BTestPostBean;
import cn.velrenex.dao.BingChengXuanXiangBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CacheUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.HoloCircularProgressBar;
import cn.velrenex.view.dialog.DatePickerDialog;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.widget.handler.DelayHandler;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加病程中的B超
 */
public class TianJiaBingChengActivity_BTest extends BaseTitleActivity implements
        StartDialogActivity.DialogCallback {
    @Bind(R.id.tv_time)
    TextView tv_time;

    @Bind(R.id.tv_yiyuan)
    TextView tv_yiyuan;

    @Bind(R.id.tv_luanpao_l)
    TextView tv_luanpao_l;

    @Bind(R.id.tv_luanpao_r)
    TextView tv_luanpao_r;

    @Bind(R.id.tv_neimo)
    TextView tv_neimo;

    @Bind(R.id.holoCircularProgressBar)
    HoloCircularProgressBar holoCircularProgressBar;

    private ObjectAnimator progressAnimator;

    @Bind(R.id.maturity_text)
    TextView maturity_text;

    @Bind(R.id.tv_yuce)
    TextView tv_yuce;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @Bind(R.id.et_beizhu)
    EditText et_beizhu;

    @Bind(R.id.ll_tupian)
    LinearLayout ll_tupian;

    @Bind(R.id.sv_main)
    ScrollView sv_main;

    /**
     * Read from the EXTRA_OPTION_KEY parcelable in readArguments; its name, id and type become
     * opt_name, opt_id and opt_type, so it must be non-null by the time submitOption runs.
     */
    private BingChengXuanXiangBean option;
    DatePickerDialog datePicker;
    public static final int MODE_CREATE = 1;// 创建
    public static final int MODE_EDIT = 2;// 修改
    /**
     * Picture URLs to send as result_imgs: those already held as URLs plus those returned by an
     * upload. uploadPicsThenSubmit clears it at the start of each pass so repeated submits do not
     * pile up entries.
     */
    ArrayList<String> existingUrls = new ArrayList<String>();

    /**
     * Sent as the hospital parameter; filled from the bingcheng_yiyuan cache on setup and replaced
     * by the REQUEST_HOSPITAL result.
     */
    private String hospitalName = "";

    private AddPicLayout picLayout;

    /**
     * Lets onActivityResult tell the hospital result apart from the picture result that arrives
     * with request code 3.
     */
    private final static int REQUEST_HOSPITAL = 324;

    public static String EXTRA_OPTION_KEY = "bingcheng_option";
    public final static String EXTRA_ADD_BTEST_DAY = "add_btest_day";
    BaseFeed feedResult = null;
    /**
     * Sent as opt_date; taken from the EXTRA_ADD_BTEST_DAY extra, or today's date when that extra
     * is null or empty.
     */
    String selectedDate = "";

    @Override
    protected boolean isBottomBarVisible() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean shouldHideTitle() {
        return false;
    }

    @Override
    protected boolean shouldShowBack() {
        return false;
    }

    @Override
    protected View getCustomTitleView() {
        return null;
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingcheng_btest;
    }

    /**
     * context must be assigned before doSetupViews, which passes it to every prefs and cache call.
     */
    @Override
    protected void initView() {
        context = this;
        doSetupViews();
    }

    private void doSetupViews() {
        // Clearing these five keys on every open keeps values from an earlier entry out of this
        // entry's empty check, its request and its displayed rows.
        StringPrefs.putString(context, "user_left_follicular", "");
        StringPrefs.putString(context, "user_right_follicular", "");
        StringPrefs.putString(context, "user_endometrial_thickness", "");
        StringPrefs.putString(context, "user_btest_left", "");
        StringPrefs.putString(context, "user_btest_right", "");
        setTitleResource(R.string.btest);
        setRightTextResource(R.string.home_ok);

        // Starts with two empty lists and is added into ll_tupian, so picLayout's lists are the
        // only source of pictures for the upload step.
        picLayout = new AddPicLayout(this, new ArrayList<String>(),
                new ArrayList<String>());
        picLayout.setImgNumber(8);
        ll_tupian.addView(picLayout);
        selectedDate = getIntent().getStringExtra(EXTRA_ADD_BTEST_DAY);
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate =CommonUtils.getCurrentDate();
        }
        // Registers this instance as StartDialogActivity's static callback, so onDateChosen and
        // onDismiss reach this screen while those dialogs are open.
        StartDialogActivity.setDialogCallback(this);
        datePicker = new BtestDatePickerDialog(this, context);
        datePicker.setTitleText("选择日期");

        // Restoring the cached name carries the last chosen hospital into a new entry;
        // onActivityResult writes the cache back.
        hospitalName = CacheUtil.getString(context, "bingcheng_yiyuan", "");
        tv_yiyuan.setText(hospitalName);


    }

    @OnClick(value = {R.id.ll_time, R.id.right_btn2, R.id.ll_luanpao_l,
            R.id.ll_luanpao_r,R.id.ll_yiyuan, R.id.ll_neimo})
    public void onViewClick(View v) {
        // super.onClick runs first so the base title activity still handles its own clicks on
        // these views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_btn2:
                String left_follicular = StringPrefs
                        .getString(context, "user_left_follicular", "");
                String right_follicular = StringPrefs.getString(context,
                        "user_right_follicular", "");
                // At least one side must hold a follicle value; if both keys are empty, the method
                // shows a toast and returns before any loading dialog appears, so nothing needs
                // dismissing.
                if (TextUtils.isEmpty(left_follicular)
                        && TextUtils.isEmpty(right_follicular)) {

                    showToast("请添加您的卵泡信息~");

                    return;
                }

                // The loading dialog shown here is dismissed on the later failure paths (no
                // network, upload failure) and by SubmitCallback.
                showLoadingDialog();
                new DelayHandler().postDelayed(new SubmitRunnable(this), 200L);


                break;

            case R.id.ll_time:
                    datePicker.show();
                break;

            case R.id.ll_yiyuan: {
                // Only this row uses startActivityForResult; its answer comes back through
                // onActivityResult under REQUEST_HOSPITAL.
                startActivityForResult(new Intent(context, HospitalSelectActivity.class), REQUEST_HOSPITAL);
                break;
            }

            // 设置卵泡信息
            case R.id.ll_luanpao_l: {
                Intent eg2 = new Intent(this, StartDialogActivity.class);
                eg2.putExtra(StartDialogActivity.START_FLAG_KEY, 5);
                startActivity(eg2);
                break;
            }
            case R.id.ll_luanpao_r: {
                Intent eg2 = new Intent(this, StartDialogActivity.class);
                eg2.putExtra(StartDialogActivity.START_FLAG_KEY, 6);
                startActivity(eg2);
                break;
            }
            case R.id.ll_neimo: {
                Intent eg2 = new Intent(this, StartDialogActivity.class);
                eg2.putExtra(StartDialogActivity.START_FLAG_KEY, 7);
                startActivity(eg2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Splits picLayout's pictures into ones already held as URLs and ones to upload. For example,
     * pics [a, b, c] with urlPics [b] gives picsToUpload [a, c] and existingUrls [b]; when urlPics
     * is empty, every picture is uploaded. With no pictures, or nothing new to upload, it submits
     * at once.
     */
    final void uploadPicsThenSubmit() {
        if (!CommonUtils.isEmpty(picLayout.getPics())) {
            existingUrls.clear();
            ArrayList<String> picsToUpload = new ArrayList<String>();
            if (!CommonUtils.isEmpty(picLayout.getUrlPics())) {
                for (String string : picLayout.getPics()) {
                    if (!picLayout.getUrlPics().contains(string)) {
                        picsToUpload.add(string);
                    } else {
                        existingUrls.add(string);
                    }
                }
            } else {
                picsToUpload.addAll(picLayout.getPics());
            }

            if (!CommonUtils.isEmpty(picsToUpload)) {
                ImageUploader.getInstance(context)
                        .upload(
                                picsToUpload,
                                new UploadCallback());
            } else {
                submitOption();
            }

        } else {
            submitOption();

        }
    }

    /**
     * On success it appends the returned URLs to existingUrls and submits. On failure it dismisses
     * the loading dialog and shows a toast without submitting, so a failed upload sends nothing.
     */
    class UploadCallback implements ImageUploader.Callback<ArrayList<String>> {

        @Override
        public void onSuccess(ArrayList<String> result) {
            existingUrls.addAll(result);
            submitOption();

        }

        @Override
        public void onFailure() {
            dismissLoadingDialog();
            showToast("网络异常");
        }

    }



    /**
     * Checks the network first and dismisses the loading dialog on the way out, since the dialog
     * was shown before this point.
     */
    final void submitOption() {

        if (!CommonUtils.isNetworkAvailable(this)) {
            dismissLoadingDialog();
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();


        String left_follicular = StringPrefs
                .getString(context, "user_left_follicular", "");
        String right_follicular = StringPrefs.getString(context,
                "user_right_follicular", "");
        String endometrial_thickness = StringPrefs.getString(context,
                "user_endometrial_thickness", "");

        // opt_other carries three labelled entries, in the order left size, right size, thickness;
        // each value is the raw prefs string, which may be empty.
        List<BTestPostBean> other = new ArrayList<BTestPostBean>();
        BTestPostBean bTestPostBean_right_follicular = new BTestPostBean(
                "左侧卵泡大小(mm)",
                "", "", left_follicular);
        BTestPostBean bTestPostBean_left_follicular = new BTestPostBean(
                "右侧卵泡大小(mm)",
                "", "", right_follicular);

        BTestPostBean bTestPostBean_endometrial_thickness = new BTestPostBean(
                "内膜厚度(mm)",
                "",
                "", endometrial_thickness);


        other.add(bTestPostBean_right_follicular);
        other.add(bTestPostBean_left_follicular);
        other.add(bTestPostBean_endometrial_thickness);


        params.put("accesstoken", UserPrefs.getString(context,
                "user_accesstoken", ""));
        params.put("opt_name", option.getObj_name());
        params.put("opt_id", option.getObj_id());
        params.put("opt_date", selectedDate);
        params.put("hospital", hospitalName);
        params.put("opt_type", option.getType());
        // The alert flag is always sent as the string false; result_info takes the note text as
        // typed.
        params.put("opt_alert_enable", "false");
        params.put("result_info", et_beizhu.getText().toString());
        // result_imgs is sent only when at least one URL exists. A toJson failure here is caught,
        // so the key is dropped but the request still goes out.
        if (!CommonUtils.isEmpty(existingUrls)) {
            try {
                params.put("result_imgs", JsonUtil.toJson(existingUrls));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.put("opt_other", JsonUtil.toJson(other));

        HttpRequest.request(BaseFeed.class, context, HttpRequest
                .buildUrl("api/new/bingli/opt_update"), params,
                new SubmitCallback());

    }


    /**
     * A response counts as saved only when it is non-null and its code is the string "1"; anything
     * else shows a toast and keeps the screen open. On success the result is drawn, a toast is
     * shown and the activity finishes. onFailure only dismisses the dialog.
     */
    class SubmitCallback implements HttpRequest.Callback<BaseFeed> {
        @Override
        public void onSuccess(BaseFeed feed) {
            dismissLoadingDialog();

            if (feed == null || !"1".equals(feed.getCode())) {
                showToast("网络异常");
                return;
            }
            feedResult = feed;
            showFollicleResult();
            showToast("保存成功");
            finish();


        }

        @Override
        public void onFailure() {
            dismissLoadingDialog();

        }
    }


    /**
     * Animates the bar's progress property to the given value over duration milliseconds. The end
     * listener sets the exact final value, and the optional caller listener is added after it. The
     * update listener writes the animated fraction times 100, truncated, into maturity_text; for
     * example 0.456 shows "45". progressAnimator is kept so a later call can cancel it.
     */
    private void animateProgress(final HoloCircularProgressBar mHoloCircularProgressBar, final Animator.AnimatorListener listener, final float progress, final int duration) {
        progressAnimator = ObjectAnimator.ofFloat(mHoloCircularProgressBar, "progress", new float[]{progress});
        progressAnimator.setDuration(duration);

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                mHoloCircularProgressBar.setProgress(progress);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {

            }

        });

        if (listener != null) {
            progressAnimator.addListener(listener);
        }
        progressAnimator.reverse();
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                float maturity = animatedValue * 100;
                maturity_text.setText((int) maturity + "");
            }
        });
        mHoloCircularProgressBar.setMarkerProgress(progress);
        progressAnimator.start();
    }

    /**
     * Only RESULT_OK results are handled. Code 3 adds the SELECTED_PHOTOS list to picLayout when
     * it is non-empty; REQUEST_HOSPITAL updates the field, the row text and the cache together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    ArrayList<String> pics = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                    if (!CommonUtils.isEmpty(pics)) {
                        picLayout.addPics(pics);
                    }
                    break;
                case REQUEST_HOSPITAL:
                    hospitalName = data.getStringExtra("user_hospital");
                    tv_yiyuan.setText(hospitalName);
                    CacheUtil.putString(context, "bingcheng_yiyuan", hospitalName);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Splits each non-empty follicle string on "-" and keeps the largest segment as maturity; for
     * example, left "12-18" and right "15" give 18. Each segment must parse as an integer, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void showFollicleResult() {
        String left_follicular = StringPrefs
                .getString(this, "user_left_follicular", "");
        String right_follicular = StringPrefs.getString(this,
                "user_right_follicular", "");
        String endometrial_thickness = StringPrefs.getString(this,
                "user_endometrial_thickness", "");
        int maturity = 0;
        String maturityStr = "";
        if (!"".equals(left_follicular) && !"".equals(right_follicular)) {

            String[] leftArray = left_follicular.split("-");
            String[] rightArray = right_follicular.split("-");

            int i = 0;
            for (String string : leftArray) {
                if (i != leftArray.length - 1) {
                    maturityStr = maturityStr + string + " * ";
                } else {
                    maturityStr = maturityStr + string;
                }
                if (Integer.valueOf(string) > maturity) {
                    maturity = Integer.valueOf(string);
                }
                ++i;
            }

            i = 0;
            for (String string : rightArray) {
                if (i != rightArray.length - 1) {
                    maturityStr = maturityStr + string + " * ";
                } else {
                    maturityStr = maturityStr + string;
                }

                if (Integer.valueOf(string) > maturity) {
                    maturity = Integer.valueOf(string);
                }
                ++i;
            }

        } else if (!"".equals(left_follicular)) {
            String[] array = left_follicular.split("-");
            int i = 0;
            for (String string : array) {
                if (i != array.length - 1) {
                    maturityStr = maturityStr + string + " * ";
                } else {
                    maturityStr = maturityStr + string;
                }
                if (Integer.valueOf(string) > maturity) {
                    maturity = Integer.valueOf(string);
                }
                ++i;
            }
        } else if (!"".equals(right_follicular)) {
            String[] array = right_follicular.split("-");
            int i = 0;
            for (String string : array) {
                if (i != array.length - 1) {
                    maturityStr = maturityStr + string + " * ";
                } else {
                    maturityStr = maturityStr + string;
                }

                if (Integer.valueOf(string) > maturity) {
                    maturity = Integer.valueOf(string);
                }
                ++i;
            }
        }
        // A maturity of 0, whether both strings are empty or every segment is 0, leaves the bottom
        // panel as it was. Otherwise the panel is shown, the screen scrolls down and any running
        // animation is cancelled before the bar restarts from 0.
        if (maturity != 0) {

            ll_bottom.setVisibility(View.VISIBLE);
            sv_main.fullScroll(ScrollView.FOCUS_DOWN);
            float progress = LoginChecker.getMaturity(
                    maturity);
            if (progressAnimator != null) {
                progressAnimator.cancel();
            }

            holoCircularProgressBar.setProgress(0);
            animateProgress(holoCircularProgressBar, null, progress,
                    2000);

            // The fraction from LoginChecker.getMaturity is stored as a whole percentage, so 0.75
            // is saved as 75 under user_follicular_mature.
            int maturity1 = (int) (progress * 100);
            StringPrefs.putInt(context, "user_follicular_mature",
                    maturity1);
            holoCircularProgressBar.setMarkerProgress(1.0f);
            tv_yuce.setText(LoginChecker.getPrediction(
                    maturity) );
        }

        // The rows are refreshed whether or not a maturity was found, using the separate
        // user_btest_left and user_btest_right display strings rather than the raw follicle
        // values.
        String left_L = StringPrefs.getString(context, "user_btest_left", "");
        String right_R = StringPrefs.getString(context, "user_btest_right", "");

        tv_luanpao_l.setText(left_L);
        tv_luanpao_r.setText(right_R);
        tv_neimo.setText(endometrial_thickness);

    }

    @Override
    public void onDismiss() {

    }

    /**
     * Ignores type and date and simply redraws from prefs, so any value the dialog saved appears
     * on screen.
     */
    @Override
    public void onDateChosen(int type, String date) {

        showFollicleResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session calls are paired across onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean isLoadOnStart() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks HttpRequest to cancel requests tied to this activity once it stops.
        HttpRequest.cancel(this, this);

    }

    @Override
    protected void readArguments(Bundle args) {
        // Sets option from the arguments bundle; submitOption reads it without a null check.
        option = args.getParcelable(EXTRA_OPTION_KEY);

    }

}
