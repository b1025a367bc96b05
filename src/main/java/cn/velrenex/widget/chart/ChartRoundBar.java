/*
 * A tappable widget that shows one summary metric of a kind listed in RoundType and opens that
 * metric's analysis screen. init inflates chart_round_layout into this frame, binds the view
 * fields and installs a click listener. One of the setDate overloads then fills the value texts,
 * records the type and calls setRoundText to apply that type's labels, colours and backgrounds. On
 * a click, the listener builds an Intent from the recorded type, adding extras stored earlier by
 * setOddrValue and setMensesValue, and logs a tracking event. For PREGNANCYODDS, setDate also
 * schedules start, whose worker thread feeds progress steps through mHandler so the circular seek
 * bar fills step by step.
 */
package cn.velrenex.widget.chart;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.home.chart.BBTActivity;
import cn.velrenex.ui.activity.home.chart.FuWeiAnalysActivity;
import cn.velrenex.ui.activity.home.chart.GonGaoAnalysActivity;
import cn.velrenex.ui.activity.home.chart.HaoyunOddsNewActivity;
import cn.velrenex.ui.activity.home.chart.MensesAnalysis;
import cn.velrenex.ui.activity.home.chart.WeightAnalysActivity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.dialog.EditTextsDialog;

import io.feeeei.circleseekbar.CircleSeekBar;

/**
 * 图表下面item的弧轮
 */

public class ChartRoundBar extends FrameLayout {
    /**
     * These fields are filled by ButterKnife.bind in init and are used by setDate and
     * setRoundText, so neither may run before init.
     */
    @Bind(R.id.tv_round_title)
    TextView tv_round_title;
    @Bind(R.id.tv_round_content)
    TextView tv_round_content;
    @Bind(R.id.tv_content_value)
    TextView tv_content_value;
    @Bind(R.id.ll_round)
    LinearLayout ll_round;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @Bind(R.id.tv_bottom_left_t)
    TextView tv_bottom_left_t;
    @Bind(R.id.tv_bottom_left_b)
    TextView tv_bottom_left_b;

    @Bind(R.id.tv_bottom_right_t)
    TextView tv_bottom_right_t;
    @Bind(R.id.tv_bottom_right_b)
    TextView tv_bottom_right_b;

    @Bind(R.id.circle_seekbar)
    CircleSeekBar circle_seekbar;

    @Bind(R.id.iv_goneline)
    ImageView iv_goneline;

    /**
     * Serves both as the target of the seek-bar animation and as the "today_haoyun" extra for
     * HaoyunOddsNewActivity.
     */
    private int oddrValue;

    private String menses_status;

    /**
     * Kept from the constructor and used for inflating, reading preferences, building intents and
     * tracking.
     */
    private Context context;

    /**
     * Remains null until a setDate call, and the click listener switches on it.
     */
    private RoundType roundType;

    /**
     * The two-argument setDate sets this to true, which makes clicks do nothing, and the
     * four-argument setDate clears it again.
     */
    private boolean isNotClick = false;

    private boolean showSlogin;

    /**
     * Set this before setDate, or within its 500 ms delay, because the delayed start reads the
     * field only when the delay runs out.
     */
    public void setOddrValue(int oddrValue) {
        this.oddrValue = oddrValue;
    }

    /**
     * Both values are forwarded unchanged as extras when a MENSES bar is clicked.
     */
    public void setMensesValue(boolean b, String menses_status) {
        this.showSlogin = b;
        this.menses_status = menses_status;
    }

    public enum RoundType {
        TEMPERATURE,    // 体温
        MENSES,         // 月经
        PREGNANCYODDS,  // 同房好孕率
        WEIGHT,         // 体重
        PALACEHEIGHT,   // 宫高
        ABDOMINAL       // 腹围
    }

    /**
     * Each of the three constructors stores the context before calling init, because init inflates
     * through it.
     */
    public ChartRoundBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChartRoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ChartRoundBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 设置显示的数据
     */
    public void setDate(RoundType roundType, String currValue, String startValue, String endValue) {
        // Null or empty strings are shown as blank text.
        tv_content_value.setText(TextUtils.isEmpty(currValue) ? "" : currValue);
        tv_bottom_left_t.setText(TextUtils.isEmpty(startValue) ? "" : startValue);
        tv_bottom_right_t.setText(TextUtils.isEmpty(endValue) ? "" : endValue);
        this.roundType = roundType;
        // roundType is stored before the labels are applied, so a later click opens the screen
        // that matches what is shown.
        setRoundText(roundType);
        isNotClick = false;
        tv_round_title.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        // The animation starts 500 ms after setDate. For example, with oddrValue 60 the bar steps
        // from 0 to 60 over about 1.2 s after that delay.
        if (roundType == RoundType.PREGNANCYODDS) {
            mHandler.postDelayed(() -> start(oddrValue), 500);
        }
    }

    /**
     * 设置显示的数据
     * 只显示当前值
     * 此为无需导航的值
     */
    public void setDate(RoundType roundType, String currValue) {
        // The compact form hides the title and the bottom start and end row, and it shows only the
        // current value.
        ll_bottom.setVisibility(View.GONE);
        tv_round_title.setVisibility(View.GONE);
        tv_content_value.setText(TextUtils.isEmpty(currValue) ? "" : currValue);
        this.roundType = roundType;
        setRoundText(roundType);
        // Bars set through this overload ignore clicks.
        isNotClick = true;
        if (roundType == RoundType.PREGNANCYODDS) {
            mHandler.postDelayed(() -> start(oddrValue), 500);
        }
    }

    private void init() {

        // attachToRoot is true, so the layout's views become children of this frame and rootView
        // is this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.chart_round_layout, this, true);
        ButterKnife.bind(this, rootView);
        this.setOnClickListener(view -> {
            // Clicks are ignored while isNotClick is set by the compact setDate.
            if (isNotClick) return;

            Intent intent = new Intent();
            // Each of the six cases replaces the placeholder Intent, and only WEIGHT can return
            // before the activity starts.
            switch (roundType) {
                case TEMPERATURE: // 体温
                    intent = new Intent(context, BBTActivity.class);
                    intent.putExtra(BaseAppCompatActivity.TOTAL, "日历分析");
                    break;
                case MENSES: // 月经
                    intent = new Intent(context, MensesAnalysis.class);
                    intent.putExtra(MensesAnalysis.EXTRA_SHOW_SLOGIN, showSlogin);
                    intent.putExtra(MensesAnalysis.EXTRA_MENSES_STATUS, menses_status);
                    break;
                case PREGNANCYODDS: // 同房好孕率
                    intent = new Intent(context, HaoyunOddsNewActivity.class);
                    intent.putExtra("today_haoyun", oddrValue);
                    break;
                case WEIGHT: // 体重
                    // The weight screen needs both stored pre-pregnancy values, and an empty
                    // string counts as missing.
                    String weight = UserPrefs2.getString(context, "pre_pregnancy_weight", "");
                    String hight = UserPrefs2.getString(context, "pre_pregnancy_height", "");
                    if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(hight)) {
                        // The dialog is built with mode 1 and is titled for entering pre-pregnancy
                        // height and weight. Confirming opens the weight screen through the
                        // dialog's own context.
                        EditTextsDialog dialog = new EditTextsDialog(context, 1) {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(mContext, WeightAnalysActivity.class);
                                mContext.startActivity(intent);
                                dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dismiss();
                            }
                        };
                        // Back presses cannot dismiss the dialog, so only its confirm or cancel
                        // handlers close it.
                        dialog.setCancelable(false);
                        dialog.setTitleText("孕前身高和体重");
                        dialog.show();
                        // Returning here skips both startActivity and the tracking call for this
                        // click.
                        return;
                    }
                    intent = new Intent(context, WeightAnalysActivity.class);
                    break;
                case PALACEHEIGHT: // 宫高
                    intent = new Intent(context, GonGaoAnalysActivity.class);
                    break;
                case ABDOMINAL: // 腹围
                    intent = new Intent(context, FuWeiAnalysActivity.class);
                    break;
            }
            context.startActivity(intent);

            // The event label is the title text set by setRoundText, for example "体温" for
            // TEMPERATURE.
            StatisticsUtil.track(context, "tool_analysis", "click", "", "", "",
                    tv_round_title.getText().toString());
        });
    }

    /**
     * 为各类型设置文字、颜色和背景
     */
    private void setRoundText(RoundType roundType) {
        // Every case uses one ARGB colour with full alpha for its four value texts, plus its own
        // line icon and round background drawable.
        switch (roundType) {
            case TEMPERATURE: // 体温
                tv_round_title.setText("体温");
                tv_round_content.setText("今日体温");
                tv_bottom_left_b.setText("目前状态");
                tv_bottom_right_b.setText("目前处于");
                tv_round_content.setTextColor(0xfffcbd30);
                tv_content_value.setTextColor(0xfffcbd30);
                tv_bottom_left_t.setTextColor(0xfffcbd30);
                tv_bottom_right_t.setTextColor(0xfffcbd30);
                iv_goneline.setBackgroundResource(R.drawable.ico_yellow);
                ll_round.setBackgroundResource(R.drawable.corners_tiwen_quan);
                break;
            case MENSES: // 月经
                tv_round_title.setText("月经");
                tv_round_content.setText("月经情况");
                tv_bottom_left_b.setText("平均周期");
                tv_bottom_right_b.setText("平均经期");
                tv_round_content.setTextColor(0xfffb9191);
                tv_content_value.setTextColor(0xfffb9191);
                tv_bottom_left_t.setTextColor(0xfffb9191);
                tv_bottom_right_t.setTextColor(0xfffb9191);
                iv_goneline.setBackgroundResource(R.drawable.ico_red);
                ll_round.setBackgroundResource(R.drawable.corners_menses_quan);
                break;
            case PREGNANCYODDS: // 同房好孕率
                // Only this case changes the seek bar: it makes the bar visible and deactivated.
                // The other cases leave the bar's visibility as it was.
                circle_seekbar.setVisibility(View.VISIBLE);
                circle_seekbar.setActivated(false);
                tv_round_title.setText("同房");
                tv_round_content.setText("今日好孕率");
                tv_bottom_left_b.setText("本月");
                tv_bottom_right_b.setText("无措施");
                tv_round_content.setTextColor(0xfffca6d9);
                tv_content_value.setTextColor(0xfffca6d9);
                tv_bottom_left_t.setTextColor(0xfffca6d9);
                tv_bottom_right_t.setTextColor(0xfffca6d9);
                iv_goneline.setBackgroundResource(R.drawable.ico_pink);
                ll_round.setBackgroundResource(R.drawable.corners_haoyunlv_quan);
                break;
            case WEIGHT: // 体重
                tv_round_title.setText("体重");
                tv_round_content.setText("孕期已增");
                tv_bottom_left_b.setText("孕前");
                tv_bottom_right_b.setText("当前");
                tv_round_content.setTextColor(0xffc7adf7);
                tv_content_value.setTextColor(0xffc7adf7);
                tv_bottom_left_t.setTextColor(0xffc7adf7);
                tv_bottom_right_t.setTextColor(0xffc7adf7);
                iv_goneline.setBackgroundResource(R.drawable.ico_zise);
                ll_round.setBackgroundResource(R.drawable.corners_weight_quan);
                break;
            case PALACEHEIGHT: // 宫高
                tv_round_title.setText("宫高");
                tv_round_content.setText("孕期已增");
                tv_bottom_left_b.setText("孕前");
                tv_bottom_right_b.setText("当前");
                tv_round_content.setTextColor(0xff71cff4);
                tv_content_value.setTextColor(0xff71cff4);
                tv_bottom_left_t.setTextColor(0xff71cff4);
                tv_bottom_right_t.setTextColor(0xff71cff4);
                iv_goneline.setBackgroundResource(R.drawable.ico_blue);
                ll_round.setBackgroundResource(R.drawable.corners_gonggao_quan);
                break;
            case ABDOMINAL: // 腹围
                tv_round_title.setText("腹围");
                tv_round_content.setText("孕期已增");
                tv_bottom_left_b.setText("孕前");
                tv_bottom_right_b.setText("当前");
                tv_round_content.setTextColor(0xff5cd6aa);
                tv_content_value.setTextColor(0xff5cd6aa);
                tv_bottom_left_t.setTextColor(0xff5cd6aa);
                tv_bottom_right_t.setTextColor(0xff5cd6aa);
                iv_goneline.setBackgroundResource(R.drawable.ico_green);
                ll_round.setBackgroundResource(R.drawable.corners_fuwei_quan);
                break;
        }
    }

    /**
     * Progress values come from start's worker thread as msg.what. They are applied to the seek
     * bar on the thread this Handler belongs to, not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int value = msg.what;
            circle_seekbar.setCurProcess(value);
        }
    };

    /**
     * Each call starts a new thread, so calling setDate twice for PREGNANCYODDS runs two
     * animations whose steps interleave.
     */
    private void start(final int count) {
        new Thread() {
            public void run() {
                // The loop includes count, so the loop sends count + 1 messages, from 0 to count.
                // A count of 0 sends a single step, and a negative count sends nothing.
                for (int i = 0; i <= count; i++) {
                    mHandler.sendEmptyMessage(i);
                    // A 20 ms pause between steps sets the pace of the fill animation.
                    SystemClock.sleep(20);
                }
            }
        }.start();
    }
}
