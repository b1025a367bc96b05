/*
 * Shows the list returned by the collect-list endpoint for the stored access token as pages, with
 * pull-down refresh and load-more, and opens a tapped item in a web page screen. loadData sends a
 * GET for one page. Its callbacks store the response in the shared feed field and post a message
 * to handler, which then applies it through handleRefreshResult or handleLoadMoreResult and
 * updateView. currentPage, dataList, feed and adapter are shared by these steps. Requests carry
 * TAG so that onStop can cancel them.
 */
package cn.velrenex.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.feed.FoundFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.HaoYunBaiKeAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySaveFoundFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	public static final String TAG = "MySaveFoundFragment";

	@Bind(R.id.found_dayread_article_list) ListView customListView;
	@Bind(R.id.refresh_Layout) HybRefreshLayout refresh_Layout;
	@Bind(R.id.rl_null)
	RelativeLayout nothing_alert_layout;
	private Activity activity;
	private HaoYunBaiKeAdapter adapter;
	private FoundFeed feed;
	/**
	 * Counts the pages already loaded, and the next request asks for currentPage + 1. A refresh
	 * result sets it to 1, and each load-more that returns items adds one.
	 */
	private int currentPage = 0;
	/**
	 * Sent as the limit, and also the threshold for allowing another load-more.
	 */
	private int pageSize = 20;
	/**
	 * Held by the fragment instance, not the view, so initViews can show these items on a
	 * recreated view without a request.
	 */
	List<FoundBean> dataList =new ArrayList<>();

	public static MySaveFoundFragment newInstance() {
		return new MySaveFoundFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.save_founddayread_layout,
				null);
		activity = getActivity();
		ButterKnife.bind(this, view);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		currentPage = 0;
		nothing_alert_layout.setVisibility(View.GONE);
		refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				loadData(1);
			}

			@Override
			public void onLoadMore() {
				loadData(2);
			}

			@Override
			public void onRefreshComplete() {

			}

			@Override
			public void onLoadMoreComplete() {

			}
		});
		if (dataList.size() > 0) {
			showList(dataList);
		} else {
			loadData(0);
		}
	}
	private void showList(final List<FoundBean> list) {
		if (list != null && list.size() > 0) {
			// A new adapter is built around the given list on each call. The click listener
			// captures the same list, so a tap at position p opens list.get(p).
			adapter = new HaoYunBaiKeAdapter(activity, list,"found_save");
			customListView.setAdapter(adapter);
			customListView.setOnItemClickListener((parent, view, position, id) -> openArticle(list, parent, view, position, id));
		}
	}
	/**
	 * 打开文章
	 */
	private void openArticle(List list, AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the end of the list open nothing.
		if (position >= list.size()) {
			return;
		}
		final FoundBean htmlArticle = (FoundBean) list.get(position);

		Intent i = new Intent(activity, BaseH5Activity.class);
		i.putExtra(BaseH5Activity.EXTRA_URL, htmlArticle.art_refer);
		i.putExtra(BaseH5Activity.EXTRA_NEED_TOKEN, true);
		i.putExtra(BaseH5Activity.EXTRA_CAN_COLLECT, true);
		i.putExtra(BaseH5Activity.EXTRA_ARTICLE_ID, htmlArticle.id);
		i.putExtra(BaseH5Activity.EXTRA_TITLE, htmlArticle.art_title);
		i.putExtra(BaseH5Activity.EXTRA_IMAGE, htmlArticle.art_img);
		i.putExtra(BaseH5Activity.EXTRA_REFER, htmlArticle.art_refer);
		activity.startActivity(i);
	}
	/**
	 * 获取收藏文章列表，mode：0 首次加载，1 刷新，2 加载更多
	 */
	private void loadData(final int mode) {
		// Without a network only a toast is shown, and currentPage and the list stay as they are.
		if (!AppUtil.isNetworkAvailable(activity)) {
			AppUtil2.showShortToast(activity, activity.getResources()
					.getString(R.string.no_net_connet));
			return;
		}
		// For example, with currentPage 3 a refresh resets it and requests page 1, while a
		// load-more requests page 4.
		if (mode == 1 || mode == 0) {
			currentPage = 0;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
		params.put("page", "" + (currentPage + 1));
		params.put("limit", "" + pageSize);
		params.put("type", "news");
		RequestManager.get(FoundFeed.class, activity.getApplicationContext(), UrlBuilder.build("api/v1/user/collectList"), params, TAG, new ResponseCallback() {
			@Override
			public <T extends BaseFeed> void onCache(T response) {
				// Responses reach the handler only through this shared field, so the handler
				// applies whichever response was stored last when its message runs.
				feed = (FoundFeed) response;
				// A cached copy is applied like a network one, except that for mode 2 no
				// updateView pass is queued.
				switch (mode) {
					case 0:
					case 1:
						handler.sendEmptyMessage(MSG_REFRESH);
						break;
					case 2:
						handler.sendEmptyMessage(MSG_LOAD_MORE);
						break;
				}
			}

			@Override
			public <T extends BaseFeed> void onSuccess(T response) {
				feed = (FoundFeed) response;
				switch (mode) {
					case 0:
					case 1:
						handler.sendEmptyMessage(MSG_REFRESH_DONE);
						break;
					case 2:
						handler.sendEmptyMessage(MSG_LOAD_MORE_DONE);
						break;
				}
				// The layout's indicators are finished here at once, before the posted message is
				// handled.
				if (refresh_Layout != null) {
					refresh_Layout.finishAll();
				}

			}

			@Override
			public void onError(VolleyError error) {
				if (refresh_Layout != null) {
					refresh_Layout.finishAll();
					refresh_Layout.finishRefresh();
				}
				AppUtil2.showShortToast(activity, activity.getResources().getString(R.string.post_fail));
			}
		});

	}
	/**
	 * The *_DONE codes come from network responses and the others from cached ones. MSG_SHOW_LIST
	 * only notifies the adapter.
	 */
	private final int MSG_REFRESH = 0;
	private final int MSG_LOAD_MORE = 1;
	public static final int MSG_SHOW_LIST = 3;
	public static final int MSG_UPDATE_VIEW = 5;
	private final int MSG_REFRESH_DONE = 7;
	private final int MSG_LOAD_MORE_DONE = 8;
	public static final int MSG_APPEND_LIST = 6;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REFRESH:
					// This is queued before handleRefreshResult runs, so updateView sees the
					// replaced dataList.
					handler.sendEmptyMessage(MSG_UPDATE_VIEW);
					handleRefreshResult();
					break;
				case MSG_LOAD_MORE:
					handleLoadMoreResult();
					break;
				case MSG_SHOW_LIST:
					adapter.notifyDataSetChanged();
					break;
				case MSG_UPDATE_VIEW:
					updateView();
					break;
				case MSG_REFRESH_DONE:
					handler.sendEmptyMessage(MSG_UPDATE_VIEW);
					handleRefreshResult();
					break;
				case MSG_LOAD_MORE_DONE:
					handler.sendEmptyMessage(MSG_UPDATE_VIEW);
					handleLoadMoreResult();
					break;
			}
		}
	};
	/**
	 * 刷新结果
	 */
	private void handleRefreshResult() {
		refresh_Layout.finishRefresh();
		refresh_Layout.setCanLoadMore(false);
		// Set to 1 whatever the response held, so the next load-more asks for page 2.
		currentPage = 1;
		if (feed != null && feed.data != null && feed.data.size() > 0) {
			// The field now refers to the response's own list, and showList builds a new adapter
			// around it.
			dataList =feed.data;
			// For example, 20 items allow another load-more and 12 do not.
			refresh_Layout.setCanLoadMore(dataList.size() >= pageSize );
			showList(dataList);
		} else {
			// Only an explicitly empty list clears the shown items and shows the toast. A null
			// feed or null data leaves them in place.
			if (feed != null && feed.data != null && feed.data.size() == 0) {
				dataList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				AppUtil2.showShortToast(activity, "您还没有收藏文章~快去收藏吧~");
			}
			refresh_Layout.setCanLoadMore(false);
		}
		// Decided from dataList, which keeps earlier contents when a refresh returns a null feed or null data. The
		// empty view shows only when no items are held.
		if (!AppUtil.isEmpty(dataList)) {
			nothing_alert_layout.setVisibility(View.GONE);
			refresh_Layout.setVisibility(View.VISIBLE);
		} else {
			nothing_alert_layout.setVisibility(View.VISIBLE);
			refresh_Layout.setVisibility(View.GONE);
		}
	}
	/**
	 * 有收藏时显示列表, 否则显示空页面
	 */
	private void updateView() {
		if (!AppUtil.isEmpty(dataList)) {
			nothing_alert_layout.setVisibility(View.GONE);
			refresh_Layout.setVisibility(View.VISIBLE);
		} else {
			nothing_alert_layout.setVisibility(View.VISIBLE);
			refresh_Layout.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载更多结果
	 */
	private void handleLoadMoreResult() {
		refresh_Layout.finishLoadMore();
		if (feed != null && feed.data != null && feed.data.size() > 0) {
			// currentPage grows only when items arrive.
			currentPage++;
			dataList.addAll(feed.data);
			adapter.notifyDataSetChanged();
			// For example, 20 new items keep load-more on and 5 turn it off.
			refresh_Layout.setCanLoadMore(feed.data.size() >= pageSize);
		} else {
			refresh_Layout.setCanLoadMore(false);
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same TAG.
		MobclickAgent.onPageStart(TAG);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onRefresh() {
		// Handled as a refresh, the same as the pull-down in initViews.
		loadData(1);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Cancels the in-flight requests tagged with TAG when the fragment stops.
		RequestManager.cancel(activity.getApplicationContext(), TAG);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
