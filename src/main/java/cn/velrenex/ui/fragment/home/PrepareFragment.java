/*
 * Fills one home-page card, chosen by a page mode: a score ring, today's temperature, the latest
 * LH strip reading or an ultrasound follicle rate. initView and refresh both dispatch on pageMode
 * to one of four show methods. Each show method reads stored data, calls setEmptyState to switch
 * between the value panel and the record prompt, then fills the shared views. Taps on the card go
 * to onClick, which opens the screen for that mode and logs an event. refresh only acts once
 * initView has set loaded, and onResume calls it so the card is rebuilt each time the fragment
 * comes back.
 */
package cn.velrenex.ui.fragment.home;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.greendao.BBTAnalysis;
import cn.velrenex.dao.greendao.BBTAnalysisDao;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.feed.BTestPostFeed;
import cn.velrenex.ui.activity.home.BUltrasonicActivity;
import cn.velrenex.ui.activity.home.OvulationTestPaperActivity;
import cn.velrenex.ui.activity.home.chart.BBTActivity;
import cn.velrenex.ui.activity.home.chart.HaoyunOddsNewActivity;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.FollicleUtil;
import cn.velrenex.util.FontUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.util.db.LhRecordHelper;
import cn.velrenex.util.db.MedicalRecordHelper;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.CalendarUtil;
import cn.velrenex.widget.calendar.model.HomeHint;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.List;

/**
 * 在备孕状态下 好孕率  排卵试纸  b超   体温监测
 */
public class PrepareFragment extends BaseHaoFragment {

    @Bind(R.id.dp_progress)
    DonutProgress dp_progress;
    @Bind(R.id.tv_percent)
    TextView tv_percent;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_percent_hint)
    TextView tv_percent_hint;
    @Bind(R.id.iv_follicle)
    ImageView iv_follicle;
    @Bind(R.id.v_follicle)
    View v_follicle;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.ll_percent)
    LinearLayout ll_percent;
    @Bind(R.id.tv_none)
    TextView tv_none;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.tv_hint_img)
    TextView tv_hint_img;
    @Bind(R.id.iv_hint_img)
    ImageView iv_hint_img;
    @Bind(R.id.ll_base)
    RelativeLayout ll_base;

    /**
     * Set at the end of initView. refresh checks it so the show methods, which write to the bound
     * views, do not run before the first initView.
     */
    private boolean loaded = false;
    /**
     * 0 is fertility rate, 1 body temperature, 2 LH strip and 3 ultrasound. The mode is set by
     * create() and kept in the arguments, read back in initView. Any other value leaves the layout's defaults.
     */
    private int pageMode = 0;

    /**
     * The mode is stored both in the field and in the arguments. The framework restores arguments
     * when it recreates the fragment, while a new instance's field would start again at 0.
     */
    public static PrepareFragment create(int mode) {
        PrepareFragment aBFragment = new PrepareFragment();
        aBFragment.pageMode = mode;
        Bundle args = new Bundle();
        args.putInt("page_mode", mode);
        aBFragment.setArguments(args);
        return aBFragment;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_become_pregnant;
    }

    @Override
    protected void initView() {
        FontUtil.setTypeface(tv_percent);
        // The stored argument wins, and the current field value is used only when the key is
        // absent.
        if (getArguments() != null) {
            pageMode = getArguments().getInt("page_mode", pageMode);
        }
        // 0 好孕率  1 体温  2 排卵试纸  3 B超测排
        switch (pageMode) {
            case 0:
                showFertilityRate();
                break;
            case 1:
                showBodyTemperature();
                break;
            case 2:
                showLhTest();
                break;
            case 3:
                showUltrasoundFollicle();
                break;
        }
        loaded = true;
    }

    /**
     * 显示备孕状态好孕率
     */
    private void showFertilityRate() {
        // The ring is scaled in score units, ten per displayed percent point, so a score of 1000
        // fills it.
        int max_progress = 1000;
        tv_unit.setText("%");
        tv_percent_hint.setText("今日好孕率");
        dp_progress.setVisibility(View.VISIBLE);
        dp_progress.setMax(max_progress);
        //好孕率提示
        HomeHint homeHint = CalendarUtil.getHomeHint(mContext);
        // This runs before the hint switch because setEmptyState(false) clears tv_hint, and the
        // switch then writes the new text. A type other than normal or menst leaves the three hint
        // views' visibility as it was.
        setEmptyState(false);
        //百分比上面的提示
        if (!TextUtils.isEmpty(homeHint.getType())) {
            switch (homeHint.getType()) {
                case "normal":
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint_img.setVisibility(View.GONE);
                    iv_hint_img.setVisibility(View.GONE);
                    tv_hint.setText(homeHint.getText());
                    break;
                case "menst":
                    tv_hint.setVisibility(View.GONE);
                    tv_hint_img.setVisibility(View.VISIBLE);
                    iv_hint_img.setVisibility(View.VISIBLE);
                    tv_hint_img.setText(homeHint.getText());
                    break;
            }
        }
        //进度条
        int progress = CalendarUtil.getScore(mContext);
        // 设置进度条
        ObjectAnimator objProgress = ObjectAnimator.ofInt(dp_progress,
                "progress", 0, progress <= max_progress ? progress : max_progress);
        // The animation's end value is capped at max_progress, but the percent text below is not.
        // A score of 1200 fills the ring and still shows 120.
        objProgress.setInterpolator(new DecelerateInterpolator());
        objProgress.setDuration(1000);
        objProgress.start();
        //百分比的数字   得分除以10，最小为1
        int num = progress / 10;
        if (num == 0) {
            num = 1;
        }
        tv_percent.setText(num + "");
    }

    /**
     * 显示体温监测
     */
    private void showBodyTemperature() {
        tv_unit.setText("°C");
        tv_none.setText("今日体温");
        tv_percent_hint.setText("点击记录");
        dp_progress.setVisibility(View.INVISIBLE);
        dp_progress.setProgress(0);
        dp_progress.setMax(100);// 最大是100
        tv_hint_img.setVisibility(View.GONE);
        iv_hint_img.setVisibility(View.GONE);
        // 类型 1 为体温记录
        List<DailyRecord> dailyRecords = DaoHelper.getDailyRecordDao(mContext).queryBuilder().where(DailyRecordDao.Properties.Record_date.eq(CommonUtil.getTodayDate()), DailyRecordDao.Properties.Type.eq("1")).orderDesc(DailyRecordDao.Properties.Sj_date).list();
        DailyRecord daailyRecord = null;
        if (CommonUtil.isNotEmpty(dailyRecords)) {
            daailyRecord = dailyRecords.get(0);
        }
        // With no record, tv_hint keeps the prompt written by setEmptyState. With a record,
        // tv_hint is cleared here and then set or hidden from the analysis below.
        setEmptyState(daailyRecord == null);
        //如果是空值得话就不显示百分比了
        if (daailyRecord == null) {
            dp_progress.setVisibility(View.VISIBLE);
            tv_percent.setText("0");
        } else {
            dp_progress.setVisibility(View.INVISIBLE);
            tv_percent.setText(daailyRecord.getVal());
            tv_percent_hint.setText("基础体温");
            //数值的解释
            List<BBTAnalysis> analysisList = DaoHelper.getBBTAnalysisDao(mContext).queryBuilder().where(BBTAnalysisDao.Properties.Record_date.eq(CommonUtil.getTodayDate()), BBTAnalysisDao.Properties.Val.eq(daailyRecord.getVal())).list();
            // The analysis must match both today's date and the record's exact value string, and
            // only the first match is used.
            BBTAnalysis analysis = null;
            if (CommonUtil.isNotEmpty(analysisList)) {
                analysis = analysisList.get(0);
            }
            if (analysis != null && analysis.getAnalysis() != null) {
                tv_hint.setText(analysis.getAnalysis());
                tv_hint.setVisibility(View.VISIBLE);
            } else {
                tv_hint.setText("");
                tv_hint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示LH测试
     */
    private void showLhTest() {
        tv_unit.setText("LH ");
        tv_percent.setText("0");
        tv_none.setText("排卵试纸");
        tv_percent_hint.setText("点击记录");
        dp_progress.setVisibility(View.INVISIBLE);
        dp_progress.setProgress(0);
        dp_progress.setMax(100);// 最大是100
        tv_hint_img.setVisibility(View.GONE);
        iv_hint_img.setVisibility(View.GONE);
        // LhRecordHelper decides which record counts. A null result shows the empty state with the
        // unit hidden and the number blank.
        DailyRecord daailyRecord = LhRecordHelper.getRecord(mContext);
        setEmptyState(daailyRecord == null);
        if (daailyRecord == null) {// 没有记录LH
            tv_unit.setVisibility(View.GONE);
            dp_progress.setVisibility(View.VISIBLE);
            tv_percent.setText("");
        } else {
            tv_unit.setVisibility(View.VISIBLE);
            dp_progress.setVisibility(View.INVISIBLE);
            // The empty-string concatenation turns the LH value into text whatever its type.
            tv_percent.setText(daailyRecord.getLh() + "");
            tv_percent_hint.setText("排卵试纸");
        }
    }

    /**
     * b超显示排卵情况
     */
    private void showUltrasoundFollicle() {
        tv_unit.setText("%");
        tv_none.setText("B超测排");
        tv_percent_hint.setText("点击记录");
        dp_progress.setMax(100);
        dp_progress.setProgress(0);
        dp_progress.setVisibility(View.VISIBLE);
        tv_hint_img.setVisibility(View.GONE);
        MedicalRecord paintRecord = MedicalRecordHelper.getBTestRecord(mContext);
        setEmptyState(paintRecord == null);
        if (paintRecord != null) {
            tv_percent_hint.setText("B超测排");
            // The stored opt_other text is wrapped as the value of a data key so that it parses as
            // a BTestPostFeed.
            BTestPostFeed feed = BTestPostFeed
                    .newInstanceFromJson("{\"data\":"
                            + paintRecord.getOpt_other() + "}");
            int maxFollicle = feed.getMaxFollicle();
            // With a negative maximum nothing below runs, so tv_percent and tv_hint keep what they
            // held before, apart from the clearing done by setEmptyState.
            if (maxFollicle >= 0) {
                // The rate is scaled to percent and truncated toward zero by the cast, so a rate
                // of 0.856 gives 85.
                int result = (int) (FollicleUtil.getRate(maxFollicle) * 100.0F);
                // Exactly 100 swaps the ring and top row for the animated follicle image.
                // iv_follicle's background must be an AnimationDrawable, or the cast throws.
                if (result == 100) {
                    iv_follicle.setVisibility(View.VISIBLE);
                    v_follicle.setVisibility(View.VISIBLE);
                    dp_progress.setVisibility(View.GONE);
                    ll_top.setVisibility(View.GONE);
                    ((AnimationDrawable) iv_follicle.getBackground()).start();
                } else {
                    iv_follicle.setVisibility(View.GONE);
                    v_follicle.setVisibility(View.GONE);
                    dp_progress.setVisibility(View.VISIBLE);
                    ll_top.setVisibility(View.VISIBLE);
                    // 设置进度条
                    ObjectAnimator objProgress = ObjectAnimator
                            .ofInt(dp_progress, "progress", 0, 0, result > 100 ? 100 : result);
                    objProgress.setInterpolator(new DecelerateInterpolator());
                    objProgress.setDuration(2000);
                    objProgress.start();
                }
                tv_percent.setText(result + "");
                tv_hint.setVisibility(View.VISIBLE);
                // The hint depends on the record's local_second value. getLocal_second() must not
                // be null, or the longValue call throws.
                tv_hint.setText(feed
                        .getFollicleHint(paintRecord.getLocal_second().longValue()));
            }
        }
    }

    //显示记录提示
    private void setEmptyState(boolean isEmpty) {
        // true hides the value panel and shows tv_none plus a prompt in tv_hint. false does the
        // reverse and clears tv_hint, so callers set any hint text after this call.
        if (isEmpty) {
            ll_percent.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
            tv_hint.setText("您记录后才会给您提示");
        } else {
            ll_percent.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
            tv_hint.setText("");
        }
    }

    /**
     * One handler serves six views. For the four top-card views, modes 1 to 3 first check
     * CalendarUtil.canRecord and return without opening or logging when it refuses. Mode 0 opens
     * its screen with no check.
     */
    @OnClick({R.id.tv_percent, R.id.tv_hint_img, R.id.tv_none, R.id.iv_follicle, R.id.ll_top, R.id.iv_hint_img})
    public void onClick(View view) {
        String name = "";
        switch (view.getId()) {
            case R.id.tv_percent:
            case R.id.tv_none:
            case R.id.iv_follicle:
            case R.id.ll_top:
                switch (pageMode) {
                    case 1://体温
                        if (!CalendarUtil.canRecord(mContext)) {
                            return;
                        }
                        openActivity(BBTActivity.class, "首页");
                        name = "体温";
                        break;
                    case 2://排卵试纸
                        if (!CalendarUtil.canRecord(mContext)) {
                            return;
                        }
                        openActivity(OvulationTestPaperActivity.class, "首页");
                        name = "排卵试纸";
                        break;
                    case 3://B超测排
                        if (!CalendarUtil.canRecord(mContext)) {
                            return;
                        }
                        openActivity(BUltrasonicActivity.class, "首页");
                        name = "B超测排";
                        break;
                    case 0://好孕率
                        openActivity(HaoyunOddsNewActivity.class);
                        name = "好孕率";
                        break;
                }
                // This is logged for each tap that got past its check. An unknown mode reaches it
                // with name still empty.
                StatisticsUtil.logEvent(mContext, "home_top_byvp", name);
                break;
            // The hint image views act only in mode 0, where they open the calendar; other modes
            // ignore the tap.
            case R.id.tv_hint_img:
            case R.id.iv_hint_img:
                switch (pageMode) {
                    case 0:
                        openActivity(HyCalendarActivity.class);
                        break;
                }
                break;
        }

    }

    /**
     * Redraws the card for the current mode. Each call queries the stored data again and restarts
     * any progress animation.
     */
    public void refresh() {
        if (loaded) {
            switch (pageMode) {
                case 0:
                    showFertilityRate();
                    break;
                case 1:
                    showBodyTemperature();
                    break;
                case 2:
                    showLhTest();
                    break;
                case 3:
                    showUltrasoundFollicle();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is rebuilt on every resume, so values recorded in the screens opened from
        // onClick show on return. Before the first initView, the loaded check makes this do
        // nothing.
        refresh();
    }

}
