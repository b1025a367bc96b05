/*
 * Searches users by keyword and shows the matches in a ListView with pull-to-refresh and
 * load-more; tapping a row opens that user's profile. loadPage checks the network, sets page for
 * mode 0, 1 or 2 and posts a search request with flag user. The callback counts the page, replaces
 * or extends the friends list and notifies the adapter. search changes the keyword and starts
 * over, and onStop cancels requests made under TAG.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.FriendListBean;
import cn.velrenex.feed.FriendListFeed;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.adapter.FriendListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class UserSearchFragment extends BaseHaoFragment {

	public static final String TAG = "UserSearchFragment";
	public static final int MSG_REFRESH = 5;
	public static final int MSG_LOAD_MORE = 6;
	@Bind(R.id.refresh_Layout)
	HybRefreshLayout refresh_Layout;
    @Bind(R.id.lv_main)
    ListView lv_main;
    private FriendListAdapter adapter;
	
	/**
	 * Backing list handed to the adapter; the success callback clears or extends it and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<FriendListBean> friends = new ArrayList<FriendListBean>();
	/**
	 * Number of pages loaded so far; the request asks for page + 1 and only success increments it.
	 */
	private int page = 0;
	private String keyword = "";
	
	/**
	 * Created without a Looper, so it runs on the thread that creates the fragment; it is handed
	 * to the adapter, and its two codes hide or show the loading dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_REFRESH:
				dismissLoadingDialog();
				break;
			case MSG_LOAD_MORE:
                showLoadingDialog();
                break;
			}
		};
	};

	public static UserSearchFragment newInstance(String keyword) {
		
		UserSearchFragment fragment = new UserSearchFragment();
		fragment.keyword = keyword;

		return fragment;
	}
	
	@Override
	protected void initData() {

		refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
			
			@Override
			public void onRefreshComplete() {
				
			}
			
			@Override
			public void onRefresh() {
				loadPage(1);
			}
			
			@Override
			public void onLoadMoreComplete() {
				
			}
			
			@Override
			public void onLoadMore() {
				loadPage(2);
			}
		});
		
		// The adapter gets the keyword at creation; search changes only the field afterwards.
		adapter = new FriendListAdapter(activity, friends,handler,keyword);

		lv_main.setAdapter(adapter);
		
		lv_main.setOnItemClickListener((parent, view, position, id) -> {

            // Clicks at positions not backed by a friend are ignored.
            if (position >= friends.size()) {
                return;
            }
            Intent intent = new Intent(activity, NewUserInfoActivity.class);
            // user_id carries the signed-in user and id carries the clicked user's uid.
            intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
            intent.putExtra("id", friends.get(position).uid);

            activity.startActivity(intent);
            adapter.notifyDataSetChanged();
        });
		loadPage(0);
	}

	/**
	 * Replaces the keyword and restarts with mode 0, which resets page and replaces the list on
	 * success.
	 */
	public void search(String keyword) {
		this.keyword = keyword;
		loadPage(0);
	}

	/**
	 * Before initData the adapter is null, so only the list is cleared.
	 */
	public void clearUsers() {
		friends.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	// mode: 0 initial load, 1 pull-to-refresh, 2 load more
	private void loadPage(int mode) {
		// When offline, every mode stops here after a toast, showing the no-network view or
		// finishing its indicator.
		if (!AppUtil.isNetworkAvailable(activity)) {
			ToastUtil.showShortToast(activity, getResources().getString(R.string.no_net_connet));
			if (mode == 0) {
				refresh_Layout.showNoNet(this::retryLoad);
			} else {
				updateRefreshState(mode);
			}
			return;
		}

	    switch (mode) {
		case 0:
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				refresh_Layout.showNoNet(this::retryLoad);
				return;
			}
			refresh_Layout.showLoad();
			// Modes 0 and 1 reset page so the request asks for page 1; mode 2 keeps it and asks
			// for the next page.
			page = 0;
			break;
		case 1:
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                refresh_Layout.finishRefresh();
                return;
            }
			page = 0;
			break;
		case 2:
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                refresh_Layout.finishLoadMore();
                return;
            }
			break;
		}
	    
	    String url = UrlBuilder.buildUrl("api/v1/topic/search");

		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
	    // Sent 1-based: page 0 sends 1, and after two successful pages load more sends 3.
	    params.put("page","" + (page+1));
	    params.put("limit", 20 + "");
	    params.put("search", keyword);
	    params.put("flag","user");

        RequestManager.request(FriendListFeed.class,
                appContext, url, params, TAG,
                new ResponseCallback() {


                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        FriendListFeed feed = (FriendListFeed) result;
                        // Counted only on success, so a failed load more repeats the same page.
                        page++;
                        updateRefreshState(mode);
                        if (AppUtil.isEmpty(feed.data)) {
                            feed.data = new ArrayList<FriendListBean>();
                        }
                        // Load more stays enabled only while a full page of 20 came back, e.g. 13
                        // results turn it off.
                        refresh_Layout.setCanLoadMore(feed.data.size() >= 20);
                        // Modes 0 and 1 fall through into mode 2 after clearing, so they replace
                        // the list while mode 2 appends.
                        switch (mode) {
                            case 0:
                            case 1:
                                friends.clear();
                            case 2:
                                friends.addAll(feed.data);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        // The empty-state message includes the keyword.
                        if (ListUtil.isEmpty(friends)) {
                            refresh_Layout.showEmpty("与“" + keyword + "“相关的用户很快就有了，先去看看别的吧~", null);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFinish(T result) {
                        updateRefreshState(mode);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // A failed request only stops the indicator; page and friends stay
                        // unchanged.
                        updateRefreshState(mode);
                    }
                });

	}
	
	private void retryLoad(View view) {
		loadPage(0);
	}

	/**
	 * Each mode has its own indicator: mode 0 hides the loading view, 1 ends refresh and 2 ends
	 * load more. Nothing happens once the view is unbound.
	 */
	private void updateRefreshState(int mode) {
        if (refresh_Layout == null) {
            return;
        }
        switch (mode) {
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
            case 0:
                refresh_Layout.hideLoad();
                break;
            default:
                break;
        }
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// TAG also serves as the analytics page name, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
    public void onStop() {
        super.onStop();
        // Drops the requests made under TAG when the fragment stops.
        RequestManager.cancel(appContext, TAG);
    }

    /**
     * The layout must contain lv_main and refresh_Layout, which the binder looks up as required
     * views.
     */
    @Override
	protected int getLayoutResId() {
		return R.layout.layout_only_list_refresh;
	}

	@Override
	protected boolean isEventBusEnabled() {
		return false;
	}
}
