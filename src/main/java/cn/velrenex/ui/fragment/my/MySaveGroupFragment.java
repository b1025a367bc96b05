/*
 * Shows a page-by-page list of the current user's group posts, chosen by type: type 0 requests
 * collectList, and types 1 and 2 request list_topics with type topic or reply. The refresh
 * layout's callbacks call loadData with a mode: 0 for the first load, 1 for a pull refresh and 2
 * for load more. loadData builds the request from currentPage and pageSize, and each response
 * callback stores the result in feed and posts a code to handler. handler then applies feed on its
 * looper: showRefreshResult and updateList replace the list and adapter, appendLoadMoreResult adds
 * to the list, and the finish codes only stop the refresh indicators.
 */
package cn.velrenex.ui.fragment.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupArticleFeed;
import cn.velrenex.ui.activity.group.TopicDetailActivity;
import cn.velrenex.ui.adapter.GroupArticleListAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.ToastUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帖子部分
 */

public class MySaveGroupFragment extends BaseFragment {
	/**
	 * Host activity, captured in onCreateView and used as the context for requests, prefs, toasts
	 * and the detail screen.
	 */
	private Activity mActivity;
	/**
	 * Last result from a success or fail callback. The handler code reads it afterwards, so each
	 * response overwrites it.
	 */
	private GroupArticleFeed feed;
	@Bind(R.id.lv_main) ListView customListView;
	/**
	 * Backing list for the adapter. updateList swaps it for the new feed's own data list, and
	 * appendLoadMoreResult adds to it in place.
	 */
	List<TopicInfoBean> articles = new ArrayList<TopicInfoBean>();
	private GroupArticleListAdapter adapter;
	/**
	 * Message codes for handler. ACTION_INIT follows a successful first load or refresh,
	 * ACTION_REFRESH follows a successful load more, and the two FINISH codes follow the matching
	 * fail callbacks.
	 */
	private final int ACTION_INIT = 0;
	private final int ACTION_REFRESH = 1;
	public static final int MSG_NOTIFY_ADAPTER = 3;
	public static final int MSG_UPDATE_STATE = 5;
	public static final int MSG_PLACEHOLDER = 6;
	private final int ACTION_FINISH_REFRESH = 7;
	private final int ACTION_FINISH_LOAD_MORE = 8;
	/**
	 * Pages loaded so far. A request asks for currentPage + 1, so 0 means the next request is for
	 * page 1.
	 */
	private int currentPage = 0;
	/**
	 * Used both as the request limit and as the threshold for enabling load more in updateList.
	 */
	private int pageSize = 20;
	@Bind(R.id.rl_null) RelativeLayout nothing_alert_layout;
	@Bind(R.id.tv_null_text) TextView nothing_alertcontent_text;
	@Bind(R.id.tv_null_title) TextView nothing_alerttitle_text;
    @Bind(R.id.refresh_Layout) HybRefreshLayout refresh_Layout;
	/**
	 * Selects the endpoint and the empty-state text: 0, 1 or 2, as handled in initViews and
	 * loadData.
	 */
	private int type = 0;

	/**
	 * The type is set on the new instance and kept in its arguments, and is read later by
	 * initViews and loadData.
	 */
	public static MySaveGroupFragment newInstance(int type) {
		MySaveGroupFragment fragment = new MySaveGroupFragment();
		fragment.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with a null parent, hence the suppressed lint warning; the fragment manager
		// attaches the returned view.
		View view = inflater.inflate(R.layout.save_artical_layout, null);
		mActivity = getActivity();
		// Reads type back from the arguments, because a fragment the system recreates keeps its
		// arguments but has its fields reset. The current field value is the fallback.
		if (getArguments() != null) {
			type = getArguments().getInt("type", type);
		}
		// Binding must happen before initViews, which sets text and listeners on the bound fields.
		ButterKnife.bind(this,view);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
        // The empty-state panel stays hidden until showRefreshResult finds no data.
        nothing_alert_layout.setVisibility(View.GONE);
        // Any other type keeps the layout's own texts.
        switch (type) {
            case 0:
                nothing_alerttitle_text.setText("你还没有收藏过帖子");
                nothing_alertcontent_text.setText("点击帖子顶部“...”即可收藏哦");
                break;
            case 1:
                nothing_alerttitle_text.setText("你还没有发过贴");
                nothing_alertcontent_text.setText("赶紧去圈子，发表处女贴吧~");
                break;
            case 2:
                nothing_alerttitle_text.setText("你还没有回过贴哦");
                nothing_alertcontent_text.setText("赶紧去圈子，消灭零回复吧~");
                break;
        }
        // A pull refresh reloads from page 1 (mode 1), and load more asks for the next page (mode
        // 2); the start hooks do nothing.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefreshStart() {

            }

            @Override
            public void onLoadMoreStart() {

            }

            @Override
            public void onRefresh() {
                loadData(1);
            }

            @Override
            public void onLoadMore() {
                loadData(2);
            }
        });
        // The first load, mode 0, starts at page 1 just like a refresh.
        loadData(0);
	}

    /**
     * Sends one request for the current type and mode. With no network it only shows a toast and
     * returns, so no callback runs and no handler message follows. Modes 0 and 1 reset currentPage
     * and so ask for page 1. Mode 2 leaves currentPage as it is, so after one loaded page it asks
     * for page 2.
     */
    private void loadData(final int mode) {
        if (!CommonUtil.isNetworkAvailable(mActivity)) {
            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.no_net_connet));
            return;
        }
        if (mode == 0 || mode == 1) {
            currentPage = 0;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        // The token comes from app prefs with an empty default and is sent as it is.
        String token = AppPrefs.getString(mActivity, "user_accesstoken", "");
        map.put("accesstoken", token);
        map.put("page", (currentPage + 1) + "");
        map.put("limit", pageSize + "");
        // The three branches differ only in the URL and the type parameter. Each maps modes 0 and
        // 1 to ACTION_INIT or ACTION_FINISH_REFRESH, and mode 2 to ACTION_REFRESH or
        // ACTION_FINISH_LOAD_MORE. A type other than 0, 1 or 2 builds the parameters but sends
        // nothing.
        switch (type) {
            case 0:
                HttpClient.request(GroupArticleFeed.class,
                        mActivity,
                        ApiUrl.getUrl("api/v1/user/collectList"), map,
                        new HttpCallback() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T t) {
                                feed = (GroupArticleFeed) t;
                                if (mode == 0 || mode == 1) {
                                    handler.sendEmptyMessage(ACTION_INIT);
                                } else if (mode == 2) {
                                    handler.sendEmptyMessage(ACTION_REFRESH);
                                }
                            }

                            @Override
                            public <T extends BaseFeed> void onFail(T t) {
                                // On fail the failure result still replaces feed, but the finish
                                // codes only stop the indicators and do not read it.
                                feed = (GroupArticleFeed) t;
                                if (mode == 0 || mode == 1) {
                                    handler.sendEmptyMessage(ACTION_FINISH_REFRESH);
                                } else if (mode == 2) {
                                    handler.sendEmptyMessage(ACTION_FINISH_LOAD_MORE);
                                }
                            }

                            @Override
                            public void onError(VolleyError arg0) {
                                // A network error bypasses the handler. It stops both indicators
                                // at once, but only while the list field is non-null, then shows a
                                // toast; the list is left as it was.
                                if (customListView != null) {
                                    refresh_Layout.finishAll();
                                }
                                ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.post_fail));
                            }
                        }
                );
                break;
            case 1:
                // Types 1 and 2 share one endpoint and differ only in this parameter.
                map.put("type", "topic");
                HttpClient.request(GroupArticleFeed.class,
                        mActivity,
                        ApiUrl.getUrl("api/v1/user/list_topics"), map,
                        new HttpCallback() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T t) {
                                feed = (GroupArticleFeed) t;
                                if (mode == 0 || mode == 1) {
                                    handler.sendEmptyMessage(ACTION_INIT);
                                } else if (mode == 2) {
                                    handler.sendEmptyMessage(ACTION_REFRESH);
                                }
                            }

                            @Override
                            public <T extends BaseFeed> void onFail(T t) {
                                feed = (GroupArticleFeed) t;
                                if (mode == 0 || mode == 1) {
                                    handler.sendEmptyMessage(ACTION_FINISH_REFRESH);
                                } else if (mode == 2) {
                                    handler.sendEmptyMessage(ACTION_FINISH_LOAD_MORE);
                                }
                            }

                            @Override
                            public void onError(VolleyError arg0) {
                                if (customListView != null) {
                                    refresh_Layout.finishAll();
                                }
                                ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.post_fail));
                            }
                        }
                );
                break;
            case 2:
                map.put("type", "reply");
                HttpClient.request(GroupArticleFeed.class,
                        mActivity,
                        ApiUrl.getUrl("api/v1/user/list_topics"), map,
                        new HttpCallback() {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T t) {
                                feed = (GroupArticleFeed) t;
                                if (mode == 0 || mode == 1) {
                                    handler.sendEmptyMessage(ACTION_INIT);
                                } else if (mode == 2) {
                                    handler.sendEmptyMessage(ACTION_REFRESH);
                                }
                            }

                            @Override
                            public <T extends BaseFeed> void onFail(T t) {
                                feed = (GroupArticleFeed) t;
                                if (mode == 0 || mode == 1) {
                                    handler.sendEmptyMessage(ACTION_FINISH_REFRESH);
                                } else if (mode == 2) {
                                    handler.sendEmptyMessage(ACTION_FINISH_LOAD_MORE);
                                }
                            }

                            @Override
                            public void onError(VolleyError arg0) {
                                if (customListView != null) {
                                    refresh_Layout.finishAll();
                                }
                                ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.post_fail));
                            }
                        }
                );
                break;
        }

    }

    /**
     * Applies a first load or refresh. currentPage becomes 1 because the request asked for page 1.
     * Load more is turned off first, and updateList turns it back on only for a full page, so an
     * empty or short result leaves it off. Empty or null data hides the list and shows the
     * empty-state panel.
     */
    private void showRefreshResult() {
        refresh_Layout.finishRefresh();
        refresh_Layout.setCanLoadMore(false);
        currentPage = 1;
        if (feed == null || CommonUtil.isEmpty(feed.data)) {
            customListView.setVisibility(View.GONE);
            nothing_alert_layout.setVisibility(View.VISIBLE);
        } else {
            customListView.setVisibility(View.VISIBLE);
            nothing_alert_layout.setVisibility(View.GONE);
        }
        updateList();
    }

    /**
     * Applies a load-more result. Only a non-empty page advances currentPage and is appended, so
     * after pages 1 and 2 currentPage is 2 and the next request asks for page 3. An empty page
     * turns load more off and keeps currentPage. The adapter notified here is the one updateList
     * created for the last non-empty refresh.
     */
    private void appendLoadMoreResult() {
        refresh_Layout.finishLoadMore();
        if (feed == null || feed.data == null || feed.data.size() <= 0) {
            refresh_Layout.setCanLoadMore(false);
        } else {
            currentPage++;
            articles.addAll(feed.data);
            adapter.notifyDataSetChanged();
            refresh_Layout.setCanLoadMore(true);
        }
    }

	/**
	 * Replaces the list with the new feed's data, then builds a new adapter and a new click
	 * listener for it. With 20 items (pageSize) load more is enabled; with 7 it is not.
	 */
	private void updateList() {
		if (feed != null && feed.data != null && feed.data.size() > 0) {
			articles = feed.data;
			if (articles.size() >= pageSize) {
				refresh_Layout.setCanLoadMore(true);
			} else {
				refresh_Layout.setCanLoadMore(false);
			}
			adapter = new GroupArticleListAdapter(mActivity, articles);
			customListView.setAdapter(adapter);
			customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View arg1,
						int position, long arg3) {
					// Positions at or past the end of the list are ignored, so only real rows open
					// a detail screen, which gets the post id and its floor number.
					if (position < articles.size()) {
						Intent intent = new Intent(
                                mActivity, TopicDetailActivity.class);
						intent.putExtra("article_id", articles.get(position).id);
						intent.putExtra("reply_floor",
								articles.get(position).floor_num);
						mActivity.startActivity(intent);
					}
				}
			});
		} else if (feed != null && feed.data != null && feed.data.size() == 0) {
			switch (type) {
			default:
				break;
			}
		} else {
			refresh_Layout.setCanLoadMore(false);
		}

	}
    /**
     * A Handler made without a looper argument binds to the looper of the thread that creates the
     * fragment, so the callbacks' results are applied there, one message at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_INIT:
                    // MSG_UPDATE_STATE is queued, so dismissProgress runs after showRefreshResult
                    // has finished.
                    handler.sendEmptyMessage(MSG_UPDATE_STATE);
                    showRefreshResult();
                    break;
                case ACTION_REFRESH:
                    // Unlike the other result codes, this one sends no MSG_UPDATE_STATE.
                    appendLoadMoreResult();
                    break;
                case ACTION_FINISH_REFRESH:
                    handler.sendEmptyMessage(MSG_UPDATE_STATE);
                    refresh_Layout.finishRefresh();
                    refresh_Layout.setCanLoadMore(false);
                    break;
                case ACTION_FINISH_LOAD_MORE:
                    handler.sendEmptyMessage(MSG_UPDATE_STATE);
                    refresh_Layout.finishLoadMore();
                    refresh_Layout.setCanLoadMore(false);
                    break;
                case MSG_NOTIFY_ADAPTER:
                    adapter.notifyDataSetChanged();
                    break;
                case MSG_UPDATE_STATE:
                    dismissProgress();
                    break;
                default:
                    break;
            }
        }
    };
	/**
	 * onPageStart here and onPageEnd in onPause bracket the time the page is visible for Umeng
	 * page statistics.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MySaveGroupFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MySaveGroupFragment");
	}

	@Override
	public void onStop() {
		super.onStop();
		HttpClient.cancel(getActivity(), getActivity());
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
