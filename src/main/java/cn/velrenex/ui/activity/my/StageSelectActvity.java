/*
 * Lets the user pick a stage by tapping one of several animated icons. Each tap plays a press
 * animation and then opens a PregnancyStageDialog for that stage. Confirmed dialog input is
 * checked and posted to the updatePhase endpoint. On success the stage and its date or state are
 * saved in UserPrefs2 and a StageSelectEvent is posted. The screen then closes, or shows a
 * congratulation dialog when switching into phaseHuaiyun. The animating flag, phase and
 * phaseDialog are shared by the click handler, the dialog callbacks and the request callbacks, and
 * dismissing the dialog resets them for the next tap.
 */
package cn.velrenex.ui.activity.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velrenex.R;
import cn.velrenex.listener.AnimListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.dao.greendao.HospitalSelectHistory;
import cn.velrenex.ui.activity.group.PostTopicActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.anim.AnimUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.dialog.PregnancyStageDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class: StageSelectActvity
 * Description:阶段选择
 */
public class StageSelectActvity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Tag attached to update requests so onStop can cancel them together.
     */
    public static final String tag = "StageSelectActvity";
    BaseFeed response;

    // 阶段常量
    public static final int phaseYunqian = 1;
    /**
     * Together with phaseYunqian (1), these values 1 to 5 drive the p1 request field and are
     * stored as the user's stage; phaseYunqian has no icon here and sends the same p1 as
     * phaseJiuyi.
     */
    public static final int phaseJiuyi = 2;
    public static final int phaseShiguan = 3;
    public static final int phaseBeiyun = 4;
    public static final int phaseHuaiyun = 5;

    /**
     * Event type strings matched in onEventComming to report whether a switch succeeded.
     */
    public static final String huaiyunSwitchEvent = "huaiyun_plash_switch";
    public static final String huaiyunSwitchFailEvent = "huaiyun_plash_switch_fail";

    private ImageView beiyunIcon; // 备孕
    private ImageView jiuyiIcon; // 就医
    private ImageView shiguanIcon; // 试管
    private ImageView huaiyunIcon;
    private FrameLayout frontBg;

    /**
     * Holds a dp value until initSize overwrites it with pixels, so layout code must run after
     * that conversion.
     */
    private int iconSize = 150; // 图标大小 单位：dp
    private Animation beiyunAnim;
    private Animation jiuyiAnim;
    private Animation shiguanAnim;
    private int screenWidth = 0;

    /**
     * True from an icon tap until the stage dialog is dismissed; while it is set, further icon
     * taps are ignored.
     */
    private boolean animating = false;
    /**
     * Stage of the dialog last opened; submitPhase and the success callback both branch on it.
     */
    private int phase; // 获取传过来需要改变的值
    private PregnancyStageDialog phaseDialog = null;
    /**
     * Set by the beiyun and shiguan taps and read in onEventComming to reopen the matching dialog.
     */
    private int selectedPhase;

    private FrameLayout.LayoutParams beiyunParams;
    private FrameLayout.LayoutParams shiguanParams;
    private FrameLayout.LayoutParams huaiyunParams;
    private ConfirmDialog congratsDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.stage_select_layout;
    }

    @Override
    protected void initSize() {
        // screenWidth must be known before doInitViews, because initIconLayout computes margins
        // from it and from the converted iconSize.
        screenWidth = AppUtil.getScreenWidth((Activity) context);
        iconSize = AppUtil.dpToPx(context, iconSize);
        doInitViews();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected View getStateContainer() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event1) {
        // Loading is hidden for every event type, including types that neither case matches.
        dismissLoading();
        switch (event1.getEventType()) {
            case huaiyunSwitchEvent:
                showToast("请求成功");
                // Only the shiguan and beiyun stages get their dialog reopened; any other
                // selectedPhase value gets just the toast.
                switch (selectedPhase) {
                    case phaseShiguan:
                        showPhaseDialog(phaseShiguan);
                        break;
                    case phaseBeiyun:
                        showPhaseDialog(phaseBeiyun);
                        break;
                }
                break;
            case huaiyunSwitchFailEvent:
                showToast("请求失败请重试");
                break;
        }
    }

    private void doInitViews() {
        beiyunIcon = findViewById(R.id.beiyun_icon);
        jiuyiIcon = findViewById(R.id.jiuyi_icon);
        shiguanIcon = findViewById(R.id.shiguan_icon);
        huaiyunIcon = findViewById(R.id.huaiyun_icon);
        frontBg = findViewById(R.id.fron_bg);

        // The activity is the single click listener; onClick tells the views apart by id.
        findViewById(R.id.left_btn_layout).setOnClickListener(this);

        beiyunIcon.setOnClickListener(this);
        jiuyiIcon.setOnClickListener(this);
        shiguanIcon.setOnClickListener(this);
        huaiyunIcon.setOnClickListener(this);

        beiyunAnim = AnimationUtils.loadAnimation(context, R.anim.stage_beiyun_anim);
        jiuyiAnim = AnimationUtils.loadAnimation(context, R.anim.stage_jiuyi_anim);
        shiguanAnim = AnimationUtils.loadAnimation(context, R.anim.stage_shiguan_anim);

        initIconLayout();

    }

    private void initIconLayout() {


        huaiyunIcon.setVisibility(View.VISIBLE);
        shiguanIcon.setVisibility(View.VISIBLE);
        beiyunIcon.setVisibility(View.VISIBLE);

        // These casts hold only while the icons' parent is a FrameLayout, because the params class
        // follows the parent type.
        beiyunParams = (FrameLayout.LayoutParams) beiyunIcon
                .getLayoutParams();
        shiguanParams = (FrameLayout.LayoutParams) shiguanIcon
                .getLayoutParams();
        huaiyunParams = (FrameLayout.LayoutParams) huaiyunIcon
                .getLayoutParams();

        // Example with screenWidth 1080 px, iconSize 450 px, 10 dp as 30 px and 15 dp as 45 px.
        // beiyun left is (1080-450)/2 = 315. shiguan left is (1080-900-30+45)/2 = 97 after integer
        // division. huaiyun left is 97 + (450-45) = 502, so huaiyun overlaps shiguan by 15 dp.
        beiyunParams.leftMargin = (screenWidth - iconSize) / 2;
        shiguanParams.leftMargin = (screenWidth - iconSize * 2 - AppUtil.dpToPx(context, 10) + AppUtil.dpToPx(context, 15)) / 2;
        huaiyunParams.leftMargin = (screenWidth - iconSize * 2 - AppUtil.dpToPx(context, 10) + AppUtil.dpToPx(context, 15)) / 2 + (iconSize - AppUtil.dpToPx(context, 15));
        beiyunParams.topMargin = AppUtil.dpToPx(context, 30);
        // Both lower icons start one icon height from the top, while beiyun spans 30 dp to 180 dp,
        // so the rows overlap by 30 dp.
        shiguanParams.topMargin = iconSize;
        huaiyunParams.topMargin = iconSize;

        // Sizes come from fresh dp conversions rather than iconSize, so changing iconSize moves
        // the icons without resizing them.
        beiyunParams.width = AppUtil.dpToPx(context, 150);
        beiyunParams.height = AppUtil.dpToPx(context, 150);
        shiguanParams.width = AppUtil.dpToPx(context, 150);
        shiguanParams.height = AppUtil.dpToPx(context, 150);

        huaiyunParams.width = AppUtil.dpToPx(context, 160);
        huaiyunParams.height = AppUtil.dpToPx(context, 160);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn_layout:
                finish();
                break;
            case R.id.beiyun_icon:
                // selectedPhase is set before the animating check, so a tap ignored during an
                // animation still changes which dialog onEventComming reopens.
                selectedPhase = phaseBeiyun;
                if (animating) {
                    return;
                }
                animating = true;
                // The idle animations are cleared so the AnimUtil press animation plays alone;
                // onPhaseDialogDismiss restarts them.
                clearIconAnimations();

                AnimUtil.startAnim(beiyunIcon, new AnimListener() {

                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        // The dialog opens only after the press animation ends, and animating
                        // stays true until the dialog is dismissed.
                        showPhaseDialog(phaseBeiyun);
                    }
                });

                break;

            // Unlike the beiyun and shiguan taps, this tap leaves selectedPhase unchanged.
            case R.id.jiuyi_icon: {
                if (animating) {
                    return;
                }
                animating = true;
                clearIconAnimations();
                AnimUtil.startAnim(jiuyiIcon, new AnimListener() {

                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        showPhaseDialog(phaseJiuyi);
                    }
                });
            }
            break;
            case R.id.shiguan_icon: {
                selectedPhase = phaseShiguan;
                if (animating) {
                    return;
                }
                animating = true;
                clearIconAnimations();
                AnimUtil.startAnim(shiguanIcon, new AnimListener() {

                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        showPhaseDialog(phaseShiguan);
                    }
                });


            }
            break;
            case R.id.huaiyun_icon: {
                if (animating) {
                    return;
                }
                animating = true;
                clearIconAnimations();

                AnimUtil.startAnim(huaiyunIcon, new AnimListener() {

                    @Override
                    public void onAnimationStart() {

                    }

                    @Override
                    public void onAnimationEnd() {
                        showPhaseDialog(phaseHuaiyun);

                    }
                });

            }
            break;
        }
    }

    /**
     * 弹出阶段选择Dialog
     *
     * @param phaseType 阶段类型
     */
    private void showPhaseDialog(final int phaseType) {
        // Stored so submitPhase can choose the request fields; phaseDialog is replaced by a new
        // instance on each call.
        phase = phaseType;
        phaseDialog = new PregnancyStageDialog(this, phaseType) {
            @Override
            public void onConfirm(String p2, String firstPhase) {
                // A failed check shows a hint and returns, leaving the dialog open; only input
                // that passes reaches submitPhase.
                if (phaseType == phaseHuaiyun) {// 怀孕阶段
                    long last_time = AppUtil.parseDate(p2);
                    long currentTime = System.currentTimeMillis();
                    // Milliseconds become whole days. A date 281 days back gives 281 > 280 and is
                    // rejected, while exactly 280 days passes. A future date gives a negative
                    // count and passes here, so the next check catches it.
                    if ((currentTime - last_time) / 24 / 3600 / 1000 > 280) {
                        showHint("末次月经时间超出范围");
                        return;
                    }
                    if (System.currentTimeMillis() < AppUtil.parseDate(p2)) {
                        showHint("末次月经时间不能在今天之后");
                        return;
                    }
                } else if (phaseType == phaseBeiyun) {// 备孕阶段
                    if (TextUtils.isEmpty(firstPhase)) {
                        showHint("请选择阶段");
                        return;
                    }
                } else if (phaseType == phaseShiguan) {// 试管阶段
                    if (TextUtils.isEmpty(p2)) {
                        showHint("请选择当前状态");
                        return;
                    }
                }
                // Stages other than 3, 4 and 5 reach submitPhase without any check.
                submitPhase(p2, firstPhase);

            }

            @Override
            public void onCancel() {
                phaseDialog.dismiss();

            }
        };

        // Every dismissal, from cancel, request failure, error or success, runs
        // onPhaseDialogDismiss, which is what clears animating.
        phaseDialog.setOnDismissListener(dialog -> onPhaseDialogDismiss(dialog));


        // frontBg is shown while the dialog is up and hidden again in onPhaseDialogDismiss.
        frontBg.setVisibility(View.VISIBLE);
        phaseDialog.show();
    }

    private void onPhaseDialogDismiss(DialogInterface dialog) {
        // Restarting the idle animations and clearing animating re-enables icon taps.
        frontBg.setVisibility(View.GONE);
        startIconAnimations();
        animating = false;

    }

    /**
     * 清除阶段图标动画
     */
    private void clearIconAnimations() {
        shiguanIcon.clearAnimation();
        beiyunIcon.clearAnimation();
        jiuyiIcon.clearAnimation();
        huaiyunIcon.clearAnimation();
    }

    /**
     * 提交阶段到服务端
     */
    private void submitPhase(final String p2, final String firstPhase) {
        // The loading indicator is shown before the per-stage checks; the request callbacks hide
        // it.
        showLoading();
        String url = UrlBuilder.build("api/v1/user/updatePhase");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // 备孕判断第二阶段
        switch (phase) {
            case phaseYunqian:
            case phaseJiuyi:
                params.put("p1", "2");
                break;
            case phaseShiguan:
                params.put("p1", "3");
                // Adds a hospital stored as JSON under tube_hospital_info. Parse errors are
                // swallowed, so the request still goes out without hospital fields, and each field
                // is sent only when it is non-empty.
                String path = UserPrefs2.getStringPref(context, "tube_hospital_info", "");
                if (!TextUtils.isEmpty(path)) {
                    try {
                        HospitalSelectHistory selectFromSearch = JsonUtil.fromJson2(path, HospitalSelectHistory.class);
                        if (selectFromSearch != null) {
                            HospitalBean param = new HospitalBean(selectFromSearch.getHospital_id(), selectFromSearch.getHospital_name());
                            if (!TextUtils.isEmpty(param.getHospital_name())) {
                                params.put("tube_hospital", param.getHospital_name());
                            }
                            if (!TextUtils.isEmpty(param.getHospital_id())) {
                                params.put("tube_hospital_id", param.getHospital_id());
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                if (!TextUtils.isEmpty(p2)) {
                    params.put("p2", p2);
                }
                break;
            case phaseBeiyun:
                params.put("p1", "4");
                // p2 decides whether the request is sent; phase_second carries firstPhase, which
                // the dialog already required for this stage.
                if (!TextUtils.isEmpty(p2)) {
                    params.put("phase_second", firstPhase);
                    params.put("beiyun_date", p2);
                } else {
                    //如果日期没有选择的话，提示用户选择
                    showToast("请选择备孕开始日期");
                    return;
                }
                break;
            case phaseHuaiyun:
                params.put("p1", "5");
                if (!TextUtils.isEmpty(p2)) {
                    // For this stage p2 is sent as yuchan_date.
                    params.put("yuchan_date", p2);
                } else {
                    //如果日期没有选择的话，提示用户选择
                    showToast("请选择末次月经开始时间");
                    return;
                }
                break;
            default:
                return;
        }
        // The request is sent under requestOwner and tag, the same pair that onStop cancels.
        RequestManager.post(BaseFeed.class, requestOwner, url, params, tag, new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // Failure and error both hide loading and dismiss the dialog, which restores the
                // icons; the stored stage is left as it was.
                dismissLoading();
                response = result;
                showToast(context.getResources().getString(R.string.update_fail));
                if (phaseDialog != null) {
                    phaseDialog.dismiss();
                }
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                dismissLoading();
                response = result;
                // The old stage must be read before setUserStage overwrites it, because the
                // congratulation check below compares the two.
                int previousStage = UserPrefs2.getUserStage(context);
                UserPrefs2.setUserStage(context, phase);
                showToast(context.getResources().getString(R.string.update_success));
                // 修改成功 阶段保存在本地
                switch (phase) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        UserPrefs2.putStringPref(context, "user_phase_second", p2);
                        UserPrefs2.putStringPref(context, "tube_begin_dialog_show", "");

                        break;
                    case 4:
                        UserPrefs2.putStringPref(context, "beiyun_date", p2);
                        break;
                    case 5:
                        UserPrefs2.putStringPref(context, "yu_chang_count_down", p2);
                        UserPrefs2.putStringPref(context, "huaiyun_outtime", "");
                        break;
                    default:
                        return;
                }
                if (phaseDialog != null) {
                    phaseDialog.dismiss();
                }

                // 修改成功后发送阶段更新事件
                EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());

                // Example: previousStage 4 with phase 5 shows the dialog, while previousStage 5
                // with phase 5 just finishes. The dialog is also skipped when the inherited source
                // equals add_pregnant.
                if (previousStage != phaseHuaiyun && phase == phaseHuaiyun && !"add_pregnant".equals(source)) {//只有从其他阶段切换到怀孕才会弹框
                    // Built once and reused on later successes.
                    if (congratsDialog == null) {
                        congratsDialog = new ConfirmDialog(context) {

                            @Override
                            public void onConfirm() {
                                congratsDialog.dismiss();
                                // Opening PostTopicActivity is deferred to the action registered
                                // with setOnDismissAction rather than done here.
                                StageSelectActvity.this.setOnDismissAction(new BaseAppCompatActivity.ActionCallback() {

                                    @Override
                                    public void onDissmiss() {
                                        Intent intent = new Intent(mContext, PostTopicActivity.class);
                                        String groupId = "";
                                        // The group id follows the stage being left. beiyun picks
                                        // between two groups by the stored user_phase_second, and
                                        // stages 1 and 2 leave the id empty.
                                        switch (previousStage) {
                                            case phaseShiguan:
                                                groupId = GroupUtil.getQuanziId("试管婴儿圈");
                                                break;
                                            case phaseBeiyun:
                                                groupId = TextUtils.equals(UserPrefs2.getStringPref(mContext, "user_phase_second", ""), "治疗备孕") ? GroupUtil.getQuanziId("难孕治疗圈") : GroupUtil.getQuanziId("备孕交流圈");
                                                break;
                                            case phaseHuaiyun:
                                                groupId = GroupUtil.getQuanziId("好孕妈妈圈");
                                                break;
                                        }
                                        intent.putExtra("group_id", groupId);
                                        intent.putExtra("post_topic_type", 4);
                                        StageSelectActvity.this.startActivity(intent);
                                        StageSelectActvity.this.finish();
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                // Declining also closes this screen, through the same dismiss
                                // action mechanism.
                                congratsDialog.dismiss();
                                StageSelectActvity.this.setOnDismissAction(new BaseAppCompatActivity.ActionCallback() {

                                    @Override
                                    public void onDissmiss() {
                                        StageSelectActvity.this.finish();
                                    }
                                });
                            }
                        };
                        congratsDialog.setMessage("恭喜成功好孕，快去给姐妹们报喜传播好孕吧~");
                        congratsDialog.setCancelText("暂不报喜");
                        congratsDialog.setConfirmText("去报喜");
                    }
                    congratsDialog.show();
                } else {
                    finish();
                }


            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast(context.getResources().getString(R.string.post_fail));
                if (phaseDialog != null) {
                    phaseDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The idle animations start on every resume as well as after each dialog dismissal.
        startIconAnimations();
    }

    /**
     * 开始动画
     */
    private void startIconAnimations() {
        beiyunIcon.startAnimation(beiyunAnim);
        shiguanIcon.startAnimation(jiuyiAnim);
        huaiyunIcon.startAnimation(shiguanAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so this does nothing for an instance that never
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels update requests still pending under tag once the screen stops.
        RequestManager.cancel(requestOwner, tag);
    }

    /**
     * Runs on the main thread so the dialog can be updated directly; hospital events that arrive
     * before any dialog exists are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean hospitalBean) {
        if (null != phaseDialog) {
            phaseDialog.setHospital(hospitalBean);
        }
    }

    private void showHint(String hint) {
        showToast(hint);
    }
}
