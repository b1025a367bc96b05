/*
 * Shows the user's saved help posts in a paged list, backed by the topics list and by one adapter
 * created in initViews. loadData picks the page from the mode: 0 is the first load with a dialog,
 * 1 is a pull refresh and 2 is load more. It then requests collectList with type help through a
 * cached request; a cached result fills the list first, and a successful response either clears
 * and refills the list or appends to it. The fail and error callbacks only stop the indicator, and
 * for load more they also roll back the page.
 */
package cn.velrenex.ui.fragment.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.feed.GroupArticleFeed;
import cn.velrenex.ui.activity.group.SeekHelpDetailActivity;
import cn.velrenex.ui.adapter.GroupArticleListAdapter;
import cn.velrenex.util.AppPrefs;
import cn.velrenex.util.CommonUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySaveSeekHelpFragment extends BaseHaoFragment {
    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.tv_null_title)
    TextView tv_null_title;
    @Bind(R.id.tv_null_text)
    TextView tv_null_text;
    @Bind(R.id.rl_null)
    RelativeLayout rl_null;
    /**
     * The adapter uses this same list instance for its whole life; callbacks clear it or add to it
     * in place and then notify the adapter.
     */
    private List<TopicInfoBean> topics = new ArrayList<TopicInfoBean>();
    private GroupArticleListAdapter adapter;
    //初次加载页，刷新页，刷新加载更多页码
    private int page = 0;

    public static MySaveSeekHelpFragment newInstance() {
        return new MySaveSeekHelpFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.save_artical_layout;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initViews() {
        rl_null.setVisibility(View.GONE);
        tv_null_title.setText("你还没有收藏过求助帖");
        tv_null_text.setText("点击求助帖顶部“...”即可收藏哦");

        // A pull refresh reloads page 1 (mode 1), and load more requests the next page (mode 2).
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
        // The adapter is built once over topics, so later changes only need notifyDataSetChanged.
        adapter = new GroupArticleListAdapter(mContext, topics);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions at or beyond the list size; a real row opens the help detail
                // screen with that item's id.
                if (position < topics.size()) {
                    Intent intent = new Intent(mContext, SeekHelpDetailActivity.class);
                    intent.putExtra("seek_help_id", topics.get(position).id);
                    mContext.startActivity(intent);
                }
            }
        });
        // The initial load, mode 0, shows the progress dialog and skips the network check.
        loadData(0);
    }


    /**
     * Sets page for the mode before building the request. Modes 0 and 1 set it to 1 and mode 2
     * adds 1, so after pages 1 and 2 it is 2, and the next load more asks for 3. Refresh and load
     * more return early when there is no network, stopping their own indicator first. Any other
     * mode keeps the page and shows no dialog.
     */
    private void loadData(final int mode) {
        boolean isNeedDialog = true;
        switch (mode) {
            case 0:
                page = 1;
                break;
            case 1:
                if (!CommonUtil.isNetworkAvailable(mContext)) {
                    refresh_Layout.finishRefresh();
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                isNeedDialog = false;
                page = 1;
                break;
            case 2:
                if (!CommonUtil.isNetworkAvailable(mContext)) {
                    refresh_Layout.finishLoadMore();
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                isNeedDialog = false;
                page = page + 1;
                break;
            default:
                isNeedDialog = false;
                break;
        }
        String url = ApiUrl.getUrl("api/v1/user/collectList");
        HashMap<String, String> params = new HashMap<String, String>();
        String token = AppPrefs.getString(mContext, "user_accesstoken", "");
        params.put("accesstoken", token);
        params.put("page", "" + page);
        // This fixed limit of 20 has to match the load-more threshold in onSuccess.
        params.put("limit", "20");
        params.put("type", "help");
        HttpClient.requestCached(
                GroupArticleFeed.class, mContext, url, params, "author_id", isNeedDialog,
                new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> boolean onCache(T t) {
                        GroupArticleFeed feed = (GroupArticleFeed) t;
                        if (feed == null || CommonUtil.isEmpty(feed.data)) {
                            if (!CommonUtil.isNetworkAvailable(mContext)) {
                                showToast(mContext.getResources().getString(R.string.no_net_connet));
                            }
                        } else {
                            topics.clear();
                            topics.addAll(feed.data);
                            adapter.notifyDataSetChanged();
                        }
                        return !CommonUtil.isNetworkAvailable(mContext);
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T t) {
                        finishRefreshOrLoad(mode);
                        // Undoes the increment made for load more, so the next attempt asks for
                        // the same page again. For example, page goes from 1 to 2 for the request
                        // and back to 1 on failure.
                        if (mode == 2) page--;
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T t) {
                        finishRefreshOrLoad(mode);
                        GroupArticleFeed feed = (GroupArticleFeed) t;
                        // Null data becomes an empty list so that the size check and addAll below
                        // work.
                        if (feed.data == null) {
                            feed.data = new ArrayList<>();
                        }
                        // Load more stays on only for a full page of 20 items; a page of 5 turns
                        // it off.
                        refresh_Layout.setCanLoadMore(feed.data.size() >= 20);
                        switch (mode) {
                            // Modes 0 and 1 fall through after clearing, so a refresh replaces the
                            // list, while mode 2 only appends.
                            case 0:
                            case 1:
                                topics.clear();
                            case 2:
                                topics.addAll(feed.data);
                                break;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        finishRefreshOrLoad(mode);
                        if (mode == 2) page--;
                    }
                });

    }

    /**
     * Stops the indicator that matches the mode. Mode 0 was not started by a gesture, so nothing
     * is stopped for it. Does nothing when refresh_Layout is null.
     */
    private void finishRefreshOrLoad(int mode) {
        if (refresh_Layout != null) {
            switch (mode) {
                case 1:
                    refresh_Layout.finishRefresh();
                    break;
                case 2:
                    refresh_Layout.finishLoadMore();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the page session in Umeng analytics; onPause marks its end.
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
}
