/*
 * Runs a chat screen between the user and their nurse. Ids and nurse profile text come from the
 * launching intent, and a pull-to-refresh list shows messages fetched page by page from the nurse
 * talk endpoint. Typed text arrives through onTextSubmitted, picked or captured pictures through
 * onActivityResult after upload, and recorded voice through onVoiceRecorded after upload. Each
 * path stores its payload in the shared fields content, picPaths or voicePath and then calls
 * sendMessage; a successful send reloads the list from the first page. A bind state of 4 replaces
 * the input bar with a waiting notice, and a "refresh_nurse_qa" bus event reloads the list.
 */
package cn.velrenex.ui.activity.advisory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.callback.CopyCallback;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.QaOneInfoBean;
import cn.velrenex.dao.SuizhenTalkBean;
import cn.velrenex.feed.AdvisoryQFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MyDoctorFeed;
import cn.velrenex.feed.SuizhenTalkFeed;
import cn.velrenex.feed.SunzhenSendFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.SuizhenChatAdapter;
import cn.velrenex.util.ClipboardUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.view.linearlayout.VoiceInputLayout;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.widget.eventbus.VelrenexEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AddMyNurseActivity extends BaseTSwipActivity implements CopyCallback, VoiceInputLayout.VoiceInputListener {
	/**
	 * Holds the most recently created instance; it is set in onCreate, so getInstance returns null
	 * until one has been created.
	 */
	private static AddMyNurseActivity instance;

	public static AddMyNurseActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Restores the camera photo path saved by onSaveInstanceState under "fileName", so a
		// request code 2 result that arrives after recreation can still find the captured file.
		if (savedInstanceState != null) {
			AddPicLayout.mCurrentPhotoPath = savedInstanceState.getString("fileName");
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.advisory_quetion_layout;
	}

	/**
	 * ID_EXTRA is read twice in doSetupViews: always as doctorId, and also as recordId when
	 * DETAIL_FROM_FLAG_EXTRA is 2.
	 */
	public static final String IS_BIND_EXTRA = "is_bind", ID_EXTRA = "_id", QA_ID_EXTRA = "qa_id", QA_CONTENT_EXTRA = "qa_content", DOCTOR_NAME_EXTRA = "dactor_name", DOCTOR_ID_EXTRA = "dactor_id", DOCTOR_ICON_EXTRA = "dactor_icon", DOCTOR_PRO_EXTRA = "doct_pro", DOCTOR_HOSPITAL_EXTRA = "doct_hospital",
			QR_CODE_EXTRA = "qr_code", DETAIL_FROM_FLAG_EXTRA = "detail_from_flag", PUSH_FLAG_EXTRA = "push_flag";
	MyDoctorFeed doctorFeed;
	SunzhenSendFeed sendFeed;
	SuizhenTalkFeed talkFeed = null;

	@Override
	protected View getHeaderView() {
		return null;
	}

	private CustomListView listView;
	private RelativeLayout bottomLayout;
	private RelativeLayout bottomWarLayout;
	private LinearLayout bindBottomLayout;
	private View voiceInputView;
	VoiceInputLayout voiceInputLayout;
	TextView doctorNameText;
	TextView doctorPositionText;
	TextView doctorTechnicalText;
	SimpleDraweeView doctorIcon;
	/**
	 * When this is 1, the back key also starts VelrenexActivity before the normal back handling
	 * runs.
	 */
	private int pushFlag = 0;// 推送显示主面页
	/**
	 * A value of 0 hides the input bar at first, and 2 marks the record read on the server.
	 */
	private int detailFromFlag = 0;
	private String qaId = "";
	private String recordId = "";
	private String doctorId = "";
	private String qrCode;
	/**
	 * Defaults to -1 when the intent has extras but no "is_bind" key; it stays 0 when the intent
	 * has no extras at all.
	 */
	private int isBind = 0;// 绑定状态，4 表示等待护士确认

	@Override
	protected void initView() {
		// doSetupViews must run before loadTalks, because the load callbacks use listView,
		// chatAdapter and the intent ids set there.
		activity = this;
		doSetupViews();
		initShareMenu();
		loadTalks(0);// 加载数据
	}

	private SuizhenChatAdapter chatAdapter;
	/**
	 * Counts the pages already shown, and each request asks for page + 1. Example: after a refresh
	 * sets page to 1, the next load-more request sends "page"=2 with "limit"=10.
	 */
	private int page = 0;
	private int pageLimit = 10;
	private LinearLayout timerDownLayout;
	private TextView bindBottomText;
	private RelativeLayout doctorInfoLayout;

	private void doSetupViews() {
		setTitleText("我的护士");
		listView = (CustomListView) findViewById(R.id.qa_listview);
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadTalks(0);
			}
		});
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		bottomWarLayout = (RelativeLayout) findViewById(R.id.bottom_war);
		bindBottomLayout = (LinearLayout) findViewById(R.id.bind_bottom_layout);

		voiceInputView = findViewById(R.id.layout_voice_input);
		voiceInputLayout = new VoiceInputLayout(activity, voiceInputView, this);
		voiceInputLayout.setVoiceBtnGone(true);
		bottomLayout.addView(voiceInputLayout);

		Intent intent = getIntent();
		qaId = intent.getStringExtra(QA_ID_EXTRA);
		doctorId = intent.getStringExtra(ID_EXTRA);
		detailFromFlag = intent.getIntExtra(DETAIL_FROM_FLAG_EXTRA, 0);
		pushFlag = intent.getIntExtra(PUSH_FLAG_EXTRA, 0);// 是否是推送来的
		// This hiding only lasts when the intent has no extras; otherwise refreshBottomState below
		// sets the bar's visibility again from isBind.
		if (detailFromFlag == 0) {
			bottomLayout.setVisibility(View.GONE);
		}

		if (detailFromFlag == 2) {
			recordId = intent.getStringExtra(ID_EXTRA);
			markMessageRead();
		}

		doctorNameText = (TextView) findViewById(R.id.doctor_name_text);
		doctorPositionText = (TextView) findViewById(R.id.doctor_positional_text);
		doctorTechnicalText = (TextView) findViewById(R.id.doctor_technical);
		doctorIcon = (SimpleDraweeView) findViewById(R.id.doctor_icon);

		bindBottomText = (TextView) findViewById(R.id.bind_bottom_text);
		bindBottomText.setText("请等待护士确认");

		// Without extras the nurse header keeps its layout text and refreshBottomState is not
		// called.
		if (getIntent().getExtras() != null) {
			Intent onLoadIntent = getIntent();
			doctorNameText.setText(onLoadIntent.getStringExtra(DOCTOR_NAME_EXTRA));
			doctorPositionText.setText(onLoadIntent.getStringExtra(DOCTOR_PRO_EXTRA));
			doctorTechnicalText.setText(onLoadIntent.getStringExtra(DOCTOR_HOSPITAL_EXTRA));
			qrCode = onLoadIntent.getStringExtra(QR_CODE_EXTRA);
			isBind = onLoadIntent.getIntExtra(IS_BIND_EXTRA, -1);
			refreshBottomState();
			if (!TextUtils.isEmpty(onLoadIntent.getStringExtra(DOCTOR_ICON_EXTRA))) {
				doctorIcon.setImageURI(Uri.parse(onLoadIntent.getStringExtra(DOCTOR_ICON_EXTRA)));
			}
		}

		// The adapter is given talkList itself, so refreshTalks and loadMoreTalks change that list
		// in place and then call notifyDataSetChanged.
		chatAdapter = new SuizhenChatAdapter(activity, talkList, 2, "");
		chatAdapter.setCopyCallback(this);
		listView.setAdapter(chatAdapter);

		doctorInfoLayout = (RelativeLayout) findViewById(R.id.doctorinfo_layout);
		doctorInfoLayout.setOnClickListener(this);

		timerDownLayout = (LinearLayout) findViewById(R.id.timeer_down);
		timerDownLayout.setVisibility(View.GONE);
		findViewById(R.id.del_time).setOnClickListener(this);
		findViewById(R.id.doctorinfo_linearLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.zhanwei_view).setVisibility(View.VISIBLE);
	}

	/**
	 * Switches between two bottom areas. State 4 shows the waiting notice and hides the input bar;
	 * every other value shows the input bar.
	 */
	private void refreshBottomState() {
		if (isBind == 4) {
			bottomWarLayout.setVisibility(View.VISIBLE);
			bindBottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomWarLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			bindBottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the read mark for recordId and ignores the response.
	 */
	private void markMessageRead() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		params.put("obj_id", "" + recordId);
		params.put("type", "doctor");
		HttpRequest.request(BaseFeed.class, activity, HttpRequest.buildUrl("api/v1/user/msgRead"), params, new HttpRequest.Listener<BaseFeed>() {

			@Override
			public void onResponse(BaseFeed response) {

			}
		});
	}

	ActionSheetDialog shareMenu;
	ListDialog moreDialog;
	AddMyNurseActivity activity;
	private ConfirmDialog progressDialog;

	/**
	 * Replaces any earlier menu after dismissing it, so the activity never holds two menus. Its
	 * item listener ignores the position and only closes progressDialog when it is showing.
	 */
	@Override
	public void initShareMenu() {
		if (shareMenu != null) {
			shareMenu.dismissMenu();
			shareMenu = null;
		}
		shareMenu = new ActionSheetDialog(activity);

		shareMenu.setOnItemClickListener(shareMenuListener);
		shareMenu.addAction(new ActionItem(this, "护士信息"));
		shareMenu.addAction(new ActionItem(this, "完善病历"));
	}

	ActionSheetDialog.OnItemClickListener shareMenuListener = new ActionSheetDialog.OnItemClickListener() {

		@Override
		public void onItemClick(int position) {
			if (progressDialog != null && !activity.isFinishing() && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};

	/**
	 * loadType 0 is a full refresh: it resets page to 0 and shows the loading indicator. Any other
	 * value loads older messages and keeps page as it is. With no network the method only shows a
	 * toast and sends nothing.
	 */
	private void loadTalks(int loadType) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			ToastUtil.show(activity, this.getResources().getString(R.string.no_net_connet));
			return;
		}
		if (loadType == 0) {// 刷新 否则加载更多
			page = 0;
			showLoading();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		params.put("follow_id", "" + qaId);
		params.put("doctor_id", doctorId);
		params.put("page", "" + (page + 1));
		params.put("limit", "" + pageLimit);
		HttpRequest.request(SuizhenTalkFeed.class, activity, HttpRequest.buildUrl("api/v1/user/nurse/talk"), params, new HttpRequest.Listener<SuizhenTalkFeed>() {
			@Override
			public void onResponse(SuizhenTalkFeed response) {
				hideLoading();
				// On a null response or a non-zero code, talkFeed and the list keep their previous
				// contents.
				if (response != null && response.code == 0) {
					talkFeed = response;
					if (loadType == 0) {
						refreshTalks();
					} else {
						loadMoreTalks();
					}
				} else {
					if (response != null)
						ToastUtil.show(activity, response.msg);
				}
			}
		});

	}

	/**
	 * Replaces the whole list with the first page. The built rows are reversed and the view is
	 * scrolled to the last row. Example: received [c, b, a] becomes [a, b, c] with selection index
	 * 2. An empty data list clears the rows and leaves page at 0. Null data changes nothing.
	 */
	final void refreshTalks() {
		listView.onRefreshComplete();
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		if (talkFeed != null && talkFeed.data != null) {
			if (!CommonUtils.isEmpty(talkFeed.data)) {
				page = 1;
				talkList.clear();
				talkList.addAll(buildTalkBeans(talkFeed.data));
				Collections.reverse(talkList);
				chatAdapter.notifyDataSetChanged();
				listView.setSelection(talkList.size() - 1);
			} else {
				talkList.clear();
				chatAdapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
		}

	}

	/**
	 * Puts an older page in front of the current rows. Example: current [a, b, c] and batch [e, d]
	 * give [d, e, a, b, c], with the view scrolled to the top. page grows only when the batch is
	 * non-empty, so an empty page asks for the same number next time.
	 */
	final void loadMoreTalks() {
		listView.onRefreshComplete();
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		if (talkFeed != null && talkFeed.data != null) {
			if (!CommonUtils.isEmpty(talkFeed.data)) {
				List<SuizhenTalkBean> talks = buildTalkBeans(talkFeed.data);
				Collections.reverse(talks);
				talkList.addAll(0, talks);
				chatAdapter.notifyDataSetChanged();
				listView.setSelection(0);
				page++;
			}
		}
	}

	/**
	 * Runs on every onResume and keeps the latest successful result in doctorFeed. It also calls
	 * hideLoading, which can close an indicator shown by another request.
	 */
	private void requestNurseInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		HttpRequest.request(MyDoctorFeed.class, activity, HttpRequest.buildUrl("api/v1/user/nurse/info"), params, new HttpRequest.Listener<MyDoctorFeed>() {
			@Override
			public void onResponse(MyDoctorFeed response) {
				hideLoading();
				if (response != null && response.code == 0) {
					// 护士信息
					doctorFeed = response;
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.right_btn_share:
			if (shareMenu != null) {
				shareMenu.show(view);
			}
			break;
		case R.id.doctorinfo_layout://底部护士信息
			Bundle bundle = new Bundle();
			// The nurse's QR code from the intent is passed on under "result", together with flags
			// for the nurse info screen.
			bundle.putString("result", qrCode);
			bundle.putBoolean("nurse", true);// 我的护士
			bundle.putInt("mydoctor_from_flag", 1);
			startActivity(new Intent(activity, NurseInfoActivity.class).putExtras(bundle));
			break;
		}
	}

	private List<SuizhenTalkBean> talkList = new ArrayList<SuizhenTalkBean>();

	/**
	 * Expands each server item into display rows. Non-empty content gives one text row of type 0.
	 * A comma-separated file value gives one type 1 row per piece. A single file value keeps the
	 * server's type. Example: content "hi" with file "u1,u2" gives three rows: "hi", "u1" and
	 * "u2". An item with neither content nor file gives no row.
	 */
	private List<SuizhenTalkBean> buildTalkBeans(List<SuizhenTalkBean> response) {
		List<SuizhenTalkBean> result = new ArrayList<SuizhenTalkBean>();
		for (SuizhenTalkBean bean : response) {
			SuizhenTalkBean temp = new SuizhenTalkBean();

			// 文字
			if (!TextUtils.isEmpty(bean.content)) {
				temp = new SuizhenTalkBean();
				temp.flag = bean.flag;
				temp.qa_id = bean.qa_id;
				temp.content = bean.content;
				temp.file = "";
				temp.doct_img = bean.doct_img;
				temp.doct_name = bean.doct_name;
				temp.type = 0;
				temp.doct_id = bean.doct_id;
				temp.uid = bean.uid;
				temp.user_name = bean.user_name;
				temp.qa_datetime = bean.qa_datetime;
				temp.voice_length = bean.voice_length;
				temp.voice_unread = bean.voice_unread;
				temp.user_img = bean.user_img;
				temp.left_count = bean.left_count;
				result.add(temp);
			}

			// 文件
			if (!TextUtils.isEmpty(bean.file)) {
				if (bean.file.contains(",")) {
					// String.split drops trailing empty pieces, but an inner empty piece, as in
					// "u1,,u2", still becomes a row whose file is empty.
					String[] files = bean.file.split(",");
					for (String file : files) {
						temp = new SuizhenTalkBean();
						temp.flag = bean.flag;
						temp.qa_id = bean.qa_id;
						temp.content = "";
						temp.file = file;
						temp.doct_img = bean.doct_img;
						temp.doct_name = bean.doct_name;
						temp.doct_id = bean.doct_id;
						temp.type = 1;
						temp.uid = bean.uid;
						temp.user_name = bean.user_name;
						temp.qa_datetime = bean.qa_datetime;
						temp.voice_length = bean.voice_length;
						temp.voice_unread = bean.voice_unread;
						temp.user_img = bean.user_img;
						temp.left_count = bean.left_count;
						result.add(temp);
					}
				} else {
					temp = new SuizhenTalkBean();
					temp.flag = bean.flag;
					temp.qa_id = bean.qa_id;
					temp.content = "";
					temp.file = bean.file;
					temp.doct_id = bean.doct_id;
					temp.doct_img = bean.doct_img;
					temp.doct_name = bean.doct_name;
					temp.uid = bean.uid;
					temp.user_name = bean.user_name;
					temp.qa_datetime = bean.qa_datetime;
					temp.voice_length = bean.voice_length;
					temp.voice_unread = bean.voice_unread;
					temp.type = bean.type;
					temp.user_img = bean.user_img;
					temp.left_count = bean.left_count;
					result.add(temp);
				}
			}
		}
		return result;
	}

	/**
	 * Message kind constants. sendMessage sends the literal strings "1" and "2" as the type
	 * instead.
	 */
	private final int typeText = 1;
	private final int typeVoice = 2;
	private final int typeImage = 3;

	/**
	 * These four fields hold the pending payload between the upload or input callbacks and
	 * sendMessage, which reads them and resets them.
	 */
	String content = "";
	List<String> picPaths = new ArrayList<String>();
	long voiceLength = 0;
	String voicePath = "";

	/**
	 * Builds one send request from the shared payload fields. Pictures take priority: when
	 * picPaths holds URLs, voicePath is neither sent nor cleared. content is always sent, even
	 * when empty, and is cleared before the response arrives.
	 */
	final void sendMessage() {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			hideLoading();
			ToastUtil.show(activity, this.getResources().getString(R.string.no_net_connet));
			return;
		}
		String tempFile = "";
		// Joins the uploaded URLs with commas, e.g. ["u1","u2"] gives "u1,u2", the same format
		// buildTalkBeans splits. picPaths is cleared once joined, so the value holds only the
		// URLs added since the last send.
		if (!CommonUtils.isEmpty(picPaths)) {
			int index = 0;
			for (String file : picPaths) {
				if (index == 0) {
					tempFile += file;
				} else {
					tempFile += "," + file;
				}
				index++;
			}
			picPaths.clear();
		}

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", UserPrefs.getString(activity, "user_id", ""));
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));

		// Type "1" marks pictures and type "2" marks voice with its length. When neither applies,
		// no type key is sent and the message carries only content.
		if (!TextUtils.isEmpty(tempFile)) {
			params.put("file", tempFile);
			params.put("type", "1");
		} else if (!TextUtils.isEmpty(voicePath)) {
			params.put("file", voicePath);
			params.put("voice_length", "" + voiceLength);
			params.put("type", "2");
			voicePath = "";
		}

		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		params.put("content", content);
		content = "";
		params.put("doctor_id", doctorId);
		params.put("parent_id", "" + qaId);
		params.put("flag", "0");

		HttpRequest.request(SunzhenSendFeed.class, activity, HttpRequest.buildUrl("api/v1/user/nurse/sendMsg"), params, new HttpRequest.Listener<SunzhenSendFeed>() {
			@Override
			public void onResponse(final SunzhenSendFeed response) {
				hideLoading();
				if (response != null && response.code == 0) {
					// A successful send reloads from the first page, so the new message shows up
					// through the normal refresh path.
					page = 0;
					loadTalks(0);
				} else {
					// After a failed send the voice URL is dropped, so it is not attached to the
					// next message.
					voicePath = "";
					if (response != null)
						ToastUtil.show(activity, response.msg);
				}
			}
		});
	}

	/**
	 * Called by the adapter through CopyCallback; it copies the given text to the clipboard.
	 */
	@Override
	public void showToast(String text) {
		ClipboardUtil.copy(activity, text);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The check keeps repeated resumes from registering twice. Unregistering happens only in
		// onDestroy, so events still arrive while the activity is paused.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		requestNurseInfo();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key falls through to super in every case, so the screen still closes after
		// VelrenexActivity is started.
		switch (keyCode) {// 响应返回键
		case KeyEvent.KEYCODE_BACK:
			if (pushFlag == 1) {
				startActivity(new Intent(activity, VelrenexActivity.class));
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Request codes: 0 gives picked paths under "select_pic_path", 2 uses the stored camera path,
	 * and 3 gives paths under "SELECTED_PHOTOS". Each requestSuccess callback adds its URL and
	 * calls sendMessage, which joins and clears picPaths. The number of messages sent therefore
	 * follows how often the uploader calls back.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (resultCode == Activity.RESULT_OK && data != null) {
					ArrayList<String> dataArr = data.getStringArrayListExtra("select_pic_path");
					if (!CommonUtils.isEmpty(dataArr)) {
						showLoading();
						ImageUploader.getInstance(activity).uploadImages(dataArr, new ImageUploader.ImageRequestListener() {
							@Override
							public void requestSuccess(String imageURL) {
								hideLoading();
								if (!TextUtils.isEmpty(imageURL)) {
									picPaths.add(imageURL);
									if (!CommonUtils.isEmpty(picPaths)) {
										sendMessage();
									}
								}
							}
							@Override
							public void requestFail(String reason) {
								hideLoading();
							}
						});
					}
				}
				break;
			case 2:// 拍照
			{
				// Any exception while starting the camera upload is caught and ignored.
				try {
					if (AddPicLayout.mCurrentPhotoPath != null) {
						showLoading();
						ImageUploader.getInstance(activity).uploadImage(AddPicLayout.mCurrentPhotoPath, new ImageUploader.ImageRequestListener() {
							@Override
							public void requestSuccess(String imageURL) {
								hideLoading();
								if (!TextUtils.isEmpty(imageURL)) {
									picPaths.add(imageURL);
									sendMessage();
								}
							}
							@Override
							public void requestFail(String reason) {
								hideLoading();
							}
						});
					}
				} catch (Exception e) {
				}
			}
				break;

			case 3: {
				if (data != null) {
					ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
					if (!CommonUtils.isEmpty(photos)) {
						showLoading();
						ImageUploader.getInstance(activity).uploadImages(photos, new ImageUploader.ImageRequestListener() {
							@Override
							public void requestSuccess(String imageURL) {
								hideLoading();
								if (!TextUtils.isEmpty(imageURL)) {
									picPaths.add(imageURL);
									if (!CommonUtils.isEmpty(picPaths)) {
										sendMessage();
									}
								}
							}
							@Override
							public void requestFail(String reason) {
								hideLoading();
							}
						});
					}

				}
			}
				break;
			}
		}
	}

	/**
	 * voiceLength is stored before the upload so that sendMessage can read it once the URL
	 * arrives. The file is read into memory in 1024-byte chunks and uploaded as ".amr" with type
	 * "audio/amr". A null file does nothing.
	 */
	@Override
	public void onVoiceRecorded(File file, long voiceLength) {
		if (file != null) {
			showLoading();
			this.voiceLength = voiceLength;
			try {
				ByteArrayOutputStream byos = new ByteArrayOutputStream();
				byte[] by = new byte[1024];
				FileInputStream fis = new FileInputStream(file);
				int len = 0;
				while ((len = fis.read(by)) != -1) {
					byos.write(by, 0, len);
				}
				fis.close();
				ImageUploader.getInstance(activity).uploadFile(byos.toByteArray(), ".amr", "audio/amr", new ImageUploader.ImageRequestListener() {
					@Override
					public void requestSuccess(String voiceURL) {
						hideLoading();
						if (!TextUtils.isEmpty(voiceURL)) {
							voicePath = voiceURL;
							sendMessage();
						}
					}
					@Override
					public void requestFail(String reason) {
						hideLoading();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onEmptyAction() {
	}

	/**
	 * Shows the loading indicator before sending; sendMessage hides it on the no-network path and
	 * when the response arrives.
	 */
	@Override
	public void onTextSubmitted(String text) {
		showLoading();
		content = text;
		sendMessage();
	}

	/**
	 * Asks the server for the status of question qaId with this doctor and hands any non-null
	 * response to handleAdvisoryStatus.
	 */
	private void requestAdvisory() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		params.put("parent_id", qaId);// 问题的id
		params.put("doctor_id", "" + doctorId);
		HttpRequest.request(AdvisoryQFeed.class, activity, HttpRequest.buildUrl("api/v1/doctor/adviceshow"), params, new HttpRequest.Listener<AdvisoryQFeed>() {

			@Override
			public void onResponse(AdvisoryQFeed response) {
				if (response == null) {
					return;
				} else {
					handleAdvisoryStatus(response);
				}

			}
		});
	}

	/**
	 * Status 1 sends the pending message. Status 3 hides the input bar and shows the server text.
	 * Status 2 does nothing, and any other status only shows the server text.
	 */
	private void handleAdvisoryStatus(AdvisoryQFeed response) {
		switch (response.status) {
		case 1:
			sendMessage();
			break;
		case 3:
			bottomLayout.setVisibility(View.GONE);
			ToastUtil.show(activity, response.msg);
			break;
		case 2:
			break;
		default:
			ToastUtil.show(activity, response.msg);
			break;
		}

	}

	private List<QaOneInfoBean> qaInfoList = new ArrayList<QaOneInfoBean>();

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected boolean isTranslucent() {
		return false;
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread, so the list can be
	 * changed here directly.
	 */
	public void onEventMainThread(VelrenexEvent event) {
		String what = event.getType();
		// Reloads through the same path a successful send uses: page reset to 0, then loadType 0.
		if ("refresh_nurse_qa".equals(what)) {
			page = 0;
			loadTalks(0);
		}
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}

	@Override
	protected void onHaoEvent(HaoEvent haoEvent) {
	}

	/**
	 * Saves the camera path that onCreate restores, and only when it is non-empty.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (!TextUtils.isEmpty(AddPicLayout.mCurrentPhotoPath)) {
			outState.putString("fileName", AddPicLayout.mCurrentPhotoPath);
		}
	}

	@Override
	protected void onPostCreate2(Bundle savedInstanceState) {
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected boolean isHeaderEnabled() {
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Asks HttpRequest to cancel requests tied to this activity once it is no longer visible;
		// requestNurseInfo starts again in onResume.
		HttpRequest.cancel(this, this);
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter's resources and then drops the bus registration made in onResume,
		// before the base class tears down.
		if (chatAdapter != null) {
			chatAdapter.onDestroy();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

}
