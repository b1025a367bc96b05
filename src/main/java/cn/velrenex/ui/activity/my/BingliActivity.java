/*
 * Hosts a Cordova web view that shows or edits the user's medical record page, with the URL, title
 * and right button chosen from the launch flag. The save button and the exit dialog's confirm both
 * run the page's sendData script. The page's results arrive through the WebActivityCallback
 * methods, which post Handler messages to close the loading dialog and, after a save, the screen.
 * pageLoaded, cleared by onReceivedError and reset by loadUrl, decides in onPageFinished whether
 * the page or the no-network view appears. onSaved copies the menstrual caches the page wrote into
 * user settings, and doInitWebView clears those caches on start.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.callback.WebActivityCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.ui.activity.advisory.NewAdvisoryActivity;
import cn.velrenex.ui.activity.home.TianJiaBingChengActivity;
import cn.velrenex.ui.activity.home.TubeTakeActivity;
import cn.velrenex.ui.base.BaseWebActivity;
import cn.velrenex.util.UserPrefs2;

import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.greenrobot.eventbus.EventBus;

/**
 * @说明:病历并转到webApp
 */
public class BingliActivity extends BaseTSwipActivity implements WebActivityCallback {

	/**
	 * Int extra holding one of the FROM_TYPE values; when absent it is 0, which takes the default
	 * view branch.
	 */
	public static final String EXTRA_FROM_FLAG = "bl_from_flag";
	private static final int MSG_FINISH = 3;
	private static final int MSG_REFRESH = 5;

	public static final String EXTRA_DOCTOR_ID = "doctor_id";
	public static final String EXTRA_DOCTOR_NAME = "doctor_name";

	/**
	 * Set in onResume and cleared in onDestroy, so it is null when no record screen is alive.
	 */
	public static WebActivityCallback instance;// 当前页面实例

	public static final int FROM_TYPE_1 = 1;// 病历编辑保存
	public static final int FROM_TYPE_2 = 2; // 病历显示
	public static final int FROM_TYPE_3 = 3; // 病历编辑
	public static final int FROM_TYPE_5 = 5; // 病历保存后去咨询

	private int fromFlag = 0;

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private LinearLayout refreshLayout;// 无网络模式刷新
	private LinearLayout noNetLayout;// 无网络视图

	/**
	 * Starts true; only onReceivedError sets it false and only loadUrl sets it back, so one failed
	 * load keeps the no-network view until a retry.
	 */
	private boolean pageLoaded = true;
	private String currentUrl = "";

	/**
	 * Marks that the add button opened another screen, so the next onResume refreshes the page
	 * once.
	 */
	private boolean addClicked = false;

	/**
	 * When true, the back key and the left button go through showExitDialog instead of finishing;
	 * this class only ever sets it false.
	 */
	public static boolean editing = false;
	private ImageView addButton;
	private ImageView loadingView;

	private CordovaWebView cordovaWebView;
	private CordovaInterfaceImpl cordovaInterface;
	SystemWebView webView;
	private BingliActivity activity;

	/**
	 * Created with the activity, so its messages are handled on that thread's looper; callbacks
	 * post here rather than touching the dialog and finish directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_FINISH:
				saving = false;
				dismissLoading();
				finish();
				break;
			case MSG_REFRESH:
				dismissLoading();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Keeps sendData from being sent twice while a save is pending; onResume, onSaveError and
	 * MSG_FINISH reset it.
	 */
	public boolean saving = false;
	private String doctorId = "";
	private String doctorName = "";

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.bingli_layout;
	}

	@Override
	protected void onEventComming(HaoEvent e) {

	}

	@Override
	protected void initView() {
		activity = BingliActivity.this;
		Config.init(this);
		editing = false;
		doInitWebView();
	}

	@Override
	protected void getBundleExtras(Bundle savedInstanceState) {

	}

	@Override
	protected boolean isBindEventBus() {
		return false;
	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	private void doInitWebView() {
		// Missing string extras come back null; onSavedToAdvisory checks doctorId with
		// TextUtils.isEmpty, which accepts null.
		fromFlag = getIntent().getIntExtra(EXTRA_FROM_FLAG, 0);
		doctorId = getIntent().getStringExtra(EXTRA_DOCTOR_ID);
		doctorName = getIntent().getStringExtra(EXTRA_DOCTOR_NAME);
		noNetLayout = (LinearLayout) findViewById(R.id.ll_nonet);
		noNetLayout.setVisibility(View.GONE);
		refreshLayout = (LinearLayout) findViewById(R.id.ll_refresh);
		noNetLayout.setOnClickListener(this);
		addButton = (ImageView) findViewById(R.id.transition_add);
		addButton.setOnClickListener(this);
		addButton.setVisibility(View.GONE);
		loadingView = (ImageView) findViewById(R.id.iv_loading);
		loadingView.setVisibility(View.GONE);
		webView = (SystemWebView) findViewById(R.id.bingli_webview);
		// Plugins and preferences are read from the app's Cordova config, and the web view is
		// initialised with them before any loadUrl below.
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(this);
		SystemWebViewEngine engine = new SystemWebViewEngine(webView);
		cordovaWebView = new CordovaWebViewImpl(engine);
		cordovaInterface = new CordovaInterfaceImpl(this);
		cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());

		// Extending SystemWebViewClient keeps Cordova's own page handling while adding the
		// load-state and error handling below.
		webView.setWebViewClient(new SystemWebViewClient(engine) {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Example: a load that hit onReceivedError ends here with pageLoaded false, so the
				// page is hidden and the no-network view appears; tapping it reloads currentUrl.
				if (pageLoaded) {
					AppConstants.pageLoadFlag = 0;
					loadingView.clearAnimation();
					loadingView.setVisibility(View.GONE);
					noNetLayout.setVisibility(View.GONE);
					webView.setVisibility(View.VISIBLE);
				} else {
					webView.setVisibility(View.GONE);
					loadingView.clearAnimation();
					loadingView.setVisibility(View.GONE);
					noNetLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The choice to proceed or cancel is left to the shared dialog, which receives the
				// handler.
				BaseWebActivity.showSslErrorDialog(BingliActivity.this.context, handler);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Only records the failure; the views switch later, in onPageFinished.
				pageLoaded = false;
			}

		});
		// Types 1 and 5 load the edit page with a save button, and type 3 loads it with qa=1 and a
		// next-step button. Type 2 and any other value load the read-only view page without
		// setting right-button text.
		switch (fromFlag) {
		case FROM_TYPE_1:
		case FROM_TYPE_5:
			addButton.setVisibility(View.VISIBLE);
			// Only stored user stage 4 gets the alternative title text.
			if (UserPrefs2.getUserStage(activity) == 4) {
				setTitleText("我的资料");
			} else {
				setTitleText("我的病历");
			}
			setRightBtnText("保存");
			setRightBtnTextColor(getResources().getColor(R.color.pink2));
			// The access token from preferences goes into the query string; an empty token still
			// loads the URL.
			currentUrl = "https://s.service.example/api/new/app/bingli/android/edit?accesstoken="
					+ UserPrefs2.getStringPref(activity, "user_accesstoken", "")+"&v=3";
			loadUrl(currentUrl);
			break;
		case FROM_TYPE_3:
			addButton.setVisibility(View.VISIBLE);
			if (UserPrefs2.getUserStage(activity) == 4) {
				setTitleText("我的资料");
			} else {
				setTitleText("我的病历");
			}
			setRightBtnText("下一步");
			setRightBtnTextColor(getResources().getColor(R.color.pink2));
			currentUrl = "https://s.service.example/api/new/app/bingli/android/edit?accesstoken="
					+ UserPrefs2.getStringPref(activity, "user_accesstoken", "") + "&v=3&qa=1";
			loadUrl(currentUrl);
			break;
		case FROM_TYPE_2:
			setTitleText("病历");
			currentUrl = "https://s.service.example/api/new/app/bingli/android/view?accesstoken="
					+ UserPrefs2.getStringPref(activity, "user_accesstoken", "")+"&v=3";
			loadUrl(currentUrl);
			break;
		default:
			setTitleText("病历");
			currentUrl = "https://s.service.example/api/new/app/bingli/android/view?accesstoken="
					+ UserPrefs2.getStringPref(activity, "user_accesstoken", "")+"&v=3";
			loadUrl(currentUrl);
			break;
		}
		
		// Clearing the caches here means onSaved only sees values the page wrote during this
		// visit.
		UserPrefs2.putStringPref(activity, "menstrual_days_cache", "");
		UserPrefs2.putStringPref(activity, "menstrual_cycle_cache", "");
		UserPrefs2.putStringPref(activity, "pre_menstrual_cache", "");
	}

	public void loadUrl(String url) {
		currentUrl = url;
		pageLoaded = true;
		// Before doInitWebView has run, webView is null and the call only updates currentUrl and
		// pageLoaded.
		if (webView != null) {
			noNetLayout.setVisibility(View.GONE);

			// The spinner starts only if it is hidden, so repeated loads do not restart it; the
			// web view stays hidden until onPageFinished.
			if (loadingView.getVisibility() == View.GONE) {
				loadingView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				Animation anim = AnimationUtils.loadAnimation(activity, R.anim.progress_round);
				anim.setFillAfter(true);
				loadingView.startAnimation(anim);
			}

			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
		case R.id.left_btn_layout:
			if (editing) {
				showExitDialog();
			} else {
				finish();
			}
			break;
		case R.id.ll_nonet:
			if (!TextUtils.isEmpty(currentUrl)) {
				loadUrl(currentUrl);
			}
			break;
		case R.id.right_btn2:
			// The loading dialog is shown on every tap, but the script is queued only when no save
			// is pending.
			this.showLoading();
			if (!saving) {
				saving = true;
				cordovaWebView.sendJavascript("bingli_logic.sendData();");
			}
			break;
		case R.id.transition_add:
			addClicked = true;
			// Stored stage 3 opens the tube screen; any other stage opens the add-course screen.
			if (UserPrefs2.getUserStage(context) == 3) {
				startActivity(new Intent(activity, TubeTakeActivity.class));
			} else {
				startActivity(new Intent(activity, TianJiaBingChengActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Clearing saving on return lets a save that never reported back be tried again.
		saving = false;
		instance = this;
		if (addClicked) {
			addClicked = false;
			// Runs the page's refresh_all so records added on the other screen appear.
			cordovaWebView.sendJavascript("refresh_all()");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling instance here stops later callbacks through it from reaching a destroyed screen.
        instance = null;

		if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The plugin that started the screen (hospital, multi-select, album, camera, image viewer) gets its result.
		cordovaInterface.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data, request code 6 and a non-empty bingli_marktag refreshes the
		// page; other results are left to the plugin call above.
		if (resultCode == RESULT_OK && null != data) {
			if (requestCode == 6) {
				String tag = data.getStringExtra("bingli_marktag");
				if (!TextUtils.isEmpty(tag)) {
					cordovaWebView.sendJavascript("refresh_all()");
				}
			}
		}
	}

	@Override
	public void onSaving() {
		this.showLoading();
	}

	@Override
	public void onSaved() {
		// Finishing is posted to the handler rather than called here, so it runs on the handler's
		// thread.
		handler.sendEmptyMessage(MSG_FINISH);
		// 将网页写入的经期缓存（格式 "天数-最小-最大"）存入用户设置
		if (!"".equals(UserPrefs2.getStringPref(activity, "menstrual_days_cache", ""))) {
			String days = UserPrefs2.getStringPref(activity, "menstrual_days_cache", "");
			// Example: "5-3-7" gives days 5, minimum 3 and maximum 7.
			String[] infos = days.split("-");
			int m = Integer.valueOf(infos[0]);
			int min = Integer.valueOf(infos[1]);
			int max = Integer.valueOf(infos[2]);
			UserPrefs2.setMenstrualDaysSmall(activity, min);
			UserPrefs2.setMenstrualDaysBig(activity, max);
			UserPrefs2.setMenstrualDays(activity, m);
			// Set to 1 whenever any of the three caches is applied.
			AppConstants.menstrualChangedFlag = 1;
			
		}
		if (!"".equals(UserPrefs2.getStringPref(activity, "menstrual_cycle_cache", ""))) {
			String cycle = UserPrefs2.getStringPref(activity, "menstrual_cycle_cache", "");
			String[] infos = cycle.split("-");
			int m = Integer.valueOf(infos[0]);
			int min = Integer.valueOf(infos[1]);
			int max = Integer.valueOf(infos[2]);
			UserPrefs2.setMenstrualCycleSmall(activity, min);
			UserPrefs2.setMenstrualCycleBig(activity, max);
			UserPrefs2.setMenstrualCycle(activity, m);
			AppConstants.menstrualChangedFlag = 1;
		}
		if (!"".equals(UserPrefs2.getStringPref(activity, "pre_menstrual_cache", ""))) {
			String pre = UserPrefs2.getStringPref(activity, "pre_menstrual_cache", "");
			UserPrefs2.setPreMenstrual(activity, pre);
			AppConstants.menstrualChangedFlag = 1;
		}
		// All three caches are cleared after use, so a later save does not apply the same values
		// again.
		UserPrefs2.putStringPref(activity, "menstrual_days_cache", "");
		UserPrefs2.putStringPref(activity, "menstrual_cycle_cache", "");
		UserPrefs2.putStringPref(activity, "pre_menstrual_cache", "");
		// Type 5 screens also post the event that starts the doctor screen.
		if (fromFlag == FROM_TYPE_5) {
			EventBus.getDefault().post(new HaoEvent("start_activity_doc"));
			return;
		}
	}

	@Override
	public void onSavedToAdvisory() {
		// Type 5 posts the doctor-screen event and returns; other types open the advisory screen.
		handler.sendEmptyMessage(MSG_FINISH);
		if (fromFlag == FROM_TYPE_5) {
			EventBus.getDefault().post(new HaoEvent("start_activity_doc"));
			return;
		}
		Intent intent = new Intent(activity, NewAdvisoryActivity.class);
		// Doctor extras are added only when a doctor id came in; otherwise the advisory screen
		// opens without them.
		if (!TextUtils.isEmpty(doctorId)) {
			intent.putExtra("doctor_id", doctorId);
			intent.putExtra("doctor_name", doctorName);
		}
		startActivity(intent);
	}

	@Override
	public void onSaveError() {
		// Clearing saving lets the user press save again; MSG_REFRESH only closes the dialog and
		// keeps the screen open.
		saving = false;
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * 插件开始上传时收起加载动画
	 */
	@Override
	public void refresh() {
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * 插件保存后重新加载当前网页
	 */
	@Override
	public void reload() {
		loadUrl(currentUrl);
	}

	@Override
	public void loadData() {
		loadUrl(currentUrl);
	}

	@Override
	public void loadDetail() {
		loadUrl(currentUrl);
	}

    ConfirmDialog confirmDialog;

    private void showExitDialog() {
        // Only types 1 and 3 ask before leaving; any other type, including 5, finishes at once
        // even while editing.
        if (fromFlag == FROM_TYPE_1 || fromFlag == FROM_TYPE_3) {
            confirmDialog = new ConfirmDialog(activity) {
                @Override
                public void onConfirm() {
                    // Returns early when the confirmDialog field is null.
                    if (confirmDialog == null) return;
                    confirmDialog.dismiss();
                    BingliActivity.this.showLoading();
                    if (!saving) {
                        saving = true;
                        cordovaWebView.sendJavascript("bingli_logic.sendData();");
                    }
                }

                @Override
                public void onCancel() {
                    if (confirmDialog == null) return;
                    confirmDialog.dismiss();
                    // Cancel leaves without sending sendData, so unsaved edits are dropped.
                    BingliActivity.this.finish();
                }
            };
            confirmDialog.setContent("是否保存病史？");
            confirmDialog.setConfirmText("保存");
            confirmDialog.setCancelText("返回");
            confirmDialog.show();

        } else {
            finish();
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while editing; otherwise the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && (editing)) {
			showExitDialog();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
