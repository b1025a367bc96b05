/*
 * Lists the users one account follows, or its fans, chosen by an intent flag, page by page in a
 * ListView inside a pull-to-refresh layout. Each request goes through loadFriends with a flag: 0
 * for the first load with a loading view, 1 for pull-to-refresh and 2 for load-more. Its success
 * callback stores the feed and hands it to refreshFriendList or appendFriendList. A flag still in
 * flight when the screen stops is kept and sent again on resume; otherwise a global
 * needRefreshFriendList flag triggers a refresh there. The adapter gets the handler so it can show
 * or dismiss the progress dialog and repaint the list.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.dao.FriendListBean;
import cn.velrenex.feed.FriendListFeed;
import cn.velrenex.ui.adapter.FriendListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关注和粉丝列表
 */
public class FriendListActivity extends BaseTSwipActivity {
    public static final String TAG = "FriendListActivity";
    @Bind(R.id.friend_list)
    ListView friend_list;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    public static final String EXTRA_FROM_FLAG = "friend_from_flag";
    public static final String EXTRA_USER_ID = "user_id";

    private FriendListAdapter adapter;
    private FriendListFeed feed;
    private int fromFlag = 0;// 0:关注 1:粉丝
    public String userId = "";
    /**
     * Number of pages already shown; the request asks for pageIndex + 1, so 0 fetches page 1.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Flag of the request now in flight, or -1; onStop moves it to cancelledFlag, which onResume
     * replays once.
     */
    private int pendingFlag = -1;
    private int cancelledFlag = -1;
    private ArrayList<FriendListBean> friends = new ArrayList<FriendListBean>();
    public static final int MSG_FINISH_REFRESH = 5;
    public static final int MSG_FINISH_LOAD = 6;
    public static final int MSG_RESERVED = 7;// 保留消息处理
    public static final int MSG_NOTIFY_DATA = 3;
    /**
     * Driven by the adapter: 5 dismisses and 6 shows the progress dialog, and 3 repaints the list.
     * Other codes, 7 included, are consumed with no effect.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FINISH_REFRESH:
                    dismissProgressDialog();
                    break;
                case MSG_FINISH_LOAD:
                    showProgressDialog();
                    break;
                case MSG_NOTIFY_DATA:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.friend_list_layout;
    }

    @Override
    protected void initView() {
        doInitData();
    }

    private void doInitData() {
        // The flag defaults to 0, the follow list. userId is null when the extra is absent, and
        // the request then leaves out uid.
        fromFlag = getIntent().getIntExtra(EXTRA_FROM_FLAG, 0);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        if (fromFlag == 0) {
            setTitleText("关注");
        } else {
            setTitleText("粉丝");
        }
        adapter = new FriendListAdapter(mContext, friends, handler);
        friend_list.setAdapter(adapter);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {

            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onRefresh() {
                loadFriends(1);
            }

            @Override
            public void onLoadMoreComplete() {
            }

            @Override
            public void onLoadMore() {
                loadFriends(2);
            }
        });
        loadFriends(0);
    }


    /**
     * Replaces the list with the first page. Load more is enabled only when the page was full: 20
     * of 20 enables it, 13 disables it. An empty feed clears the list and disables load more.
     */
    private void refreshFriendList() {
        refresh_Layout.finishRefresh();
        // Load more stays off while the list is rebuilt and is set from flag at the end.
        refresh_Layout.setCanLoadMore(false);
        pageIndex = 1;
        boolean flag = false;
        if (feed != null && !AppUtil.isEmpty(feed.data)) {
            friends.clear();
            friends.addAll(feed.data);
            if (friends.size() >= pageSize) {
                flag = true;
            }
            notifyIfNotEmpty(friends);
        } else {
            friends.clear();
            adapter.notifyDataSetChanged();
        }
        refresh_Layout.setCanLoadMore(flag);
    }

    /**
     * Any non-empty page turns load more back on, even a partial one of 13 items. Only an empty
     * page turns it off, and pageIndex then stays where it was.
     */
    private void appendFriendList() {
        refresh_Layout.finishLoadMore();
        if (feed != null && !AppUtil.isEmpty(feed.data)) {
            pageIndex++;
            friends.addAll(feed.data);
            adapter.notifyDataSetChanged();
            refresh_Layout.setCanLoadMore(true);
        } else {
            refresh_Layout.setCanLoadMore(false);
        }
    }


    private void loadFriends(final int flag) {
        // Offline, every flag falls back to a net-error view whose retry is a full first load, and
        // all indicators stop.
        if (!AppUtil.isNetworkAvailable(mContext)) {
            showNetError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFriends(0);
                }
            });
            refresh_Layout.finishAll();
            return;
        }

        // Flags 0 and 1 restart from page 1. Flag 2 keeps pageIndex, so after a refresh has set it
        // to 1 the request asks for page 2.
        if (flag == 0 || flag == 1) {
            pageIndex = 0;
            if (flag == 0) {
                showLoading();
            }
        }

        HashMap<String, String> map = new HashMap<>();
        // Sends the stored access token; uid is added only for a non-empty userId.
        map.put("accesstoken", UserPrefs2.getStringPref(mContext, "user_accesstoken", ""));
        if (!TextUtils.isEmpty(userId)) {
            map.put("uid", userId);
        }
        map.put("page", "" + (pageIndex + 1));
        map.put("limit", "" + pageSize);
        String url = "";
        if (fromFlag == 0) {
            url = UrlBuilder.buildUrl("api/v1/user_rel/list/follower");
        } else {
            url = UrlBuilder.buildUrl("api/v1/user_rel/list/fans");
        }
        // Recorded before sending so onStop can tell which load was interrupted.
        pendingFlag = flag;
        RequestManager.request(FriendListFeed.class, mRequestContext, url, map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T data) {
                // Kept in the field because refreshFriendList and appendFriendList read it from
                // there.
                feed = (FriendListFeed) data;
                pendingFlag = -1;
                // Clearing the global flag stops onResume from refreshing again for a change that
                // is already loaded.
                AppConstants.needRefreshFriendList = false;
                switch (flag) {
                    case 0:
                    case 1:
                        if (flag == 0) {
                            hideLoading();
                        } else {
                            refresh_Layout.finishAll();
                        }
                        refreshFriendList();
                        break;
                    case 2:
                        appendFriendList();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T data) {
                // Failure leaves the list and pageIndex untouched; it only closes the dialog and
                // the indicator that this flag started.
                pendingFlag = -1;
                dismissProgressDialog();
                if (flag == 0) {
                    hideLoading();
                } else {
                    refresh_Layout.finishAll();
                }
            }

            @Override
            public void onError(VolleyError error) {
                pendingFlag = -1;
                dismissProgressDialog();
                if (flag == 0) {
                    hideLoading();
                } else {
                    refresh_Layout.finishAll();
                }
            }
        });
    }

    private void notifyIfNotEmpty(ArrayList<FriendListBean> friends) {
        if (friends != null && friends.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Example: leaving during a load-more stores 2. On return, loadFriends(2) asks for the
        // same page again, because pageIndex only moves on success. A replay takes priority over
        // the global refresh flag.
        if (cancelledFlag != -1) {
            int f = cancelledFlag;
            cancelledFlag = -1;
            loadFriends(f);
        } else if (AppConstants.needRefreshFriendList) {
            loadFriends(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests sent under TAG, then remembers which flag was still in flight.
        RequestManager.cancel(mRequestContext, TAG);
        cancelledFlag = pendingFlag;
        pendingFlag = -1;
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }
}
