/*
 * Shows a paged list of ask-doctor forum topics, 20 per page, in a RecyclerView backed by an
 * AskDocAdapter over the shared askDocs list. initData wires the adapter and click handling, then
 * starts the first load. loadData builds the request URL, filtered by joined tags unless showAll
 * is set. It passes its type code to the response callbacks, which either replace or extend
 * askDocs and end the matching loading UI through finishLoading. A tapped item with a link is
 * routed through DeepLinkUtil; any other item opens a topic detail screen. An "askRlfresh" event
 * reloads from page one.
 */
package cn.velrenex.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.dao.AskDocBean;
import cn.velrenex.feed.AskdocFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.adapter.AskDocAdapter;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AskDoctorFeedFragment extends BaseScrollableFragment {

    @Bind(R.id.rv_ask)
    RecyclerView rvAsk;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so callbacks change it in place and then
     * notify the adapter.
     */
    public ArrayList<AskDocBean> askDocs = new ArrayList<>();
    public AskDocAdapter adapter;
    /**
     * One-based page number sent in the URL. Types 0 and 1 reset it to 1, and type 2 increments it
     * before requesting.
     */
    public int page = 1;
    /**
     * When false, the URL carries the tags and click statistics are labelled with category instead
     * of the "all" label.
     */
    public boolean showAll;
    public String category;
    public List<String> tags;

    public static AskDoctorFeedFragment newInstance(boolean showAll) {
        AskDoctorFeedFragment fragment = new AskDoctorFeedFragment();
        fragment.showAll = showAll;
        return fragment;
    }

    /**
     * Unlike newInstance, this also sets tags and category, which are only read when showAll is
     * false.
     */
    public static BaseScrollableFragment newInstanceWithTags(List<String> tags, String category, boolean showAll) {
        AskDoctorFeedFragment fragment = new AskDoctorFeedFragment();
        fragment.showAll = showAll;
        fragment.tags = tags;
        fragment.category = category;
        return fragment;
    }

    @Override
    protected void initData() {
        adapter = new AskDocAdapter(askDocs);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Type 2 means load-more, which appends the next page rather than replacing the
                // list.
                loadData(2);
            }
        });

        rvAsk.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAsk.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes askDocs directly, which works because the adapter renders that
                // same list.
                if (!AppUtil.isEmpty(askDocs)) {
                    // A non-null slink marks an item that is tracked and routed as a link and
                    // logged as an ad click. Other items open CommixtureDetailActivity as a
                    // "topic" with topicType 2.
                    if (askDocs.get(position).getSlink() != null) {
                        // 埋点
                        StatisticsUtil.trackClick(activity, askDocs.get(position).getSlink(), "home_index");
                        // 跳转
                        DeepLinkUtil.routeLink(activity,askDocs.get(position).getSlink(), askDocs.get(position).getTitle(), askDocs.get(position).getImages());
                        cn.velrenex.util.StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "大家问医生_广告");
                    } else {
                        Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", askDocs.get(position).getId());
                        intent.putExtra("type",
                                "topic");
                        intent.putExtra("topicType", 2);
                        startActivity(intent);

                        if (!showAll) {
                            cn.velrenex.util.StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "大家问医生_" + category);
                        } else {
                            cn.velrenex.util.StatisticsUtil.onEvent(activity, "askdoctor_toolbtn_click", "大家问医生_全部");
                        }
                    }
                }
            }
        });

        // Runs only after the adapter and layout manager are attached, because the success
        // callback notifies the adapter.
        loadData(0);
    }

    /**
     * Type 0 is a full initial load with the loading view, type 1 is a refresh ended by
     * finishRefresh, and type 2 is load-more. Any other value skips the switch and requests the
     * current page.
     */
    private void loadData(final int type) {
        String user_id = UserPrefs2.getStringPref(activity, "user_id", "");
        switch (type) {
            case 0:
                // When offline on a full load, the no-network view is shown with a retry that
                // calls loadData(0) again.
                if (!NetworkUtil.isConnected(activity)) {
                    refreshLayout.showNoNet(this::onRetryClick);
                    return;
                }
                page = 1;
                refreshLayout.showLoad();
                break;
            case 1:
                if (!NetworkUtil.isConnected(activity)) {
                    refreshLayout.finishRefresh();
                    showShortToast(context.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                // Returns before page++ so an offline load-more leaves the page number unchanged.
                if (!NetworkUtil.isConnected(activity)) {
                    refreshLayout.finishLoadMore();
                    showShortToast(context.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }

        String url;

        if (!showAll) {
            String tagStr = new String();
            // Joins tags with commas and no trailing comma; for example, ["a","b","c"] gives
            // "a,b,c". If AppUtil.isEmpty(tags) holds, the tags parameter is sent with no value.
            if (!AppUtil.isEmpty(tags)) {
                for (int i = 0; i < tags.size(); i++) {
                    if (i != tags.size() - 1) {
                        tagStr += tags.get(i) + ",";
                    } else {
                        tagStr += tags.get(i);
                    }
                }
            }

            url = "https://cloud.service.example/forum/topic/hsyclist" + "?userId=" + user_id
                    + "&page=" + page + "&size=20&from=app&seekHelpType=doctor" + "&tags=" + tagStr
                    + "&sort=lastReplyAt";
        }
        else {
            url = "https://cloud.service.example/forum/topic/hsyclist" + "?userId=" + user_id
                    + "&page=" + page + "&size=20&from=app&seekHelpType=doctor"
                    + "&sort=lastReplyAt";
        }

        RequestManager.get(AskdocFeed.class, activity, url, "ask",
                new ResponseCallback() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T data) {
                        AskdocFeed askdocFeed = (AskdocFeed) data;
                        // Ends the loading UI for this type before the list is touched, so it also
                        // runs when the feed is empty.
                        finishLoading(type);
                        switch (type) {
                            case 0:
                            case 1:
                                // Types 0 and 1 replace the whole list, and a null feed just
                                // leaves it cleared.
                                askDocs.clear();
                                if (askdocFeed != null) {
                                    askDocs.addAll(askdocFeed.data);
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            case 2:
                                adapter.loadMoreComplete();
                                // A load-more page with no data calls loadMoreEnd, which marks the
                                // end of the list instead of appending.
                                if (AppUtil.isNotEmpty(askdocFeed.data)) {
                                    askDocs.addAll(askdocFeed.data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                                break;
                        }

                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T data) {
                        // Both failure paths only end the loading UI and leave the current list
                        // unchanged; a failed load-more steps page back.
                        dismissLoadingDialog();
                        finishLoading(type);
                        if (type == 2) page--;
                    }

                    @Override
                    public void onError(VolleyError e) {
                        dismissLoadingDialog();
                        finishLoading(type);
                        if (type == 2) page--;
                    }
                });
    }

    /**
     * refreshLayout is null once the ViewBinder's unbind has run, so a response arriving after
     * that returns here without touching views.
     */
    private void finishLoading(int refreshType) {
        if (refreshLayout == null) {
            return;
        }

        switch (refreshType) {
            case 0:
                refreshLayout.hideLoad();
                break;
            case 1:
                refreshLayout.finishRefresh();
                break;
            case 2:
                // Ends the adapter's load-more state; on success, loadMoreComplete is then called
                // a second time in onSuccess.
                adapter.loadMoreComplete();
                break;
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ask_doctor_feed;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void onRetryClick(View view) {
        loadData(0);
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        super.onHaoEvent(event);
        String type = event.getEventType();
        switch (type) {
            // Only this event type triggers a reload; all other types pass through to the
            // superclass alone.
            case "askRlfresh":
                loadData(0);
                break;
        }
    }

    public void scrollToTop() {
        // Null after unbind, so this call does nothing once the views are released.
        if (null != rvAsk) {
            rvAsk.scrollToPosition(0);
        }
    }

    @Override
    public View getRvAsk() {
        return rvAsk;
    }


}
