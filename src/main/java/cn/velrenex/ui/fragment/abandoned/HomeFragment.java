/*
 * Runs a home screen fragment that shows record cells, item cards and an alert strip, and reacts
 * to taps on them. onCreateView inflates the layout, initViews looks up and types the cards and
 * cells, and onTabChanged(2) selects the starting tab. The phase stored in UserPrefs decides, in
 * applyPhaseLayout, which groups of cells and cards are visible. updateTodayStatus lights each
 * daily indicator whose today value is non-empty in StringPrefs. Network calls go through
 * HttpRequest with callback objects that are given this fragment, and delayed layout and scroll
 * work is posted as MSG_ messages to a HomeHandler bound to this fragment.
 */
package cn.velrenex.ui.fragment.abandoned;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrenex.R;
import cn.velrenex.listener.HomeRefreshListener;
import cn.velrenex.dao.CurrentSuggestBean;
import cn.velrenex.dao.HaoyunAdviseContent;
import cn.velrenex.dao.HomeCountsBean;
import cn.velrenex.dao.SuggestBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.feed.HomeFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.abandoned.AlertActivity;
import cn.velrenex.ui.activity.abandoned.BingchengActivity;
import cn.velrenex.ui.activity.home.BTestActivity;
import cn.velrenex.ui.activity.home.CervicalMucusActivity;
import cn.velrenex.ui.activity.home.HaoyunAdviseActivity;
import cn.velrenex.ui.activity.home.NewSymptomActivity;
import cn.velrenex.ui.activity.home.PaperRecordActivity;
import cn.velrenex.ui.activity.home.StageDialogActivity;
import cn.velrenex.ui.activity.my.GiftCenterActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.AlertLayoutHelper;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.StringPrefs;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.TopAlertLayout;
import cn.velrenex.view.linearlayout.BingchengItemLayout.BingchengType;
import cn.velrenex.view.linearlayout.DayNoteCellLayout;
import cn.velrenex.view.linearlayout.DayNoteCellLayout.DayNoteType;
import cn.velrenex.view.linearlayout.HuaiYunItemLayout;
import cn.velrenex.view.linearlayout.YizhuItemLayout;
import cn.velrenex.view.scrollview.HomeScrollView;
import cn.velrenex.widget.calendar.dao.CalendarCycleUtil;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks on its own views, and through HomeRefreshListener rebinds the top alert strip
 * when asked to refresh.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeRefreshListener {

	// ========== Message what values ==========
	static final int MSG_SCROLL_YIZHU = 14;
	private static final int MSG_UNUSED_15 = 15;
	/**
	 * Posted from onTabChanged after 500 ms in phases 2 and 3, but only while the advise card has
	 * no parent.
	 */
	static final int MSG_ADD_ADVISE = 16;
	/**
	 * Posted with a 300 ms delay from initViews, onTabChanged and refreshPhase, so one tab change
	 * can queue more than one of these messages.
	 */
	static final int MSG_INIT_LAYOUT = 17;
	/**
	 * Sent by scheduleScrollReset only in phase 4; other phases get MSG_SCROLL_YIZHU instead.
	 */
	static final int MSG_SCROLL_BEIYUN = 18;
	/**
	 * Tags passed to setItemSelected; each tag selects its matching image in that method's switch,
	 * and a tag with no case, such as 8, only changes layout visibility and text colour.
	 */
	private static final int TAB_ZHENGZHUANG = 1;
	private static final int TAB_TIWEN = 2;
	private static final int TAB_BAIDAI = 3;
	private static final int TAB_YESUAN = 4;
	private static final int TAB_BCHAO = 5;
	private static final int TAB_ZAOZAOSHIZHI = 6;
	private static final int TAB_PAILUAN = 7;
	private static final int TAB_UNUSED_8 = 8;
	private static final int TAB_CHUPAI = 9;
	private static final int TAB_PEITAI = 10;
	private static final int ALT_TAB_YESUAN = 4;
	private static final int ALT_TAB_BCHAO = 5;
	private static final int ALT_TAB_UNUSED_8 = 8;
	private static final int ALT_TAB_UNUSED_9 = 9;
	/**
	 * Sent from onResume after 300 ms while AppConfig.homeFirstLoad is still 1, which holds from
	 * onCreateView until refreshPhase resets it.
	 */
	static final int MSG_RESUME_SCROLL = 12;
	private static final int MSG_UNUSED_13 = 13;

	/**
	 * Inflated once per onCreateView; every view lookup in initViews reads from it, so initViews
	 * must not run before it is set.
	 */
	View rootView;
	/**
	 * Both activity and hostActivity come from getActivity in onCreateView; onResume sets
	 * hostActivity again only if it is null.
	 */
	Activity activity;
	/**
	 * refreshPhase reads homeFeed.data without checking homeFeed itself, so homeFeed must be
	 * assigned before refreshPhase is called.
	 */
	HomeFeed homeFeed;
	LinearLayout punchButton;

	private HomeScrollView homeScrollView;
	private TextView alertCountText, adviceNumText, bingchengTitleText;
	private LinearLayout lcljLayout, alertLayout, adviseLayout, bingchengLayout;
	private LinearLayout addDoctorAdviseLayout;
	private YizhuItemLayout censorItem, drugItem, surgeryItem, cupaiItem, shoujingItem, jiangdiaoItem,
			sgCupaiItem, yezhenItem, quluanItem, yizhiItem, huangtiItem, renshenItem;
	// 懷孕医嘱
	private HuaiYunItemLayout huaiyunDiaryItem, huaiyunZhengzhuangItem, huaiyunBaidaiItem, huaiyunBchaoItem,
			huaiyunTongfangItem, huaiyunCheckItem;
	private LinearLayout dayNoteLayout, beiyunAdviseLayout;
	private DayNoteCellLayout dayBbtCell, dayBtestCell, dayBaidaiCell, dayZhengzhuangCell, dayYesuanCell,
			dayShizhiCell, dayZaozaoyunCell, dayTongfangCell;
	private YizhuItemLayout beiyunPailuanItem, beiyunZaozyunItem, beiyunBchaoItem, beiyunCheckItem,
			beiyunYaowuItem;
	private TopAlertLayout topAlertLayout;
	private LinearLayout todayRecordGrid, recordLayout;
	/**
	 * Horizontal offset in dp that pinAdviseCard converts with dpToPx and scrolls both the yizhu
	 * and day note strips to.
	 */
	int scrollOffsetDp = 22;
	boolean scrollEnabled = true;
	int altScrollOffsetDp = 22;
	/**
	 * Delay in milliseconds for the MSG_SCROLL_YIZHU and MSG_SCROLL_BEIYUN messages sent by
	 * pinAdviseCard and scheduleScrollReset.
	 */
	int scrollDelay = 30;
	private ImageView heartImage1, heartImage2;
	HomeCountsBean homeCounts;
	public boolean loaded = false;
	/**
	 * Gates the requestUpdatePath calls from onTabChanged and onResume; requestUpdatePath clears
	 * it as its first step, so those two callers stay silent until something sets it back to true.
	 */
	boolean pathUpdateEnabled = true;
	/**
	 * Built with this fragment, so the messages posted below can reach its package-private fields.
	 */
	Handler handler = new HomeHandler(this);

	/**
	 * Starts at construction time and is restamped just before the update path and flow info
	 * requests go out.
	 */
	long requestTime = System.currentTimeMillis();

	// 点击今日要记录部分
	private ImageView zhengzhuangImg, tiwenImg, baidaiImg;
	ImageView yesuanImg;
	private ImageView bchaoCepaiImg, zaozaoShizhiImg, pailuanShizhiImg, chupaiQuluanImg, peitaiYizhiImg,
			bottomHuduImage, goldCoinImage;
	private AnimationDrawable goldCoinAnim;
	private ImageButton calendarButton;
	HorizontalScrollView yizhuScroll, dayNoteScroll, beiyunScroll;
	private HorizontalScrollView extraScroll;
	/**
	 * True only while tab 1 is the current tab; onResume then refreshes the path when no heart
	 * animation is pending.
	 */
	private boolean pathTabActive;
	/**
	 * Holds 0 or 1 from the last yesuan tap; submitDailyRecord sends 0 as an empty val and 1 as
	 * "1".
	 */
	int yesuanValue = 0;
	BaseFeed baseFeed;
	Activity hostActivity;

	public static HomeFragment newInstance() {
		HomeFragment homeFragment = new HomeFragment();
		return homeFragment;
	}

	/**
	 * Inflating with a null parent means the container's layout params are not applied to the
	 * root, which the lint suppression covers. activity and hostActivity are set before initViews
	 * because initViews reads the screen width through activity.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_layout, null);
		// Setting homeFirstLoad to 1 makes onResume post MSG_RESUME_SCROLL until refreshPhase
		// resets it to 0.
		AppConfig.homeFirstLoad = 1;
		hostActivity = getActivity();
		activity = getActivity();
		initViews();
		// Runs after initViews because onTabChanged uses homeScrollView, topAlertLayout and
		// addDoctorAdviseLayout. Tab 2 leaves pathTabActive false and posts a DelayedScrollTask.
		onTabChanged(2);
		return rootView;
	}

	/**
	 * Posts the user's token with type 0 to the update path endpoint and hands the reply to
	 * UpdatePathCallback.
	 */
	final void requestUpdatePath() {
		pathUpdateEnabled = false;
		HashMap<String, String> params = new HashMap<>();
		params.put("access_token", UserPrefs.getString(activity, "user_accesstoken", ""));
		params.put("type", "0");
		// Days between the last period date and now. Math.abs below makes the sign irrelevant: for
		// a period 5 days ago, mday is 6 whether daysSince returns 5 or -5.
		final int cycleDayNum = CommonUtils.daysSince(CommonUtils
				.parseDate(CalendarCycleUtil.getLastPeriod(activity)));
		final String today = StringPrefs.getString(hostActivity, "user_today_homeurl", "");
		// An empty stored home URL for today marks the first request, which is the only case that
		// also sends mday; otherwise only isfirst 0 is added.
		if ("".equals(today)) {
			params.put("isfirst", "1");
			params.put("mday", "" + (Math.abs(cycleDayNum) + 1));
		} else {
			params.put("isfirst", "0");
		}
		// The loading indicator is shown before requestTime is restamped and the request starts;
		// hiding it is left to the callback side.
		showLoading();
		requestTime = System.currentTimeMillis();
		HttpRequest.request(HaoYunAdviseFeed.class, activity,
				"https://path.service.example/api/v1/user/path/updatepath", params,
				new UpdatePathCallback(this));
	}

	/**
	 * Copies server counts onto the text views and item cards. A "0" count and any other value
	 * both end up as the same text.
	 */
	private void showCounts(HomeCountsBean bean) {
		if ("0".equals(bean.getHeart_count())) {
			adviceNumText.setText("0");
		} else {
			adviceNumText.setText(bean.getHeart_count());
		}

		if ("0".equals(bean.getAlert_count())) {
			alertCountText.setText("0");
		} else {
			alertCountText.setText(bean.getAlert_count());
		}
		// The single check count feeds three cards, censorItem, huaiyunCheckItem and
		// beiyunCheckItem, so all three always show the same number.
		censorItem.setNum(bean.getCheck());

		huaiyunCheckItem.setNum(bean.getCheck());
		// An empty note leaves the diary item's previous number in place, unlike every other item,
		// which is overwritten unconditionally.
		if (!TextUtils.isEmpty(bean.getNote())) {
			huaiyunDiaryItem.setNum(bean.getNote());
		}
		surgeryItem.setNum(bean.getSurgery());
		shoujingItem.setNum(bean.getShoujing());
		cupaiItem.setNum(bean.getCupai());
		drugItem.setNum(bean.getDrug());

		// **********************备孕*******************************
		beiyunCheckItem.setNum(bean.getCheck());
		// The drug count is shared by drugItem and beiyunYaowuItem.
		beiyunYaowuItem.setNum(bean.getDrug());
		jiangdiaoItem.setNum(bean.getJiangdiao());
		sgCupaiItem.setNum(bean.getSg_cupai());
		yezhenItem.setNum(bean.getYezhen());
		huangtiItem.setNum(bean.getHuangti());
		renshenItem.setNum(bean.getRenshen());
		quluanItem.setNum(bean.getQuluan());
		yizhiItem.setNum(bean.getYizhi());

	}

	/**
	 * Must run after rootView is inflated and activity is set. It looks up every view once, wires
	 * touch and click listeners, and gives each card or cell its type.
	 */
	private void initViews() {
		homeScrollView = (HomeScrollView) rootView.findViewById(R.id.home_scrollview);
		yizhuScroll = (HorizontalScrollView) rootView.findViewById(R.id.yizhu_horScroll);
		dayNoteScroll = (HorizontalScrollView) rootView.findViewById(R.id.day_note_horScroll);
		beiyunScroll = (HorizontalScrollView) rootView.findViewById(R.id.beiyun_horScroll);
		// Each touch listener receives this fragment rather than a single view, so it can act on
		// fragment state.
		yizhuScroll.setOnTouchListener(new YizhuScrollTouchListener(this));
		beiyunScroll.setOnTouchListener(new BeiyunScrollTouchListener(this));
		dayNoteScroll.setOnTouchListener(new DayNoteScrollTouchListener(this));
		punchButton = (LinearLayout) rootView.findViewById(R.id.btn_punch);
		punchButton.setOnClickListener(this);

		bottomHuduImage = (ImageView) rootView.findViewById(R.id.bottom_hudu_image);
		ViewGroup.LayoutParams lp = bottomHuduImage.getLayoutParams();
		// The cast requires the image's parent to be a LinearLayout; any other parent throws
		// ClassCastException here.
		final LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) lp;
		// The curve image is 0.079 of the screen width tall and full width: on a 1080 px wide
		// screen the height is (int) 85.32 = 85 px.
		par.height = (int) (CommonUtils.getScreenWidth(activity) * 0.079);
		par.width = CommonUtils.getScreenWidth(activity);
		bottomHuduImage.setLayoutParams(par);

		goldCoinImage = (ImageView) rootView.findViewById(R.id.gold_coin_image);
		// The frame animation resource is set as the image, and its drawable is cast to
		// AnimationDrawable and started at once, so it runs from view creation.
		goldCoinImage.setImageResource(R.anim.gold_coin_anim);
		goldCoinAnim = (AnimationDrawable) goldCoinImage.getDrawable();
		goldCoinAnim.start();

		recordLayout = (LinearLayout) rootView.findViewById(R.id.record_layout);
		lcljLayout = (LinearLayout) rootView.findViewById(R.id.lclj_layout);
		alertLayout = (LinearLayout) rootView.findViewById(R.id.haoyun_alert_layout);
		adviseLayout = (LinearLayout) rootView.findViewById(R.id.haoyun_advise_layout);
		bingchengLayout = (LinearLayout) rootView.findViewById(R.id.haoyun_bingcheng_layout);
		alertLayout.setOnClickListener(this);
		adviseLayout.setOnClickListener(this);
		bingchengLayout.setOnClickListener(this);
		rootView.findViewById(R.id.zhengzhuang_layout).setOnClickListener(this);
		rootView.findViewById(R.id.tiwen_layout).setOnClickListener(this);
		rootView.findViewById(R.id.baidai_layout).setOnClickListener(this);
		rootView.findViewById(R.id.yesuan_layout).setOnClickListener(this);
		rootView.findViewById(R.id.cepai_laytou).setOnClickListener(this);
		rootView.findViewById(R.id.zaoyun_layout).setOnClickListener(this);
		rootView.findViewById(R.id.pailuan_layout).setOnClickListener(this);
		rootView.findViewById(R.id.chupai_layout).setOnClickListener(this);
		rootView.findViewById(R.id.peitai_layout).setOnClickListener(this);

		// Stores 1 under user_beiyun_select every time the views are built, overwriting any
		// earlier choice.
		UserPrefs.putInt(hostActivity, "user_beiyun_select", 1);

		addDoctorAdviseLayout = (LinearLayout) rootView.findViewById(R.id.add_doctoradvise_layout);
		censorItem = (YizhuItemLayout) rootView.findViewById(R.id.censor_btn_layout);
		drugItem = (YizhuItemLayout) rootView.findViewById(R.id.drug_btn_layout);
		surgeryItem = (YizhuItemLayout) rootView.findViewById(R.id.surgery_btn_layout);
		cupaiItem = (YizhuItemLayout) rootView.findViewById(R.id.cupai_btn_layout);
		shoujingItem = (YizhuItemLayout) rootView.findViewById(R.id.shoujing_btn_layout);
		jiangdiaoItem = (YizhuItemLayout) rootView.findViewById(R.id.jiangdiao_btn_layout);
		sgCupaiItem = (YizhuItemLayout) rootView.findViewById(R.id.sgcupai_btn_layout);
		yezhenItem = (YizhuItemLayout) rootView.findViewById(R.id.yezhen_btn_layout);
		quluanItem = (YizhuItemLayout) rootView.findViewById(R.id.quluan_btn_layout);
		yizhiItem = (YizhuItemLayout) rootView.findViewById(R.id.yizhi_btn_layout);
		huangtiItem = (YizhuItemLayout) rootView.findViewById(R.id.huangti_btn_layout);
		renshenItem = (YizhuItemLayout) rootView.findViewById(R.id.renshen_btn_layout);

		huaiyunDiaryItem = (HuaiYunItemLayout) rootView.findViewById(R.id.huaiyun_riji);
		huaiyunBchaoItem = (HuaiYunItemLayout) rootView.findViewById(R.id.huaiyun_bchao);
		huaiyunCheckItem = (HuaiYunItemLayout) rootView.findViewById(R.id.huaiyun_check);
		huaiyunTongfangItem = (HuaiYunItemLayout) rootView.findViewById(R.id.huaiyun_tongfang);
		huaiyunZhengzhuangItem = (HuaiYunItemLayout) rootView.findViewById(R.id.huaiyun_zhengzhuang);
		huaiyunBaidaiItem = (HuaiYunItemLayout) rootView.findViewById(R.id.huaiyunbaidai);
		// Each HuaiYunItemLayout is given the BingchengType it represents before any count or
		// indicator is applied to it.
		huaiyunDiaryItem.setType(BingchengType.Diary);
		huaiyunBchaoItem.setType(BingchengType.BchaoType);
		huaiyunCheckItem.setType(BingchengType.CenSorType);
		huaiyunTongfangItem.setType(BingchengType.TongFang);
		huaiyunZhengzhuangItem.setType(BingchengType.ZhengzhuangType);
		huaiyunBaidaiItem.setType(BingchengType.BaiDai);
		beiyunPailuanItem = (YizhuItemLayout) rootView.findViewById(R.id.beiyun_pailuan_btn_layout);
		beiyunZaozyunItem = (YizhuItemLayout) rootView.findViewById(R.id.beiyun_zaozyun_btn_layout);
		beiyunBchaoItem = (YizhuItemLayout) rootView.findViewById(R.id.beiyun_bchao_btn_layout);
		beiyunCheckItem = (YizhuItemLayout) rootView.findViewById(R.id.beiyun_check_btn_layout);
		beiyunYaowuItem = (YizhuItemLayout) rootView.findViewById(R.id.beiyun_yaowu_btn_layout);
		// Every YizhuItemLayout gets its type here. beiyunBchaoItem, beiyunCheckItem and
		// beiyunYaowuItem reuse BchaoType, CenSorType and DrugType.
		censorItem.setType(BingchengType.CenSorType);
		drugItem.setType(BingchengType.DrugType);
		surgeryItem.setType(BingchengType.SurgeryType);
		cupaiItem.setType(BingchengType.CupaiType);
		shoujingItem.setType(BingchengType.ShoujingType);
		jiangdiaoItem.setType(BingchengType.JiangdiaoType);
		sgCupaiItem.setType(BingchengType.SGCupaiType);
		yezhenItem.setType(BingchengType.YezhenType);
		quluanItem.setType(BingchengType.QuluanType);
		yizhiItem.setType(BingchengType.YizhiType);
		huangtiItem.setType(BingchengType.HuangtiType);
		renshenItem.setType(BingchengType.RenshenType);

		beiyunPailuanItem.setType(BingchengType.PailuanshizhiType);
		beiyunZaozyunItem.setType(BingchengType.ZaozyunShizhiType);
		beiyunBchaoItem.setType(BingchengType.BchaoType);
		beiyunCheckItem.setType(BingchengType.CenSorType);
		beiyunYaowuItem.setType(BingchengType.DrugType);
		alertCountText = (TextView) rootView.findViewById(R.id.home_alert);
		adviceNumText = (TextView) rootView.findViewById(R.id.advice_num);
		bingchengTitleText = (TextView) rootView.findViewById(R.id.my_bingcheng);
		dayNoteLayout = (LinearLayout) rootView.findViewById(R.id.home_day_note_layout);
		beiyunAdviseLayout = (LinearLayout) rootView.findViewById(R.id.beiyun_advise);
		// addHuaiyunLayout is looked up here even though its field is declared lower in the class.
		// updateTodayStatus and applyPhaseLayout dereference it, so neither may run before
		// initViews.
		addHuaiyunLayout = (LinearLayout) rootView.findViewById(R.id.add_huaiyuan_layout);

		dayBbtCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_bbt_btn_layout);
		dayBtestCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_btest_btn_layout);
		dayBaidaiCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_baidai_btn_layout);
		dayZhengzhuangCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_zhengzhuang_btn_layout);
		dayYesuanCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_yesuan_btn_layout);
		dayShizhiCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_shizhi_btn_layout);
		dayZaozaoyunCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_zaozaoyun_btn_layout);
		dayTongfangCell = (DayNoteCellLayout) rootView.findViewById(R.id.day_tongfang_btn_layout);
		// dayBtestCell gets BChaoType and dayShizhiCell gets PailuanType.
		dayBbtCell.setType(DayNoteType.BBTType);
		dayBtestCell.setType(DayNoteType.BChaoType);
		dayBaidaiCell.setType(DayNoteType.BaidaiType);
		dayZhengzhuangCell.setType(DayNoteType.ZhengzhuangType);
		dayYesuanCell.setType(DayNoteType.YesuanType);
		dayShizhiCell.setType(DayNoteType.PailuanType);
		dayZaozaoyunCell.setType(DayNoteType.ZaoyunType);
		dayTongfangCell.setType(DayNoteType.TongFan);
		calendarButton = (ImageButton) rootView.findViewById(R.id.home_calender);
		calendarButton.setOnClickListener(this);

		// 初始化提示信息部分
		topAlertLayout = (TopAlertLayout) rootView.findViewById(R.id.home_alert_layout);
		// The same binding is repeated in onTabChanged, onResume, refreshAlertLayout and
		// onAlertRefresh, each time with this fragment.
		AlertLayoutHelper.bindAlertLayout(hostActivity, topAlertLayout, this);

		heartImage1 = (ImageView) rootView.findViewById(R.id.advice_heart_image1);
		heartImage2 = (ImageView) rootView.findViewById(R.id.advice_heart_image2);

		todayRecordGrid = (LinearLayout) rootView.findViewById(R.id.today_record_grid);
		// The today record grid starts hidden; nothing in this class makes it visible again.
		todayRecordGrid.setVisibility(View.GONE);
		zhengzhuangImg = (ImageView) rootView.findViewById(R.id.zhengzhuang_img);
		tiwenImg = (ImageView) rootView.findViewById(R.id.tiwen_img);
		baidaiImg = (ImageView) rootView.findViewById(R.id.baidai_img);
		yesuanImg = (ImageView) rootView.findViewById(R.id.yesuan_img);
		bchaoCepaiImg = (ImageView) rootView.findViewById(R.id.bchaocepai_img);
		zaozaoShizhiImg = (ImageView) rootView.findViewById(R.id.zaozaoshizhi_img);
		pailuanShizhiImg = (ImageView) rootView.findViewById(R.id.pailuanshizhi_img);
		chupaiQuluanImg = (ImageView) rootView.findViewById(R.id.chupaiquluan_img);
		peitaiYizhiImg = (ImageView) rootView.findViewById(R.id.peitaiyizhi_img);
		// The first MSG_INIT_LAYOUT is queued 300 ms after the views are found.
		handler.sendEmptyMessageDelayed(MSG_INIT_LAYOUT, 300);
	}

	/**
	 * Reveals ll with a scale and fade animation only when selecting a layout that is GONE. For
	 * TAB_YESUAN, any call that does not take that reveal branch hides the layout. The text turns
	 * pink when selected and grey otherwise, and the tag picks which image gets the selected
	 * state.
	 */
	private void setItemSelected(final LinearLayout ll, final int tag, final boolean selected,
			final TextView tv) {
		if (selected && ll.getVisibility() == View.GONE) {
			ll.setVisibility(View.VISIBLE);
			final AnimatorSet animSet = new AnimatorSet();
			animSet.playTogether(ObjectAnimator.ofFloat(ll, "scaleX", 0, 1),
					ObjectAnimator.ofFloat(ll, "scaleY", 0, 1),
					ObjectAnimator.ofFloat(ll, "alpha", 0, 1));
			// Runs 500 ms after a 100 ms delay, with overshoot tension 3, which bounces harder
			// than the tension 2 used in animateLayoutVisible and playOvershootAnimation.
			animSet.setDuration(500);
			animSet.setStartDelay(100);
			animSet.start();

			final OvershootInterpolator interpolator = new OvershootInterpolator(3f);
			animSet.setInterpolator(interpolator);
		} else if (tag == TAB_YESUAN) {
			ll.setVisibility(View.GONE);
		}
		if (tv != null) {
			// Colours are ARGB: opaque pink for selected, opaque grey for unselected.
			if (selected)
				tv.setTextColor(0xFFFF6688);
			else
				tv.setTextColor(0xFF888888);
		}
		switch (tag) {
		case TAB_ZHENGZHUANG:
			zhengzhuangImg.setSelected(selected);
			break;
		case TAB_TIWEN:
			tiwenImg.setSelected(selected);
			break;
		case TAB_BAIDAI:
			baidaiImg.setSelected(selected);
			break;
		case TAB_YESUAN:
			yesuanImg.setSelected(selected);
			break;
		case TAB_BCHAO:
			bchaoCepaiImg.setSelected(selected);
			break;
		case TAB_ZAOZAOSHIZHI:
			zaozaoShizhiImg.setSelected(selected);
			break;
		case TAB_PAILUAN:
			pailuanShizhiImg.setSelected(selected);
			break;
		case TAB_CHUPAI:
			chupaiQuluanImg.setSelected(selected);
			break;
		case TAB_PEITAI:
			peitaiYizhiImg.setSelected(selected);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows loading and fetches the user's path, sending the token under accesstoken, where
	 * requestUpdatePath uses access_token. The reply goes to MyPathCallback.
	 */
	private void requestMyPath() {
		showLoading();
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		HttpRequest.request(HaoYunAdviseFeed.class, activity,
				"https://path.service.example/api/v1/user/path/mypath", params,
				new MyPathCallback(this));
	}

	/**
	 * Opens HaoyunAdviseActivity with the whole feed as the home_advise_data extra when any source
	 * has content. Sources are tried in this order: suggest options, current, next, haoyun,
	 * beiyun, then last beiyun. Only the first element's sug_info is checked in each list. With no
	 * content, or a null feed, it shows a toast and plays the heart animation instead.
	 */
	void handleAdviseFeed(HaoYunAdviseFeed feed) {
		if (feed != null) {
			final SuggestBean suggest = feed.getSuggest();
			// These casts assume the feed getters return ArrayList instances; any other List type
			// throws ClassCastException here.
			ArrayList<HaoyunAdviseContent> HaoyunSuggest = (ArrayList<HaoyunAdviseContent>) feed
					.getHaoyun_suggest();
			ArrayList<CurrentSuggestBean> CurrentSuggest = (ArrayList<CurrentSuggestBean>) feed
					.getCurrent_suggest();
			ArrayList<CurrentSuggestBean> nextSuggest = (ArrayList<CurrentSuggestBean>) feed
					.getNext_suggest();
			ArrayList<CurrentSuggestBean> beiyunSuggest = (ArrayList<CurrentSuggestBean>) feed
					.getBeiyun_suggest();
			ArrayList<CurrentSuggestBean> lastbeiyunSuggest = (ArrayList<CurrentSuggestBean>) feed
					.getLast_beiyun_suggest();
			// suggest.getOpts() is passed to CommonUtils.isEmpty before its null check, so the
			// later null and size tests only repeat that guard.
			if (suggest != null && !CommonUtils.isEmpty(suggest.getOpts())
					&& suggest.getOpts() != null && suggest.getOpts().size() > 0) {
				startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra(
						"home_advise_data", feed));
			} else if (!CommonUtils.isEmpty(CurrentSuggest)
					&& !"".equals(CurrentSuggest.get(0).getSug_info())) {
				// 跳转到建议
				startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra(
						"home_advise_data", feed));
			} else if (!CommonUtils.isEmpty(nextSuggest)
					&& !"".equals(nextSuggest.get(0).getSug_info())) {
				// 跳转到建议
				startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra(
						"home_advise_data", feed));
			} else if (!CommonUtils.isEmpty(HaoyunSuggest)
					&& !"".equals(HaoyunSuggest.get(0).getSug_info())) {
				// 跳转到建议
				startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra(
						"home_advise_data", feed));
			} else if (!CommonUtils.isEmpty(beiyunSuggest)
					&& !"".equals(beiyunSuggest.get(0).getSug_info())) {
				// 跳转到建议
				startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra(
						"home_advise_data", feed));
			} else if (!CommonUtils.isEmpty(lastbeiyunSuggest)
					&& !"".equals(lastbeiyunSuggest.get(0).getSug_info())) {
				// 跳转到建议
				startActivity(new Intent(getActivity(), HaoyunAdviseActivity.class).putExtra(
						"home_advise_data", feed));
			} else {
				// 没数据就弹个提示
				Toast.makeText(activity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
				// The heart pulse gives visible feedback whenever no advise screen opens.
				playHeartAnimation();
			}
		} else {
			Toast.makeText(activity, "完善病历、记录医嘱才会有好孕建议哦～", Toast.LENGTH_SHORT).show();
			playHeartAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		// Every record entry opens only after LoginChecker.check passes, while the alert, advise
		// and bingcheng cards act without a login check.
		switch (v.getId()) {
		case R.id.tiwen_layout:
			if (LoginChecker.check(getActivity())) {
				final Intent addtemperature = new Intent(hostActivity, StartDialogActivity.class);
				addtemperature.putExtra(StartDialogActivity.START_FLAG_KEY, 4);
				startActivity(addtemperature);
			}
			break;
		case R.id.pailuan_layout:
			if (LoginChecker.check(getActivity())) {
				Intent pailuan = new Intent(activity, PaperRecordActivity.class);
				// The pailuan and zaoyun entries open the same PaperRecordActivity, told apart by
				// add_shizhi_from_flag, 0 here and 1 below.
				pailuan.putExtra("add_shizhi_from_flag", 0);
				startActivity(pailuan);
			}
			break;
		case R.id.btn_punch:
			if (LoginChecker.check(activity)) {
				startActivity(new Intent(hostActivity, GiftCenterActivity.class));
			}
			break;
		case R.id.zhengzhuang_layout:
			if (LoginChecker.check(getActivity())) {
				final Intent intent = new Intent(hostActivity, NewSymptomActivity.class);
				// Today's date string from CommonUtils.today is passed as the symptom day.
				intent.putExtra("add_symptom_day", CommonUtils.today());
				startActivity(intent);
			}
			break;
		case R.id.baidai_layout:
			if (LoginChecker.check(getActivity())) {
				startActivity(new Intent(hostActivity, CervicalMucusActivity.class));
			}
			break;
		case R.id.yesuan_layout:
			if (LoginChecker.check(getActivity())) {
				// The tap toggles against the image's current selected state: selected sends 0,
				// which becomes an empty val, and unselected sends 1. The image itself is not
				// changed here.
				if (yesuanImg.isSelected()) {
					yesuanValue = 0;
				} else {
					yesuanValue = 1;
				}
				submitDailyRecord();
			}
			break;
		case R.id.cepai_laytou:
			if (LoginChecker.check(getActivity())) {
				startActivity(new Intent(hostActivity, BTestActivity.class));
			}
			break;
		case R.id.zaoyun_layout:
			if (LoginChecker.check(getActivity())) {
				Intent zaoyun = new Intent(activity, PaperRecordActivity.class);
				zaoyun.putExtra("add_shizhi_from_flag", 1);
				startActivity(zaoyun);
			}
			break;
		case R.id.haoyun_alert_layout:
			startActivity(new Intent(getActivity(), AlertActivity.class));
			break;
		case R.id.haoyun_advise_layout:
			// The advise card starts a network fetch rather than opening a screen directly.
			requestMyPath();
			break;
		case R.id.haoyun_bingcheng_layout:
			startActivity(new Intent(activity, BingchengActivity.class));
			break;
		}
	}

	/**
	 * Assigned in initViews; updateTodayStatus reads its visibility to decide whether the huaiyun
	 * items get indicator updates.
	 */
	private LinearLayout addHuaiyunLayout;

	/**
	 * Each heart runs two 500 ms steps, the second delayed 500 ms so it starts as the first ends.
	 * heartImage2 shrinks from 1.0 to 0.7 and springs back to 1.0, while heartImage1 grows to 1.1
	 * and settles back to 1.0.
	 */
	final void playHeartAnimation() {
		playScaleAnimation(heartImage2, 0, 1.0f, 0.7f);
		playOvershootAnimation(heartImage2, 500, 0.7f, 1.0f);
		playScaleAnimation(heartImage1, 0, 1.0f, 1.1f);
		playOvershootAnimation(heartImage1, 500, 1.1f, 1.0f);
	}

	/**
	 * Scales both axes together over 500 ms after the given delay, with the default interpolator.
	 */
	private void playScaleAnimation(View v, long delay, float from, float to) {
		final AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(v, "scaleX", from, to),
				ObjectAnimator.ofFloat(v, "scaleY", from, to));
		animSet.setDuration(500);
		animSet.setStartDelay(delay);
		animSet.start();
	}

	/**
	 * Same as playScaleAnimation but with an overshoot of tension 2, so the view passes its target
	 * scale before settling.
	 */
	private void playOvershootAnimation(View v, long delay, float from, float to) {
		final AnimatorSet animSet = new AnimatorSet();
		animSet.playTogether(ObjectAnimator.ofFloat(v, "scaleX", from, to),
				ObjectAnimator.ofFloat(v, "scaleY", from, to));
		animSet.setDuration(500);
		animSet.setStartDelay(delay);
		animSet.start();
		final OvershootInterpolator interpolator = new OvershootInterpolator(2f);
		animSet.setInterpolator(interpolator);
	}

	/**
	 * With no network it only shows the no-connection toast and sends nothing. Otherwise it shows
	 * loading and posts the token to the flow info path built by HttpRequest.buildUrl, handing the
	 * reply to FlowInfoCallback.
	 */
	void requestFlowInfo() {
		if (!CommonUtils.isNetworkConnected(hostActivity)) {
			ToastUtil.show(hostActivity, hostActivity.getResources().getString(R.string.no_net_connet));
		} else {
			showLoading();
			HashMap<String, String> params = new HashMap<>();
			params.put("accesstoken", UserPrefs.getString(hostActivity, "user_accesstoken", ""));
			requestTime = System.currentTimeMillis();
			HttpRequest.request(HomeFeed.class, activity, HttpRequest.buildUrl("api/new/user_flowinfo"),
					params, new FlowInfoCallback(this));
		}
	}

	/**
	 * Resetting homeFirstLoad to 0 stops onResume from posting MSG_RESUME_SCROLL. A phase string
	 * that is not an integer, or a null one, is caught and logged, and the stored phase is left as
	 * it was. applyPhaseLayout still runs, using that older phase.
	 */
	void refreshPhase() {
		AppConfig.homeFirstLoad = 0;
		handler.sendEmptyMessageDelayed(MSG_INIT_LAYOUT, 300);
		if (homeFeed.data != null) {
			try {
				UserPrefs.setPhase(hostActivity, Integer.valueOf(homeFeed.data.phase));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
			applyPhaseLayout();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Passes null to StageDialogActivity's static setter, so no stage listener stays set after
		// this view is gone.
		StageDialogActivity.setStageChangeListener(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Works like the reveal and colour part of setItemSelected, but tolerates a null layout, uses
	 * overshoot tension 2 and never hides the layout.
	 */
	private void animateLayoutVisible(LinearLayout layout, TextView tvText, boolean flag) {
		if (layout != null && flag && layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
			AnimatorSet animSet = new AnimatorSet();
			animSet.playTogether(ObjectAnimator.ofFloat(layout, "scaleX", 0, 1),
					ObjectAnimator.ofFloat(layout, "scaleY", 0, 1),
					ObjectAnimator.ofFloat(layout, "alpha", 0, 1));
			animSet.setDuration(500);
			animSet.setStartDelay(100);
			animSet.start();

			OvershootInterpolator interpolator = new OvershootInterpolator(2f);
			animSet.setInterpolator(interpolator);
		}
		if (tvText != null) {
			if (flag) {
				tvText.setTextColor(0xFFFF6688);
			} else {
				tvText.setTextColor(0xFF888888);
			}
		}
	}

	/**
	 * In phase 4 the day note layout is forced visible first, so the day cell indicators below are
	 * updated. For each today key, a non-empty stored value turns the indicator on and an empty
	 * one turns it off. Day cells are touched only while dayNoteLayout is visible, and huaiyun
	 * items only while addHuaiyunLayout is visible.
	 */
	private void updateTodayStatus() {
		if (UserPrefs.getPhase(hostActivity) == 4) {
			dayNoteLayout.setVisibility(View.VISIBLE);
		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_temperature", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayBbtCell.startInducAnmi(true);
				if (dayBbtCell.getTextView() != null) {
					// A stored temperature of "36.5" is shown as "36.5 ℃".
					dayBbtCell.getTextView().setText(
							StringPrefs.getString(hostActivity, "user_today_temperature", "") + " ℃");
				}
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayBbtCell.startInducAnmi(false);
			}
		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_btest", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayBtestCell.startInducAnmi(true);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunBchaoItem.startInducAnmi(true);
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayBtestCell.startInducAnmi(false);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunBchaoItem.startInducAnmi(false);
			}

		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_cervical", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayBaidaiCell.startInducAnmi(true);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunBaidaiItem.startInducAnmi(true);
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayBaidaiCell.startInducAnmi(false);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunBaidaiItem.startInducAnmi(false);
			}
		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_shizhi", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayShizhiCell.startInducAnmi(true);
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayShizhiCell.startInducAnmi(false);
			}
		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_zaozaoyun", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayZaozaoyunCell.startInducAnmi(true);
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayZaozaoyunCell.startInducAnmi(false);
			}
		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_symptom", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayZhengzhuangCell.startInducAnmi(true);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunZhengzhuangItem.startInducAnmi(true);
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayZhengzhuangCell.startInducAnmi(false);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunZhengzhuangItem.startInducAnmi(false);
			}
		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_yesuan", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayYesuanCell.startInducAnmi(true);
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayYesuanCell.startInducAnmi(false);
			}
		}
		if (!"".equals(StringPrefs.getString(hostActivity, "user_today_tongfang", ""))) {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayTongfangCell.startInducAnmi(true);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunTongfangItem.startInducAnmi(true);
			}
		} else {
			if (dayNoteLayout.getVisibility() == View.VISIBLE) {
				dayTongfangCell.startInducAnmi(false);
			}
			if (addHuaiyunLayout.getVisibility() == View.VISIBLE) {
				huaiyunTongfangItem.startInducAnmi(false);
			}
		}
		// applyPhaseLayout runs last, so the visibility checks above use the layout state from
		// before this call.
		applyPhaseLayout();
	}

	/**
	 * Repaints the background, rebinds the alert strip and queues MSG_INIT_LAYOUT on every call.
	 * Tab 1 requests a path update when allowed, tab 2 schedules a DelayedScrollTask after 500 ms,
	 * and any other id only clears pathTabActive.
	 */
	public void onTabChanged(int tabId) {
		if (homeScrollView != null) {
			homeScrollView.setBackgroundColor(activity.getResources().getColor(R.color.background));
		}

		if (topAlertLayout != null) {
			AlertLayoutHelper.bindAlertLayout(hostActivity, topAlertLayout, this);
		}
		handler.sendEmptyMessageDelayed(MSG_INIT_LAYOUT, 300);
		if (tabId == 1) {
			pathTabActive = true;
			if (pathUpdateEnabled) {
				requestUpdatePath();
			}
		} else if (tabId == 2) {
			pathTabActive = false;
			handler.postDelayed(new DelayedScrollTask(this), 500);
		} else {
			pathTabActive = false;
		}

		// In phases 2 and 3 the advise card is re-attached through MSG_ADD_ADVISE when it has no
		// parent; in phase 4 it is detached. Phases 1 and 5 leave it as it is.
		if (UserPrefs.getPhase(activity) != 5) {
			if (UserPrefs.getPhase(activity) == 2 || UserPrefs.getPhase(activity) == 3) {
				if (addDoctorAdviseLayout.getParent() == null) {
					handler.sendEmptyMessageDelayed(MSG_ADD_ADVISE, 500);
				}
			} else {
				if (UserPrefs.getPhase(activity) == 4) {
					if (addDoctorAdviseLayout.getParent() != null)
						recordLayout.removeView(addDoctorAdviseLayout);
				}
			}
		}
	}

	/**
	 * Detaching first keeps addView from throwing for a view that already has a parent, and
	 * re-adding at index 0 always puts the advise card first in recordLayout. Both strips are then
	 * scrolled to the offset, and MSG_SCROLL_YIZHU follows after scrollDelay.
	 */
	final void pinAdviseCard() {
		if (addDoctorAdviseLayout.getParent() != null) {
			recordLayout.removeView(addDoctorAdviseLayout);
		}
		recordLayout.addView(addDoctorAdviseLayout, 0);
		yizhuScroll.smoothScrollTo(CommonUtils.dpToPx(activity, scrollOffsetDp), 0);
		dayNoteScroll.smoothScrollTo(CommonUtils.dpToPx(activity, scrollOffsetDp), 0);
		handler.sendEmptyMessageDelayed(MSG_SCROLL_YIZHU, scrollDelay);
	}

	/**
	 * Phases 1 and 2 share one layout, and phases 3, 4 and 5 each have their own; any other phase
	 * value changes nothing. Views a case does not mention keep their earlier visibility. For
	 * example, going from phase 3 to 4 leaves censorItem, quluanItem and yizhiItem visible.
	 */
	@SuppressLint("NewApi")
	public void applyPhaseLayout() {
		switch (UserPrefs.getPhase(hostActivity)) {
		case 1:
		case 2:
			bingchengTitleText.setText("我的病程");
			addDoctorAdviseLayout.setVisibility(View.VISIBLE);
			dayNoteLayout.setVisibility(View.VISIBLE);
			beiyunAdviseLayout.setVisibility(View.GONE);
			addHuaiyunLayout.setVisibility(View.GONE);
			censorItem.setVisibility(View.VISIBLE);
			drugItem.setVisibility(View.VISIBLE);
			surgeryItem.setVisibility(View.VISIBLE);
			shoujingItem.setVisibility(View.VISIBLE);
			cupaiItem.setVisibility(View.VISIBLE);
			jiangdiaoItem.setVisibility(View.GONE);
			sgCupaiItem.setVisibility(View.GONE);
			yezhenItem.setVisibility(View.GONE);
			huangtiItem.setVisibility(View.GONE);
			renshenItem.setVisibility(View.GONE);
			quluanItem.setVisibility(View.GONE);
			yizhiItem.setVisibility(View.GONE);
			dayBbtCell.setVisibility(View.VISIBLE);
			dayBtestCell.setVisibility(View.VISIBLE);
			dayBaidaiCell.setVisibility(View.VISIBLE);
			dayZhengzhuangCell.setVisibility(View.VISIBLE);
			dayZaozaoyunCell.setVisibility(View.VISIBLE);
			dayShizhiCell.setVisibility(View.VISIBLE);
			dayYesuanCell.setVisibility(View.GONE);
			dayTongfangCell.setVisibility(View.GONE);
			break;
		case 3:
			bingchengTitleText.setText("我的病程");
			addDoctorAdviseLayout.setVisibility(View.VISIBLE);
			dayNoteLayout.setVisibility(View.VISIBLE);
			beiyunAdviseLayout.setVisibility(View.GONE);
			addHuaiyunLayout.setVisibility(View.GONE);
			drugItem.setVisibility(View.GONE);
			surgeryItem.setVisibility(View.GONE);
			shoujingItem.setVisibility(View.GONE);
			cupaiItem.setVisibility(View.GONE);
			censorItem.setVisibility(View.VISIBLE);
			jiangdiaoItem.setVisibility(View.VISIBLE);
			sgCupaiItem.setVisibility(View.VISIBLE);
			yezhenItem.setVisibility(View.VISIBLE);
			quluanItem.setVisibility(View.VISIBLE);
			yizhiItem.setVisibility(View.VISIBLE);
			huangtiItem.setVisibility(View.VISIBLE);
			renshenItem.setVisibility(View.VISIBLE);
			dayBtestCell.setVisibility(View.VISIBLE);
			dayBaidaiCell.setVisibility(View.VISIBLE);
			dayZhengzhuangCell.setVisibility(View.VISIBLE);
			dayZaozaoyunCell.setVisibility(View.VISIBLE);
			dayShizhiCell.setVisibility(View.GONE);
			dayBbtCell.setVisibility(View.GONE);
			dayYesuanCell.setVisibility(View.GONE);
			dayTongfangCell.setVisibility(View.GONE);
			break;
		case 4:
			bingchengTitleText.setText("我的历程");
			addDoctorAdviseLayout.setVisibility(View.GONE);
			dayNoteLayout.setVisibility(View.VISIBLE);
			beiyunAdviseLayout.setVisibility(View.VISIBLE);
			addHuaiyunLayout.setVisibility(View.GONE);
			dayBbtCell.setVisibility(View.VISIBLE);
			dayYesuanCell.setVisibility(View.VISIBLE);
			dayTongfangCell.setVisibility(View.VISIBLE);
			dayZhengzhuangCell.setVisibility(View.VISIBLE);
			dayBaidaiCell.setVisibility(View.VISIBLE);
			jiangdiaoItem.setVisibility(View.GONE);
			sgCupaiItem.setVisibility(View.GONE);
			yezhenItem.setVisibility(View.GONE);
			huangtiItem.setVisibility(View.GONE);
			renshenItem.setVisibility(View.GONE);
			dayBtestCell.setVisibility(View.GONE);
			dayZaozaoyunCell.setVisibility(View.GONE);
			dayShizhiCell.setVisibility(View.GONE);
			break;
		case 5:
			bingchengTitleText.setText("我的历程");
			addDoctorAdviseLayout.setVisibility(View.GONE);
			dayNoteLayout.setVisibility(View.GONE);
			beiyunAdviseLayout.setVisibility(View.GONE);
			addHuaiyunLayout.setVisibility(View.VISIBLE);
			dayBtestCell.setVisibility(View.GONE);
			dayZaozaoyunCell.setVisibility(View.GONE);
			dayShizhiCell.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Posts t 9, val and today's date with the token to the daily record path, without showing
	 * loading. The reply goes to DailyRecordCallback.
	 */
	private void submitDailyRecord() {
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", UserPrefs.getString(hostActivity, "user_accesstoken", ""));
		params.put("t", "9");
		if (yesuanValue == 0)
			params.put("val", "");
		else
			params.put("val", yesuanValue + "");
		params.put("date", CommonUtils.today());
		HttpRequest.request(BaseFeed.class, activity,
				HttpRequest.buildUrl("api/new/user_action/daily_record"), params,
				new DailyRecordCallback(this));
	}

	/**
	 * Scrolls to the top and requests a path update even when pathUpdateEnabled is false, because
	 * this call does not check it.
	 */
	public void resetAndReload() {
		if (homeScrollView != null) {
			homeScrollView.scrollTo(0, 0);
		}
		requestUpdatePath();
	}

	/**
	 * Phase 4 scrolls the beiyun strip and every other phase the yizhu strip, each only if its
	 * view has been looked up.
	 */
	public void scheduleScrollReset() {
		if (UserPrefs.getPhase(activity) == 4) {
			if (beiyunScroll != null) {
				handler.sendEmptyMessageDelayed(MSG_SCROLL_BEIYUN, scrollDelay);
			}
		} else {
			if (yizhuScroll != null) {
				handler.sendEmptyMessageDelayed(MSG_SCROLL_YIZHU, scrollDelay);
			}
		}
	}

	public void refreshAlertLayout() {
		if (hostActivity != null && topAlertLayout != null) {
			AlertLayoutHelper.bindAlertLayout(hostActivity, topAlertLayout, this);
		}
	}

	/**
	 * The day rollover check runs before updateTodayStatus. On the first resume of a new day, the
	 * daily state is cleared and the new date stored before the indicators are read, so
	 * yesterday's records no longer show as done.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (hostActivity == null) {
			// The cast requires the host to be a VelrenexActivity.
			hostActivity = (VelrenexActivity) getActivity();
		}
		if (AppConfig.homeFirstLoad == 1) {
			handler.sendEmptyMessageDelayed(MSG_RESUME_SCROLL, 300);
		}
		if (!CommonUtils.today().equals(StringPrefs.getString(activity, "user_todayrecord_time", ""))) {
			StringPrefs.clearDailyState(activity);
			StringPrefs.putString(activity, "user_todayrecord_time", CommonUtils.today());
		}

		AlertLayoutHelper.bindAlertLayout(hostActivity, topAlertLayout, this);
		updateTodayStatus();

		// A pending heart animation is consumed once, and while it is pending, this resume skips
		// the path refresh.
		if (AppConfig.pendingHeartAnim) {
			playHeartAnimation();
			AppConfig.pendingHeartAnim = false;
		} else if (pathTabActive) {
			if (pathUpdateEnabled) {
				requestUpdatePath();
			}
		}

		// Analytics page tracking starts here and ends in onPause, so the two calls always pair
		// per visible period.
		MobclickAgent.onPageStart("HomeFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onAlertRefresh() {
		AlertLayoutHelper.bindAlertLayout(hostActivity, topAlertLayout, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Passes the host activity as both arguments to HttpRequest.cancel when the fragment
		// stops.
		HttpRequest.cancel(getActivity(), getActivity());
	}
}
