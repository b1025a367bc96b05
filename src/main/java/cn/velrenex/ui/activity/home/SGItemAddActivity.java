/*
 * Lets the user add, edit or delete one record for a stage chosen by the EXTRA_FROM extra, one of
 * six TYPE_ values, and saves it to the server. doInitViews reads the caller's extras and sets the
 * title, tip text and server type for the stage. It also parses any saved extra-field JSON into
 * optionItems and starts the category request, and bindCategoryItems later builds the extra-field
 * rows from that category. The chosen date decides otherMode: a future date shows the alert
 * toggle, while a past or current date shows the extra-field rows. submitOption then sends either
 * the alert flag or the rows' JSON to opt_update. Any click other than the left header area sets
 * hasChanged, which makes back and exit ask for confirmation first.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.BingliItemBean;
import cn.velrenex.dao.CategoryCellBean;
import cn.velrenex.dao.CategoryKindBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.feed.CategoryListFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.other.ProvinceChooseActivity;
import cn.velrenex.ui.activity.other.StartDialogActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.linearlayout.BLItemAddLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 各阶段选项（共用）
 */
public class SGItemAddActivity extends BaseTSwipActivity implements StartDialogActivity.DialogCallback {

	/**
	 * Int extra for the entry mode. The values 2 and 3 open an existing record, showing its date,
	 * hospital and delete button. Any other value, 0 by default, keeps the new-record layout.
	 */
	public static final String EXTRA_SELECT_FROM = "sgitem_select_from";
	private static final int CODE_SIX_A = 1;
	private static final int CODE_SIX_B = 2;
	private static final int CODE_SIX_C = 3;
	private static final int CODE_SIX_D = 4;
	private static final int CODE_SIX_E = 5;
	private static final int CODE_SIX_F = 6;
	private static final int CODE_NINE = 9;
	private static final int CODE_TEN = 10;
	public static final String EXTRA_IID = "sgitem_iid";
	public static final String EXTRA_INFO = "sgitem_info";
	public static final String EXTRA_MED_ID = "sgitem_med_id";
	public static final String EXTRA_MED_NAME = "sgitem_med_name";
	public static final String EXTRA_ALERT_SELECT = "sgitem_alert_select";
	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;
	public static final int CODE_THREE = 3;

	public static final String EXTRA_FROM = "sgitem_from";
	public static final String TYPE_JIANGDIAO = "sg_jiangdiao";
	public static final String TYPE_CUPAI = "sg_cupai";
	public static final String TYPE_YEZHEN = "sg_yezhen";
	public static final String TYPE_QULUAN = "sg_quluan";
	public static final String TYPE_HUANGTI = "sg_huangti";
	public static final String TYPE_RENSHEN = "sg_renshen";
	public static final String EXTRA_ALERTS_DATE = "alerts_date";
	public static final String EXTRA_HOSPITAL = "select_hospital";
	/**
	 * Request code for the medicine picker; onActivityResult reads medicine_name and medicine_id
	 * from its result, while the hospital picker uses CODE_NINE.
	 */
	public static final int REQ_SELECT_MEDICINE = 10010;

	Activity activity;

	// 删除事件对话框
	ConfirmDialog confirmDeleteDialog;
	// 退出事件对话框
	ConfirmDialog confirmExitDialog;
	// 基础反馈
	BaseFeed baseFeed;
	// 类别反馈
	CategoryListFeed categoryFeed = null;
	/**
	 * Category whose chlids become the extra-field rows in bindCategoryItems; no rows are built
	 * while it is null.
	 */
	CategoryKindBean categoryKind;

	private RelativeLayout selectHospitalLayout;
	private RelativeLayout selectFanganLayout;
	private RelativeLayout selectTimeLayout;
	private LinearLayout fanganLayout;
	private LinearLayout addCensorAlertLayout;
	private LinearLayout otherItemLayout;
	private ImageView censorAlertImage;
	private TextView censorAttentionText;
	private LinearLayout censorAttentionLayout;
	private TextView deleteBlitemText;
	private TextView selectFanganTitle;
	private TextView selectTimeTitle;
	private TextView selectHospitalName;
	private TextView selectFanganName;
	private TextView selectTimeName;

	/**
	 * Copied from EXTRA_SELECT_FROM in doInitViews and only checked there, against 2 and 3.
	 */
	private int selectFrom = 0;
	/**
	 * Stage type from EXTRA_FROM, compared with the TYPE_ constants to pick the title, tip, server
	 * type, fallback name and medicine category.
	 */
	String fromType = "";
	/**
	 * Saved extra-field values as a JSON list of BingliItemBean, parsed into optionItems so the
	 * rows can start prefilled.
	 */
	private String infoJson = "";
	/**
	 * 扩展栏位视图
	 */
	private List<BLItemAddLayout> itemLayouts = new ArrayList<BLItemAddLayout>();
	/**
	 * Record date string shown in the time row and sent as opt_date; comparing it with the current
	 * time picks otherMode.
	 */
	private String alertsDate = "";
	String itemId = "";
	private String hospital = "";
	/**
	 * Stage tip shown in the attention text; only its first 40 characters at most are sent as
	 * opt_info.
	 */
	private String tipText = "";
	private boolean alertSelected = false;

	BcBackFeed bcBackFeed = null;
	/**
	 * True when the extra-field rows are shown and sent as opt_other; false when the alert toggle
	 * is shown and sent as opt_alert_enable instead.
	 */
	private boolean otherMode = false;
	/**
	 * Server-side stage type, set per stage in doInitViews and sent as opt_type.
	 */
	String optType = "";
	private String medicineId = "";
	private String medicineName = "";
	/**
	 * Saved values keyed by category cell id; starts empty so bindCategoryItems works even without
	 * EXTRA_INFO.
	 */
	private List<BingliItemBean> optionItems = new ArrayList<BingliItemBean>();

	/**
	 * 处理接收到的消息
	 */
	Handler handler = new ActivityHandler(this);

	/**
	 * Set by onClick and read by confirmExit to decide between finishing at once and asking first.
	 */
	boolean hasChanged = false;

	@Override
	protected int getLayoutId() {
		return R.layout.bingli_itemadd_layout;
	}

	@Override
	protected void initPage() {

		// Kept as the context for preference reads, HTTP requests and the confirm dialogs.
		activity = SGItemAddActivity.this;
		doInitViews();
	}

	private void doInitViews() {
		// 注册dialog消息回调
		StartDialogActivity.setDialogCallback(this);
		deleteBlitemText = (TextView) findViewById(R.id.delete_blitem_text);
		deleteBlitemText.setOnClickListener(this);
		selectHospitalLayout = (RelativeLayout) findViewById(R.id.select_hospital_layout);
		selectHospitalLayout.setOnClickListener(this);
		selectFanganLayout = (RelativeLayout) findViewById(R.id.select_fangan_layout);
		selectFanganLayout.setOnClickListener(this);
		selectTimeLayout = (RelativeLayout) findViewById(R.id.select_time_layout);
		selectTimeLayout.setOnClickListener(this);
		fanganLayout = (LinearLayout) findViewById(R.id.fangan_layout);
		addCensorAlertLayout = (LinearLayout) findViewById(R.id.add_censoralert_layout);
		otherItemLayout = (LinearLayout) findViewById(R.id.other_item_layout);
		censorAlertImage = (ImageView) findViewById(R.id.censor_alertimageview);
		censorAlertImage.setOnClickListener(this);
		censorAttentionText = (TextView) findViewById(R.id.censor_attention_text);
		selectFanganTitle = (TextView) findViewById(R.id.select_fangan_title);
		// The picker row label is the same for every stage; only its visibility changes below.
		selectFanganTitle.setText("药物");
		selectTimeTitle = (TextView) findViewById(R.id.select_time_title);
		selectHospitalName = (TextView) findViewById(R.id.select_hospital_name);
		selectFanganName = (TextView) findViewById(R.id.select_fangan_name);
		selectTimeName = (TextView) findViewById(R.id.select_time_name);
		fromType = this.getIntent().getStringExtra(EXTRA_FROM);

		// Each branch sets the title, the medicine row's visibility, the time label, optType and
		// tipText. QULUAN and RENSHEN hide the medicine row, so no medicine is picked for them.
		if (fromType.equals(TYPE_QULUAN)) {
			setTitleText("取卵/取精");
			fanganLayout.setVisibility(View.GONE);
			selectTimeTitle.setText("开始时间");
			optType = "quluan";
			tipText = "取卵日晨排空大小便，如在静脉全麻下取卵者，取卵日零点后禁食禁饮，如在镇痛药下取卵早上避免喝太多的水，可适当进食早餐。入手术室前更换干净的病号服，由护士安排送入手术室取卵。术后注意：1、预防感染用药，止血药，抽取液送病理；2、禁性生活及盆浴半月；3、术后次日、术后1个月均复查超声，以后3～6个月复查1次；4、避免剧烈活动，宜进食易消化的食物，保持大便通畅，卵泡多的患者请多饮牛奶、橙汁及西瓜、冬瓜汤等利尿饮品。";
		} else if (fromType.equals(TYPE_JIANGDIAO)) {
			setTitleText("降调");
			fanganLayout.setVisibility(View.VISIBLE);
			selectTimeTitle.setText("开始时间");
			optType = "jiangdiao";
			tipText = "1，夫妇双方应同意并接受实施人工授精的有关约定，医患需共同签定协议书并进行公证；2，人工受精6天后，少数女性会一些红色或粉红色的血迹，无其他不适的情况下为着床出血。不用担心。";
		} else if (fromType.equals(TYPE_CUPAI)) {
			setTitleText("促排");
			fanganLayout.setVisibility(View.VISIBLE);
			selectTimeTitle.setText("开始时间");
			// This stage's server type keeps the sg_ prefix, unlike the other five.
			optType = "sg_cupai";
			tipText = "1，夫妇双方应同意并接受实施人工授精的有关约定，医患需共同签定协议书并进行公证；2，人工受精6天后，少数女性会一些红色或粉红色的血迹，无其他不适的情况下为着床出血。不用担心。";
		} else if (fromType.equals(TYPE_YEZHEN)) {
			setTitleText("夜针");
			fanganLayout.setVisibility(View.VISIBLE);
			selectTimeTitle.setText("开始时间");
			optType = "yezhen";
			tipText = "严格在医生指导下，以合适的剂量服用，严重不良反应可导致肝脏、视力损害，甚至影响胎儿发育。";
		} else if (fromType.equals(TYPE_HUANGTI)) {
			setTitleText("黄体支持");
			fanganLayout.setVisibility(View.VISIBLE);
			selectTimeTitle.setText("开始时间");
			optType = "huangti";
			tipText = "严格在医生指导下，以合适的剂量服用，严重不良反应可导致肝脏、视力损害，甚至影响胎儿发育。";
		} else if (fromType.equals(TYPE_RENSHEN)) {
			setTitleText("妊娠结局");
			fanganLayout.setVisibility(View.GONE);
			selectTimeTitle.setText("开始时间");
			optType = "renshen";
			tipText = "严格在医生指导下，以合适的剂量服用，严重不良反应可导致肝脏、视力损害，甚至影响胎儿发育。";
		}
		censorAttentionLayout = (LinearLayout) findViewById(R.id.censor_attention_layout);
		censorAttentionText.setText(tipText);
		// The attention block is hidden in every mode, so tipText is only used for opt_info here.
		censorAttentionLayout.setVisibility(View.GONE);
		this.setRightButtonText("保存");
		otherItemLayout.setVisibility(View.GONE);
		// Extras are read after the stage setup, so the medicine label below overrides nothing set
		// earlier.
		selectFrom = getIntent().getIntExtra(EXTRA_SELECT_FROM, 0);
		alertsDate = getIntent().getStringExtra(EXTRA_ALERTS_DATE);
		itemId = getIntent().getStringExtra(EXTRA_IID);
		infoJson = getIntent().getStringExtra(EXTRA_INFO);
		hospital = getIntent().getStringExtra(EXTRA_HOSPITAL);
		alertSelected = getIntent().getBooleanExtra(EXTRA_ALERT_SELECT, false);
		medicineId = getIntent().getStringExtra(EXTRA_MED_ID);
		medicineName = getIntent().getStringExtra(EXTRA_MED_NAME);
		if (!TextUtils.isEmpty(medicineName)) {
			selectFanganName.setText(medicineName);
		}
		// The toggle keeps its state twice, as the selected flag and as the background drawable.
		// submitOption reads only isSelected, so both must change together here and in onClick.
		if (!alertSelected) {
			censorAlertImage.setSelected(false);
			censorAlertImage.setBackgroundResource(R.drawable.common_toggle_off);
		} else {
			censorAlertImage.setBackgroundResource(R.drawable.common_toggle_on);
			censorAlertImage.setSelected(true);
		}
		// On malformed JSON the exception is printed and the assignment never happens, so
		// optionItems stays the empty list and the rows start blank.
		if (!TextUtils.isEmpty(infoJson)) {
			try {
				Gson gson = new Gson();
				optionItems = gson.fromJson(infoJson, new OptionListTypeToken(
						this).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		// 获取类别
		loadCategories();

		// Mode 3 always uses the extra-field rows and hides the alert toggle, whatever the date.
		if (selectFrom == 3) {
			otherItemLayout.setVisibility(View.VISIBLE);
			addCensorAlertLayout.setVisibility(View.GONE);
			deleteBlitemText.setVisibility(View.VISIBLE);
			selectHospitalName.setText(hospital);
			selectTimeName.setText(alertsDate);
			otherMode = true;
		}

		// dateToMillis gives milliseconds, so it is divided by 1000 before comparing with
		// currentSeconds. For example, a date one day ahead is about 86400 seconds larger and
		// shows the alert toggle. An earlier date switches to the extra-field rows with otherMode
		// true.
		if (selectFrom == 2) {
			// 判断选择的时间时间点，＞当前时间需要设置提醒，else判断为否
			if (CommonUtils.dateToMillis(alertsDate) / 1000 > CommonUtils.currentSeconds()) {
				addCensorAlertLayout.setVisibility(View.VISIBLE);
				otherItemLayout.setVisibility(View.GONE);
				otherMode = false;
			} else {
				otherItemLayout.setVisibility(View.VISIBLE);
				addCensorAlertLayout.setVisibility(View.GONE);
				otherMode = true;
			}

			selectHospitalName.setText(hospital);
			selectTimeName.setText(alertsDate);
			deleteBlitemText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Asks for the bingli2 category list with the stored access token; the result is handled by
	 * CategoryLoadCallback, which is given this activity.
	 */
	private void loadCategories() {
		HashMap<String, String> params = new HashMap<String, String>();
		String accesstoken = UserPrefs.getString(activity, "user_accesstoken", "");
		params.put("accesstoken", accesstoken);
		params.put("t", "bingli2");
		HttpClient.request(CategoryListFeed.class, activity, HttpClient.buildUrl("api/v1/categorys"),
				params, new CategoryLoadCallback(this));
		return;
	}

	/**
	 * 提交备忘
	 */
	private void submitOption() {
		// Without a network connection a toast is shown and nothing is sent, so no progress
		// message is posted either.
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
			return;
		}
		if (selectFanganLayout.getVisibility() == View.VISIBLE) {
			if (TextUtils.isEmpty(medicineId)) {
				ToastUtil.show(activity, "请选择药物信息");
			}
		}
		// 显示进度条
		handler.sendEmptyMessage(1);

		// Request body for opt_update. Token, opt_date, hospital and opt_type are always present;
		// the other keys depend on the state below.
		HashMap<String, String> p = new HashMap<String, String>();
		String accesstoken = UserPrefs.getString(activity, "user_accesstoken", "");
		p.put("accesstoken", accesstoken);
		if (!TextUtils.isEmpty(medicineId)) {
			p.put("opt_id", medicineId);
		}
		// When no medicine name is set, the stage title is sent as opt_name instead. For example,
		// a TYPE_YEZHEN record with no medicine sends 夜针.
		if (!TextUtils.isEmpty(medicineName)) {
			p.put("opt_name", medicineName);
		} else {
			if (fromType.equals(TYPE_QULUAN)) {
				p.put("opt_name", "取卵/取精");
			} else if (fromType.equals(TYPE_JIANGDIAO)) {
				p.put("opt_name", "降调");
			} else if (fromType.equals(TYPE_CUPAI)) {
				p.put("opt_name", "促排");
			} else if (fromType.equals(TYPE_YEZHEN)) {
				p.put("opt_name", "夜针");
			} else if (fromType.equals(TYPE_HUANGTI)) {
				p.put("opt_name", "黄体支持");
			} else if (fromType.equals(TYPE_RENSHEN)) {
				p.put("opt_name", "妊娠结局");
			}
		}
		// An empty itemId leaves out _id, which is how a new record differs from an edit in this
		// request.
		if (!TextUtils.isEmpty(itemId)) {
			p.put("_id", itemId);
		}

		// Example: a 120-character tip sends only characters 0 to 39, while a 30-character tip is
		// sent whole.
		if (!TextUtils.isEmpty(tipText)) {
			if (tipText.length() > 40) {
				String outpus = tipText.substring(0, 40);
				p.put("opt_info", outpus);
			} else {
				p.put("opt_info", tipText);
			}
		}
		p.put("opt_date", alertsDate);
		p.put("hospital", hospital);
		p.put("opt_type", optType);
		// Exactly one of opt_other or opt_alert_enable is sent, chosen by the otherMode value set
		// by doInitViews or onDateChosen.
		if (otherMode) {
			String infos = buildOptionsJson();
			p.put("opt_other", infos);
		} else {
			if (censorAlertImage.isSelected()) {
				p.put("opt_alert_enable", "true");
			} else {
				p.put("opt_alert_enable", "false");
			}
		}

		// The reply is parsed as BcBackFeed and passed to OptionUpdateCallback.
		HttpClient.request(BcBackFeed.class, activity, HttpClient.buildUrl("api/new/bingli/opt_update"), p,
				new OptionUpdateCallback(this));
		return;
	}

	/**
	 * Collects the rows' beans, skipping rows whose bean is null or whose nameval is empty. With
	 * three rows, one of them blank, the JSON list holds two items.
	 */
	private String buildOptionsJson() {
		List<BingliItemBean> items = new ArrayList<BingliItemBean>();
		for (BLItemAddLayout obj : itemLayouts) {
			if (obj.getBingliItemBean() != null && !TextUtils.isEmpty(obj.getBingliItemBean().nameval)) {
				items.add(obj.getBingliItemBean());
			}
		}
		return JsonUtil.toJson(items);
	}

	/**
	 * For each child cell of categoryKind, copies any saved values onto it and adds a row built
	 * from it. itemLayouts is cleared first so that buildOptionsJson reads only the current rows.
	 */
	final void bindCategoryItems() {
		if (categoryKind != null) {
			itemLayouts.clear();
			if (!CommonUtils.isEmpty(categoryKind.chlids)) {
				for (CategoryCellBean subItem : categoryKind.chlids) {
					// 设置选项的初始值，如果有已经显示的数据，则设置为该数据
					if (optionItems != null) {
						// Every saved item is checked without stopping at a match, so if two saved
						// items share a key, the later one's nameval and val win.
						for (BingliItemBean ss : optionItems) {
							if (ss.key.equals(subItem.id)) {
								subItem.content = ss.nameval;
								subItem.val = ss.val;
							}
						}
					}

					// Each row goes both into itemLayouts, which buildOptionsJson reads, and into
					// the visible container.
					BLItemAddLayout itemLayout = new BLItemAddLayout(activity, subItem);
					itemLayouts.add(itemLayout);
					otherItemLayout.addView(itemLayout);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only left_btn_layout is excluded, so clicks on left_btn, on save or on any row count as
		// a change.
		if (v.getId() != R.id.left_btn_layout) {
			hasChanged = true;
		}
		switch (v.getId()) {
		// Both the header area and the back button go through the same exit check.
		case R.id.left_btn_layout:
		case R.id.left_btn:
			confirmExit();
			break;
		// 保存
		case R.id.right_btn2:
			submitOption();
			break;

		// The hospital picker answers through onActivityResult with CODE_NINE.
		case R.id.select_hospital_layout:
			Intent countryIntent = new Intent(activity, ProvinceChooseActivity.class);
			startActivityForResult(countryIntent, CODE_NINE);
			break;
		// Opens the medicine list with project_from_list 2 and a per-stage select_medfat_id;
		// stages other than CUPAI, JIANGDIAO, YEZHEN and HUANGTI send no id.
		case R.id.select_fangan_layout:
			Intent projectIntent = new Intent(this, ProjectsListActivity.class);
			projectIntent.putExtra("project_from_list", 2);

			// 促排、降调id:9f049f04d33dd33d；夜针id:c488c48813cb13cb；黄体支持id:648b648ba983a983
			if (fromType.equals(TYPE_CUPAI)) {
				projectIntent.putExtra("select_medfat_id", "9f049f04d33dd33d");
			} else if (fromType.equals(TYPE_JIANGDIAO)) {
				projectIntent.putExtra("select_medfat_id", "9f049f04d33dd33d");
			} else if (fromType.equals(TYPE_YEZHEN)) {
				projectIntent.putExtra("select_medfat_id", "c488c48813cb13cb");
			} else if (fromType.equals(TYPE_HUANGTI)) {
				projectIntent.putExtra("select_medfat_id", "648b648ba983a983");
			}
			startActivityForResult(projectIntent, REQ_SELECT_MEDICINE);
			break;
		// The date dialog is started without a result code; the chosen date comes back through
		// onDateChosen, after doInitViews has registered this activity as the dialog callback.
		case R.id.select_time_layout:
			Intent seletTimeintent = new Intent(this, StartDialogActivity.class);
			seletTimeintent.putExtra(StartDialogActivity.START_FLAG_KEY, 8);
			seletTimeintent.putExtra(StartDialogActivity.EDIT_DATE_KEY, "");
			startActivity(seletTimeintent);
			break;
		// Flips both the selected flag and the drawable so that they stay in step.
		case R.id.censor_alertimageview:
			if (censorAlertImage.isSelected()) {
				censorAlertImage.setBackgroundResource(R.drawable.common_toggle_off);
				censorAlertImage.setSelected(false);
			} else {
				censorAlertImage.setBackgroundResource(R.drawable.common_toggle_on);
				censorAlertImage.setSelected(true);
			}
			break;
		// 删除
		case R.id.delete_blitem_text:
			showDeleteDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示删除事件的对话框
	 */
	private void showDeleteDialog() {
		// A new dialog is built on each request and stored in confirmDeleteDialog.
		confirmDeleteDialog = new DeleteConfirmDialog(this, activity);
		confirmDeleteDialog.setContent("确定删除吗？");
		confirmDeleteDialog.setConfirmText("确定");
		confirmDeleteDialog.setCancelText("取消");
		confirmDeleteDialog.show();
	}

	/**
	 * 删除备忘
	 */
	final void deleteOption() {

		// 显示进度条
		handler.sendEmptyMessage(1);

		// Only the token and itemId are sent; itemId comes from EXTRA_IID, and the reply is parsed
		// as BaseFeed and passed to OptionDeleteCallback.
		HashMap<String, String> p = new HashMap<String, String>();
		String accesstoken = UserPrefs.getString(activity, "user_accesstoken", "");
		p.put("accesstoken", accesstoken);
		p.put("_id", itemId);
		HttpClient.request(BaseFeed.class, activity, HttpClient
				.buildUrl("api/new/bingli/opt_delete"), p, new OptionDeleteCallback(this));
		return;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers or results without data leave every field unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case CODE_NINE:
			Bundle b = data.getExtras();
			// The hospital name comes from the user_hospital key of the result extras and is sent
			// as hospital on the next save.
			hospital = b.getString("user_hospital");
			selectHospitalName.setText(hospital);
			break;
		case REQ_SELECT_MEDICINE:
			String nameProject = data.getStringExtra("medicine_name");
			if (!TextUtils.isEmpty(nameProject)) {
				selectFanganName.setText(nameProject);
			}
			// The id and name are stored even when empty, but the label only changes for a
			// non-empty name. An empty name then makes submitOption fall back to the stage title.
			medicineId = data.getStringExtra("medicine_id");
			medicineName = nameProject;
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateChosen(int flag, String dateTime) {
		// An empty date is ignored, and the flag argument is not used. Otherwise the same
		// future-versus-past rule as mode 2 in doInitViews is applied to the new date.
		if (!TextUtils.isEmpty(dateTime)) {
			selectTimeName.setText(dateTime);
			alertsDate = dateTime;

			// 判断选择的时间时间点，＞当前时间需要设置提醒，else判断为否
			if (CommonUtils.dateToMillis(alertsDate) / 1000 > CommonUtils.currentSeconds()) {
				addCensorAlertLayout.setVisibility(View.VISIBLE);
				otherItemLayout.setVisibility(View.GONE);
				otherMode = false;
			} else {
				otherItemLayout.setVisibility(View.VISIBLE);
				addCensorAlertLayout.setVisibility(View.GONE);
				otherMode = true;
			}
		}
	}

	@Override
	public void onDismiss() {
	}

	/**
	 * 显示退出事件的对话框
	 */
	private void confirmExit() {
		// With no recorded change the activity closes at once; otherwise a new confirm dialog is
		// shown and stored in confirmExitDialog.
		if (!hasChanged) {
			finish();
		} else {
			confirmExitDialog = new ExitConfirmDialog(this, activity);
			confirmExitDialog.setContent("确定返回吗？");
			confirmExitDialog.setConfirmText("确定");
			confirmExitDialog.setCancelText("取消");
			confirmExitDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the default handling does not close the
		// screen before the exit check.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Asks HttpClient to cancel the requests tied to this activity once the activity stops.
		HttpClient.cancelRequests(this, this);
	}

	@Override
	protected void onPrepareData(Bundle savedInstanceState) {

	}

	@Override
	protected void onEventReceived(HaoEvent event) {

	}

	/**
	 * Swipe-back is turned off for this screen; the base-class hooks below also return false or
	 * null for title, header, transition, animation and fullscreen.
	 */
	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected View getHeaderView() {
		return null;
	}

	@Override
	protected boolean isTitleVisible() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}

	@Override
	protected boolean isAnimated() {
		return false;
	}

	@Override
	protected boolean isFullscreen() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page is reported to the analytics agent on resume and pause, after the base class
		// handling.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
