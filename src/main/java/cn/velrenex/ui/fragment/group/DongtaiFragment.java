/*
 * Lists the user's activity feed from "api/v1/user_rel/dongtai" in a pull-to-refresh list, 20
 * items per page. The first page loads as soon as the view is built, pull-down reloads page 1, and
 * load-more fetches the next page. Network callbacks store the response in feed and post a message
 * to handler. The handler then replaces the list and its adapter (onRefresh, showData), appends to
 * it (appendUserGroups), or shows the empty panel after a failure when nothing is listed.
 */
package cn.velrenex.ui.fragment.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.dao.UserGroupBean;
import cn.velrenex.feed.DongtaiFeed;
import cn.velrenex.ui.adapter.UserGroupListAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.util.http.HttpRequestListener;
import cn.velrenex.util.http.StatusError;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:动态
 * 
 */
public class DongtaiFragment extends BaseFragment {

	public static final int STATE_REFRESH = 3;// 下拉刷新
	public static final int STATE_EMPTY = 5;
	public static final int STATE_ERROR = 6;
	private final int MSG_INITIAL=0;
	/**
	 * Message codes posted by the network callbacks and switched on in handler.
	 */
	private final int MSG_REFRESH=1;
	private final int MSG_LOAD_MORE=7;
	private final int MSG_FAILED=8;

	@Bind(R.id.dongtai_list)
	ListView customListView;
	@Bind(R.id.nothing_alert_layout)
	RelativeLayout nothing_alert_layout;
	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;

	/**
	 * Replaced by feed.data on each successful reload, and the new adapter wraps that list, so
	 * later appends go into the list the adapter holds.
	 */
	List<UserGroupBean> userGroups = new ArrayList<>();
	private int page=0;
	private int pageSize=20;
	/**
	 * Created only in showData, on the first non-empty reload.
	 */
	UserGroupListAdapter adapter;
	DongtaiFeed feed;
	Activity activity;

	public static DongtaiFragment newInstance() {
		return new DongtaiFragment();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dongtai_layout, null);
		activity=getActivity();
		ButterKnife.bind(this,view);
		initView();
		return view;
	}

	private void initView() {
		nothing_alert_layout.setVisibility(View.GONE);
		refresh_Layout.setLayoutRefreshListener(new HybRefreshLayout.LayoutRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(1);
			}

			@Override
			public void onLoadMore() {
				loadData(2);
			}
		});

		// The first load uses flag 0, which also shows the loading indicator.
		loadData(0);
	}

	public void finishRefresh(){
		if(customListView != null){
			refresh_Layout.finishRefresh();
		}
	}

	/**
	 * flag_type: 0 初始加载, 1 下拉刷新, 其他为加载更多
	 */
	final void loadData(final int flag_type) {
		if (!CommonUtils.isNetworkAvailable(activity)) {
			ToastUtil.show(activity,activity.getResources()
					.getString(R.string.no_net_connet));
			refresh_Layout.finishRefresh();
			refresh_Layout.finishLoadMore();
			return;
		}
		// Flags 0 and 1 restart at the first page: page 0 sends page=1.
		if(flag_type==0||flag_type==1){
			page=0;
			if(flag_type==0){
				showLoading();
			}
		}
		Map<String, String> params=new HashMap<>();
		params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
		params.put("page", (page+1)+"");
		params.put("limit", pageSize+"");
		HttpRequest.request(DongtaiFeed.class, activity, HttpRequest.buildUrl("api/v1/user_rel/dongtai"), params, new HttpRequestListener<DongtaiFeed>() {
			@Override
			public void onSuccess(DongtaiFeed entry) {
				feed = entry;
				if(flag_type==0||flag_type==1){
					// UI work runs in handleMessage; a no-argument Handler uses the looper of the
					// thread that created this fragment.
					handler.sendEmptyMessage(MSG_REFRESH);
				}else{
					handler.sendEmptyMessage(MSG_LOAD_MORE);
				}
			}

			@Override
			public void onError(StatusError error) {
				// Errors stop the spinners and disable load-more directly, then let the handler
				// decide on the empty panel.
				refresh_Layout.finishRefresh();
				refresh_Layout.finishLoadMore();
				refresh_Layout.setCanLoadMore(false);
				handler.sendEmptyMessage(MSG_FAILED);
			}
		});
	}


	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what){
				case MSG_REFRESH:
					onRefresh();
					break;
				case MSG_LOAD_MORE:
					appendUserGroups();
					break;
				case MSG_FAILED:
					// The empty panel appears only when nothing is listed, so items already shown
					// stay visible after a failed load-more.
					if (userGroups.size() <= 0) {
						customListView.setVisibility(View.GONE);
						nothing_alert_layout.setVisibility(View.VISIBLE);
					}
					break;
			}
		};};

	final void onRefresh(){
		refresh_Layout.finishRefresh();
		refresh_Layout.setCanLoadMore(false);
		page=1;
		showData();
	}



	final void appendUserGroups(){
		refresh_Layout.finishLoadMore();
		// A non-empty page appends and keeps load-more on; an empty page, a null feed or null data
		// marks the end.
		if (feed!=null&&feed.data!=null&&feed.data.size() > 0) {
				page++;
			userGroups.addAll(feed.data);
			adapter.notifyDataSetChanged();
			refresh_Layout.setCanLoadMore(true);
		} else {
			refresh_Layout.setCanLoadMore(false);
		}
	}


	private void showData() {
		if (feed!=null&&feed.data!=null&&feed.data.size() > 0) {
			// The cast below requires feed.data to be an ArrayList at runtime.
			userGroups = feed.data;
			// For example, 20 items enables load-more; 12 leaves it off as onRefresh set it.
			if(userGroups.size() >= pageSize){
				refresh_Layout.setCanLoadMore(true);
			}
			adapter = new UserGroupListAdapter(activity,
					(ArrayList<UserGroupBean>) userGroups);
			customListView.setAdapter(adapter);
			customListView.setVisibility(View.VISIBLE);
			nothing_alert_layout.setVisibility(View.GONE);
		} else {
			// An empty reload hides the list but keeps the previous adapter and its list.
			nothing_alert_layout.setVisibility(View.VISIBLE);
			customListView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DongtaiFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DongtaiFragment");
	}

	@Override
	public void onStop() {
		super.onStop();
		HttpRequest.cancelAll(getActivity(), getActivity());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
