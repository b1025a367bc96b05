/*
 * Shows the signed-in user's medical reports as a list fetched from the server by user id.
 * initView sets up the adapter over reportList and the item-click routing, then calls loadReports.
 * The request callback clears and refills that same list object and then notifies the adapter. The
 * loading and reloadOnStart flags let onStop cancel a pending request and onStart send it again.
 * When the server returns no reports, or the request fails, the load-failure layout is shown
 * instead.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.common.ui.adapter.ViewHolder;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.ApiConfig;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.dao.MedicalReportBean;
import cn.velrenex.feed.MedicalReportListResponse;
import cn.velrenex.ui.activity.advisory.AdviserActivity;
import cn.velrenex.ui.activity.my.MedicalReportShowActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.PrefUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病历报告
 * 
 */
public class MedicalReportFragment extends BaseHaoFragment {
	public static final String TAG = "MedicalReportFragment";
	@Bind(R.id.lv_main)
	ListView lv_main;// 病历报告

	/**
	 * This is the same list object handed to the adapter, and the success callback clears and
	 * refills it in place.
	 */
	private List<MedicalReportBean> reportList = new ArrayList<MedicalReportBean>();
	private UniversalAdapter<MedicalReportBean> adapter;
	/**
	 * True from the moment a request is sent until onSuccess or onFail runs. onStop reads it.
	 */
	private boolean loading;
	/**
	 * Set in onStop when a request was still pending. onStart then reloads, and loadReports sets
	 * it back to false.
	 */
	private boolean reloadOnStart;
	@Bind(R.id.ll_load_fail)
	LinearLayout ll_load_fail;

	public static MedicalReportFragment newInstance() {
		MedicalReportFragment fragment = new MedicalReportFragment();
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_medical_report;
	}

	@Override
	protected void initView() {
		// Logs one analytics event each time the view is built.
		AnalyticsUtil.onEvent(mContext, "follow_report_click");
		adapter = new UniversalAdapter<MedicalReportBean>(mContext, reportList,
				R.layout.item_medical_report_list) {
			@Override
			public void convert(
					ViewHolder holder,
					MedicalReportBean item,
					int position) {
				holder.setText(R.id.tv_time,
						item.getCreate_time_str())
						.setText(R.id.tv_content,item.getTitle())
						.setText(R.id.tv_doctor, item.getDoct_name());
			}
		};
		lv_main.setAdapter(adapter);
		// A report with a null or empty report_url opens in the native viewer, with the whole bean
		// passed as an extra. Any other report opens its URL in the web activity.
		lv_main.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent();
			if (TextUtils.isEmpty(reportList.get(position).getReport_url())) {
				intent.setClass(mContext, MedicalReportShowActivity.class);
				intent.putExtra(MedicalReportShowActivity.BEAN_KEY,
						reportList.get(position));
			} else {
				intent.setClass(mContext, BaseH5Activity.class);
				intent.putExtra(BaseH5Activity.EXTRA_URL,
						reportList.get(position).getReport_url());
			}
			startActivity(intent);
		});
		loadReports();
	}

	/**
	 * Runs through the debounced listener that the view binder attaches to tv_looking, and opens
	 * the adviser screen.
	 */
	@OnClick({ R.id.tv_looking })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.tv_looking:
			startActivity(new Intent(mContext, AdviserActivity.class));
			break;
		default:
			break;
		}
	}

	private void loadReports() {
		reloadOnStart = false;
		// When offline, no request is sent and loading stays unchanged. The retry on the
		// no-network view calls loadReports again, so the connectivity check runs again too.
		if (!CommonUtil.isNetworkConnected(mContext)) {
			showNoNetView(view -> onRetryClick(view));
			return;
		}
		String url = ApiConfig.getUrl("api/follow/userreport/list");
		HashMap<String, String> params = new HashMap<String, String>();
		// If no user_id is stored, an empty string is sent.
		params.put("user_id",
				PrefUtils.getString(mContext, "user_id", ""));
		// Set before the request goes out, so a stop that happens during the request is seen by
		// onStop.
		loading = true;
		HttpRequest.request(
				MedicalReportListResponse.class, url, params,
				TAG, new RequestCallback(mRequestContext) {

					@Override
					public <T extends BaseFeed> void onSuccess(
							T result) {
						loading = false;
						MedicalReportListResponse response = (MedicalReportListResponse) result;
						// ll_load_fail is checked for null because unbind clears it, and the
						// callback can arrive after that.
						if (CommonUtil.isNotEmpty(response.data)) {
							if (ll_load_fail != null) {
								ll_load_fail.setVisibility(View.GONE);
							}
							// The new result replaces the old rows entirely instead of being
							// appended to them.
							reportList.clear();
							reportList.addAll(response.data);
							adapter.notifyDataSetChanged();
						} else {
							// With null or empty data, reportList keeps its previous rows and only
							// the failure layout is made visible.
							if (ll_load_fail != null) {
								ll_load_fail.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public <T extends BaseFeed> boolean onFail(
							T result, boolean isHandleError) {
						loading = false;
						if (ll_load_fail != null) {
							ll_load_fail.setVisibility(View.VISIBLE);
						}
						return true;
					}
				});
	}

	/**
	 * Retry handler for the no-network view. It repeats the whole load, including the connectivity
	 * check.
	 */
	private void onRetryClick(View v) {
		loadReports();
	}

	@Override
	protected View getContentView() {
		return lv_main;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing is tracked under TAG from onResume to onPause.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads only when onStop cancelled a load that was still pending. An ordinary restart
		// sends no request.
		if (reloadOnStart) {
			loadReports();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels any list request still pending under TAG. A cancelled load is sent again in
		// onStart when the fragment starts again.
		reloadOnStart = loading;
		HttpRequest.cancelRequests(mRequestContext, TAG);
	}

	@Override
	protected boolean isRefreshable() {
		return false;
	}
}
