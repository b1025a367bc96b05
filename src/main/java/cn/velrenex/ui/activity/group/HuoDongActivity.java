/*
 * Shows the list of activities with pull-to-refresh and opens a tapped one's link in the in-app
 * web screen. initViews wires the refresh listener, adapter and click handler, then calls loadData
 * in mode 0; mode 1 comes from pull-to-refresh. Both modes send the same unpaged request through
 * the cache step. onCache can fill huoDongs from stored data first, then onSuccess replaces it
 * with fresh data or shows an empty message.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.HuoDongBean;
import cn.velrenex.feed.HuoDongFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.HuoDongAdapter;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 活动专区
 */
public class HuoDongActivity extends BaseTSwipActivity {

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.lv_HuoDong)
    ListView         lv_HuoDong;


    private HuoDongAdapter    adapter;
    /**
     * Backs the adapter and is read by the click handler. Each fill clears it and adds the new
     * items.
     */
    private List<HuoDongBean> huoDongs = new ArrayList<HuoDongBean>();

    @Override
    protected boolean isSwipeEnabled() { return false; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {  }

    @Override
    protected void initViews() {
        setTitleText("活动专区");
        adapter = new HuoDongAdapter(context, huoDongs);
        // Only onRefresh does work, running a mode 1 load. Load-more has no handler, since the
        // request is not paged.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override public void onRefreshStart() { }

            @Override public void onLoadMoreStart() {

            }

            @Override public void onRefresh() {
                loadData(1);
            }

            @Override public void onLoadMore() {

            }

        });

        lv_HuoDong.setAdapter(adapter);
        // The position indexes huoDongs directly, because no header view is added. The web screen
        // receives the link, title and image, with sharing and the menu turned on.
        lv_HuoDong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String url = huoDongs.get(position).getLink();
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, url);
                intent.putExtra(BaseH5Activity.EXTRA_TITLE, huoDongs.get(position).getTitle());
                intent.putExtra(BaseH5Activity.EXTRA_SHARE, true);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_MENU, true);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_IMAGE, huoDongs.get(position).getImg());
                startActivity(intent);
            }
        });
        loadData(0);
    }

    /**
     * Case 1 checks the network; when offline, it ends the pull indicator, shows a toast and
     * returns. When online, it falls through to default, which holds the one request every mode
     * uses, always sent with the queue flag set to true.
     */
    private void loadData(int type) {
        switch (type) {
            case 1:
                if (!CommonUtil.isNetConnected(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
            default:
                HashMap<String, String> params = new HashMap<String, String>();
                // Only the access token is sent, read from preferences with an empty-string
                // fallback. No page or limit is sent.
                params.put("accesstoken", AppPrefs.getString(context, "user_accesstoken", ""));

                HttpClient.requestWithCache(HuoDongFeed.class,
                    context,
                    ApiUrl.buildUrl("api/v1/activity/list", new String[0]), params, "",
                    true, new FeedCallback() {
                        // Fills the list from a cached feed that has data. With no cached data, it
                        // shows the loading view when online, or an error view when offline whose
                        // retry runs mode 0. It returns true only when the device is offline.
                        @Override public <T extends BaseFeed> boolean onCache(T t) {
                            HuoDongFeed feed = (HuoDongFeed) t;
                            if (feed != null && !CommonUtil.isEmpty(feed.data)) {
                                huoDongs.clear();
                                huoDongs.addAll(feed.data);
                                adapter.notifyDataSetChanged();
                            }
                            else if (CommonUtil.isNetConnected(context)) {
                                showLoading();
                            }
                            else {
                                showNetError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(0);
                                    }
                                });
                            }
                            return !CommonUtil.isNetConnected(context);
                        }

                        @Override
                        public <T extends BaseFeed> void onSuccess(T t) {
                            HuoDongFeed feed = (HuoDongFeed) t;
                            // The pull indicator is ended on every success, whatever the mode.
                            refresh_Layout.finishRefresh();
                            // With data, the loading view is hidden and the list replaced. With an
                            // empty list, an empty-state message appears, and tapping it runs a
                            // mode 1 load. With a null feed, only the loading view is hidden and
                            // the list stays as it was.
                            if(feed != null){
                                if(CommonUtil.isNotEmpty(feed.data)){
                                    hideLoading();
                                    huoDongs.clear();
                                    huoDongs.addAll(feed.data);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    showEmpty("近期没有活动哦",new View.OnClickListener() {
                                        @Override public void onClick(View v) {
                                            loadData(1);
                                        }
                                    });
                                }
                            }else{
                                hideLoading();
                            }
                        }

                        @Override
                        public <T extends BaseFeed> void onFail(T t) {
                            // On failure, only this mode's indicator is ended, and the list keeps
                            // its current items.
                            updateRefreshState(type);
                        }

                        @Override
                        public void onError(VolleyError e) {
                            updateRefreshState(type);
                        }

                    });
                break;
        }
    }

    /**
     * Stops the indicator that matches the mode: the loading view for 0, the pull header for 1 and
     * the footer for 2. Returns early once the layout field is null, the state ViewBinder.unbind
     * leaves it in.
     */
    private void updateRefreshState(int type) {
        if (refresh_Layout == null)
            return;
        switch (type) {
            case 0:
                hideLoading();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
            default:
                break;
        }
    }

    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onEventComming(HaoEvent eventCenter) {}

    @Override protected View getRefreshView() { return refresh_Layout; }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the message and its tap handler to the base class's message state.
     */
    private void showEmpty(String msg, View.OnClickListener listener) {
        showMessageState(msg, listener);
    }
}
