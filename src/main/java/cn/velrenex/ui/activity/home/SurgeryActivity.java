/*
 * Drives a screen for adding, editing or viewing one surgery entry. The launch flag picks the
 * mode. In edit and view modes the entry also carries a record id, `censorIid`, and a date.
 * `loadSurgeryDetail` fetches the surgery's option ids and attention text. In edit and view modes
 * it then chains into `loadCensorResult`, which fills in the saved record. The order matters: the
 * option lists must exist before `bindCensorResult` maps `selectedOptId` to a name. Saving takes
 * one of two paths. A future date goes straight to `submitSurgery` with the reminder flag. A past
 * date first runs the photo path on a worker thread, whose `MSG_UPLOAD_IMAGES` message brings
 * control back to `submitSurgery` on the handler. A successful save or delete posts a
 * `BingChengEvent` and closes the screen.
 */
package cn.velrenex.ui.activity.home;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.view.gridview.HorizontalGridView;
import cn.velrenex.view.imageview.PicCellImageView;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.commonhyb.widget.wheelpicker.PickerFactory;
import cn.velrenex.dao.CensorResultBean;
import cn.velrenex.dao.SurgeryDetailBean;
import cn.velrenex.dao.db.SurgeryDB;
import cn.velrenex.dao.db.SurgeryNotDB;
import cn.velrenex.dao.event.BingChengEvent;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.feed.CensorResultFeed;
import cn.velrenex.feed.SurgeryDetailFeed;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.widget.TextView.ExpandableTextView;
import cn.qqtheme.framework.picker.DatePicker;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 手术
 */
public class SurgeryActivity extends BaseTSwipActivity implements PicCellImageView.PicDeleteListener {

	/**
	 * Tag for this screen's requests; `onStop` cancels every request sent under it.
	 */
	public static final String TAG = "SurgeryActivity";

    /**
     * Intent extra keys read by `doInitViews` and by the result of the surgery-selection screen.
     */
    public static final String EXTRA_CENSOR_ID = "censor_id";
	public static final String EXTRA_CENSOR_IID = "censor_iid";
	public static final String EXTRA_CENSOR_NAME = "censor_name";
	public static final String EXTRA_DETAIL_FROM_FLAG = "detail_from_flag";
	public static final String EXTRA_ALERTS_INFO = "alerts_info";
	public static final String EXTRA_SURGERY_OPT = "surgery_opt";
	public static final String EXTRA_IS_NEED_QUEREN = "is_need_queren";
	/**
	 * Values compared against `EXTRA_DETAIL_FROM_FLAG`. `MODE_EDIT` and `FLAG_EDIT_ALT` share the
	 * value 3, so a check against either matches the same launch flag.
	 */
	public static final int MODE_ADD = 2;
	public static final int MODE_EDIT = 3;
	public static final int MODE_VIEW = 4;
	public static final int FLAG_DETAIL_5 = 5;
	public static final int FLAG_EDIT_ALT = 3;

	/**
	 * What codes handled by `handler`; each one hides or shows the loading dialog and then
	 * finishes, refreshes or reports an outcome.
	 */
	private static final int MSG_SHOW_LOADING = 1;
	private static final int MSG_HIDE_DIALOG = 2;
	private static final int MSG_REFRESH_DETAIL = 3;
	private static final int MSG_DETAIL_FAILED = 4;
	private static final int MSG_SAVE_SUCCESS = 5;
	private static final int MSG_SAVE_FAILED = 6;
	private static final int MSG_RELOAD_RESULT = 7;
	private static final int MSG_HIDE_LOADING = 8;
	private static final int MSG_FINISH = 9;
	private static final int MSG_UPLOAD_IMAGES = 11;
	private static final int MSG_DELETE_FAILED = 10;

	/**
	 * Request codes passed to `startActivityForResult`: 103 opens the surgery list, 2 opens the
	 * camera, 0 opens the photo picker and 5 opens the zoom viewer.
	 */
	private static final int REQUEST_SELECT_CENSOR = 103;
	/**
	 * At most three photos may be attached; both the add button and the picker limit are derived
	 * from this minus `selectedImages.size()`.
	 */
	private static final int MAX_IMAGE_COUNT = 3;
	/**
	 * Default for `fromFlag` before the intent is read.
	 */
	private static final int FLAG_NONE = 0;

	ActionSheetDialog photoChoiceDialog;
	ConfirmDialog deleteConfirmDialog, backConfirmDialog;
    private RelativeLayout dateLayout , alertLayout , censorSelectLayout  , surgeryKindLayout;
    private LinearLayout addAlertLayout , attentionLayout , resultInfoLayout;
	private ExpandableTextView attentionText;
    private EditText resultEdit;
    private HorizontalGridView imageGrid;
    private HorizontalScrollView imageScrollLayout;
    private TextView censorNameText, titleText, timeText, deleteText , surgeryKindText;
    private ImageView alertToggle , addPhotoButton , dateAddIcon;

    /**
     * Dropdown of surgery options; it is only shown when more than one option exists.
     */
    private PopupWindow surgeryPopup;
    /**
     * `alertDate` holds the chosen date as text, e.g. "2020-5-3" from the picker or the server's
     * `opt_date`. `attentionContent` is the note sent as `opt_info`.
     */
    private String alertDate = "" , attentionContent = "";
	/**
	 * True when the chosen date is not in the future. Saving then sends result text and photos
	 * instead of the reminder flag.
	 */
	private boolean isDateExpired = false;

	/**
	 * `censorId` identifies the surgery type (sent as `opt_id` and used as the detail key).
	 * `censorIid` identifies the saved record (sent as `_id`); it is empty when adding.
	 */
	private String censorId = "" , censorIid = "" , censorName = "" , surgeryOpt = "" , alertsInfo = "";
    /**
     * `imageWidth` is the pixel width of one photo cell, set in `doInitViews`. `fromFlag` is the
     * launch mode.
     */
    private int imageWidth , fromFlag = FLAG_NONE;
    private Activity activity;
	/**
	 * Progress of the photo step. Remote URLs are counted here and gathered into `uploadedUrls`,
	 * which becomes `result_imgs`.
	 */
	private int uploadedCount = 0;
	private List<String> uploadedUrls = new ArrayList<>();
	private Uri imageUri;

	private String[] photoOptions = new String[]{"拍照", "从相册中选取"};
	/**
	 * `originalImages` holds the images that came from the server. `showImages` loads these by
	 * path instead of decoding them as local files. `selectedImages` is everything currently
	 * shown, in display order.
	 */
	private ArrayList<String> originalImages = new ArrayList<>();
	private ArrayList<String> selectedImages = new ArrayList<>();
	/**
	 * Grid column under the last touch, computed in the grid's touch listener and read by its
	 * click listener.
	 */
	private int clickedImageIndex = 0;

	/**
	 * Parallel lists indexed together. `surgeryOptIds` comes from the comma-separated
	 * `surgery_opts` and `surgeryOptNames` from the local `SurgeryDB` table. `surgeryOptInfos`
	 * comes from the attention JSON keyed by id. It can be shorter than the others, so readers
	 * check the index against its size.
	 */
	private List<String> surgeryOptIds = new ArrayList<>(), surgeryOptNames = new ArrayList<>(), surgeryOptInfos = new ArrayList<>();

    private CensorResultFeed censorResultFeed;
	private SurgeryDetailFeed detailFeed;
	private BaseFeed deleteResult;

	/**
	 * Created on the thread that builds the activity, so each case runs on the UI thread. The
	 * upload thread relies on this to hand control back through `MSG_UPLOAD_IMAGES`.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOW_LOADING:
				showLoading();
				break;
			case MSG_HIDE_DIALOG:
				// Clearing `isUploading` lets a later save start the photo step again.
				isUploading = false;
				dismissLoading();
				break;
			case MSG_REFRESH_DETAIL:
				// In view and edit modes the detail only supplies option lists, so the saved
				// record is fetched next. The loading dialog stays up until that second request
				// ends.
				if (fromFlag == MODE_VIEW || fromFlag == FLAG_EDIT_ALT) {
					bindSurgeryDetail();
					loadCensorResult();
				} else {
					dismissLoading();
					bindSurgeryDetail();
				}
				break;
			case MSG_DETAIL_FAILED:
				dismissLoading();
				// Only add mode reports a failed detail fetch to the user.
				if (fromFlag == MODE_ADD)
					AppUtil2.showShortToast(activity, "获取手术详情信息失败");
				break;
			case MSG_SAVE_SUCCESS:
				isUploading = false;
				// Sets the shared `AppConstants.counterF` flag to 1 before leaving, as every
				// successful save or delete here does.
				AppConstants.counterF = 1;
				dismissLoading();
				// Prefers the server's message from the last save response and falls back to the
				// generic success string.
				if(saveResult != null && !TextUtils.isEmpty(saveResult.msg)) {
					ToastUtil.showTitleToast(activity, saveResult.msg);
				} else {
					AppUtil2.showShortToast(activity, getResources().getString(R.string.save_success));
				}
				// Returns `RESULT_OK` with the marker extra "bingli_marktag" = "surgery" so the
				// caller can tell which kind of entry changed.
				Intent i = new Intent();
				i.putExtra("bingli_marktag","surgery");
				setResult(RESULT_OK,i);
				finish();
				break;
			case MSG_SAVE_FAILED:
				dismissLoading();
				AppUtil2.showShortToast(activity, getResources().getString(R.string.add_fail));
				break;
			case MSG_RELOAD_RESULT:
				isUploading = false;
				dismissLoading();
				bindCensorResult();
				break;
			case MSG_HIDE_LOADING:
				dismissLoading();
				break;
			case MSG_FINISH:
				dismissLoading();
				AppConstants.counterF = 1;
				finish();
				break;
			case MSG_DELETE_FAILED:
				dismissLoading();
				// Shows the server's delete message when present, otherwise a generic failure
				// text.
				if(deleteResult != null && deleteResult.msg != null){
					AppUtil2.showShortToast(activity, deleteResult.msg);
				}else{
					AppUtil2.showShortToast(activity, "删除失败");
				}
				break;
			case MSG_UPLOAD_IMAGES:
				// Posted from the upload thread once photo handling is done, so the network
				// request starts on the UI thread.
				submitSurgery();
				break;
			}

		}

	};
	/**
	 * Set by any click other than the left title button layout; `confirmExit` asks before leaving
	 * when it is true.
	 */
	boolean hasChanged = false;
	/**
	 * Guard against starting the photo step twice. It is set in `uploadPhotosAsync` and cleared
	 * when a save finishes or fails, or when the network is unavailable.
	 */
	private boolean isUploading = false;
	/**
	 * Last response from `opt_update`; its `msg` is shown on success.
	 */
	private BcBackFeed saveResult = null;
	/**
	 * Comma-joined list of formatted reminder dates, built up by `saveAlertDate` in add mode.
	 */
	private String notifyDates = "";
	/**
	 * Option id sent as `surgery_opt`. It is set automatically only when exactly one option exists
	 * or the saved record names one; otherwise it is set from the popup.
	 */
	private String selectedOptId = "";

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.surgery_layout;
	}

	@Override
	protected void getBundleExtras(Bundle arg0) {

	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	/**
	 * 接收eventbus消息
	 */
	@Override
	protected void onEventComming(HaoEvent eventCenter) {

	}

	@Override
	protected boolean isBindEventBus() {
		return false;
	}

	@Override
	protected void initViewsAndEvents() {

		// Stores the activity for callbacks and dialogs that need a `Context`.
		activity = this;
		doInitViews();

	}


	/**
	 * Reads the launch extras and binds all views, then lays the screen out for the mode. A
	 * missing flag defaults to 1, which matches none of the modes, so only the common setup runs.
	 */
	private void doInitViews(){

		Intent intent = getIntent();
		censorId = intent.getStringExtra(EXTRA_CENSOR_ID);
		censorName = intent.getStringExtra(EXTRA_CENSOR_NAME);
		fromFlag = intent.getIntExtra(EXTRA_DETAIL_FROM_FLAG, 1);
		setRightText(R.string.save);
		alertToggle = (ImageView) findViewById(R.id.censor_alertimageview);
		alertToggle.setOnClickListener(this);
		// The reminder toggle starts on; the drawable and the selected state are kept in step, and
		// saving reads the selected state.
		alertToggle.setBackgroundResource(R.drawable.common_toggle_on);
		alertToggle.setSelected(true);
		alertLayout = (RelativeLayout) findViewById(R.id.censor_alertimageview_layout);
		censorSelectLayout = (RelativeLayout) findViewById(R.id.select_which_censor);
		censorSelectLayout.setOnClickListener(this);
		censorNameText = (TextView) findViewById(R.id.select_censor_name);
		// In add mode the name usually arrives later from the surgery list, so the label keeps its
		// layout text until then.
		if(!TextUtils.isEmpty(censorName)) {
			censorNameText.setText(censorName);
		}
		titleText = (TextView) findViewById(R.id.select_title_name);
		timeText = (TextView)findViewById(R.id.select_time_text);
		dateAddIcon = (ImageView) findViewById(R.id.censor_date_add);
		deleteText = (TextView) findViewById(R.id.delete_censor_text);
		deleteText.setOnClickListener(this);
		dateLayout = (RelativeLayout) findViewById(R.id.censor_date_layout);
		dateLayout.setOnClickListener(this);
		attentionLayout = (LinearLayout) findViewById(R.id.censor_attention_layout);
		surgeryKindLayout = (RelativeLayout) findViewById(R.id.select_surgery_kind_layout);
		surgeryKindText = (TextView) findViewById(R.id.select_surgery_kind_name);
		surgeryKindLayout.setOnClickListener(this);
		addAlertLayout = (LinearLayout) findViewById(R.id.add_censoralert_layout);
		resultInfoLayout = (LinearLayout) findViewById(R.id.result_info_layout);
		resultEdit = (EditText) findViewById(R.id.result_info_content_text);
		addPhotoButton = (ImageView) findViewById(R.id.censor_addpci_btn);
		addPhotoButton.setOnClickListener(this);
		imageScrollLayout = (HorizontalScrollView) findViewById(R.id.censor_image_layout);
		imageGrid = (HorizontalGridView) findViewById(R.id.censor_image_grid);

		// Three cells share the screen width minus 60 dp. For example, if 60 dp is 180 px on a
		// 1080 px screen, each cell is (1080 − 180) / 3 = 300 px.
		imageWidth = (AppUtil.getScreenWidth(this) - AppUtil.dpToPx(this, 60)) / 3;

		imageGrid.setWidth(imageWidth);
		imageGrid.setSpace(AppUtil.dpToPx(this, 10));

		// Option picker, reminder row and attention note stay hidden until `bindSurgeryDetail` or
		// `bindCensorResult` finds data for them.
		surgeryKindLayout.setVisibility(View.GONE);
		alertLayout.setVisibility(View.GONE);
		attentionLayout.setVisibility(View.GONE);
		attentionText = (ExpandableTextView) findViewById(R.id.expand_text_view);

		if(fromFlag == MODE_ADD) {
			setTitleTextRes(R.string.surgery);
			isDateExpired = false;
			resultInfoLayout.setVisibility(View.GONE);
		} else if (fromFlag == FLAG_EDIT_ALT) {
			// An existing record cannot change its surgery type, so the selector is hidden and
			// deletion is offered instead.
			censorSelectLayout.setVisibility(View.GONE);
			deleteText.setVisibility(View.VISIBLE);
			censorIid = intent.getStringExtra(EXTRA_CENSOR_IID);
			alertsInfo = intent.getStringExtra(EXTRA_ALERTS_INFO);
			// The date extra doubles as the editable date, so saving without touching the picker
			// resends it.
			alertDate = alertsInfo;
			surgeryOpt = intent.getStringExtra(EXTRA_SURGERY_OPT);
			if(!TextUtils.isEmpty(surgeryOpt)) {
				surgeryKindText.setText(surgeryOpt);
			} else {
				surgeryKindLayout.setVisibility(View.GONE);
			}
			alertLayout.setVisibility(View.GONE);
			setTitleText(censorName);
			timeText.setText(alertsInfo);
			// Compares the date in seconds with now. A future date shows the reminder section and
			// hides the result section; a past date does the reverse and marks the entry as
			// expired.
			if(AppUtil.parseDateFlexible(alertDate)/1000 > AppUtil.getCurrentTimeSeconds()) {
				addAlertLayout.setVisibility(View.VISIBLE);
				resultInfoLayout.setVisibility(View.GONE);
				isDateExpired = false;
			} else {
				resultInfoLayout.setVisibility(View.VISIBLE);
				addAlertLayout.setVisibility(View.GONE);
				isDateExpired = true;
			}
			// The detail, and through it the saved record, is only loaded when a surgery type id
			// was passed.
			if(!TextUtils.isEmpty(censorId)) {
				refreshSurgeryDetail();
			}
		} else if (fromFlag == MODE_VIEW) {
			censorSelectLayout.setVisibility(View.GONE);
			deleteText.setVisibility(View.VISIBLE);
			censorIid = intent.getStringExtra(EXTRA_CENSOR_IID);
			alertsInfo = intent.getStringExtra(EXTRA_ALERTS_INFO);
			alertDate = alertsInfo;
			surgeryOpt = intent.getStringExtra(EXTRA_SURGERY_OPT);
			if(!TextUtils.isEmpty(surgeryOpt)) {
				surgeryKindText.setText(surgeryOpt);
			} else {
				surgeryKindLayout.setVisibility(View.GONE);
			}
			alertLayout.setVisibility(View.GONE);
			setTitleText(censorName);
			timeText.setText(alertsInfo);
			// View mode greys the date and hides its add icon; the date row's click handler also
			// ignores taps in this mode.
			timeText.setTextColor(getResources().getColor(R.color.font_lighter_gray));
			dateAddIcon.setVisibility(View.INVISIBLE);
			// Forced true so the result section is shown and a save goes through the photo path.
			isDateExpired = true;
			loadSurgeryDetail();
		}
	}

	/**
	 * Turns `detailFeed` into the option lists and attention note. It is called after the detail
	 * request succeeds, and its first item is the only one used. Each id is looked up in
	 * `SurgeryDB` by `surgeryid`, with an empty name when no row exists. For example,
	 * `surgery_opts` "12,15" gives ids [12, 15] and two names.
	 */
	private void bindSurgeryDetail(){

		if(fromFlag == MODE_ADD || fromFlag == MODE_EDIT) {
			titleText.setText("手术项目");
			if(detailFeed != null && !AppUtil.isEmpty(detailFeed.data)) {
				SurgeryDetailBean surgeryDetailBean = detailFeed.data.get(0);
				if(surgeryDetailBean != null) {
					String attention = surgeryDetailBean.attention;
					String surgery_opts = surgeryDetailBean.surgery_opts;
					if(!TextUtils.isEmpty(surgery_opts)) {
						surgeryOptIds = new ArrayList<>();
						String[] surgeryOpts = surgery_opts.split(",");
						surgeryOptNames = new ArrayList<>();
						for(String surgertName: surgeryOpts) {
							surgeryOptIds.add(surgertName);
							List<SurgeryDB> surgeryDBList = DataSupport.where("surgeryid=?", surgertName).find(SurgeryDB.class);
							String surgeryName = "";
							if(!AppUtil.isEmpty(surgeryDBList)) {
								SurgeryDB surgeryDB = surgeryDBList.get(0);
								surgeryName = surgeryDB.getSurgeryname();
								surgeryDB.getSurgeryid();
							}
							surgeryOptNames.add(surgeryName);
						}
						parseOptionInfo(attention);
						// With a single option it is selected outright and its note shown. With
						// several, the note for the id passed as `EXTRA_SURGERY_OPT` is shown, but
						// `selectedOptId` is left for `bindCensorResult` or the popup to set.
						if(surgeryOptNames != null && surgeryOptNames.size() == 1) {
							surgeryKindText.setText(surgeryOptNames.get(0));
							selectedOptId = surgeryOptIds.get(0);
							if(!surgeryOptInfos.isEmpty()) {
								attentionContent = surgeryOptInfos.get(0);
								attentionText.setText(surgeryOptInfos.get(0));
								attentionLayout.setVisibility(View.VISIBLE);
							}
						} else {
							int index = 0;
							for(String str: surgeryOptIds) {
								if(str.equals(surgeryOpt) && index < surgeryOptInfos.size()) {
									attentionContent = surgeryOptInfos.get(index);
									attentionText.setText(surgeryOptInfos.get(index));
									attentionLayout.setVisibility(View.VISIBLE);
								}
								index++;
							}
						}
						// Only add and edit modes reveal the option row here. In view mode it
						// stays as `doInitViews` left it unless the saved record names an option.
						if(!AppUtil.isEmpty(surgeryOptIds)) {
							surgeryKindLayout.setVisibility(View.VISIBLE);
						}
					} else if(!TextUtils.isEmpty(attention)) {
						surgeryKindLayout.setVisibility(View.GONE);
						attentionContent = attention;
						attentionText.setText(attention);
						attentionLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			// The reminder row becomes available once a surgery type has been bound.
			alertLayout.setVisibility(View.VISIBLE);
		}

		// Same parsing as above for view mode, without revealing the option row or the reminder
		// row.
		if(fromFlag == MODE_VIEW) {
			titleText.setText("手术项目");
			if(detailFeed != null && !AppUtil.isEmpty(detailFeed.data)) {
				SurgeryDetailBean surgeryDetailBean = detailFeed.data.get(0);
				if(surgeryDetailBean != null) {
					String attention = surgeryDetailBean.attention;
					String surgery_opts = surgeryDetailBean.surgery_opts;
					if(!TextUtils.isEmpty(surgery_opts)) {
						surgeryOptIds = new ArrayList<>();
						String[] surgeryOpts = surgery_opts.split(",");
						surgeryOptNames = new ArrayList<>();
						for(String surgertName: surgeryOpts) {
							surgeryOptIds.add(surgertName);
							List<SurgeryDB> surgeryDBList = DataSupport.where("surgeryid=?", surgertName).find(SurgeryDB.class);
							String surgeryName = "";
							if(!AppUtil.isEmpty(surgeryDBList)) {
								SurgeryDB surgeryDB = surgeryDBList.get(0);
								surgeryName = surgeryDB.getSurgeryname();
								surgeryDB.getSurgeryid();
							}
							surgeryOptNames.add(surgeryName);
						}
						parseOptionInfo(attention);
						if(surgeryOptNames != null && surgeryOptNames.size() == 1) {
							surgeryKindText.setText(surgeryOptNames.get(0));
							selectedOptId = surgeryOptIds.get(0);
							if(!surgeryOptInfos.isEmpty()) {
								attentionContent = surgeryOptInfos.get(0);
								attentionText.setText(surgeryOptInfos.get(0));
								attentionLayout.setVisibility(View.VISIBLE);
							}
						} else {
							int index = 0;
							for(String str: surgeryOptIds) {
								if(str.equals(surgeryOpt) && index < surgeryOptInfos.size()) {
									attentionContent = surgeryOptInfos.get(index);
									attentionText.setText(surgeryOptInfos.get(index));
									attentionLayout.setVisibility(View.VISIBLE);
								}
								index++;
							}
						}
					} else if(!TextUtils.isEmpty(attention)) {
						surgeryKindLayout.setVisibility(View.GONE);
						attentionContent = attention;
						attentionText.setText(attention);
						attentionLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		// The date row is shown in every mode once the detail has been bound.
		dateLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the saved record from `censorResultFeed` onto the screen. It does nothing when no
	 * record arrived. Each field replaces the current value only when it is non-empty, and the id
	 * also replaces `censorId` so a later save refers to the same surgery type.
	 */
	private void bindCensorResult() {
		if(censorResultFeed == null || censorResultFeed.data == null){
			return;
		}

		CensorResultBean item = censorResultFeed.data;
		if (!TextUtils.isEmpty(item.opt_date)) {
			timeText.setText(item.opt_date);
			alertDate = item.opt_date;
		}
		if (!TextUtils.isEmpty(item.opt_name)) {
			censorNameText.setText(item.opt_name);
			censorName = item.opt_name;
			censorId = item.opt_id;
		}
		// Only the selected state is updated here; saving reads it as `opt_alert_enable`.
		if (item.opt_alert_enable) {
			alertToggle.setSelected(true);
		} else {
			alertToggle.setSelected(false);
		}
		// The saved option id is mapped to its name and note by position in the parallel lists
		// filled by `bindSurgeryDetail`; an id not in the list leaves the label unchanged.
		if (!TextUtils.isEmpty(item.surgery_opt)) {
			selectedOptId = item.surgery_opt;
			surgeryKindLayout.setVisibility(View.VISIBLE);
			int index = 0;
			for(String str: surgeryOptIds) {
				if(str.equals(selectedOptId)) {
					surgeryKindText.setText(surgeryOptNames.get(index));
					if(index < surgeryOptInfos.size()) {
						attentionContent = surgeryOptInfos.get(index);
						attentionText.setText(surgeryOptInfos.get(index));
						attentionLayout.setVisibility(View.VISIBLE);
					}
				}
				index++;
			}
		}

		// Result text and photos are shown for view mode or for a date that has passed.
		if(fromFlag == MODE_VIEW || isDateExpired) {
			resultInfoLayout.setVisibility(View.VISIBLE);
			resultEdit.setText(item.result_info);
			List<String> imgs = new ArrayList<>();
			// A null `result_imgs` throws inside the loop; the exception is caught and leaves
			// `imgs` empty, so no photos are shown.
			try {
				for(int i = 0; i < item.result_imgs.length; i++) {
					imgs.add(item.result_imgs[i]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Server images go into both lists, so `showImages` loads them by path and
			// `uploadPhotos` reuses their URLs without reading files.
			if (item.result_imgs != null && !AppUtil.isEmpty(imgs)) {
				imageScrollLayout.setVisibility(View.VISIBLE);
				selectedImages.clear();
				originalImages.clear();
				selectedImages.addAll(imgs);
				originalImages.addAll(selectedImages);
				showImages(selectedImages);
			}
			resultInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches the saved record by `censorIid` with the stored access token, then binds it on
	 * success. Failure shows the server message if one exists; a transport error shows a generic
	 * post failure.
	 */
	private void loadCensorResult() {
		if (!AppUtil.isNetworkAvailable(this)) {
			AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
			return;
		}
		handler.sendEmptyMessage(MSG_SHOW_LOADING);
		HashMap<String, String> param = new HashMap<>();
		param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
		param.put("_id", censorIid);
		RequestManager.sendRequest(CensorResultFeed.class, mContext, UrlBuilder.buildUrl("api/new/bingli/opt_detail"), param, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T t) {
				censorResultFeed = (CensorResultFeed) t;
				isUploading = false;
				dismissLoading();
				bindCensorResult();
			}

			@Override
			public <T extends BaseFeed> void onFailure(T t) {
				censorResultFeed = (CensorResultFeed) t;
				dismissLoading();
				if (censorResultFeed != null && !TextUtils.isEmpty(censorResultFeed.msg)) {
					ToastUtil.showToast(activity, censorResultFeed.msg);
				}
			}

			@Override
			public void onError(VolleyError volleyError) {
				dismissLoading();
				AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
			}
		});
	}

	/**
	 * Rebuilds `surgeryOptInfos` from attention text holding a JSON object keyed by option id. If
	 * the text is not JSON the list stays empty. An id without a key adds nothing, so the list can
	 * be shorter than `surgeryOptIds`. Must run after `surgeryOptIds` is filled.
	 */
	private void parseOptionInfo(String attention) {
		surgeryOptInfos = new ArrayList<>();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(attention);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(jsonObject == null) {
			return;
		}
		for(String str: surgeryOptIds) {
			try {
				surgeryOptInfos.add(jsonObject.getString(str));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the surgery type's detail, with `t` = "surgery" and `key` = `censorId`. On success
	 * it binds the detail; in view and edit modes it then loads the saved record, keeping the
	 * loading dialog up across both requests.
	 */
	private void loadSurgeryDetail() {
		if (!AppUtil.isNetworkAvailable(this)) {
			AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
			return;
		}
		handler.sendEmptyMessage(MSG_SHOW_LOADING);
		HashMap<String, String> param = new HashMap<>();
		param.put("t", "surgery");
		param.put("key", censorId);
		RequestManager.sendRequest(SurgeryDetailFeed.class, mContext, UrlBuilder.buildUrl("api/v1/categorys/detail"), param, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T t) {
				detailFeed = (SurgeryDetailFeed) t;
				if (fromFlag == MODE_VIEW || fromFlag == FLAG_EDIT_ALT) {
					bindSurgeryDetail();
					loadCensorResult();
				} else {
					dismissLoading();
					bindSurgeryDetail();
				}
			}

			@Override
			public <T extends BaseFeed> void onFailure(T t) {
				detailFeed = (SurgeryDetailFeed) t;
				dismissLoading();
				if (fromFlag == MODE_ADD)
					AppUtil2.showShortToast(activity, "获取手术详情信息失败");
			}

			@Override
			public void onError(VolleyError volleyError) {
				dismissLoading();
				AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
			}
		});
	}

	/**
	 * Deletes the saved record identified by `censorIid`. On success it posts `BingChengEvent`
	 * code 2 carrying that id and closes the screen.
	 */
	private void deleteCensor() {
		handler.sendEmptyMessage(MSG_SHOW_LOADING);
		HashMap<String, String> param = new HashMap<>();
		param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
		param.put("_id", censorIid);
		RequestManager.sendRequest(BaseFeed.class, mContext, UrlBuilder.buildUrl("api/new/bingli/opt_delete"), param, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T t) {
				deleteResult = (BaseFeed) t;
				dismissLoading();
				// The event is posted only when a response object arrived; the screen closes
				// either way.
				if(deleteResult != null) {
					BingChengEvent event = new BingChengEvent(2);
					event.setId(censorIid);
					org.greenrobot.eventbus.EventBus.getDefault().post(event);
				}
				AppConstants.counterF = 1;
				finish();
			}

			@Override
			public <T extends BaseFeed> void onFailure(T t) {
				deleteResult = (BaseFeed) t;
				dismissLoading();
				if (deleteResult != null && !TextUtils.isEmpty(deleteResult.msg)) {
					AppUtil2.showShortToast(activity, deleteResult.msg);
				} else {
					AppUtil2.showShortToast(activity, "删除失败");
				}
			}

			@Override
			public void onError(VolleyError volleyError) {
				dismissLoading();
				AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every click other than the left button layout counts as a change for `confirmExit`.
		if(v.getId() != R.id.left_btn_layout) {
			hasChanged = true;
		}
		switch (v.getId()){
			case R.id.left_btn:
			case R.id.left_btn_layout:
				confirmExit();
				break;
			case R.id.select_which_censor:
				// The surgery type can only be chosen when adding; the choice comes back in
				// `onActivityResult` under `REQUEST_SELECT_CENSOR`.
				if(fromFlag != MODE_ADD) {
					break;
				}
				Intent intent = new Intent(this, ProjectsListActivity.class);
				intent.putExtra("project_from_list", 3);
				startActivityForResult(intent, REQUEST_SELECT_CENSOR);
				break;
			// Save: checks login, then that a surgery type is chosen, then that a date is set, and
			// only then calls `saveAlertDate`.
			case R.id.right_btn2:
				if(!UserUtil.requireLogin(this)) {
					AppUtil2.showShortToast(this, getResources().getString(R.string.please_login));
					return;
				}
				if(censorId == null || "".equals(censorId)) {
					AppUtil2.showShortToast(this, getResources().getString(R.string.add_censor_prompt));
					return;
				}
				if(TextUtils.isEmpty(alertDate)) {
					AppUtil2.showShortToast(this, "请添加手术时间~");
					return;
				}
				saveAlertDate();
				break;
			case R.id.censor_alertimageview:
				if(censorId == null || "".equals(censorId)) {
					AppUtil2.showShortToast(this, getResources().getString(R.string.add_censor_prompt));
					return;
				}
				// Flips both the drawable and the selected state; `submitSurgery` and the local
				// reminder row read only the selected state.
				if(alertToggle.isSelected()) {
					alertToggle.setBackgroundResource(R.drawable.common_toggle_off);
					alertToggle.setSelected(false);
				} else {
					alertToggle.setBackgroundResource(R.drawable.common_toggle_on);
					alertToggle.setSelected(true);
				}
				break;
			case R.id.censor_date_layout:
				if(fromFlag == MODE_VIEW) {
					break;
				}
				if(censorId == null || "".equals(censorId)) {
					AppUtil2.showShortToast(this, getResources().getString(R.string.add_censor_prompt));
					return;
				}

				// The picker starts at the current `alertDate`; the picked date replaces it and
				// re-decides the future/expired split exactly as `doInitViews` does.
				DatePicker picker = PickerFactory.createDatePicker(this, alertDate);
				picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
					@Override
					public void onDatePicked(String year, String month, String day) {
						// The date is built as year-month-day joined with hyphens, e.g.
						// "2020-05-03" if the picker returns zero-padded parts.
						String result = year + "-" + month + "-" + day;
						timeText.setText(result);
						alertDate = result;
						if(AppUtil.parseDateFlexible(alertDate)/1000 > AppUtil.getCurrentTimeSeconds()) {
							addAlertLayout.setVisibility(View.VISIBLE);
							resultInfoLayout.setVisibility(View.GONE);
							isDateExpired = false;
						} else {
							resultInfoLayout.setVisibility(View.VISIBLE);
							addAlertLayout.setVisibility(View.GONE);
							isDateExpired = true;
						}
					}
				});
				picker.show();
				break;
			case R.id.censor_addpci_btn:
				// Offers a photo source only while a slot is free. For example, with 2 photos
				// attached, 3 − 2 = 1 > 0 shows the sheet; with 3 the limit toast is shown.
				if((MAX_IMAGE_COUNT - selectedImages.size()) > 0) {
					photoChoiceDialog = new ActionSheetDialog(this) {
						@Override
						public void onItemClick(int position) {
							// Position 0 is the camera and position 1 is the gallery, matching the
							// order in `photoOptions`.
							switch (position) {
								case 0:
									openCamera();
									break;
								case 1:
									openPhotoPicker();
									break;
							}
							photoChoiceDialog.dismiss();
						}
					};
					photoChoiceDialog.setItems(photoOptions);
					photoChoiceDialog.show();
				} else {
					AppUtil2.showShortToast(this, getString(R.string.share_max_image_count, MAX_IMAGE_COUNT + ""));
				}
				break;
			case R.id.delete_censor_text:
				// Deleting needs a saved record id; add mode has none.
				if(censorIid == null || "".equals(censorIid)) {
					AppUtil2.showShortToast(this, getResources().getString(R.string.add_censor_prompt));
					return;
				}
				showDeleteDialog();
				break;
			case R.id.select_surgery_kind_layout:
				// With one or no options there is nothing to choose, so the popup is skipped.
				if(surgeryOptNames != null && surgeryOptNames.size() > 1) {
					showOptionPopup(surgeryKindLayout);
				}
				break;
		}
	}

	private void showDeleteDialog() {
		deleteConfirmDialog = new ConfirmDialog(activity) {
			@Override
			public void onConfirmClick() {
				if (deleteConfirmDialog == null) return;
				deleteConfirmDialog.dismiss();
				deleteCensor();
			};

			@Override
			public void onCancelClick() {
				if (deleteConfirmDialog == null) return;
				deleteConfirmDialog.dismiss();
			};
		};
		deleteConfirmDialog.setContent("确定删除吗？");
		deleteConfirmDialog.setConfirmText("确定");
		deleteConfirmDialog.setCancelText("取消");
		deleteConfirmDialog.show();
	}

	/**
	 * 拍照
	 */
	private void openCamera() {
		// The camera writes straight into a new MediaStore row. Its URI is kept in `imageUri` so
		// `onActivityResult` case 2 can turn it into a file path. Without mounted external storage
		// only a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
			values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 2);
		} else {
			AppUtil2.showShortToast(activity, R.string.sd_unavailable);
		}
	}

	/**
	 * 打开图片选择器
	 */
	private void openPhotoPicker() {
		// The picker may return at most the free slots, e.g. 1 when two photos are already
		// attached.
		PhotoPickerIntent intent = new PhotoPickerIntent(mActivity);
		intent.setPhotoCount((MAX_IMAGE_COUNT - selectedImages.size()));
		intent.setShowCamera(true);
		startActivityForResult(intent, 0);
	}

	/**
	 * 重新展示下新的图片列表
	 */
	private void showImages(ArrayList<String> images) {
		// Keeps only the grid's last child and places each photo before it with `getChildCount() -
		// 1`, so that child always stays at the end. The loop expects the grid to hold at least
		// that one child.
		while (imageGrid.getChildCount() != 1) {
			imageGrid.removeViewAt(0);
		}
		new PicCellImageView(this);
		for (String filePath : images) {
			final PicCellImageView imgView = new PicCellImageView(this);
			try {
				imgView.setImageWidth(imageWidth);
				// Server images load through `setImagePath`; local files are decoded with factor
				// 4.
				if(originalImages.contains(filePath)) {
					imgView.setImagePath(filePath);
				} else {
					Bitmap bitmap = BitmapUtil.decodeBitmap(this, filePath, 4);
					imgView.setImage(bitmap);
				}
				imgView.setPath(filePath);
				imgView.setPicDeleteListener(this);
				imageGrid.addView(imgView, imageGrid.getChildCount() - 1);

				// The touch listener records the column under the finger as raw x divided by cell
				// width, e.g. 650 / 300 = 2. The click listener then opens that position. Both
				// listeners are set again for each photo, and the last set wins.
				imageGrid.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						clickedImageIndex = (int) (event.getRawX() / imageWidth);
						return false;
					}
				});

				imageGrid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A touch past the last photo (for example on the add button) opens
						// nothing.
						if (clickedImageIndex >= selectedImages.size()) {
							return;
						}
						Intent intent = new Intent(activity, ZoomableImageActivity.class);
						// The viewer receives all photos as one comma-joined string, e.g. ["a",
						// "b"] gives "a,b", plus the clicked position.
						String imgStr = "";
						for (int i = 0; i < selectedImages.size(); i++) {
							if (i == 0) {
								imgStr = selectedImages.get(i);
							} else {
								imgStr = imgStr + "," + selectedImages.get(i);
							}
						}
						intent.putExtra("img_urls", imgStr);
						intent.putExtra("img_position", clickedImageIndex);
						startActivityForResult(intent, 5);
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Starts the photo step on a new thread unless one is already running. The step resets the
	 * gathered URLs and count first. With no photos it jumps straight to `MSG_UPLOAD_IMAGES`.
	 */
	private void uploadPhotosAsync() {
		if(!isUploading) {
			isUploading = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						uploadedUrls = new ArrayList<>();
						uploadedCount = 0;
						if(selectedImages != null && selectedImages.size() > 0) {
							uploadPhotos(activity, selectedImages);
						} else {
							handler.sendEmptyMessage(MSG_UPLOAD_IMAGES);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	/**
	 * Paths containing "http" are treated as already uploaded: each is added to `uploadedUrls` and
	 * counted. When the count equals `selectedImages.size()`, `MSG_UPLOAD_IMAGES` is posted; e.g.
	 * two remote images count 1, then 2, then post. Local paths are read into bytes and passed to
	 * `bytesToText`.
	 */
	public void uploadPhotos(final Context context, List<String> paths) {
		for(String path: paths) {
			if(path.contains("http")) {
				uploadedUrls.add(path);
				uploadedCount++;
				if(uploadedCount == selectedImages.size()) {
					handler.sendEmptyMessage(MSG_UPLOAD_IMAGES);
					return;
				}
			} else {
				byte[] fileBytes = AppUtil.readFileBytes(path); //将指定路径对应文件转换为字节数组
				bytesToText(fileBytes, path);
			}
		}
	}

	public String bytesToText(byte[] b, String path) {
		return "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 0:
				if(resultCode == RESULT_OK && data != null) {
					// Picker results are appended after the existing photos, preserving display
					// order.
					ArrayList<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
					selectedImages.addAll(images);
					showImages(selectedImages);
				}
				break;
			case 2:
				if(resultCode == RESULT_OK){
					try {
						// The camera photo is found through the `imageUri` saved in `openCamera`;
						// any failure resolving it is swallowed and no photo is added.
						String path =  AppUtil.getFilePathFromUri(activity, imageUri);
						ArrayList<String> images = new ArrayList<>();
						images.add(path);
						selectedImages.addAll(images);
						showImages(selectedImages);
					} catch (Exception e) {
					}
				}
				break;
			case REQUEST_SELECT_CENSOR:
				if(resultCode == RESULT_OK && data != null) {
					// A newly chosen type replaces the id and name, and its detail is fetched
					// again to rebuild the options and note.
					censorName = data.getStringExtra(EXTRA_CENSOR_NAME);
					censorId = data.getStringExtra(EXTRA_CENSOR_ID);
					censorNameText.setText(censorName);
					refreshSurgeryDetail();
				}
				break;
		}
	}

	private void refreshSurgeryDetail() {
		loadSurgeryDetail();
	}

	/**
	 * A future date saves directly. In add mode it first replaces any local `SurgeryNotDB` row for
	 * this surgery id with one holding the date, the name and the timestamp in seconds. A past
	 * date shows the loading dialog and goes through the photo step, which ends in
	 * `submitSurgery`.
	 */
	private void saveAlertDate() {
		if(!isDateExpired) {
			if(TextUtils.isEmpty(alertDate)) {
				return;
			}
			if(TextUtils.isEmpty(alertDate)) {
				return;
			}
			if(fromFlag == MODE_ADD) {
				DataSupport.deleteAll(SurgeryNotDB.class, "surgery_id=?", censorId);
				SurgeryNotDB surgeryNotDB = new SurgeryNotDB();
				surgeryNotDB.setSurgery_id(censorId);
				surgeryNotDB.setAlartdate(alertDate);
				surgeryNotDB.setSurgery_name(censorName);
				surgeryNotDB.setIsalart(0);
				// `isclose` is 0 when the reminder toggle is on and 1 when it is off.
				surgeryNotDB.setIsclose(alertToggle.isSelected()? 0: 1);
				surgeryNotDB.setData(AppUtil.parseDateFlexible(alertDate)/1000);
				surgeryNotDB.save();
				// Appends the formatted date to `notifyDates`, adding a comma only when the list
				// already has entries.
				if(!"".equals(notifyDates)) {
					notifyDates = notifyDates + "," + AppUtil.formatDate(AppUtil.parseDateFlexible(alertDate)/1000);
				} else {
					notifyDates = notifyDates + AppUtil.formatDate(AppUtil.parseDateFlexible(alertDate)/1000);
				}
				if (0L <= AppUtil.parseDateFlexible(alertDate)/1000) {
					long time = AppUtil.parseDateFlexible(alertDate)/1000;
				}
			}
			submitSurgery();
		} else {
			handler.sendEmptyMessage(MSG_SHOW_LOADING);
			uploadPhotosAsync();
		}
	}

	/**
	 * 提交更新资料信息
	 */
	private void submitSurgery() {
		if(!UserUtil.requireLogin(this)) {
			return;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			isUploading = false;
			dismissLoading();
			AppUtil2.showShortToast(this, getResources().getString(R.string.no_net_connet));
			return;
		}

		final HashMap<String, String> param = new HashMap<>();
		param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
		// `_id` is sent only for an existing record; the same test picks the event code after
		// success.
		if(!TextUtils.isEmpty(censorIid)) {
			param.put("_id", censorIid);
		}
		param.put("opt_id", censorId);
		param.put("opt_type", "surgery");
		param.put("opt_name", censorName);
		if(!TextUtils.isEmpty(alertDate)) {
			param.put("opt_date", alertDate);
		}
		if(!TextUtils.isEmpty(attentionContent)) {
			// The note is cut to its first 40 characters, e.g. a 55-character note sends
			// characters 0–39.
			if(attentionContent.length() > 40) {
				param.put("opt_info", attentionContent.substring(0,40));
			} else {
				param.put("opt_info", attentionContent);
			}
		}
		param.put("surgery_opt", selectedOptId);
		// An expired entry sends result text and the gathered image URLs as JSON. A future entry
		// sends only `opt_alert_enable` from the toggle; the two sets are never sent together.
		if(isDateExpired) {
			param.put("result_info", resultEdit.getText().toString());
			if(!AppUtil.isEmpty(uploadedUrls)){
				try {
					param.put("result_imgs", JsonUtil.toJson2(uploadedUrls));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if(alertToggle.isSelected()) {
			param.put("opt_alert_enable", "true");
		} else {
			param.put("opt_alert_enable", "false");
		}

		// 添加一个等待的dialog
		showLoading();

		RequestManager.sendRequest(BcBackFeed.class, mContext, UrlBuilder.buildUrl("api/new/bingli/opt_update"), param, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onSuccess(T t) {
				dismissLoading();
				saveResult = (BcBackFeed) t;
				// Posts `BingChengEvent` code 3 for an updated record or code 1 for a new one,
				// carrying `data1` for listeners. The handler then closes the screen with
				// `RESULT_OK`.
				if(saveResult != null && saveResult.data1 != null) {
					BingChengEvent eventR;
					if(!TextUtils.isEmpty(censorIid))
						eventR = new BingChengEvent(3);
					else
						eventR = new BingChengEvent(1);
					eventR.setBingchengBean(saveResult.data1);
					org.greenrobot.eventbus.EventBus.getDefault().post(eventR);
				}
				handler.sendEmptyMessage(MSG_SAVE_SUCCESS);
			}

			@Override
			public <T extends BaseFeed> void onFailure(T t) {
				// Keeps the failed response and clears the upload guard so the user can save
				// again.
				saveResult = (BcBackFeed) t;
				isUploading = false;
				handler.sendEmptyMessage(MSG_SAVE_FAILED);
				dismissLoading();
			}

			@Override
			public void onError(VolleyError volleyError) {
				isUploading = false;
				dismissLoading();
				AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
			}
		});
	}

	/**
	 * Shows the option names in a popup just below the anchor, shifted 10 dp right of its left
	 * edge. Choosing an item sets the label, `selectedOptId` and the note by the same index in the
	 * parallel lists.
	 */
	private void showOptionPopup(View anchorView) {
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_list_layout, null);
		final ListView popUpListView = (ListView) view.findViewById(R.id.pop_listview);
		PopupOptionAdapter popupAdapter = new PopupOptionAdapter(activity, surgeryOptNames);
		popUpListView.setAdapter(popupAdapter);
		popUpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
				surgeryPopup.dismiss();
				surgeryKindText.setText(surgeryOptNames.get(pos));
				selectedOptId = surgeryOptIds.get(pos);
				// The note row is revealed only in add and edit modes. It is hidden whenever the
				// chosen index has no note.
				if(!AppUtil.isEmpty(surgeryOptInfos) && surgeryOptInfos.size() > pos) {
					attentionContent = surgeryOptInfos.get(pos);
					attentionText.setText(surgeryOptInfos.get(pos));
					if(fromFlag == MODE_ADD || fromFlag == MODE_EDIT) {
						attentionLayout.setVisibility(View.VISIBLE);
					}
				} else {
					attentionLayout.setVisibility(View.GONE);
				}
			}
		});

		surgeryPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a background drawable so a tap outside the popup
		// dismisses it.
		surgeryPopup.setFocusable(true);
		surgeryPopup.setOutsideTouchable(true);
		surgeryPopup.setBackgroundDrawable(new BitmapDrawable());
		int[] j=new int[2];
		anchorView.getLocationOnScreen(j);//得到位置相对于整个屏幕：距左上角也就是屏幕原点的位置
		surgeryPopup.setAnimationStyle(R.style.PopupAnimation);
		surgeryPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, j[0] + AppUtil.dpToPx(activity, 10), j[1] + anchorView.getMeasuredHeight());
		surgeryPopup.update();
	}

	/**
	 * List adapter for the option popup. It shows the given list of names and inflates a fresh row
	 * on every call, without reusing `convertView`.
	 */
	private class PopupOptionAdapter extends BaseAdapter {

		private List<String> items;
		private Context context;

		public PopupOptionAdapter(Context context, List<String> objects) {
			this.context = context;
			items = objects;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.pop_list_item_text);
			textView.setText(items.get(position));
			return convertView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reports this screen's resume and pause to the Umeng analytics agent.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	public void deletePath(String imagePath) {
		if(selectedImages != null && selectedImages.contains(imagePath)) {
			selectedImages.remove(imagePath);
			if(originalImages.contains(imagePath)){
				originalImages.remove(imagePath);
			}
			showImages(selectedImages);
		}
	}

	/**
	 * Leaves at once when nothing was clicked; otherwise it asks for confirmation first.
	 */
	private void confirmExit() {
		if(!hasChanged) {
			finish();
		} else {
			backConfirmDialog = new ConfirmDialog(activity) {
				@Override
				public void onConfirmClick() {
					if (backConfirmDialog == null) return;
					backConfirmDialog.dismiss();
					finish();
				};

				@Override
				public void onCancelClick() {
					if (backConfirmDialog == null) return;
					backConfirmDialog.dismiss();
				};
			};
			backConfirmDialog.setContent("确定返回吗？");
			backConfirmDialog.setConfirmText("确定");
			backConfirmDialog.setCancelText("取消");
			backConfirmDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The back key is consumed and goes through the same confirmation as the title-bar
			// button.
			case KeyEvent.KEYCODE_BACK:
				confirmExit();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels every pending request sent with `TAG`; the load, delete and save methods all use
		// this tag.
		RequestManager.cancelRequests(mContext, TAG);
	}
}
