/*
 * Shows the profile of the user's doctor or nurse. readArguments sets fromFlag, isNurse, the
 * follow id and the chat id. init then wires the back button and the bottom button, and
 * immediately requests the profile, choosing the endpoint and callback from fromFlag and isNurse.
 * Both callbacks are given this activity, and bindDoctorInfo renders whatever doctorFeed holds.
 * unbindDoctor sends the unbind request. Each request first posts message 6 to the shared
 * DoctorHandler, and onStop cancels requests for this activity.
 */
package cn.velrenex.ui.activity.advisory;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MyDoctorFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.scrollview.ObservableScrollView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**   
 * @ClassName: NurseInfoActivity
 * @Description: 我的医生/护士信息 */
public class NurseInfoActivity extends BaseSwipeBackActivity implements ObservableScrollView.ScrollCallbacks {

	/**
	 * These values go under KEY_FROM_FLAG. Only FROM_DOCTOR, FROM_NURSE and FROM_CONSULT change
	 * behaviour here; any other value, including the default 0, takes the follow-URL branch of
	 * loadDoctorInfo.
	 */
	public static final int FROM_DOCTOR = 1;
	public static final int FROM_NURSE = 2;
	public static final int FROM_CONSULT = 3;
	public static final int FROM_ORDER = 4;
	public static final int FROM_CHAT = 5;
	public static final int FROM_OTHER = 6;
	public static final String KEY_FROM_FLAG = "mydoctor_from_flag";
	public static final String KEY_DOCT_ID = "zixun_doct_id";
	public static final String KEY_CHAT_ID = "chat_id";
	public static final String KEY_NURSE = "nurse";
	@Bind(R.id.left_btn_layout)
	RelativeLayout left_btn_layout;
	@Bind(R.id.head_icon)
	SimpleDraweeView head_icon;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.job)
	TextView job;
	@Bind(R.id.hospital)
	TextView hospital;
	@Bind(R.id.shanchang_content)
	TextView shanchang_content;
	@Bind(R.id.jiaoyu_content)
	TextView jiaoyu_content;
	@Bind(R.id.xueshu_content)
	TextView xueshu_content;
	@Bind(R.id.doctor_bunce_view)
	ObservableScrollView doctor_bunce_view;
	@Bind(R.id.nextStep)
	Button nextStep;
	@Bind(R.id.bottom)
	RelativeLayout bottom;
	private String result = "";
	public int fromFlag = 0;
	boolean isNurse = false;
	private String doctorId = "";
	NurseInfoActivity activity;
	private String chatId;
	private int followId;
	ConfirmDialog loadingDialog;
	/**
	 * Static reference that init sets to the most recently initialised instance.
	 */
	public static NurseInfoActivity instance = null;

	@Override
	protected int getLayoutId() {
		return R.layout.my_doctor_info_layout;
	}

	@Override
	protected void init() {
		activity = this;
		instance = this;
		setListeners();
	}

	@Override
	protected void readArguments(Bundle arguments) {
		// Missing keys give null for result and chat_id and 0 for follow_id. These values later
		// feed the follow URL and the unbind parameters.
		result = arguments.getString("result");
		followId = arguments.getInt("follow_id", 0);
		chatId = arguments.getString("chat_id");
		// isNurse is only ever switched on here, so it stays false unless the bundle carries
		// KEY_NURSE as true.
		if (arguments.getBoolean(KEY_NURSE)) {
			isNurse = arguments.getBoolean(KEY_NURSE);
		}
		fromFlag = arguments.getInt(KEY_FROM_FLAG, 0);
	}

	private void setListeners() {
		left_btn_layout.setOnClickListener(new BackClickListener(this));
		nextStep.setOnClickListener(new RightClickListener(this));
		doctor_bunce_view.setCallbacks(this);
		// This relies on fromFlag already being set by readArguments. FROM_DOCTOR shows the unbind
		// button. FROM_CONSULT hides the whole bottom bar and takes the doctor id from the
		// launching intent's extras, not from the arguments bundle.
		if (fromFlag == FROM_DOCTOR) {
			nextStep.setText("取消绑定");
			nextStep.setVisibility(View.VISIBLE);
		} else if (fromFlag == FROM_CONSULT) {
			bottom.setVisibility(View.GONE);
			doctorId = getIntent().getStringExtra(KEY_DOCT_ID);
		}
		// The load runs last, so doctorId is already set for FROM_CONSULT when the request is
		// built.
		loadDoctorInfo();
	}

	BaseFeed baseFeed;
	MyDoctorFeed doctorFeed;

	Handler handler = new DoctorHandler(this);

	/**
	 * 显示当前医生的详细信息
	 */
	final void bindDoctorInfo() {
		// If the feed, its data or doct_id is null, nothing is shown and the layout keeps its
		// placeholders.
		if (doctorFeed != null && doctorFeed.data != null && doctorFeed.data.doct_id != null) {
			NewDoctorBean doctor = doctorFeed.data;
			if (!TextUtils.isEmpty(doctor.doct_avatar))
				head_icon.setImageURI(Uri.parse(doctor.doct_avatar));
			name.setText(doctor.doct_name);
			job.setText(doctor.doct_pro);
			// An empty hospital hides its line, while the three text sections keep whatever text
			// the layout gave them.
			if (!TextUtils.isEmpty(doctor.doct_hospital))
				hospital.setText(doctor.doct_hospital);
			else
				hospital.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(doctor.doct_info))
				shanchang_content.setText(doctor.doct_info);
			if (!TextUtils.isEmpty(doctor.doct_ground))
				jiaoyu_content.setText(doctor.doct_ground);
			if (!TextUtils.isEmpty(doctor.doct_fingding))
				xueshu_content.setText(doctor.doct_fingding);
		}
	}

	/**
	 * 获取当前医生的详细信息
	 */
	private void loadDoctorInfo() {
		// When offline, only a toast appears; no handler message or request is sent.
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
		} else {
			handler.sendEmptyMessage(6);
			HashMap<String, String> params = new HashMap<>();
			params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
			String url = "";
			// FROM_NURSE and FROM_CONSULT send doctor_id and use BindDoctorCallback. For
			// FROM_NURSE, doctorId is still "" because only FROM_CONSULT reads it. `result` from
			// the arguments goes into buildUrl only in the other branch.
			if (fromFlag == FROM_NURSE || fromFlag == FROM_CONSULT) {
				params.put("doctor_id", doctorId);
				if (isNurse)
					url = "api/v1/user/nurse/info";
				else
					url = "api/v1/user/doctor/info";
				HttpRequest.request(MyDoctorFeed.class, activity,
						HttpRequest.buildUrl(url), params, new BindDoctorCallback(this));
			} else {
				if (isNurse)
					url = "api/v1/user/nurse/follow/";
				else
					url = "api/v1/user/doctor/follow/";
				HttpRequest.request(MyDoctorFeed.class, activity,
						HttpRequest.buildUrl(url, new String[] { result }), params, new DoctorInfoCallback(this));
			}
		}
	}

	/**
	 * 取消绑定当前医生/护士
	 */
	final void unbindDoctor() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
		} else {
			handler.sendEmptyMessage(6);
			HashMap<String, String> params = new HashMap<String, String>();
			// Unlike loadDoctorInfo, this identifies the user by the stored user_id and posts to a
			// fixed absolute URL. follow_id is sent only for doctors, and an absent argument sends
			// "0".
			params.put("uid", UserPrefs.getString(activity, "user_id", ""));
			params.put("chat_id", chatId);
			if (!isNurse)
				params.put("follow_id", followId + "");
			HttpRequest.request(BaseFeed.class, activity, "https://api.example/app/api/v1/user/doctor/unbind_new",
					params, new UnbindDoctorCallback(this));
		}
	}

	@Override
	public void onScrollChanged(int delta) {
	}

	@Override
	public void onScrollStart() {
	}

	@Override
	public void onScrollIdle() {
	}

	@Override
	public void onScrollEnd() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking; this call is paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passes this activity to HttpRequest.cancelRequests when it stops, matching the requests
		// that were started with activity as their context.
		HttpRequest.cancelRequests(this, this);
	}

	@Override
	protected void onEvent(HaoEvent event) {
	}

	@Override
	protected View getContentView() {
		return null;
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	protected boolean isBackEnabled() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
		return null;
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	protected boolean isTranslucent() {
		return false;
	}

}
