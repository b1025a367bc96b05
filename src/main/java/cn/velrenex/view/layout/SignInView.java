package cn.velrenex.view.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.SignInBean;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.util.AlarmScheduler;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.widget.togglebutton.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 签到使用View
 */
public class SignInView extends FrameLayout {

    private int today                 = 0;//今天的天数
    private int unitLength            = 0;//合适比例的基准长度
    private int margin_base_horizontal = 0;//基准边距
    private int margin_base_top        = 0;

    private boolean animPlaying;//某个动画正在播放

    private Activity mContext;
    private List<SignInBean>       mList           = new ArrayList<>();
    private List<View>             allLineList     = new ArrayList<>();/**全部连接线*/
    private List<ImageView>        halfCircularList    = new ArrayList<>();
    private List<View>             lineBgList      = new ArrayList<>();
    private List<View>             lineList        = new ArrayList<>();/**连接线*/
    private List<TextView>         tvList          = new ArrayList<>();
    private List<ImageView>        rewardList      = new ArrayList<>();
    private List<TextView>         tagList         = new ArrayList<>();
    private TextView  tv_anim;
    private TextView  tv_anim_fill;
    private View      v_tadpole;
    private View      v_sapling;
    private View      v_halfCircular_bg;

    private ToggleButton tb_remind;
    private TextView  tv_remind;
    private AlarmDB          signAlarm;
    private ConfirmDialog remindDialog;
    private AlarmScheduler alarmUtil;

    private RewardClickListener onRewardClick;
    private FillSignInListener  onFillSignin;
    private FillClickListener   onFillClick;
    private SignCountListener   onSignCountChange;
    public SignInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(){
        // The grid is 54 units wide: 7 circles of 6 units spaced 8 units apart (6*8 + 6). The rest
        // of the 62 units is split into equal side margins. Example for a 1080 px screen: unit 17,
        // grid 918, margin 81. mContext must already be set.
        unitLength = AppUtil.getScreenWidth(mContext) / 62;
        margin_base_horizontal = ((AppUtil.getScreenWidth(mContext) - (unitLength * 54)) / 2);
        margin_base_top = unitLength * 9;
    }

    /** 签到动画*/
    public void signIn(){
        showSignInAnim();
    }

    /** 补签动画*/
    public void fillSignIn(int day){
        showFillAnim(day);
    }

    public void setOnRewardClick(RewardClickListener onRewardClick) {
        this.onRewardClick = onRewardClick;
    }

    public void setOnFillSignin(FillSignInListener onFillSignin) {
        this.onFillSignin = onFillSignin;
    }

    public void setOnFillClick(FillClickListener onFillClick) {
        this.onFillClick = onFillClick;
    }

    public void setOnSignCountChange(SignCountListener onSignCountChange) {
        this.onSignCountChange = onSignCountChange;
    }

    /**
     * 填充数据
     *
     * @param mList : 列表
     * @param today : 年-月-日格式的日期
     */
    public void setData(Activity context, List<SignInBean> mList, String today){
        mContext = context;
        init();
        this.mList.clear();
        this.mList.addAll(mList);
        // A refresh draws everything anew.
        removeAllViews();
        allLineList.clear();
        halfCircularList.clear();
        lineBgList.clear();
        lineList.clear();
        tvList.clear();
        rewardList.clear();
        tagList.clear();
        // today holds the day of the month. A "yyyy-MM-dd" string supplies its third part, and
        // anything else falls back to the device date. A non-numeric third part throws
        // NumberFormatException. List index i is treated as day i+1 throughout, so today-1 is
        // today's index.
        if(!TextUtils.isEmpty(today)&&today.split("-").length == 3){
            this.today = Integer.parseInt(today.split("-")[2]);
        }else{
            this.today = Calendar.getInstance().get(Calendar.DATE);
        }
        if (onSignCountChange != null) onSignCountChange.callBack(computeSignInCount());
        // init must run before initView because every size comes from unitLength. initAlarm must
        // run after it because tb_remind is created in initView.
        initView();
        drawView();
        initAlarm();
    }

    private void initAlarm(){
        alarmUtil = new AlarmScheduler(mContext);
        // A single alarm row with id "signinAlarm" is used. If none exists, a default is built for
        // every day of the week at 10:00, matching the toast text.
        List<AlarmDB> alarmDbs = DataSupport.where("alarm_id = ?", "signinAlarm").find(AlarmDB.class);
        if (AppUtil.isEmpty(alarmDbs)){
            signAlarm = new AlarmDB();
            signAlarm.setAlarm_id("signinAlarm");
            signAlarm.setIsr(1);
            signAlarm.setAlarm_type("signin");
            signAlarm.setWeeks("1,1,1,1,1,1,1");
            signAlarm.setTime("10:00");
        }else{
            signAlarm = alarmDbs.get(0);
        }
        if (signAlarm.isOpen()){
            tb_remind.setToggleOn();
        }else{
            tb_remind.setToggleOff();
        }
        // Switching the reminder off schedules it as off first and then asks for confirmation.
        // Confirming turns it back on, and cancelling leaves it off. remindDialog is assigned
        // below, before any user toggle can reach this listener.
        tb_remind.setOnToggleChanged(on ->{
            StatisticsUtil.logEvent(mContext, "integralmall_warm");
            signAlarm.setOpen(on);
            alarmUtil.schedule(signAlarm);
            if (on){
                ToastUtil.showTitleToast(mContext, "开启成功，每天早上10点提醒签到");
            }else{
                remindDialog.show();
            }
        });
        remindDialog = new ConfirmDialog(mContext){
            @Override
            public void onConfirm() {
                signAlarm.setOpen(true);
                alarmUtil.schedule(signAlarm);
                tb_remind.setToggleOn();
                remindDialog.dismiss();
            }

            @Override
            public void onCancel() {
                remindDialog.dismiss();
            }
        };
        remindDialog.setMessage("亲爱的小主，关闭提醒可能会错失好孕棒哦～");
        remindDialog.setCancelText("取消");
        remindDialog.setConfirmText("确定");
    }

    /**
     * Children are added in drawing order, and later ones draw on top. The white square covers the
     * half-circle images, the pink row lines cover the square, and the gray or transparent
     * connectors cover the pink lines. The day circles, gifts, labels and animation overlays go
     * last.
     */
    private void drawView(){
        for (int i = 0; i < halfCircularList.size(); i++){
            addView(halfCircularList.get(i));
        }
        addView(v_halfCircular_bg);
        for (int i = 0; i < lineBgList.size(); i++){
            addView(lineBgList.get(i));
        }
        for (int i = 0; i < this.lineList.size(); i++){
            addView(lineList.get(i));
        }
        for (int i = 0; i < tvList.size(); i++){
            addView(tvList.get(i));
        }
        for (int i = 0; i < rewardList.size(); i++){
            addView(rewardList.get(i));
        }
        for (int i = 0; i < tagList.size(); i++){
            addView(tagList.get(i));
        }
        addView(tv_anim);
        addView(tv_anim_fill);
        addView(v_tadpole);
        addView(v_sapling);
        addView(tb_remind);
        addView(tv_remind);
    }

    public void initView(){
        FrameLayout.LayoutParams params_line_bg;
        FrameLayout.LayoutParams lineParams;
        FrameLayout.LayoutParams halfCircularParams;
        View v_line_bg;
        View v_line;
        ImageView halfCircularView;
        FrameLayout.LayoutParams params_tv;
        FrameLayout.LayoutParams params_ico;
        TextView tv;
        ImageView ico;
        for (int start = 0; start < 5; start ++){
            // Snake layout of 5 rows of 7 days, with rows 12 units apart. Even rows run left to
            // right from a LEFT-gravity leftMargin. Odd rows mirror this with RIGHT gravity and
            // rightMargin, so day index start*7+item continues back from the right end. At most 35
            // days are placed.
            int topMargin = start * 12 * unitLength + margin_base_top;
            for (int item = 0; item < 7; item ++) {
                int mLeftMargin = item * 8 * unitLength + margin_base_horizontal;
                SignInBean bean = null;

                if ((start * 7 + item) < mList.size()){

                    bean = mList.get(start * 7 + item);

                    params_tv = new LayoutParams(unitLength * 6, unitLength * 6);
                    params_tv.topMargin = topMargin;
                    params_tv.gravity = start % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT;
                    params_tv.leftMargin = start % 2 == 0 ? mLeftMargin : 0;
                    params_tv.rightMargin = start % 2 == 0 ? 0 : mLeftMargin;
                    tv = new TextView(mContext);
                    tv.setLayoutParams(params_tv);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(10);
                    if (bean.getIs_checkin() == 1) {//签到成功
                        tv.setText("+" + bean.getScore());
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        // The last day of the list gets a yellow circle.
                        if ((start * 7 + item) == mList.size() - 1) {//最后一天
                            tv.setBackgroundResource(R.drawable.textview_circle_for_credits_yellow);//黄色背景
                        }else{
                            tv.setBackgroundResource(R.drawable.textview_circle_for_credits_pink);//粉色背景
                        }
                    }else{//未签到
                        // Fires once for every unsigned day before today, so the listener can run
                        // several times in one setData call.
                        if (onFillSignin != null && bean.getDay_num() < today) {//今天之前未签到，走补签
                            onFillSignin.onFillSignIn();
                        }
                        tv.setText(bean.getDay_num() >= today ? "+" + bean.getScore() : "补");
                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
                        tv.setBackgroundResource(R.drawable.textview_circle_for_credits);
                        // The tag holds the day index. Clicks are ignored while an animation is
                        // playing.
                        tv.setTag(start * 7 + item);
                        if (bean.getDay_num() < today){
                            tv.setOnClickListener(v -> {
                                if (animPlaying) return;
                                if (onFillClick == null) return;
                                int position = (int)v.getTag();
                                if (position < mList.size()) onFillClick.callBack(mList.get(position), position);
                            });
                        }
                    }
                    tvList.add(tv);

                    if (bean.getHas_reward() == 1) {//有礼包
                        params_ico = new LayoutParams(unitLength * 6, unitLength * 6);
                        params_ico.topMargin = topMargin - unitLength * 6;
                        params_ico.gravity = start % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT;
                        params_ico.leftMargin = start % 2 == 0 ? mLeftMargin : 0;
                        params_ico.rightMargin = start % 2 == 0 ? 0 : mLeftMargin;
                        ico = new ImageView(mContext);
                        ico.setLayoutParams(params_ico);
                        if (bean.getPick_reward() == 0) ico.setImageResource(R.drawable.ico_reward_normal);//未领取
                        else ico.setImageResource(R.drawable.ico_reward_open);//已领取
                        ico.setScaleType(ImageView.ScaleType.FIT_XY);

                        ico.setTag(start * 7 + item);
                        // h is this icon's index in rewardList, read before the icon is added. The
                        // callback passes this index, not the day index, and receiveReward expects
                        // the same index.
                        int h = rewardList.size();
                        ico.setOnClickListener(v -> {
                            if (onRewardClick != null) {
                                int position = (int)v.getTag();
                                if (position < mList.size()) onRewardClick.callBack(mList.get(position), h);
                            }
                        });
                        rewardList.add(ico);
                    }

                    if (mList.size() > (start * 7 + item + 1)) {//非最后一个,需画线

                        SignInBean bean02 = mList.get(start * 7 + item + 1);

                        if (item < 6){//此行 直连线
                            lineParams = new LayoutParams(unitLength * 8, unitLength);
                            // A 6-unit circle has its centre 3 units down, so a 1-unit line
                            // starting 2.5 units down is centred on it. Adding 3 units to the
                            // margin starts the line at the circle's centre, and its 8 units reach
                            // the next circle's centre.
                            lineParams.topMargin = (int) (topMargin + 2.5 * unitLength);
                            lineParams.gravity = start % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT;
                            lineParams.leftMargin = start % 2 == 0 ? mLeftMargin + unitLength * 3 : 0;
                            lineParams.rightMargin = start % 2 == 0 ? 0 : mLeftMargin + unitLength * 3;
                            v_line = new View(mContext);
                            v_line.setLayoutParams(lineParams);

                            // Transparent lets the pink row line underneath show through; gray
                            // hides it.
                            if (bean.getIs_checkin() == 1&&bean02.getIs_checkin() == 1)
                                v_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));//打钩连接颜色（透明）
                            else v_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.eeeeee));//未打钩连接颜色（浅灰色）

                            lineList.add(v_line);
                            allLineList.add(v_line);

                        }else{//换行连接线 半圆线
                            // The 12-unit half circle spans the 12-unit gap between rows and
                            // reaches 2 units past the grid edge. It joins this row's last day to
                            // the next row's first day.
                            halfCircularParams = new LayoutParams(unitLength * 12, unitLength * 12);
                            halfCircularParams.topMargin = (int) (topMargin + 2.5 * unitLength);
                            halfCircularParams.gravity = start % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT;
                            halfCircularParams.rightMargin = start % 2 == 0 ? margin_base_horizontal - unitLength * 2 : 0;
                            halfCircularParams.leftMargin = start % 2 == 0 ? 0 : margin_base_horizontal - unitLength * 2;
                            halfCircularView = new ImageView(mContext);
                            halfCircularView.setImageResource(R.drawable.icon_sign_half_circular);
                            halfCircularView.setLayoutParams(halfCircularParams);
                            halfCircularView.setScaleType(ImageView.ScaleType.FIT_XY);

                            // The rotation decides which state the half circle shows; lineAnim
                            // turns it between these same angles.
                            if (bean.getIs_checkin() == 1&&bean02.getIs_checkin() == 1) halfCircularView.setRotation(start % 2 == 0 ? 0 : 180);
                            else halfCircularView.setRotation(start % 2 == 0 ? 180 : 0);
                            halfCircularList.add(halfCircularView);
                            allLineList.add(halfCircularView);
                        }
                    }
                }
            }

            if (start == 4){// 最后一行线
                // The last row's pink line only spans the connectors that exist: size - 29 gaps of
                // 8 units, starting at the centre of the first circle. With 35 days that is 6 * 8
                // = 48 units, a full row; with 31 days it is 16 units. The width is positive only
                // when the list holds at least 30 days.
                params_line_bg = new LayoutParams(unitLength * (8 * (mList.size() - 29)), unitLength);
            }else{
                params_line_bg = new LayoutParams(unitLength * 48, unitLength);
            }
            params_line_bg.gravity = start == 4 ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;
            params_line_bg.leftMargin = start == 4 ? margin_base_horizontal + unitLength * 3 : 0;
            params_line_bg.topMargin = (int) (topMargin + 2.5 * unitLength);
            v_line_bg = new View(mContext);
            v_line_bg.setLayoutParams(params_line_bg);
            v_line_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.pink_signin));//画线的颜色

            lineBgList.add(v_line_bg);
        }

        // 半圆背景
        LayoutParams params_halfCircular = new LayoutParams(unitLength * 48, unitLength * 48);
        params_halfCircular.gravity = Gravity.CENTER_HORIZONTAL;
        // Starts 3 units into the first row, level with the circle centres. Its 48 units cover the
        // area between the left and right half circles.
        params_halfCircular.topMargin = margin_base_top + unitLength * 3;
        v_halfCircular_bg = new View(mContext);
        v_halfCircular_bg.setLayoutParams(params_halfCircular);
        v_halfCircular_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        TextView tv_tag;
        FrameLayout.LayoutParams params_tag;
        for (int i = 0; i < 4; i++){
            // Labels for days 7, 14, 21 and 28 sit 7 units below each row's end circle, whose side
            // alternates between right and left.
            if(AppUtil.isEmpty(tvList)) continue;
            params_tag = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv_tag = new TextView(mContext);
            params_tag.gravity = i % 2 == 0 ? Gravity.RIGHT : Gravity.LEFT;
            params_tag.rightMargin = i % 2 == 0 ? margin_base_horizontal : 0;
            params_tag.leftMargin = i % 2 == 0 ? 0 : margin_base_horizontal;
            params_tag.topMargin = ((7 + (i * 12)) * unitLength) + margin_base_top;
            // The fourth label names the last day. With more than 28 days it moves to the fifth
            // row and takes the last circle's leftMargin. Incrementing i here also ends the loop.
            if (i == 3) {
                tv_tag.setText("第" + (mList.size()) + "天");
                if (mList.size() > 28) i++;
                params_tag.topMargin =  ((7 + (i * 12)) * unitLength) + margin_base_top;
                params_tag.leftMargin = ((LayoutParams)tvList.get(tvList.size() - 1).getLayoutParams()).leftMargin;
            }else{
                tv_tag.setText("第" + ((i + 1) * 7) + "天");
            }
            tv_tag.setLayoutParams(params_tag);
            tv_tag.setTextSize(9);
            tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.light_notes_color));
            tagList.add(tv_tag);
        }

        LayoutParams view_params = new LayoutParams(unitLength * 6, unitLength * 6);
        tv_anim = new TextView(mContext);
        tv_anim.setLayoutParams(view_params);
        tv_anim.setBackgroundResource(R.drawable.textview_circle_for_credits_pink);
        tv_anim.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_anim.setTextSize(10);
        tv_anim.setGravity(Gravity.CENTER);
        tv_anim.setAlpha(0f);

        tv_anim_fill = new TextView(mContext);
        tv_anim_fill.setLayoutParams(new LayoutParams(unitLength * 6, unitLength * 6));
        tv_anim_fill.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tv_anim_fill.setTextSize(10);
        tv_anim_fill.setGravity(Gravity.CENTER);
        tv_anim_fill.setAlpha(0f);

        v_sapling = new View(mContext);
        // Needs a non-empty list. The sapling shares the last day's LayoutParams, so it sits on
        // the last circle, and it is visible only if that day is already signed.
        v_sapling.setLayoutParams(tvList.get(mList.size() - 1).getLayoutParams());
        v_sapling.setBackgroundResource(R.drawable.ico_sapling);
        if (mList.get(mList.size() - 1).getIs_checkin() == 1) v_sapling.setAlpha(1f);
        else v_sapling.setAlpha(0f);

        LayoutParams params_tadpole_frame = new LayoutParams(unitLength * 4, unitLength * 4);
        v_tadpole = new View(mContext);
        v_tadpole.setTag(-1);

        // Finds the latest signed day on or before today, and the tadpole replaces that circle's
        // text. mList must hold at least today entries. A 4-unit tadpole inset by 1 unit is
        // centred in the 6-unit circle, and its drawable faces the row's direction.
        for (int t = (today - 1); t >= 0; t--) {
            if(mList.get(t).getIs_checkin() == 1){
                TextView v = tvList.get(t);
                v.setText("");
                params_tadpole_frame.gravity = ((FrameLayout.LayoutParams)v.getLayoutParams()).gravity;
                if (((FrameLayout.LayoutParams)v.getLayoutParams()).leftMargin > 0)
                    params_tadpole_frame.leftMargin = ((FrameLayout.LayoutParams)v.getLayoutParams()).leftMargin + unitLength;
                if (((FrameLayout.LayoutParams)v.getLayoutParams()).rightMargin > 0)
                    params_tadpole_frame.rightMargin = ((FrameLayout.LayoutParams)v.getLayoutParams()).rightMargin + unitLength;
                params_tadpole_frame.topMargin = ((FrameLayout.LayoutParams)v.getLayoutParams()).topMargin + unitLength;
                v_tadpole.setBackgroundResource(t / 7 % 2 == 0 ? R.drawable.anim_tadpole_r : R.drawable.anim_tadpole_l);
                AnimationDrawable anim = (AnimationDrawable) v_tadpole.getBackground();
                anim.start();
                v_tadpole.setTag(t);
                break;
            }
        }

        v_tadpole.setLayoutParams(params_tadpole_frame);

        // A tag of -1 means no day up to today is signed.
        if ((int)v_tadpole.getTag() < 0) v_tadpole.setAlpha(0f);

        // On the last day the sapling is shown in the tadpole's place.
        if ((int)v_tadpole.getTag() == mList.size() - 1) v_tadpole.setAlpha(0f);

        LayoutParams params_remind = new LayoutParams(AppUtil.dpToPxExact(mContext, 54), AppUtil.dpToPxExact(mContext, 30));
        params_remind.topMargin = unitLength * 48 + margin_base_top;
        params_remind.gravity = Gravity.RIGHT;
        params_remind.rightMargin = margin_base_horizontal;
        tb_remind = new ToggleButton(mContext);
        tb_remind.setLayoutParams(params_remind);
        tb_remind.setOnColor(ContextCompat.getColor(mContext, R.color.pink_signin));

        LayoutParams params_remind_text = new LayoutParams(AppUtil.dpToPxExact(mContext, 54), AppUtil.dpToPxExact(mContext, 30));
        params_remind_text.topMargin = unitLength * 48 + margin_base_top;
        params_remind_text.gravity = Gravity.RIGHT;
        params_remind_text.rightMargin = margin_base_horizontal + AppUtil.dpToPxExact(mContext, 59);
        tv_remind = new TextView(mContext);
        tv_remind.setText("签到提醒");
        tv_remind.setGravity(Gravity.CENTER);
        tv_remind.setTextSize(11);
        tv_remind.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
        tv_remind.setLayoutParams(params_remind_text);
    }

    /** 领礼物改为已领取*/
    public void receiveReward(int position){
        if(position >= rewardList.size()) return;
        rewardList.get(position).setImageResource(R.drawable.ico_reward_open);
    }

    /**
     * Fill-sign animation for day index position. The day is marked signed and the count reported
     * at once. tv_anim is laid over the circle and runs in order: it fades in, then flips, after
     * which the real circle turns pink. Next it grows while fading. Then it slides off in the
     * row's direction while the score slides in from the other side, and the connectors to
     * neighbours already signed animate. animPlaying is cleared once the score has arrived.
     */
    private void showFillAnim(int position){//补签
        animPlaying = true;
        tv_anim.setBackgroundResource(R.drawable.textview_circle_for_credits_pink);
        mList.get(position).setIs_checkin(1);//标记

        if (onSignCountChange != null) onSignCountChange.callBack(computeSignInCount());

        TextView target = tvList.get(position);
        target.setOnClickListener(null);
        tv_anim.setLayoutParams(target.getLayoutParams());
        tv_anim.setText(target.getText());

        tv_anim_fill.setText("+" + mList.get(position).getScore());
        tv_anim_fill.setLayoutParams(target.getLayoutParams());
        tv_anim_fill.setAlpha(0f);

        ObjectAnimator animLift = ObjectAnimator.ofFloat(tv_anim, "alpha", 0f, 1f);
        ObjectAnimator animLiftX = ObjectAnimator.ofFloat(tv_anim, "scaleX", 1f, 0f, 1f);
        ObjectAnimator animLiftY = ObjectAnimator.ofFloat(tv_anim, "scaleY", 1f, 1.67f, 1f);
        animLiftX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {//翻转动画结束
                target.setBackgroundResource(R.drawable.textview_circle_for_credits_pink);//背景（已签到）
                target.setTextColor(ContextCompat.getColor(mContext, R.color.white));//字体颜色（白色）
                tv_anim.setText("");//清空天数
            }
        });
        ObjectAnimator animFouceX = ObjectAnimator.ofFloat(tv_anim, "scaleX", 1f, 2f);//放大并淡出
        ObjectAnimator animFouceY = ObjectAnimator.ofFloat(tv_anim, "scaleY", 1f, 2f);
        ObjectAnimator animFouceA = ObjectAnimator.ofFloat(tv_anim, "alpha", 0.5f, 0f);
        animFouceX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                tv_anim.setScaleX(1f);
                tv_anim.setScaleY(1f);
                tv_anim.setAlpha(1f);
                tv_anim.setText(target.getText());
                tv_anim.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                target.setText("");
            }
        });

        // Positive on left-to-right rows and negative on mirrored rows, so the slide follows the
        // row direction.
        int x = position / 7 % 2 == 0 ? unitLength * 2 : -unitLength * 2;
        ObjectAnimator slipAnimX = ObjectAnimator.ofFloat(tv_anim, "translationX", 0f, x);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(tv_anim, "alpha", 1f, 0f);

        slipAnimX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {//平移结束，复位
                tv_anim.setBackgroundResource(R.drawable.textview_circle_for_credits_pink);//粉色
                tv_anim.setTranslationX(0f);
            }
        });

        ObjectAnimator leftMoveX = ObjectAnimator.ofFloat(tv_anim_fill, "translationX", 0-x, 0f);//分数文字平移进入
        ObjectAnimator leftAlphaA = ObjectAnimator.ofFloat(tv_anim_fill, "alpha", 0f, 1f);//分数文字淡入
        leftMoveX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                target.setText(tv_anim_fill.getText());//显示获得的分数
                tv_anim_fill.setAlpha(0f);
                tv_anim_fill.setTranslationX(0f);
                animPlaying = false;
            }
        });

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animLift);
        animSet.play(animLiftX).after(animLift);
        animSet.play(animLiftY).after(animLift);

        animSet.play(animFouceX).after(animLiftX);
        animSet.play(animFouceY).after(animLiftX);
        animSet.play(animFouceA).after(animLiftX);

        animSet.play(slipAnimX).after(animFouceX);
        animSet.play(a1).after(animFouceX);
        animSet.play(leftMoveX).after(animFouceX);
        animSet.play(leftAlphaA).after(animFouceX);

        // The left connector has index position-1 and the right connector index position. Each is
        // animated only if that neighbour is already signed.
        if (position > 0 && (position - 1) < allLineList.size() && mList.get(position - 1).getIs_checkin() == 1) {
            ObjectAnimator anim_1 = lineAnim(position - 1, true);
            animSet.play(anim_1).after(slipAnimX);

        }
        if (position < allLineList.size() && mList.size() > (position + 1) && mList.get(position + 1).getIs_checkin() == 1) {
            ObjectAnimator anim_0 = lineAnim(position, false);
            animSet.play(anim_0).after(slipAnimX);

        }
        // AnimatorSet.setDuration applies to every child, so each step lasts 600 ms and chained
        // steps follow one another.
        animSet.setDuration(300 * 2);
        animSet.start();
    }

    /**
     * Sign-in animation for today, index today-1. If a tadpole exists and today is not the first
     * day, the tadpole slides off and fades. Its circle gets its score text back, and the
     * connector from the previous day animates before the flip. The day is marked signed and the
     * count reported only when the flip begins. On the last day the score rises and fades while
     * the sapling appears. On other days the score slides off and the tadpole moves onto today's
     * circle and slides in.
     */
    private void showSignInAnim(){//签到
        animPlaying = true;
        final int position = today - 1;
        TextView target = tvList.get(position);

        int targetPosition = (int)v_tadpole.getTag();
        int x = targetPosition / 7 % 2 == 0 ? unitLength * 2 : -unitLength * 2;
        final int rdrawable = (position == mList.size() - 1) ? R.drawable.textview_circle_for_credits_yellow : R.drawable.textview_circle_for_credits_pink;

        // Animates translationX from 0 to 0, so nothing moves. It only gives the chain a 600 ms
        // starting step.
        ObjectAnimator animLift = ObjectAnimator.ofFloat(target, "translationX", 0f, 0f);

        ObjectAnimator animSlip = ObjectAnimator.ofFloat(v_tadpole, "translationX", 0f, x);//蝌蚪平移离开
        ObjectAnimator animSlip_a = ObjectAnimator.ofFloat(v_tadpole, "alpha", 1f, 0f);//蝌蚪淡出

        ObjectAnimator rightMoveX = ObjectAnimator.ofFloat(tv_anim, "translationX", 0-x, 0f);//分数文字平移进入
        ObjectAnimator rightAlphaA = ObjectAnimator.ofFloat(tv_anim, "alpha", 0f, 1f);//分数文字淡入

        animSlip.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Only played when the tadpole tag is 0 or more, per the condition below, so this
                // index is valid.
                TextView v = tvList.get((int)v_tadpole.getTag());
                tv_anim.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                tv_anim.setLayoutParams(v.getLayoutParams());
                tv_anim.setText("+" + mList.get((int)v_tadpole.getTag()).getScore());
                tv_anim.setAlpha(0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvList.get((int)v_tadpole.getTag()).setText("+" + mList.get((int)v_tadpole.getTag()).getScore());
                tv_anim.setTranslationX(0f);
            }
        });

        ObjectAnimator animFell = ObjectAnimator.ofFloat(tv_anim, "alpha", 0f, 1f);
        animFell.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                tv_anim.setBackgroundResource(rdrawable);
                // Marked here rather than at the start, so the count callback arrives
                // mid-animation.
                mList.get(position).setIs_checkin(1);//标记

                if (onSignCountChange != null) onSignCountChange.callBack(computeSignInCount());

                tv_anim.setLayoutParams(target.getLayoutParams());
                tv_anim.setText(target.getText());
            }
        });

        ObjectAnimator animLiftX = ObjectAnimator.ofFloat(tv_anim, "scaleX", 1f, 0f, 1f);
        ObjectAnimator animLiftY = ObjectAnimator.ofFloat(tv_anim, "scaleY", 1f, 1.67f, 1f);
        animLiftX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {//翻转动画结束
                target.setBackgroundResource(rdrawable);//背景（最后一天为黄色，其余为粉色）
                target.setTextColor(ContextCompat.getColor(mContext, R.color.white));//字体颜色（白色）
                tv_anim.setText("");//清空天数
            }
        });

        ObjectAnimator animFouceX = ObjectAnimator.ofFloat(tv_anim, "scaleX", 1f, 2f);//放大并淡出
        ObjectAnimator animFouceY = ObjectAnimator.ofFloat(tv_anim, "scaleY", 1f, 2f);
        ObjectAnimator animFouceA = ObjectAnimator.ofFloat(tv_anim, "alpha", 0.5f, 0f);
        animFouceX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                tv_anim.setScaleX(1f);
                tv_anim.setScaleY(1f);
                tv_anim.setAlpha(1f);
                tv_anim.setText(target.getText());
                tv_anim.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
                target.setText("");
            }
        });

        int x2 = position / 7 % 2 == 0 ? unitLength * 2 : -unitLength * 2;
        ObjectAnimator slipAnimX = ObjectAnimator.ofFloat(tv_anim, "translationX", 0f, x2);

        ObjectAnimator slipAnimA = ObjectAnimator.ofFloat(tv_anim, "alpha", 1f, 0f);

        slipAnimX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {//平移结束，复位
                tv_anim.setBackgroundResource(rdrawable);
                tv_anim.setTranslationX(0f);
                animPlaying = false;
            }
        });

        ObjectAnimator moveAnimY = ObjectAnimator.ofFloat(v_tadpole, "translationX", 0-x2, 0f);
        ObjectAnimator animY_ca = ObjectAnimator.ofFloat(v_tadpole, "alpha", 0f, 1f);
        moveAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Puts the tadpole on today's circle with the same 1-unit inset as in initView. It
                // stays invisible until animY_ca fades it in.
                FrameLayout.LayoutParams p = ((FrameLayout.LayoutParams)v_tadpole.getLayoutParams());
                p.gravity = ((FrameLayout.LayoutParams)target.getLayoutParams()).gravity;
                if (((FrameLayout.LayoutParams)target.getLayoutParams()).leftMargin > 0)
                    p.leftMargin = ((FrameLayout.LayoutParams)target.getLayoutParams()).leftMargin + unitLength;

                if (((FrameLayout.LayoutParams)target.getLayoutParams()).rightMargin > 0)
                    p.rightMargin = ((FrameLayout.LayoutParams)target.getLayoutParams()).rightMargin + unitLength;

                p.topMargin = ((FrameLayout.LayoutParams)target.getLayoutParams()).topMargin + unitLength;
                v_tadpole.setLayoutParams(p);
                v_tadpole.setAlpha(0f);
                v_tadpole.setBackgroundResource(position / 7 % 2 == 0 ? R.drawable.anim_tadpole_r : R.drawable.anim_tadpole_l);
                AnimationDrawable anim = (AnimationDrawable) v_tadpole.getBackground();
                anim.start();
            }
        });

        // Moves vertically by -x2, so its direction depends on which way the last day's row runs.
        ObjectAnimator moveAnimY2 = ObjectAnimator.ofFloat(tv_anim, "translationY", 0f, 0-x2);
        ObjectAnimator animY_ca2 = ObjectAnimator.ofFloat(tv_anim, "alpha", 1f, 0f);
        moveAnimY2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {//平移结束，复位
                tv_anim.setBackgroundResource(rdrawable);
                tv_anim.setTranslationY(0f);
                animPlaying = false;
            }
        });

        ObjectAnimator moveAnimY_b = ObjectAnimator.ofFloat(v_sapling, "translationY", x2, 0f);//树苗平移出现
        ObjectAnimator animA_b = ObjectAnimator.ofFloat(v_sapling, "alpha", 0f, 1f);//树苗淡入

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animLift);
        // Without a tadpole, the flip starts right after the empty first step.
        if (position > 0 && (position - 1) < allLineList.size() && (int)v_tadpole.getTag() >= 0) {
            // An unsigned yesterday keeps its gray connector; an empty step keeps the timing.
            ObjectAnimator anim_1 = mList.get(position - 1).getIs_checkin() == 1 ? lineAnim(position - 1, false) : ObjectAnimator.ofFloat(target, "translationX", 0f, 0f);
            animSet.play(animSlip).after(animLift);//蝌蚪平移离开
            animSet.play(animSlip_a).after(animLift);//蝌蚪淡出
            animSet.play(rightMoveX).after(animLift);//分数文字平移进入
            animSet.play(rightAlphaA).after(animLift);//分数文字淡入
            animSet.play(anim_1).after(animSlip);

            animSet.play(animFell).after(anim_1);
        }else{
            animSet.play(animFell).after(animLift);
        }

        animSet.play(animLiftX).after(animFell);//翻转动画
        animSet.play(animLiftY).after(animFell);//翻转动画

        animSet.play(animFouceX).after(animLiftX);//放大并淡出
        animSet.play(animFouceY).after(animLiftX);
        animSet.play(animFouceA).after(animLiftX);

        if (position == mList.size() - 1){
            animSet.play(moveAnimY2).after(animFouceX);
            animSet.play(animY_ca2).after(animFouceX);
            animSet.play(moveAnimY_b).after(animFouceX);
            animSet.play(animA_b).after(animFouceX);
        }else{
            animSet.play(slipAnimX).after(animFouceX);
            animSet.play(slipAnimA).after(animFouceX);
            animSet.play(moveAnimY).after(animFouceX);
            animSet.play(animY_ca).after(animFouceX);
        }
        animSet.setDuration(300 * 2);
        animSet.start();
    }

    /**
     * Counts days with is_checkin == 1, and returns 0 for an empty list.
     */
    private int computeSignInCount(){
        if (AppUtil.isEmpty(mList)) return 0;
        int h = 0;
        for (SignInBean bean : mList) {
            if (bean.getIs_checkin() == 1) h++;
        }
        return h;
    }

    /**
     * Animates connector `position`, the one joining day position and day position+1, because
     * allLineList gets one entry per day that has a following day, in day order. At a row end
     * (position % 7 == 6) the connector is a half-circle image. It is turned from its "not both
     * signed" angle to its "both signed" angle: 0 on even rows, 180 on odd rows. 360 and -180 are
     * the same angles reached the other way round. Elsewhere the connector is the gray overlay,
     * shrunk to zero width so the pink line beneath shows. addSlip only picks the turning
     * direction or the end the shrink is anchored at.
     */
    private ObjectAnimator lineAnim(int position, boolean addSlip){
        ObjectAnimator anim;
        int typeCount = position / 7;
        if (position % 7 == 6){
            if (addSlip){
                if (typeCount % 2 == 0){
                    anim = ObjectAnimator.ofFloat(allLineList.get(position), "rotation", 180f, 0f);
                }else{
                    anim = ObjectAnimator.ofFloat(allLineList.get(position), "rotation", 0f, 180f);
                }
            }else{
                if (typeCount % 2 == 0){
                    anim = ObjectAnimator.ofFloat(allLineList.get(position), "rotation", 180f, 360f);
                }else{
                    anim = ObjectAnimator.ofFloat(allLineList.get(position), "rotation", 0f, -180f);
                }
            }
        }else{
            anim = ObjectAnimator.ofFloat(allLineList.get(position), "scaleX", 1f, 0f);
            if (addSlip){
                if (typeCount % 2 == 0){
                    allLineList.get(position).setPivotX(0f);
                }else{
                    allLineList.get(position).setPivotX(100f);
                }
            }else{
                if (typeCount % 2 == 0){
                    allLineList.get(position).setPivotX(100f);
                }else{
                    allLineList.get(position).setPivotX(0f);
                }
            }
        }
        return anim;
    }

    /**
     * 礼物点击回调
     */
    public interface RewardClickListener{
        /**
         * h is the icon's index in rewardList, to be passed back to receiveReward.
         */
        void callBack(SignInBean info, int h);
    }

    /**
     * 存在今天之前未签到的日期时回调
     */
    public interface FillSignInListener{
        void onFillSignIn();
    }

    public interface FillClickListener{
        /**
         * position is the day's index in the list.
         */
        void callBack(SignInBean info, int position);
    }

    public interface SignCountListener{
        /**
         * h is the number of signed days.
         */
        void callBack(int h);
    }

}
