/*
 * Shows a pregnancy-preparation dashboard: the current cycle phase with day-specific analysis and
 * advice, the next predicted ovulation date, a chance arc, today's temperature and test-paper
 * status, and the latest follicle reading, with each tile opening a matching tool screen. initView
 * builds the phase card once through updateMenstView, and after that only the two cycle-change
 * events in onEventComming rebuild it. onResume refreshes every other tile each time the screen
 * returns. The tip and advice tables are indexed by the 1-based day within the phase that
 * NewMenstUtil reports; in four of the five phase cases, days past a table's end fall back to its
 * last entry.
 */
package cn.velrenex.ui.activity.elves;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.dao.MenstDayType;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.feed.BTestPostFeed;
import cn.velrenex.ui.activity.home.BUltrasonicActivity;
import cn.velrenex.ui.activity.home.OvulationTestPaperActivity;
import cn.velrenex.ui.activity.home.chart.BBTActivity;
import cn.velrenex.ui.activity.home.chart.HaoyunOddsNewActivity;
import cn.velrenex.ui.activity.my.PhaseStateInfoActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.SpanHighlighter;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.util.db.MedicalRecordHelper;
import cn.velrenex.util.db.OvulationRecordUtil;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.NewMenstUtil;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 备孕工具
 */
public class PregnantToolsActivity extends BaseTSwipActivity {
    private static final String TAG = "PregnantToolsActivity";

    /**
     * Texts for phase type "1", five entries in each of the two arrays: day d appends entry d-1 of
     * both, and from day 6 onward the fifth pair is reused.
     */
    private String[] menstrualStatusTips = {"经量可能会很多，卵泡正在长大，要避免同房造成感染哦", "经量可能会有点多，但是卵泡正在长大，要避免同房造成感染", "经量可能会减少，卵泡正在长大，如果此时检查妇科超声可能会发现双侧卵巢有多个小卵泡", "月经可能还没有彻底干净，建议不要同房，避免感染", "月经可能还没有彻底干净，建议不要同房，避免感染"};
    private String[] menstrualAdvice = {"月经期免疫力低下，要注意饮食忌辛辣、寒凉，做好腹部保暖，不要剧烈运动。情绪可能会有点烦躁、低落，建议看一些好笑的书籍、影视剧，或听一些舒缓的音乐",
            "多休息，尽量少熬夜，多吃蛋白含量高、营养丰富的食物，多喝热水，如果痛经，可以喝点红糖姜枣水",
            "月经期快要过去，不要抱有侥幸心理去吃麻辣烫、寒凉的食物，否则容易腹痛、腹泻",
            "此时月经期基本过去，部分姐妹可能还有可能是残留的经血没有干净，还是要避免同房，不过可以增加活动强度啦",
            "月经期应该基本过去没有经血，部分姐妹可能还有残留的经血干净，如果经量还是很多，一定要及时就医检查哦"};

    /**
     * Texts for phase type "4", nine entries in each of the two arrays; days past nine reuse the
     * ninth pair.
     */
    private String[] lutealTemperatureTips = {"黄体正在长大，因分泌孕激素体温会稍有升高，约0.2-0.5℃", "黄体正在长大，因分泌孕激素体温会稍有升高，约0.2-0.5℃", "黄体长到最大，分泌的孕激素到达最高峰", "有些姐妹黄体可能开始萎缩，黄体完全萎缩后月经就会来潮。如果已经成功受孕，黄体不会萎缩，持续分泌孕激素支持妊娠，体温一般不会下降",
            "此时黄体开始萎缩，体温开始下降，排卵试纸颜色变浅，月经期即将到来", "此时黄体开始萎缩，体温开始下降，排卵试纸颜色变浅，月经期即将到来", "此时黄体开始萎缩，体温开始下降，排卵试纸颜色变浅，月经期即将到来", "此时黄体开始萎缩，体温开始下降，排卵试纸颜色变浅，月经期即将到来",
            "此时黄体开始萎缩，体温开始下降，排卵试纸颜色变很浅，月经期即将到来；如果体温没有下降，月经没有按时来潮可能已经成功受孕。"};

    private String[] lutealAdvice = {"建议营养饮食，多休息，不要剧烈运动，情绪保持平稳，可以多看一些散文、听一些舒缓音乐",
            "目前仍在黄体期，如果月经提前来潮，可能是近期工作压力大、劳累等造成内分泌异常造成的，如果不是，需要及时到医院检查性激素，排除黄体功能不足可能",
            "此时黄体长大，建议营养饮食，多休息，不要剧烈运动，情绪保持平稳。如果检查超声如果提示卵巢囊肿，可能是增大的黄体，不要担心，下次月经过后再检查可能就没有了",
            "合理安排工作及作息时间，不要熬夜，可以吃一些苹果、桃、猕猴桃、香蕉、梨、葡萄、圣女果等维生素丰富的水果",
            "均衡营养，多吃一些鱼、蛋、奶、瘦肉、鸡肉、牛肉、猪肝、排骨等，蔬菜可以吃菠菜、香菇、莴笋、土豆、豆角、空心菜等，少吃甲鱼、螃蟹、薏米、杏、桂圆、油炸腌制和其他寒性食品",
            "注意休息，避免过度劳累，避免到人多、嘈杂的地方，保持愉快的心情，营养饮食",
            "营养饮食，可早晚在空气清新环境散步并适当增加些爬坡运动。保持良好的心情状态也很重要哦",
            "由于激素影响有些姐妹可能会感觉乳房刺痛、胀痛，不要按压乳房，此时尤其注意不要吃辛辣、寒凉的食物，不要剧烈运动，注意调节情绪，放平心态",
            "新的月经周期可能近期会开始，月经随时会来潮，请做好相关准备，不要被打个措手不及，建议继续保持健康饮食，保持平常心。"};
    /**
     * Ten entries, shared by phase type "3", where days past ten reuse the tenth entry, and by
     * type "5", which indexes directly; for type "3", days 1 to 5 also get a countdown prefix,
     * which reads one day to go on day 5.
     */
    private String[] ovulationTestTips = {"可以开始使用排卵试纸监测排卵日期了，以免错过排卵日", "排卵试纸的颜色会逐渐加深，颜色越深、时间越靠近排卵期时就应该加强监测的频率了，现在还是一天监测一次。", "排卵试纸的颜色会逐渐加深，颜色越深、时间越靠近排卵期时就应该加强监测的频率了，现在还是一天监测一次。",
            "排卵试纸的颜色会逐渐加深，颜色越深、时间越靠近排卵期时就应该加强监测的频率了，今天早晚7-8点各测一次", "排卵试纸的颜色会逐渐加深，颜色越深、时间越靠近排卵期时就应该加强监测的频率了，受孕几率明显升高。", "今天是预测的排卵日，排卵试纸的颜色应该最深，每4小时测一次。如果对比试纸发现开始减弱，并且迅速变浅了，说明排卵啦，排卵试纸转弱后的24-48小时内一般就是排卵的时间范围，此时是受孕几率最高。",
            "预测已经排卵，卵子存活时间长，此时怀孕的几率也很高，所以建议同房受孕", "预测卵子已经排出，黄体开始形成，黄体分泌的孕激素使子宫内膜开始向分泌状态改变，更有利于受精卵着床，卵子排出后存活时间在减少，受孕几率也开始减低，可酌情同房受孕。", "黄体在逐渐长大，孕激素分泌增多，子宫内膜持续分泌状态，此时同房受孕的几率明显减低，如果已经成功受孕，现在受精卵还在输卵管中游走未到达宫腔。",
            "黄体正在长大，因分泌孕激素体温会稍有升高，约0.2-0.5℃"};

    /**
     * Read with the same index as ovulationTestTips, so both arrays must keep ten entries for the
     * type "3" and type "5" lookups.
     */
    private String[] ovulationAdvice = {"建议开始排卵试纸监测排卵，以免错过排卵期，每天监测一次，最好每次都在早上的7-8点不喝水的时候监测。（排卵试纸提示科普：检测线区(T)红色条带的颜色如果比对照线区(C)深或相近，则提示阳性结果，表明正处于排卵期，将在24－48小时内排卵；(T)颜色如果比(C)区颜色浅，则提示阴性结果，表明不处于排卵期，必须持续每天测试。）",
            "继续每天监测一次排卵，此时可能会有点紧张，白带会有增多、可拉成丝，主要是放松心情，注意多饮水，尽量食用好消化、营养丰富的食物，如果很着急怀孕，可以借助超声监测排卵，这个最准确。自然受孕成功的概率就是20%左右，不要有太大的心理负担。",
            "快到预测排卵日了，近期请把工作、生活琐事安排好，多看一些搞笑的影视剧、听一些舒缓的音乐，可以找朋友聊天，让自己放松，千万不要让自己紧张的心理状态影响排卵，继续做好排卵监测",
            "排卵日越来越近，建议加强排卵监测，计划好工作、生活，最近几天千万不能熬夜，最好能在23点前睡觉，晚上夫妻双方可以用热水泡脚30分钟，改善一下血液循环，也能更好的睡眠。如果是超声检查，近几天一定要每天去检查监测卵泡是否排卵。",
            "预测明天排卵，如果使用排卵试纸，今天一定要加强监测频率，4小时监测一次，记得监测前2小时不要喝水，可以安排同房一次，因为卵子排出可能是明天上午，精子在生殖道内可存活1-2天，卵子可存活1天。所以可能会成功受孕。", "排卵日是安排同房的最佳时机哦，建议可以给彼此营造一个温馨的氛围，不要有心理负担，尽情享受吧。",
            "虽然已经过了预测的排卵期，但是受孕几率依然很高哦，建议继续安排同房", "虽然已经过了预测的排卵期，仍有有受孕的可能，可以酌情同房。近几天因为激素影响情绪可能会感到低落，情绪波动会大，注意调节心情，保持健康营养饮食，远离烟酒", "由于激素影响有些姐妹可能会感觉乳房开始有刺痛的感觉，此时尤其注意不要吃辛辣、寒凉的食物，不要剧烈运动，放平心态，情绪不要激动", "近几天可能会感觉劳累、腰膝酸软，这是正常现象，不要进展，注意不要接触有害物质，包括X线、化学物、药品等，如果需要口服药物治疗疾病，请咨询医生选择安全对症的药物"};

    /**
     * These five follicular tips are clamped separately from the seventeen-entry follicularAdvice
     * below: on day 8 the tip is the fifth entry while the advice is the eighth.
     */
    private String[] follicularTips = {"现在是处于卵泡期，月经期刚刚过去，卵泡正在努力发育中，这时同房的话，怀孕的几率非常小", "处于卵泡期，月经期刚刚过去，卵泡正在努力发育中，这时同房的话，怀孕的几率非常小", "处于卵泡期，月经期刚刚过去，卵泡正在努力发育中，这时同房的话，怀孕的几率非常小",
            "处于卵泡期，月经期刚刚过去，卵泡正在努力发育中，这时同房的话，怀孕的几率非常小", "处于卵泡期，月经期刚刚过去，卵泡正在努力发育中，这时同房的话，怀孕的几率基本为零"};

    private String[] follicularAdvice = {"月经已经干净，饮食可适当调整，如果备孕，还是要忌辛辣、寒凉食物，多食鱼蛋奶、豆类、肉等蛋白质高的食物，保持精神面貌焕然一新，调节心理状态达到最佳状态",
            "备孕期间如果感冒了或正在口服药物，一定要看一下药品说明书，看有没有备孕或孕妇禁用或慎用的字样，如果有，可以咨询医生是否可以替换其他较安全的药品",
            "备孕阶段男方也应该补充丰富的营养，多食鱼蛋奶、豆类、肉、海鲜等蛋白质高的食物",
            "男女双方都要营养饮食，适当运动，保持积极心态，同时培养感情，不要去污染严重、辐射严重、化学物质多的地方，最好禁烟酒，不要口服药物，不要到公共场所游泳",
            "饮食适当调整，如果备孕要忌辛辣、寒凉食物，多食鱼蛋奶、豆类、肉等蛋白质高的食物，保持积极心态",
            "男女双方都应该补充丰富的营养，多食鱼蛋奶、豆类、肉、海鲜等蛋白质高的食物，戒烟戒酒也很重要哦",
            "多休息，少熬夜，多吃蛋白含量高、营养丰富的食物，适当运动，看一些好笑的书籍、影视剧，或听一些舒缓的音乐，保持积极心态",
            "不要去污染严重、辐射严重、化学物质多的地方，最好禁烟酒，不要口服药物，不要到公共场所游泳",
            "少吃烧烤、零食，保持正常、健康饮食，不要为了身材过度节食运动，营养也是卵子发育的必要条件",
            "备孕期间如果感冒了或正在口服药物，一定要看一下药品说明书，看有没有备孕或孕妇禁用或慎用的字样，如果有，可以咨询医生是否可以替换其他较安全的药品",
            "女性要爱护自己，做好生理卫生保护措施，注意外阴的清洁，性生活不要太频繁，一方生病或疲倦时，避免性生活，以保证身体健康",
            "注意饮食忌辛辣、寒凉，做好腹部保暖，不要剧烈运动，可以看一些好笑的书籍、影视剧，或听一些舒缓的音乐，积极心态很重要哦",
            "男女双方都应该补充丰富的营养，多食鱼蛋奶、豆类、肉、海鲜等蛋白质高的食物，适当运动，一起看一些好笑的书籍、影视剧，或听一些舒缓的音乐，保持积极心态，同时培养感情",
            "多吃水果蔬菜，多喝水，注意加强营养、均衡饮食、睡眠充足，使用药物要谨慎。",
            "多休息，少熬夜，如果出现阴道出血，量很多，颜色鲜红的话需要及时就医", "如果月经周期一直都规律，继续保持良好的生活习惯，如果偶有一次异常，可能是生活状态或环境突然改变、或精神压力太大造成的，不要担心，如果长时间不规律，就要及时就医啦",
            "多休息，少熬夜，多吃蛋白含量高、营养丰富的食物，适当运动，可以一起看一些好笑的书籍、影视剧，或听一些舒缓的音乐，保持积极心态"};

    /**
     * All fourteen fields are assigned by the ViewBinder during binding and set back to null on
     * unbind.
     */
    @Bind(R.id.ap_progress)
    ArcProgress         ap_progress;
    @Bind(R.id.tv_menst_period)
    TextView            tv_menst_period;
    @Bind(R.id.tv_ovul_day)
    TextView            tv_ovul_day;
    @Bind(R.id.tv_haoyun_percent)
    TextView            tv_haoyun_percent;
    @Bind(R.id.tv_bbt)
    TextView            tv_bbt;
    @Bind(R.id.tv_bbt_unit)
    TextView            tv_bbt_unit;
    @Bind(R.id.tv_pailuan_paper)
    TextView            tv_pailuan_paper;
    @Bind(R.id.tv_luanpao_no_record)
    TextView            tv_luanpao_no_record;
    @Bind(R.id.ll_luanpao_percent)
    LinearLayout        ll_luanpao_percent;
    @Bind(R.id.tv_luanpao_percent)
    TextView            tv_luanpao_percent;
    @Bind(R.id.tv_luanpao_title)
    TextView            tv_luanpao_title;
    @Bind(R.id.tv_analysis)
    TextView            tv_analysis;
    @Bind(R.id.tv_advice_title)
    TextView            tv_advice_title;
    @Bind(R.id.tv_advice)
    TextView            tv_advice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pregnant_tools;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        setToolbarTitle("备孕工具");
        // The phase card is built here and rebuilt only on the two cycle-change events, not in
        // onResume, so it is not recomputed on every return to the screen.
        updateMenstView();
        //统计
        StatisticsUtil.track(mContext,"elves_tool","view","","","");
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected View getTopView() {
        return null;
    }

    //友盟统计---开始---//
    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking; this call pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The ovulation tile shows "--" when no cycles are recorded or when the cycle tip status
        // is anything other than "normal"; when getNextOvulationSecond is 0 or negative, the text
        // is left as it was.
        if (AppUtil.isEmpty(MenstrualCycleUtil.getCycles())) {
            tv_ovul_day.setText("--");
        } else {
            if ((MenstrualCycleUtil.getCycleTip(mContext) != null) && !TextUtils.equals(MenstrualCycleUtil.getCycleTip(mContext).getStatus(), "normal")) {
                tv_ovul_day.setText("--");
            } else if (MenstrualCycleUtil.getNextOvulationSecond(this) > 0) {
                tv_ovul_day.setText(AppUtil.formatMonthDay(MenstrualCycleUtil.getNextOvulationSecond(this)));
                // Compares formatted month-day strings rather than timestamps, so any time on the
                // same calendar day counts as today.
                if (TextUtils.equals(tv_ovul_day.getText(), AppUtil.formatMonthDay(AppUtil.getCurrentTimeSeconds()))) {
                    tv_ovul_day.setText("今天");
                }
            }
        }

        // Recomputed on every resume because the chart value is taken at the current time.
        updateProgress();

        // Takes today's type "1" DailyRecord rows with the latest Sj_date first and shows the
        // first one's value; when none has a value, the tile keeps whatever text and size it
        // already had.
        List<DailyRecord> records = DaoHelper.getDailyRecordDao(mContext).queryBuilder().where(DailyRecordDao.Properties.Record_date.eq(AppUtil.getCurrentDate()),
                DailyRecordDao.Properties.Type.eq("1")).orderDesc(DailyRecordDao.Properties.Sj_date).list();
        if (AppUtil.isNotEmpty(records) && records.get(0) != null && !TextUtils.isEmpty(records.get(0).getVal())) {
            tv_bbt.setText(records.get(0).getVal());
            // The larger text size and the unit label are applied only once a value exists.
            tv_bbt.setTextSize(DimenUtil.x52.getValue());
            tv_bbt_unit.setVisibility(View.VISIBLE);
        }
        DailyRecord record = OvulationRecordUtil.getTodayRecord(mContext);
        // Only a record whose paper value is non-null switches the tile to the recorded label;
        // nothing here resets it otherwise.
        if (record != null && record.getPaper_value() != null) {
            tv_pailuan_paper.setText("已记录");
        }
        loadLuanpaoRecord();
    }


    //友盟统计---结束---//
    private void updateProgress() {
        // The chart value runs ten times the displayed percent: 357 fills the arc to 357 and
        // displays 35, because integer division drops the remainder.
        int progress = MenstrualCycleUtil.getChartValue(mContext, AppUtil.getCurrentTimeSeconds());
        ap_progress.setProgress(progress > 1000 ? 1000 : progress);
        int percent = progress / 10;
        // A percent that truncates to 0 (raw values 0 to 9) is displayed as 1 rather than 0.
        tv_haoyun_percent.setText(percent == 0 ? "" + 1 : "" + percent);
    }


    private void updateMenstView() {

        // With no cycle recorded, the card shows the unrecorded label and a highlighted link that
        // opens the calendar, and it hides the advice rows; returning early skips the profile
        // check and the delayed-period check below.
        if (AppUtil.isEmpty(MenstrualCycleUtil.getCycles())) {
            tv_menst_period.setText("未记录");
            tv_analysis.setText(SpanHighlighter.highlightText(">>>点我立即记录", "检测到您还没有添加任何记录，默认显示未记录，添加月经信息立即开启好孕分析建议，助你更快好孕！去备孕日历中选择上次或本次大姨妈到访的时间进行记录>>>点我立即记录", mContext.getResources().getColor(R.color.pink2)));
            tv_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(mContext, HyCalendarActivity.class));
                    //统计
                    StatisticsUtil.track(mContext,"elves_tool","click","","","","calendar");
                }
            });
            tv_advice_title.setVisibility(View.GONE);
            tv_advice.setVisibility(View.GONE);
            return;
        }

        String calRule = "月经周期第";
        // The displayed cycle day is AppUtil.daysBetween(today, the date of getNextMenstSecond)
        // plus one, so a difference of 0 reads as day 1.
        calRule += "" + (AppUtil.daysBetween(AppUtil.getCurrentDate(), AppUtil.formatDate(MenstrualCycleUtil.getNextMenstSecond(mContext))) + 1) + "天，";
        String tip = "";
        String advice = "";
        String menst_period = "";
        // A null day type leaves the phase label, analysis and advice untouched before the checks
        // below.
        MenstDayType type = NewMenstUtil.getDayType(mContext, AppUtil.getCurrentDate());
        if (type != null) {
            switch (type.type) {
                case "1":
                    menst_period = "月经期";
                    // type.day is 1-based, and days past a table's end reuse its last entry; for
                    // example, menstrual day 7 gets the fifth entry of both arrays.
                    if (type.day > menstrualStatusTips.length) {
                        calRule += menstrualStatusTips[menstrualStatusTips.length - 1];
                        advice += menstrualAdvice[menstrualAdvice.length - 1];
                    } else {
                        calRule += menstrualStatusTips[type.day - 1];
                        advice += menstrualAdvice[type.day - 1];
                    }
                    break;

                case "2":
                    menst_period = "卵泡期";
                    if (type.day > follicularTips.length) {
                        calRule += follicularTips[follicularTips.length - 1];
                    } else {
                        calRule += follicularTips[type.day - 1];
                    }

                    if (type.day > follicularAdvice.length) {
                        advice += follicularAdvice[follicularAdvice.length - 1];
                    } else {
                        advice += follicularAdvice[type.day - 1];
                    }
                    break;
                case "3":
                    menst_period = "排卵期";
                    if (type.day > ovulationTestTips.length) {
                        calRule += ovulationTestTips[ovulationTestTips.length - 1];
                        advice += ovulationAdvice[ovulationAdvice.length - 1];
                    } else {
                        // Days 1 to 5 prepend a countdown of 6 - day: day 2 reads four days to go,
                        // and day 5 reads one.
                        if (type.day <= 5) {
                            calRule += "预测还有" + (6 - type.day) + "天就要排卵，";
                            calRule += ovulationTestTips[type.day - 1];
                            advice += ovulationAdvice[type.day - 1];
                        } else {
                            calRule += ovulationTestTips[type.day - 1];
                            advice += ovulationAdvice[type.day - 1];
                        }
                    }

                    break;
                case "4":
                    menst_period = "黄体期";
                    if (type.day > lutealTemperatureTips.length) {
                        calRule += lutealTemperatureTips[lutealTemperatureTips.length - 1];
                        advice += lutealAdvice[lutealAdvice.length - 1];
                    } else {
                        calRule += lutealTemperatureTips[type.day - 1];
                        advice += lutealAdvice[type.day - 1];
                    }

                    break;
                case "5":
                    menst_period = "排卵日";
                    // Unlike the four cases above, type "5" is not clamped, so its day must lie
                    // within 1 to 10 to index these arrays.
                    calRule += ovulationTestTips[type.day - 1];
                    advice += ovulationAdvice[type.day - 1];
                    break;
            }
            // An unmatched type string skips every case, so the phase label and advice are written
            // as empty strings and the analysis holds only the cycle-day prefix.
            tv_menst_period.setText(menst_period);
            tv_analysis.setText(calRule);
            tv_advice.setText(advice);
        }


        // This profile check overrides the analysis built above. A cycle under 21 or over 45 days,
        // or a period of 10 days or more (for example cycle 20 or period 10), shows the
        // see-a-doctor text linked to PhaseStateInfoActivity, while cycle values 21 and 45 and
        // period 9 pass; the phase label set above is kept.
        int menstrualCircle = UserPrefs2.getMenstrualCycle(mContext);
        int menstrualPeriod = UserPrefs2.getMenstrualDays(mContext);
        if ((menstrualCircle < 21 || menstrualCircle > 45) || (menstrualPeriod >= 10)) {
            tv_analysis.setText(SpanHighlighter.highlightText("工具", "你的月经周期不太正常哦，存在性激素分泌异常或子宫疾病的可能，建议尽快到医院就诊检查。如果是填写不正确可以在工具里调整修改。", mContext.getResources().getColor(R.color.pink2)));
            tv_analysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(mContext, PhaseStateInfoActivity.class));
                    //统计
                    StatisticsUtil.track(mContext,"elves_tool","click","","","","menstsetting");
                }
            });
            tv_advice_title.setVisibility(View.GONE);
            tv_advice.setVisibility(View.GONE);
        } else {

            // A cycle tip whose status is not "normal" replaces the label and analysis with the
            // delay message; the tip text comes first, so the two link phrases are located with
            // indexOf rather than at fixed offsets.
            if ((MenstrualCycleUtil.getCycleTip(mContext) != null && !TextUtils.equals(MenstrualCycleUtil.getCycleTip(mContext).getStatus(), "normal"))) {
                tv_menst_period.setText("月经推迟");
                tip = MenstrualCycleUtil.getCycleTip(mContext).getTip() + "，你的大姨妈没有按时到访，有经期紊乱或者怀孕的可能哦~可以到医院去检查一下或者咨询医生，如果是忘记记录本次月经情况，可以去日历中选择大姨妈到访的时间进行记录~点我立即去修改。";
                SpannableString spannableString = new SpannableString(tip);
                //字体颜色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2));
                // Each link gets its own span objects, because setting the same span object on a
                // Spannable again would move it rather than add a second range.
                ClickableSpan spanGo = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivity(new Intent(mContext, GuideDoctorActivity.class));
                        //统计
                        StatisticsUtil.track(mContext,"elves_tool","click","","","","guide");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Drops the underline and shadow that the default link style adds and
                        // clears the background, so only colour marks the phrase.
                        super.updateDrawState(ds);
                        ds.clearShadowLayer();
                        ds.setUnderlineText(false);
                        ds.bgColor = 0;
                    }
                };
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.pink2));
                ClickableSpan spanGo2 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivity(new Intent(mContext, HyCalendarActivity.class));
                        //统计
                        StatisticsUtil.track(mContext,"elves_tool","click","","","","calendar");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.clearShadowLayer();
                        ds.setUnderlineText(false);
                        ds.bgColor = 0;
                    }
                };
                // End offsets 4 and 7 are the character lengths of the two phrases; the clickable
                // and colour spans cover identical ranges.
                spannableString.setSpan(spanGo, tip.indexOf("咨询医生"), tip.indexOf("咨询医生") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(spanGo2, tip.indexOf("点我立即去修改"), tip.indexOf("点我立即去修改") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan, tip.indexOf("咨询医生"), tip.indexOf("咨询医生") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan2, tip.indexOf("点我立即去修改"), tip.indexOf("点我立即去修改") + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_analysis.setText(spannableString);
                // LinkMovementMethod is what delivers taps to the ClickableSpans; setting it makes
                // the TextView focusable and clickable, so those three flags are reset right
                // after.
                tv_analysis.setMovementMethod(LinkMovementMethod.getInstance());
                tv_analysis.setFocusable(false);
                tv_analysis.setClickable(false);
                tv_analysis.setLongClickable(false);
                tv_advice_title.setVisibility(View.GONE);
                tv_advice.setVisibility(View.GONE);
            } else {
                // Restores the advice rows, which an earlier run in the warning or delayed state
                // may have hidden.
                tv_advice_title.setVisibility(View.VISIBLE);
                tv_advice.setVisibility(View.VISIBLE);
            }
        }

    }

    private void loadLuanpaoRecord() {
        // Both scheduling calls use the main thread, so the MedicalRecordHelper read and the view
        // updates run there; the source emits a single onNext per call and nothing else.
        Observable.create(new Observable.OnSubscribe<MedicalRecord>() {
            @Override
            public void call(Subscriber<? super MedicalRecord> subscriber) {
                subscriber.onNext(MedicalRecordHelper.getLatestRecord(mContext));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MedicalRecord>() {
            @Override
            public void call(MedicalRecord record) {
                // records made before the current cycle started are ignored
                if (record == null || MenstrualCycleUtil.getCurrentCycle(null).getStartTime() >= AppUtil.parseDateMinute(record.getOpt_date()) / 1000) {
                    tv_luanpao_no_record.setVisibility(View.VISIBLE);
                    ll_luanpao_percent.setVisibility(View.GONE);
                    tv_luanpao_title.setText("B超测排");

                } else {
                    // opt_other is wrapped as the value of a "data" key before parsing, matching
                    // the JSON shape BTestPostFeed is read from.
                    BTestPostFeed mFeed = JsonUtil.fromJson2("{\"data\":" + record.getOpt_other() + "}", BTestPostFeed.class);
                    // The max follicle string becomes a whole percent: "0.85" gives 85, and
                    // "0.857" also gives 85 after the int cast; a result of 0 or below falls back
                    // to the no-record view.
                    int percent = (int) (UserUtil.parseFloat(mFeed.getMaxFollicle()) * 100.0F);
                    if (percent > 0) {
                        tv_luanpao_no_record.setVisibility(View.GONE);
                        ll_luanpao_percent.setVisibility(View.VISIBLE);
                        tv_luanpao_percent.setText(String.valueOf(percent));
                        tv_luanpao_title.setText("卵泡成熟度");
                    } else {
                        tv_luanpao_no_record.setVisibility(View.VISIBLE);
                        ll_luanpao_percent.setVisibility(View.GONE);
                        tv_luanpao_title.setText("B超测排");
                    }

                }
            }

        });


    }

    /**
     * tv_complete is registered here but matches no case, so intent stays null and its tap opens
     * nothing. The four tool tiles first call checkCycleRecorded with their label and return
     * without tracking or navigating when it reports false.
     */
    @OnClick({R.id.ll_menst_period, R.id.ll_ovul_day, R.id.ll_pailuan_paper, R.id.fl_pregnancy_rate, R.id.ll_bbt, R.id.ll_luanpao, R.id.tv_complete})
    public void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_menst_period:
                //统计
                intent = new Intent(mContext, HyCalendarActivity.class);
                StatisticsUtil.track(mContext,"elves_tool","click","","","","calendar");
                break;
            case R.id.ll_ovul_day:
                //统计
                intent = new Intent(mContext, HyCalendarActivity.class);
                StatisticsUtil.track(mContext,"elves_tool","click","","","","calendar");
                break;
            case R.id.fl_pregnancy_rate:
                if (!MenstrualCycleUtil.checkCycleRecorded(mContext, "好孕率")) {
                    return;
                }
                intent = new Intent(mContext, HaoyunOddsNewActivity.class);
                //统计
                StatisticsUtil.track(mContext,"elves_tool","click","","","","pregnantrate");
                break;
            case R.id.ll_bbt:
                if (!MenstrualCycleUtil.checkCycleRecorded(mContext, "基础体温")) {
                    return;
                }
                intent = new Intent(mContext, BBTActivity.class);
                // The temperature, test-paper and ultrasound screens receive INTENT_FROM set to
                // this screen's title; the calendar and odds screens get no extra.
                intent.putExtra(BaseAppCompatActivity.INTENT_FROM, "备孕工具");
                //统计
                StatisticsUtil.track(mContext,"elves_tool","click","","","","temperature");
                break;
            case R.id.ll_pailuan_paper:
                if (!MenstrualCycleUtil.checkCycleRecorded(mContext, "排卵试纸")) {
                    return;
                }
                intent = new Intent(mContext, OvulationTestPaperActivity.class);
                intent.putExtra(BaseAppCompatActivity.INTENT_FROM, "备孕工具");
                //统计
                StatisticsUtil.track(mContext,"elves_tool","click","","","","ovulpaper");
                break;
            case R.id.ll_luanpao:
                if (!MenstrualCycleUtil.checkCycleRecorded(mContext, "B超测排")) {
                    return;
                }
                intent = new Intent(mContext, BUltrasonicActivity.class);
                intent.putExtra(BaseAppCompatActivity.INTENT_FROM, "备孕工具");
                //统计
                StatisticsUtil.track(mContext,"elves_tool","click","","","","bchao");
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }

    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Only the two cycle-change event types rebuild the phase card; a null event or an empty
        // event type is ignored.
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }

        switch (event.getEventType()) {
            case "menst_setting_changed":
            case "home_beiyun_refresh_menst":
                updateMenstView();
                break;

            default:
                break;
        }
    }
}
