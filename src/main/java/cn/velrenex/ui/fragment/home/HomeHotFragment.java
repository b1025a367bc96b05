/*
 * Shows a paged feed of recommended "hot" items from /other/hottalk in a refreshable RecyclerView
 * and sends each tapped item to the right screen based on its type. initView builds the adapter
 * and the click routing, then calls loadData(0). loadData, loadMore and refresh all share the page
 * counter and the loadFinished flag. A mode number (0 first load, 1 refresh, 2 load more) is
 * passed through loadData into its callbacks. There it decides how the page is reset, whether
 * results replace or extend the list, and which loading indicator finishFinishing closes.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.util.helper.CarouselLoader;
import cn.velrenex.dao.HomeRecomBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.HomeRecomFeed;
import cn.velrenex.ui.activity.advisory.GoodsActivity;
import cn.velrenex.ui.activity.group.DiaryDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.activity.group.SeekHelpDetailActivity;
import cn.velrenex.ui.activity.group.TopicDetailActivity;
import cn.velrenex.ui.activity.my.ScoreTaskActivity;
import cn.velrenex.ui.adapter.RecomAdapter;
import cn.velrenex.util.CommonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐热谈
 */
public class HomeHotFragment extends BaseScrollableFragment {

	@Bind(R.id.rv_main)
	protected RecyclerView rv_main;
	@Bind(R.id.refresh_Layout)
	protected HybRefreshLayout refresh_Layout;

	protected boolean loadFinished;

	public static HomeHotFragment newInstance() {
		return new HomeHotFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_only_recycle_refresh;
	}

	@Override
	protected void initView() {
		// The layout's own refresh listener is set to null, so there is no refresh callback here;
		// reloads go through refresh(), retry or the adapter's load-more.
		refresh_Layout.setLayoutRefreshListener(null);
		//初始化推荐页面内容
		adapter = new RecomAdapter();
		// The footer is inflated against the RecyclerView's parent with attach set to false, so it
		// gets that parent's layout params without being added to it.
		adapter.setLoadingView(LayoutInflater.from(mContext).inflate(R.layout.hybrefresh_foot_loading, (ViewGroup) rv_main.getParent(), false));
		// When the adapter reaches the end of the list, it calls loadMore, which requests the
		// current value of page.
		adapter.setOnLoadMoreListener(() -> loadMore());
		rv_main.setAdapter(adapter);
		rv_main.setLayoutManager(new LinearLayoutManager(mContext));
		rv_main.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Routing is chosen by the item's type string. A "goods_toutiao" item needs a
				// non-empty obj_id to open the goods screen. A "task" item opens the score task
				// screen. A "topic_hot" item picks its detail screen from the topic's list tab.
				// Any other item opens its url, but only if the url is not empty.
				HomeRecomBean b = (HomeRecomBean) adapter.getItem(position);
				if (TextUtils.equals(b.getType(), "goods_toutiao")&&!TextUtils.isEmpty(b.getObj_id())) {
					Intent intent = new Intent(mContext, GoodsActivity.class);
					intent.putExtra("goods_id", b.getObj_id());
					startActivity(intent);
				}else if(TextUtils.equals(b.getType(), "task")){
					openActivity(ScoreTaskActivity.class);
				}else if(TextUtils.equals(b.getType(), "topic_hot")){
					Intent intent = new Intent();
					TopicInfoBean info = b.getTopic();
					// Each tab sends the topic id under a different extra key ("article_id",
					// "DIARY_ID" or "seek_help_id"), so the key must match the target screen.
					switch (info.getListTab()) {
						case all:
							intent.setClass(mContext, TopicDetailActivity.class);
							intent.putExtra("article_id", info.id);
							break;
						case diary:
							intent.setClass(mContext, ExperienceDetailActivity.class);
							intent.putExtra("DIARY_ID", info.id);
							break;
						case help:
							intent.setClass(mContext, SeekHelpDetailActivity.class);
							intent.putExtra("seek_help_id", info.id);
							break;
						case newdiary:
							intent.setClass(mContext, DiaryDetailActivity.class);
							intent.putExtra("article_id", info.id);
							break;
						default:
							break;
					}
					mContext.startActivity(intent);
				}else if (!TextUtils.isEmpty(b.getUrl())) {
					CarouselLoader.open(mContext, b.getUrl(), b.getTitle(),b.getObj_img());
				}
			}
		});
		// The first request uses mode 0, which resets to page 1 and shows the full loading
		// overlay.
		loadData(0);
	}

	private List<HomeRecomBean> items = new ArrayList<>();
	RecomAdapter adapter;
	/**
	 * Holds the next page to request. It is reset to 1 by modes 0 and 1 and moved forward by the
	 * callbacks.
	 */
	int page;

	@Override
	protected void onHaoEvent(HaoEvent event) {

	}

	/**
	 * 加载更多
	 */
	final void loadMore() {
		loadData(2);
	}

	/**
	 * In mode 1 or 2 with no network, the method closes the matching indicator, shows a toast and
	 * returns before any request is made. In mode 2, page is left unchanged, so the next page is
	 * requested.
	 */
	protected void loadData(int mod) {
		boolean showLoading = false;
		switch (mod) {
			case 0:
				page = 1;
				refresh_Layout.showLoad();
				showLoading = true;
				break;
			case 1:
				if (!NetworkUtil.isNetworkAvailable((Context) mContext)) {
					refresh_Layout.finishRefresh();
					showToast(mResources.getString(R.string.no_net_connet));
					return;
				}
				page = 1;
				break;
			case 2:
				if (!NetworkUtil.isNetworkAvailable((Context) mContext)) {
					refresh_Layout.finishLoadMore();
					showToast(mResources.getString(R.string.no_net_connet));
					return;
				}
				break;
			default:
				break;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
		// The page is captured before the asynchronous request starts. onSuccess then moves
		// forward from the page that was actually requested, even if page changed in the meantime.
		// For example, requestPage 3 sets page to 4.
		final int requestPage = page;
		params.put("page", requestPage + "");
		params.put("limit", 20 + "");
		// The tag "home_hot_fragment" and showLoading (true only in mode 0) are passed to
		// HttpClient along with the page size of 20.
		HttpClient.request(HomeRecomFeed.class, UrlBuilder.build("/other/hottalk", new String[0]), params, "home_hot_fragment", showLoading, new ContextApiCallback(mContext) {
			@Override
			public <T extends BaseFeed> boolean onCacheLoaded(T t) {
				HomeRecomFeed feed = (HomeRecomFeed) t;
				// With an empty cache, the loading view stays up when online. When offline, the
				// layout shows a no-network state whose retry starts a fresh mode 0 load.
				if (feed == null || ListUtil.isEmpty(feed.data)) {
					if (NetworkUtil.isNetworkAvailable((Context) mContext)) {
						refresh_Layout.showLoad();
					} else {
						loadFinished = true;
						refresh_Layout.showNoNet(view -> retry(view));
					}
				} else {
					finishLoading(mod);
					// Cached data counts as page 1, so the next load-more asks for page 2.
					page = 2;
					adapter.setNewData(feed.data);
				}
				// Returns true only when the network is unavailable, and returns false otherwise.
				return !NetworkUtil.isNetworkAvailable((Context) mContext);
			}

			private void retry(View v) {
				loadData(0);
			}

			@Override
			public <T extends BaseFeed> void onSuccess(T t) {
				page = requestPage + 1;
				HomeRecomFeed commonTopicFeed = (HomeRecomFeed) t;
				finishLoading(mod);
				// An empty or missing data list is swapped for an empty ArrayList, so the size
				// check and the adapter calls below can always read it.
				if (ListUtil.isEmpty(commonTopicFeed.data)) {
					commonTopicFeed.data = new ArrayList<>();
				}
				// Modes 0 and 1 replace the whole list, while mode 2 adds the new page to the end.
				switch (mod) {
					case 0:
					case 1:
						adapter.setNewData(commonTopicFeed.data);
						break;
					case 2:
						adapter.addData(commonTopicFeed.data);
						break;
					default:
						break;
				}
				// A page with fewer than the 20 requested items is treated as the last one. For
				// example, 13 items calls loadComplete so that no further load-more is triggered.
				if (commonTopicFeed.data.size() < 20) {
					adapter.loadComplete();
				}
				if (refresh_Layout != null) {
					if (CommonUtil.isEmpty(adapter.getData())) {
						refresh_Layout.showEmpty("暂时没有数据", null);
					} else refresh_Layout.hideLoad();
				}
			}

			@Override
			public <T extends BaseFeed> boolean onFailure(T t, boolean b) {
				finishLoading(mod);
				// The tap-to-retry empty state is shown only for the first load. A failed refresh
				// or load-more just closes its indicator.
				if (mod == 0 && refresh_Layout != null) {
					refresh_Layout.showEmpty("出错咯...点击刷新试试？", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							loadData(mod);
						}
					});
				}
				return true;
			}
		});

	}

	/**
	 * Closes the indicator for the given mode: hideLoad for mode 0 and finishRefresh for mode 1.
	 * Mode 2 closes nothing here. loadFinished is set only while the layout field is non-null.
	 */
	private void finishLoading(int mod) {
		if (refresh_Layout != null) {
			loadFinished = true;
			switch (mod) {
				case 0:
					refresh_Layout.hideLoad();
					break;
				case 1:
					refresh_Layout.finishRefresh();
					break;
				default:
					break;
			}
		}
	}

	public void refresh() {
		loadData(0);
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}

	@Override
	public View getScrollableView() {
		return rv_main;
	}

}
