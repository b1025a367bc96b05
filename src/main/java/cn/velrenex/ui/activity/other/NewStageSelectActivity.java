/*
 * Lets a user pick one of three stages, collects stage details in a dialog, then registers the
 * user with the server and opens the main activity. initViews sizes and positions the three icons
 * and loads their animations, which onResume then starts. A tap stores a stage number, plays a
 * click animation, and only when it ends opens the dialog for that stage. Confirming a dialog
 * calls registerVisitor or registerNewUser, chosen by hasAccount, which a login event can switch
 * off. EventBus events feed hospital and stage choices into whichever dialogs are still
 * referenced.
 */
package cn.velrenex.ui.activity.other;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.listener.AnimationCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.util.DeviceIdProvider;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.anim.ViewAnimator;
import cn.velrenex.view.dialog.LastPeriodDialog;
import cn.velrenex.view.dialog.MenstruationInfoDialog;
import cn.velrenex.view.dialog.TubeLoginDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阶段选择页
 */
public class NewStageSelectActivity extends BaseAppCompatActivity {

    @Bind(R.id.shiguan_icon)
    ImageView shiguan_icon;
    @Bind(R.id.beiyun_icon)
    ImageView beiyun_icon;
    @Bind(R.id.jiuyi_icon)
    ImageView jiuyi_icon;

    @Bind(R.id.fron_bg)
    FrameLayout fron_bg;

    @Bind(R.id.have_zhanghao)
    TextView have_zhanghao;

    /**
     * Loaded in fixPosition and started in onResume, so they are null until initViews has run.
     */
    Animation shiguanAnim, beiyunAnim, jiuyiAnim;


    /**
     * Holds the most recent registration response from either request; each callback overwrites
     * it.
     */
    private UserRegistFeed registFeed;


    /**
     * Starts as 150 dp; fixPosition converts it in place to pixels, and all later margin math uses
     * the pixel value.
     */
    private int iconSize = 150;

    /**
     * Filled from a login event and sent only by registerNewUser; they stay null if no such event
     * arrives.
     */
    public String nickname, inviteCode, phoneNo;


    /**
     * True by default, so registration goes to the visitor endpoint unless a login event has set
     * it false.
     */
    public boolean hasAccount = true;





    @Override
    protected int getLayoutId() {
        return R.layout.new_stageselect_layout;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected View createToolbarView() {
        return null;
    }

    @Override
    protected void initExtras(Bundle b) {

    }


    @Override
    protected void initViews() {
        fixPosition();
    }


    /**
     * Centers one icon in a top row and places two icons side by side below it. With a screen 1080
     * px wide and a density of 3, iconSize is 450 px: the centered margin is (1080 - 450) / 2 =
     * 315. The lower-left margin is (1080 - 900 - 30 + 45) / 2 = 97 after integer division. The
     * lower-right margin is 97 + 450 - 45 = 502, so the two lower icons overlap by 15 dp.
     */
    private void fixPosition() {
        int screenW = CommonUtil.getScreenWidth(mContext);
        iconSize = CommonUtil.dip2px(mContext, iconSize);

        shiguanAnim = AnimationUtils.loadAnimation(mContext, R.anim.stage_shiguan_anim);
        beiyunAnim = AnimationUtils.loadAnimation(mContext, R.anim.stage_beiyun_anim);
        jiuyiAnim = AnimationUtils.loadAnimation(mContext, R.anim.stage_jiuyi_anim);

        // The casts throw if the icons' parents are not FrameLayouts; the catch only prints the
        // error, leaving the margins from the XML layout in place.
        try {
            FrameLayout.LayoutParams beiyunParams = (FrameLayout.LayoutParams) beiyun_icon.getLayoutParams();
            FrameLayout.LayoutParams jiuyiParams = (FrameLayout.LayoutParams) jiuyi_icon.getLayoutParams();
            FrameLayout.LayoutParams shiguanParams = (FrameLayout.LayoutParams) shiguan_icon.getLayoutParams();

            beiyunParams.leftMargin = (screenW - iconSize) / 2;
            jiuyiParams.leftMargin = (screenW - iconSize * 2 - CommonUtil.dip2px(mContext,10) + CommonUtil.dip2px(mContext,15)) / 2;
            shiguanParams.leftMargin = (screenW - iconSize * 2 - CommonUtil.dip2px(mContext,10) + CommonUtil.dip2px(mContext,15)) / 2 + iconSize - CommonUtil.dip2px(mContext, 15);


            // The top icon sits 30 dp from the top; both lower icons start one icon height down,
            // directly below it.
            beiyunParams.topMargin = CommonUtil.dip2px(mContext, 30);
            jiuyiParams.topMargin = iconSize;
            shiguanParams.topMargin = iconSize;

            beiyun_icon.setLayoutParams(beiyunParams);
            shiguan_icon.setLayoutParams(jiuyiParams);
            jiuyi_icon.setLayoutParams(shiguanParams);
        } catch (Exception e) {
            System.out.print(e);
        }


    }

    /**
     * Handles the app's own event type. "NewStageSelectActivity_finish" closes this screen from
     * elsewhere. A null event or an empty type is ignored.
     */
    @Override
    protected void onEventComming(HaoEvent eventCenter) {
        if (eventCenter == null || TextUtils.isEmpty(eventCenter.getEventType())) {
            return;
        }

        switch (eventCenter.getEventType()) {
            case "NewStageSelectActivity_finish":
                finish();
                break;
            // A login event carries the user's details; storing them and clearing hasAccount makes
            // every later confirm call registerNewUser. A null payload changes nothing.
            case "NewStageSelectActivity_login":
                UserRegistBean registBean = (UserRegistBean) eventCenter.getData();
                if (registBean != null) {
                    nickname = registBean.nickname;
                    inviteCode = registBean.yaoqingma;
                    phoneNo = registBean.phoneNo;
                    setHaveAccountVisible(false);
                }

                break;
        }
    }

    /**
     * Keeps the flag and the visibility of the "have account" link in step, so the link disappears
     * once account details are known.
     */
    private void setHaveAccountVisible(boolean haveAccount) {
        hasAccount = haveAccount;
        if (hasAccount) {
            have_zhanghao.setVisibility(View.VISIBLE);
        } else {
            have_zhanghao.setVisibility(View.GONE);
        }
    }

    /**
     * The stage number is saved before the animation starts. A stage therefore stays stored even
     * if the user then cancels the dialog.
     */
    @OnClick({R.id.shiguan_icon, R.id.beiyun_icon, R.id.jiuyi_icon, R.id.have_zhanghao})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.shiguan_icon:
                AppPrefs.setUserStage(mContext, 3);
                ViewAnimator.playClickAnimation(shiguan_icon, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        showTubeLoginDialog();
                    }
                });
                break;
            case R.id.beiyun_icon:
                AppPrefs.setUserStage(mContext, 4);
                ViewAnimator.playClickAnimation(beiyun_icon, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        showMenstruationInfoDialog();
                    }
                });
                break;
            case R.id.jiuyi_icon:
                AppPrefs.setUserStage(mContext, 5);
                ViewAnimator.playClickAnimation(jiuyi_icon, new AnimationCallback() {
                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        showLastPeriodDialog();
                    }
                });

                break;
            // Opens the login screen without finishing this one. A later login can reach back here
            // through the "NewStageSelectActivity_login" event.
            case R.id.have_zhanghao:
                Intent intent=new Intent(mContext, NewLoginActivity.class);
                mContext.startActivity(intent);
                overridePendingTransition(0,R.anim.push_bottom_in);
                break;
        }
    }



    /**
     * Validates the last period date and stores it, then registers the user. Fixed defaults of 5
     * days for the period and 28 days for the cycle fill the shortest, longest and usual values
     * alike.
     */
    private void showLastPeriodDialog() {
        new LastPeriodDialog(this, 5) {
            @Override
            public void onConfirm(String lastPeriodDate, String periodLength) {
                if (TextUtils.isEmpty(lastPeriodDate)) {
                    return;
                }
                // Elapsed time in ms is turned into whole days by dividing by 86,400 and then by
                // 1000. A date 300 days ago gives 300, which is rejected. A date 280 days and 23
                // hours ago truncates to 280 and passes.
                long c = System.currentTimeMillis() - CommonUtil.dateToMillis(lastPeriodDate);
                long days = (((c / (24 * 3600)) / 1000));
                if (days > 280) {
                    showTip("末次月经时间超出范围");
                } else if (System.currentTimeMillis() < CommonUtil.dateToMillis(lastPeriodDate)) {
                    showTip("末次月经时间不能在今天之后");
                } else {
                    fron_bg.setVisibility(View.GONE);
                    MobclickAgent.onEvent(context, "reg_menst_confirm");
                    AppPrefs.setPeriodLength(context, 5);
                    AppPrefs.setShortestPeriodLength(context, 5);
                    AppPrefs.setLongestPeriodLength(context, 5);
                    AppPrefs.setCycleLength(context, 28);
                    AppPrefs.setShortestCycleLength(context, 28);
                    AppPrefs.setLongestCycleLength(context, 28);
                    AppPrefs.setLastPeriodDate(context, lastPeriodDate);
                    // The same date is also written under a separate key, next to the period
                    // settings.
                    AppPrefs.putString(context, "yu_chang_count_down", lastPeriodDate);

                    // Registration runs only after every preference above is written, so the
                    // request goes out with the new values already stored.
                    if (hasAccount) {
                        registerVisitor();
                    } else {
                        registerNewUser();
                    }
                }
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        }.show();
    }

    /**
     * Kept in a field so onHospitalEvent and onEventComin can push choices into it while it is
     * open. The reference stays after dismissal.
     */
    TubeLoginDialog tubeLoginDialog = null;
    //试管
    private void showTubeLoginDialog() {
        fron_bg.setVisibility(View.VISIBLE);
        tubeLoginDialog = new TubeLoginDialog(this) {
            @Override
            public void onSubmit(TubePeriodDialogBean bean) {
                // Only this callback assigns periodBean in this class, so only the tube path adds
                // its stage and hospital fields to the registration request.
                periodBean = bean;
                if (!TextUtils.isEmpty(bean.getPhase_second())) {
                    AppPrefs.putString(context, "user_phase_second", bean.getPhase_second());
                }
                MobclickAgent.onEvent(context, "reg_menst_confirm");
                fron_bg.setVisibility(View.GONE);
                tubeLoginDialog.dismiss();
                if (hasAccount) {
                    registerVisitor();
                } else {
                    registerNewUser();
                }
            }
        };
        // Hides the overlay on any dismissal, including back or outside taps, not only after
        // submit.
        tubeLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onTubeDialogDismiss(dialog);
            }
        });
        tubeLoginDialog.show();
    }

    private void onTubeDialogDismiss(DialogInterface dialog) {
        fron_bg.setVisibility(View.GONE);
    }

    /**
     * Kept in a field so onHospitalEvent can forward a chosen hospital to it.
     */
    MenstruationInfoDialog menstruationInfoDialog = null;
    //备孕
    private void showMenstruationInfoDialog() {
        fron_bg.setVisibility(View.VISIBLE);
        // Confirm hides the overlay and closes the dialog before registering; the dismiss listener
        // then hides the overlay again, which is harmless.
        menstruationInfoDialog = new MenstruationInfoDialog(this) {
            @Override
            public void onConfirm() {
                MobclickAgent.onEvent(context, "reg_menst_confirm");
                fron_bg.setVisibility(View.GONE);
                menstruationInfoDialog.dismiss();
                if (hasAccount) {
                    registerVisitor();
                } else {
                    registerNewUser();
                }
            }
        };
        menstruationInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onMenstruationDialogDismiss(dialog);
            }
        });
        menstruationInfoDialog.show();
    }



    private void onMenstruationDialogDismiss(DialogInterface dialog) {
        fron_bg.setVisibility(View.GONE);
    }

    /**
     * Registers an anonymous account keyed by the device id. The request is skipped, with a toast,
     * when there is no network. The progress indicator is shown before the request and dismissed
     * in each of the three callbacks.
     */
    private void registerVisitor() {
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, getResources().getString(R.string.no_net_connet));
            return;
        }
        showProgress();

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("deviceNo", DeviceIdProvider.getInstance(mContext).getDeviceUuid().toString());
        postParams.put("device", LoginUtil.getDevice(mContext));
        postParams.put("orientation", LoginUtil.getOrientation(mContext));

        // The tube stage, hospital and location fields are sent only when periodBean is set. The
        // other stages post the device fields alone.
        if (periodBean != null) {
            postParams.put("experience_phase", periodBean.getPeriod_num() + "");
            postParams.put("stage_id", periodBean.getStage_id());
            postParams.put("now_stage", periodBean.getStage());
            postParams.put("hospital_name", periodBean.getHospital());
            postParams.put("hospital_id", periodBean.getHospital_id());
            postParams.put("province", periodBean.getProvince());
            postParams.put("city", periodBean.getCity());
        }

        HttpClient.post(UserRegistFeed.class, mContext, ApiUrl.getUrl("api/v1/user/visitor", new String[0]), postParams, new HttpCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // Proceeds to VelrenexActivity and finishes this screen even when the feed or
                // its data is null, in which case no user info is saved.
                registFeed = (UserRegistFeed) feed;
                if (registFeed != null) {
                    UserRegistBean registData = registFeed.data;
                    if (registData != null) {
                        AppPrefs.saveUserInfo(0, mContext, registData);
                    }
                }
                dismissProgress();
                Intent thisRegistSuccess = new Intent(mContext, VelrenexActivity.class);
                mContext.startActivity(thisRegistSuccess);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                // A failure closes the progress indicator and logs the server message if there is
                // one. The user stays on this screen and can confirm again.
                registFeed = (UserRegistFeed) feed;
                dismissProgress();
                if (registFeed != null && !TextUtils.isEmpty(registFeed.msg)) {
                    LogUtils.log(mContext, registFeed.msg);
                }
            }


            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                LogUtils.log(mContext, getResources().getString(R.string.post_fail));
            }
        });
    }


    /**
     * Same flow as registerVisitor, but also sends the nickname, phone and invite code taken from
     * the login event.
     */
    private void registerNewUser() {
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            ToastUtil.show(mContext, getResources().getString(R.string.no_net_connet));
            return;
        }
        showProgress();

        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("nickname", nickname);
        postParams.put("phone", phoneNo);
        postParams.put("deviceNo", DeviceIdProvider.getInstance(mContext).getDeviceUuid().toString());
        postParams.put("yaoqingma", inviteCode);
        postParams.put("device", LoginUtil.getDevice(mContext));
        postParams.put("orientation", LoginUtil.getOrientation(mContext));

        if (periodBean != null) {
            postParams.put("experience_phase", periodBean.getPeriod_num() + "");
            postParams.put("stage_id", periodBean.getStage_id());
            postParams.put("now_stage", periodBean.getStage());
            postParams.put("hospital_name", periodBean.getHospital());
            postParams.put("hospital_id", periodBean.getHospital_id());
            postParams.put("province", periodBean.getProvince());
            postParams.put("city", periodBean.getCity());
        }

        // On success it saves the user info when present and always moves on to VelrenexActivity,
        // closing this screen. Unlike the visitor request, a network error shows a toast.
        HttpClient.post(UserRegistFeed.class, mContext, ApiUrl.getUrl("api/v1/user/reg_new", new String[0]), postParams, new HttpCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                registFeed = (UserRegistFeed) feed;
                if (registFeed != null) {
                    UserRegistBean registData = registFeed.data;
                    if (registData != null) {
                        AppPrefs.saveUserInfo(0, mContext, registData);
                    }
                }
                dismissProgress();
                Intent thisRegistSuccess = new Intent(mContext, VelrenexActivity.class);
                mContext.startActivity(thisRegistSuccess);
                finish();
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                registFeed = (UserRegistFeed) feed;
                dismissProgress();
                if (registFeed != null && !TextUtils.isEmpty(registFeed.msg)) {
                    LogUtils.log(mContext, registFeed.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissProgress();
                ToastUtil.show(mContext, getResources().getString(R.string.post_fail));
            }
        });
    }

    /**
     * Each return to the foreground logs the analytics page event and restarts the icon animations
     * loaded in fixPosition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "reg_phase");
        MobclickAgent.onResume(this);

        shiguan_icon.startAnimation(jiuyiAnim);
        beiyun_icon.startAnimation(beiyunAnim);
        jiuyi_icon.startAnimation(shiguanAnim);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Runs on the main thread, so dialog views can be updated directly. The hospital goes to every
     * dialog that has been created, whether or not it is still showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean event) {

        if (menstruationInfoDialog != null) {
            menstruationInfoDialog.onHospitalSelected(event);
        }
        if (tubeLoginDialog != null) {
            tubeLoginDialog.setHospital(event);
        }
    }

    /**
     * An "item_choice" event carries its payload as a String, which becomes the tube dialog's
     * stage. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComin(HaoEvent event) {
        switch (event.getEventType()) {
            case "item_choice":
                if (tubeLoginDialog != null) {
                    tubeLoginDialog.setStage((String) event.getData());
                }
                break;
        }
    }


    /**
     * Stays null unless the tube dialog is submitted, and it is read by both registration methods.
     */
    TubePeriodDialogBean periodBean = null;
}
