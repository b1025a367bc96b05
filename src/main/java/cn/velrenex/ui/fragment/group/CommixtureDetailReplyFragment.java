/*
 * Shows a topic's replies one page at a time, loaded from the network: the refresh layout's
 * refresh callback fetches the page before the loaded range, and the adapter's load-more fetches
 * the page after it. Every load goes through loadReplies, and its mode decides in the success
 * callback whether rows replace the list, go in front of it or go after it. The loading flag
 * allows one request at a time. page is the request page during a load; otherwise the scroll
 * listener sets it to the page being read and posts it on the event bus. minPage and maxPage bound
 * the pages held by the adapter. The unfiltered list loads in initData and filtered lists load
 * when shown, while public methods jump to a page, reload, change the sort order or insert a
 * reply.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.view.TopicReplyRecycleView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HeadLoadMoreLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.dao.ReommemdBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.TopicDetailAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommixtureDetailReplyFragment extends BaseScrollableFragment {
    /**
     * TAG is the log tag and also the tag every request is sent with, and onStop uses it to cancel
     * this fragment's pending requests.
     */
    private static final String TAG = "TopicDetailReplyFragmen";

    /**
     * loadReplies adds louzhu=1 for FILTER_OPTION_2 and only_doctor=1 for FILTER_OPTION_3. Only
     * FILTER_OPTION_1 loads in initData, posts reading-page events and can get an advert row.
     */
    public static final String FILTER_OPTION_1 = "全部评论";
    public static final String FILTER_OPTION_2 = "只看楼主";
    public static final String FILTER_OPTION_3 = "只看医生";

    public static CommixtureDetailReplyFragment newInstance(String filter, String topicId, int targetPosition, String type, int sourceType) {
        CommixtureDetailReplyFragment fragment = new CommixtureDetailReplyFragment();
        fragment.filter = filter;
        fragment.topicId = topicId;
        fragment.targetPosition = targetPosition;
        fragment.type = type;
        fragment.sourceType = sourceType;
        // Field initializers have already run, so pageSize is 20 here. page becomes the 1-based
        // page that holds targetPosition, by ceiling division: 45 gives 45/20+1 = 3, and 40 gives
        // exactly 2. A targetPosition of 0 or less keeps page 1.
        if (targetPosition > 0) {
            fragment.page = targetPosition % fragment.pageSize == 0 ? targetPosition / fragment.pageSize : targetPosition / fragment.pageSize + 1;
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topic_detail_commixture;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * The view binder fills these two fields during binding and sets them to null in unbind.
     */
    @Bind(R.id.refresh_Layout)
    HeadLoadMoreLayout refresh_Layout;
    @Bind(R.id.rv_main)
    TopicReplyRecycleView rv_main;

    private LinearLayoutManager layoutManager;
    /**
     * Modes 0 and 3 reuse this list: it is cleared, filled with the page's replies (plus an advert
     * in mode 0) and passed to the adapter. Its element type lets advert and reply items sit in
     * the same list.
     */
    private List<com.chad.library.adapter.base.entity.MultiItemEntity> replyList = new ArrayList<>();
    private String filter = FILTER_OPTION_1;
    private String type;
    private String topicId = "";
    /**
     * sortOrder is sent as the sort parameter. create_at_asc also decides whether page 1 gets the
     * advert and where addReply places a new reply.
     */
    private String sortOrder = "create_at_asc";
    private int targetPosition = 0;
    private int sourceType;
    private TopicDetailAdapter adapter;
    private int pageSize = 20;
    /**
     * page is 1-based. It holds the request page while loading is true; at other times the scroll
     * listener overwrites it with the page currently in view.
     */
    private int page = 1;
    private int filterIndex = 1;
    private TopicDetailFeed feed;
    /**
     * loading is true from the start of a request until its callback runs or onStop clears it.
     * Callers read it right after calling loadReplies to learn whether a request actually started.
     */
    private boolean loading = false;

    /**
     * Mode 0 and mode 3 set both bounds to page, mode 1 lowers minPage and mode 2 raises maxPage,
     * so the adapter holds the pages from minPage through maxPage.
     */
    private int minPage = 1;
    private int maxPage = minPage;

    @Override
    protected void initData() {

        refresh_Layout.setLayoutRefreshListener(new HeadLoadMoreLayout.LayoutRefreshListener() {
            @Override
            public void onRefresh() {
                // The request asks for the page before the loaded range: minPage 3 requests page
                // 2. If a load was already running, or loadReplies started nothing because there
                // was no network, the loading check below catches it, restores the old page and
                // stops the spinner at once.
                int previousPage = page;
                boolean busy = loading;
                page = minPage - 1;
                loadReplies(1);
                if (busy || !loading) {
                    page = previousPage;
                    refresh_Layout.finishLoadMore();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        rv_main.setLayoutManager(layoutManager);

        adapter = new TopicDetailAdapter(topicId, type);
        adapter.setAdapterListeners();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This follows the onRefresh pattern for the page after the range. With the last
                // page in view the scroll listener has set page to maxPage, so page++ requests
                // maxPage+1. A refused load undoes the increment and marks load-more as failed.
                boolean busy = loading;
                page++;
                loadReplies(2);
                if (busy || !loading) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        }, rv_main);
        rv_main.setAdapter(adapter);

        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the unfiltered list reports its reading page, and never during a load, when
                // page is in use as the request page. The example numbers assume minPage 1 and
                // maxPage 3. With the last visible row at 45, this gives min(45/20+1, 3) = 3.
                if (TextUtils.equals(FILTER_OPTION_1, filter)) {
                    if (!loading) {
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        int lastPosition = Math.max(lastVisibleItemPosition, 0);
                        page = Math.min(lastPosition / pageSize + minPage, maxPage);
                        EventBus.getDefault().post(new HaoEvent("topic_reply_page", Integer.valueOf(page)));
                    }

                }
            }
        });

        // dataReady tells setUserVisibleHint that the views and adapter now exist, so a filtered
        // list loads only after this point.
        dataReady = true;


        // Only the unfiltered list loads here; the other filters wait for setUserVisibleHint. A
        // positive targetPosition loads the page that newInstance computed, in mode 3, so the list
        // can scroll to that reply.
        if (TextUtils.equals(filter, FILTER_OPTION_1)) {
            if (targetPosition > 0) {
                loadReplies(3);
            } else {
                loadReplies(0);
            }
        }
    }

    private boolean dataReady = false;

    /**
     * Both getTargetView and getScrollableView give the base class the reply list.
     */
    @Override
    protected View getTargetView() {
        return rv_main;
    }

    // loadMode: 0 reload, 1 previous page, 2 next page, 3 page containing targetPosition
    private void loadReplies(final int loadMode) {
        // A refused call leaves loading as it was, and onRefresh and the load-more listener rely
        // on that to detect it. Without network only a toast is shown.
        if (loading) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }
        rv_main.setVisibility(View.VISIBLE);
        loading = true;


        // sourceType 2 picks one endpoint and any other value picks the feeds endpoint; both end
        // with topicId.
        String url = sourceType == 2 ? "https://api.service.example/api/v2/topic/info/" + topicId : "https://cloud.service.example/elastic/v2/feeds/" + topicId;


        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("id", CommonUserUtil.INSTANCE.getUserId());
        params.put("userId", topicId);
        if (TextUtils.equals(filter, FILTER_OPTION_2)) {
            params.put("louzhu", "1");
        } else if (TextUtils.equals(filter, FILTER_OPTION_3)) {
            params.put("only_doctor", "1");
        }
        // page and limit ask for the current page of pageSize replies.
        params.put("page", Integer.toString(page));
        params.put("limit", Integer.toString(pageSize));
        params.put("recommend", "1");
        params.put("type", type);
        params.put("comment", "1");
        params.put("sort", sortOrder);
        params.put("v", AppUtil.getVersionName(activity));
        RequestManager.request(TopicDetailFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                // loading is cleared first so the mode 3 retry below can start a new request from
                // inside this callback.
                loading = false;

                feed = (TopicDetailFeed) result;
                // Header views are removed on every success, so a recommendations header does not
                // survive a reload.
                if (adapter.getHeaderLayout() != null) {
                    adapter.removeAllHeaderView();
                }

                adapter.notifyDataSetChanged();
                if (feed != null && feed.data != null && feed.data.hide_reply) {
                    showHint(feed.data.hide_reply_str);
                }


                // loadMode is captured from the call, and page still holds the requested page at
                // this point.
                switch (loadMode) {
                    case 0:
                        // A reload at page 2 or later leaves earlier pages unloaded, so head
                        // loading is switched on to fetch them. The loaded range shrinks to this
                        // single page.
                        rv_main.isHeadLoading = page > 1;
                        refresh_Layout.setCanHeadLoadMore(page > 1);
                        hideLoadingView();
                        minPage = page;
                        maxPage = page;

                        if (adapter.getFooterLayoutCount() > 0) {
                            adapter.removeAllFooterView();
                            adapter.notifyDataSetChanged();
                        }
                        // An empty page clears any rows still in the adapter before the empty view
                        // is shown.
                        if (AppUtil.isEmpty(feed.data.replies)) {
                            if (AppUtil.isNotEmpty(adapter.getData())) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            }
                            showEmptyView(feed);
                        } else if (feed.data.replies.size() == pageSize) {
                            replyList.clear();
                            replyList.addAll(feed.data.replies);

                            // The feed's first advert is added after the replies only on page 1 of
                            // the unfiltered list in ascending order.
                            if (page == 1 && TextUtils.equals(filter, FILTER_OPTION_1) && TextUtils.equals(sortOrder, "create_at_asc")) {
                                if (AppUtil.isNotEmpty(feed.adverts)) {
                                    replyList.add(feed.adverts.get(0));
                                }
                            }
                            adapter.addData(replyList);
                            scrollToPosition(0);
                        } else {
                            replyList.clear();
                            replyList.addAll(feed.data.replies);

                            if (page == 1 && TextUtils.equals(filter, FILTER_OPTION_1) && TextUtils.equals(sortOrder, "create_at_asc")) {
                                if (AppUtil.isNotEmpty(feed.adverts)) {
                                    replyList.add(feed.adverts.get(0));
                                }
                            }
                            adapter.addData(replyList);
                            adapter.setHeaderAndEmpty(true);
                            scrollToPosition(0);
                        }


                        break;
                    case 1:
                        // The spinner stops first. An empty previous page returns here without
                        // changing minPage.
                        refresh_Layout.finishLoadMore();
                        if (AppUtil.isEmpty(feed.data.replies)) return;
                        minPage = page;
                        refresh_Layout.setCanHeadLoadMore(minPage > 1);
                        rv_main.isHeadLoading = minPage > 1;
                        // The page goes in front of the loaded rows. Scrolling to index pageSize
                        // keeps the former top row in view: after 20 rows are inserted, the old
                        // first row sits at index 20.
                        adapter.addData(0, feed.data.replies);
                        scrollToPosition(pageSize);
                        break;
                    case 2:

                        // Footer views are removed only when the page brought replies.
                        if (AppUtil.isNotEmpty(feed.data.replies)) {
                            if (adapter.getFooterLayoutCount() > 0) {
                                adapter.removeAllFooterView();
                                adapter.notifyDataSetChanged();
                            }

                        }


                        // A full page calls loadMoreComplete so the footer can request the next
                        // page; a short page is added without that call. Both raise maxPage, and
                        // an empty page leaves maxPage unchanged.
                        if (AppUtil.isEmpty(feed.data.replies)) {
                            adapter.setHeaderAndEmpty(true);
                        } else if (feed.data.replies.size() == pageSize) {
                            adapter.loadMoreComplete();
                            adapter.addData(feed.data.replies);
                            maxPage = page;
                        } else {
                            adapter.addData(feed.data.replies);
                            adapter.setHeaderAndEmpty(true);
                            maxPage = page;
                        }
                        break;
                    case 3:
                        hideLoadingView();
                        // An empty page after page 1 steps back one page and retries in mode 3.
                        // An empty page 1 shows the empty view.
                        if (AppUtil.isEmpty(feed.data.replies)) {
                            if (page <= 1) {
                                if (AppUtil.isNotEmpty(adapter.getData())) {
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                }
                                showEmptyView(feed);
                            } else if (targetPosition > 0) {
                                page--;
                                loadReplies(3);
                            } else {
                                page--;
                                loadReplies(3);
                            }
                        } else {
                            // The loaded page becomes the whole range, and head loading is on when
                            // earlier pages exist.
                            minPage = page;
                            maxPage = page;

                            refresh_Layout.setCanHeadLoadMore(page > 1);
                            rv_main.isHeadLoading = page > 1;

                            if (adapter.getFooterLayoutCount() > 0) {
                                adapter.removeAllFooterView();
                                adapter.notifyDataSetChanged();
                            }
                            replyList.clear();
                            replyList.addAll(feed.data.replies);
                            adapter.addData(replyList);
                            if (feed.data.replies.size() < pageSize) {
                                adapter.setHeaderAndEmpty(true);
                            }
                            // The list scrolls only when the loaded page is targetPosition's page;
                            // the local page recomputes it and hides the field, which is why the
                            // field is qualified. The index within the page is
                            // targetPosition%pageSize minus 1, with a remainder of 0 counted as
                            // pageSize: 45 gives 4 and 40 gives 19. After a retry steps from an
                            // empty page 3 back to page 2, no scroll happens. targetPosition is
                            // then set to 0, so later initData or setUserVisibleHint calls use
                            // mode 0.
                            if (targetPosition > 0) {
                                int page = targetPosition % pageSize == 0 ? targetPosition / pageSize : targetPosition / pageSize + 1;
                                if (CommixtureDetailReplyFragment.this.page == page) {
                                    scrollToPosition((targetPosition % pageSize == 0 ? pageSize : targetPosition % pageSize) - 1);
                                }
                                targetPosition = 0;
                            } else {
                                scrollToPosition(0);
                            }

                            if (feed.data.replies.size() >= pageSize) {

                            }
                        }
                        break;
                    case 4:
                        // Mode 4 clears header views and, when replies came back, footer views; it
                        // adds no rows.
                        if (adapter.getHeaderLayoutCount() > 0) {
                            adapter.removeAllHeaderView();
                            adapter.notifyDataSetChanged();
                        }
                        if (AppUtil.isEmpty(feed.data.replies)) return;

                        if (adapter.getFooterLayoutCount() > 0) {
                            adapter.removeAllFooterView();
                            adapter.notifyDataSetChanged();
                        }

                        break;
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // The toast appears only when the feed carries a message.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                }
                hideLoadingView();
                // refresh_Layout can be null once the binder's unbind has run.
                if (refresh_Layout != null && refresh_Layout.isLoading()) {
                    refresh_Layout.finishLoadMore();
                }
                // Only mode 2 undoes its page increment here, and loading is cleared last.
                if (loadMode == 2) {
                    page--;
                    adapter.loadMoreFail();
                }
                loading = false;
            }

            @Override
            public void onError(VolleyError error) {
                // This does the same cleanup as onFailure but shows no toast, because there is no
                // feed message.
                hideLoadingView();
                if (loadMode == 2) {
                    page--;
                    adapter.loadMoreFail();
                }
                if (refresh_Layout != null && refresh_Layout.isLoading()) {
                    refresh_Layout.finishLoadMore();
                }
                loading = false;
            }
        });


    }

    /**
     * Builds an adapter for detailFeed's recommendations. Each row shows the title, author name,
     * visit count and first image, so every item needs at least one image. Clicks are routed the
     * same way as in showRecommendSection.
     */
    private void showRecommend(final TopicDetailFeed detailFeed) {
        BaseQuickAdapter<ReommemdBean, BaseViewHolder> recommendAdapter = new BaseQuickAdapter<ReommemdBean, BaseViewHolder>(R.layout.item_topic_new_recommend, new ArrayList<ReommemdBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, final ReommemdBean bean) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_name, bean.getAuthor().getName());
                holder.setText(R.id.tv_reply, bean.getVisitCount() + "阅读");
                ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_img), bean.getImages().get(0));

            }
        };

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TopicInfoBean bean = detailFeed.recommend.get(position);
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.ll_main:

                        if (null != bean && bean.recommend.get(position).getType().equals("topic") && bean.recommend.get(position).getExtra().getVideoType().equals("shortVideo") && bean.recommend.get(position).getExtra().getVideoId() != null) {
                            intent = new Intent(activity, HybVideoDetailActivity.class);
                            intent.putExtra("topic_id", bean.recommend.get(position).getId());
                            intent.putExtra("type", bean.recommend.get(position).getType());
                            startActivity(intent);
                        } else if (null != bean && bean.recommend.get(position).getExtra() != null && bean.recommend.get(position).getExtra().getUrl() != null) {
                            intent = new Intent(activity, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, bean.recommend.get(position).getExtra().getUrl());
                            intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                            intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                            startActivity(intent);
                        } else {
                            intent = new Intent(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", bean.recommend.get(position).getId());
                            intent.putExtra("type", bean.recommend.get(position).getType());
                            intent.putExtra("topicType", bean.recommend.get(position).getExtra().getTopicType());
                            startActivity(intent);
                        }


                        break;
                }
                activity.startActivity(intent);

            }
        });

        recommendAdapter.setNewData(detailFeed.data.recommend);
    }

    /**
     * Both filter branches set the same message, but only the unfiltered list at page 1 posts
     * topic_reply_empty.
     */
    private void showEmptyView(TopicDetailFeed feed) {
        View view = View.inflate(activity, R.layout.load_empty, null);
        view.findViewById(R.id.ll_empty).setBackgroundColor(getResources().getColor(R.color.white));
        TextView message_info = (TextView) view.findViewById(R.id.message_info);

        if (TextUtils.equals(filter, FILTER_OPTION_1)) {
            message_info.setText("评论还是空的，快来说两句吧~");
            if (page == 1) {
                EventBus.getDefault().post(new HaoEvent("topic_reply_empty"));
            }
        } else {
            message_info.setText("评论还是空的，快来说两句吧~");
        }

        if (feed.recommend != null && !AppUtil.isEmpty(feed.recommend)) {

            // The empty view is 240dp tall when the feed has recommendations and 480dp tall
            // otherwise.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPxExact(activity, 240.0F)));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPxExact(activity, 480.0F)));
        }

        adapter.setEmptyView(view);
    }

    /**
     * Runs only when feed.recommend is not empty. The local rv_main hides the field and belongs to
     * the inflated header.
     */
    private void showRecommendSection(TopicDetailFeed feed) {
        if (feed.recommend != null && !AppUtil.isEmpty(feed.recommend)) {
            View view = View.inflate(activity, R.layout.layout_topic_recommend, null);
            RecyclerView rv_main = (RecyclerView) view.findViewById(R.id.rv_main);
            rv_main.setLayoutManager(new LinearLayoutManager(activity));
            BaseQuickAdapter<ReommemdBean, BaseViewHolder> recommendAdapter = new BaseQuickAdapter<ReommemdBean, BaseViewHolder>(R.layout.item_topic_new_recommend, new ArrayList<ReommemdBean>()) {
                @Override
                protected void convert(BaseViewHolder holder, final ReommemdBean bean) {
                    holder.setText(R.id.tv_title, bean.getTitle());
                    holder.setText(R.id.tv_name, bean.getAuthor().getName());
                    holder.setText(R.id.tv_reply, bean.getVisitCount() + "阅读");
                    ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_img), bean.getImages().get(0));

                }
            };

            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click reads the fragment's latest feed, not the parameter. It uses the
                    // same position to index both that feed's recommend list and the bean's nested
                    // recommend list.
                    TopicInfoBean bean = CommixtureDetailReplyFragment.this.feed.recommend.get(position);
                    Intent intent = new Intent();
                    switch (view.getId()) {
                        case R.id.ll_main:

                            // A topic whose extra marks a short video with a video id opens the
                            // video screen. Otherwise an extra url opens the web screen with a
                            // title and sharing, and anything else opens the detail screen with
                            // its topic type.
                            if (null != bean && bean.recommend.get(position).getType().equals("topic") && bean.recommend.get(position).getExtra().getVideoType().equals("shortVideo") && bean.recommend.get(position).getExtra().getVideoId() != null) {
                                intent = new Intent(activity, HybVideoDetailActivity.class);
                                intent.putExtra("topic_id", bean.recommend.get(position).getId());
                                intent.putExtra("type", bean.recommend.get(position).getType());
                                startActivity(intent);
                            } else if (null != bean && bean.recommend.get(position).getExtra() != null && bean.recommend.get(position).getExtra().getUrl() != null) {
                                intent = new Intent(activity, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.recommend.get(position).getExtra().getUrl());
                                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                                intent.putExtra(BaseH5Activity.EXTRA_CAN_SHARE, true);
                                startActivity(intent);
                            } else {
                                intent = new Intent(activity, CommixtureDetailActivity.class);
                                intent.putExtra("topic_id", bean.recommend.get(position).getId());
                                intent.putExtra("type", bean.recommend.get(position).getType());
                                intent.putExtra("topicType", bean.recommend.get(position).getExtra().getTopicType());
                                startActivity(intent);
                            }


                            break;
                    }
                    activity.startActivity(intent);

                }
            });

            rv_main.setAdapter(recommendAdapter);

            recommendAdapter.setNewData(feed.data.recommend);

            // setHeaderAndEmpty(true) keeps this header visible next to the empty view.
            adapter.addHeaderView(view);
            adapter.setHeaderAndEmpty(true);
        }
    }

    private void showHint(String hidetext) {
        // Empty text is ignored, and before initData there is no adapter to pass the text to.
        if (TextUtils.isEmpty(hidetext)) {
            return;
        }

        if (adapter != null) {
            adapter.setHideReplyText(hidetext);
        }
    }

    /**
     * Loads targetPage in mode 3, which resets minPage and maxPage to it. With targetPosition 0
     * the list scrolls to the top. If a load is already running the request is refused, but page
     * keeps targetPage.
     */
    public void loadPageAt(int targetPage) {
        page = targetPage;
        loadReplies(3);
    }

    /**
     * Reloads from targetPage in mode 0, which also shrinks the loaded range to that page.
     */
    public void refreshPage(int targetPage) {
        page = targetPage;
        loadReplies(0);
    }


    public void addReply(TopicReplyBean reply) {
        if (adapter == null) return;
        if (reply == null) return;

        // Adds a reply locally without a request. While page 1 has fewer than pageSize rows, the
        // reply is appended. Otherwise ascending order appends only when no empty view is set, and
        // descending order puts it first only when page 1 is loaded (minPage 1).
        if (page == 1 && adapter.getData().size() < pageSize) {
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            adapter.addData(reply);
            adapter.notifyDataSetChanged();
        } else {
            if (TextUtils.equals(sortOrder, "create_at_asc")) {
                if (adapter.getEmptyViewCount() == 0) {
                    adapter.addData(reply);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (minPage == 1) {
                    adapter.addData(0, reply);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    private void refresh() {
        // initData runs again, installing new listeners and a new adapter before it loads.
        initData();
    }

    public void setSortOrder(String sortOrder) {
        // Setting the same order does nothing. A new order reloads from page 1 in mode 0.
        if (TextUtils.equals(this.sortOrder, sortOrder)) {
            return;
        }
        this.sortOrder = sortOrder;
        page = 1;
        loadReplies(0);
    }

    public void setFilterIndex(int index) {
        filterIndex = index;
    }


    public void scrollToPosition(final int position) {
        // Offset 0 puts the row at the top edge. Before initData there is no layout manager, so
        // the call does nothing.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }


    @Override
    public View getScrollableView() {
        return rv_main;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil2.debug(TAG, "setUserVisibleHint: " + filter + isVisibleToUser);
        // Filtered lists load every time they become visible once dataReady is set. The unfiltered
        // list already loaded in initData and is skipped here.
        if (!TextUtils.equals(filter, FILTER_OPTION_1) && dataReady && isVisibleToUser) {
            if (targetPosition > 0) {
                loadReplies(3);
            } else {
                loadReplies(0);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is paused whenever the fragment pauses; onDestroy pauses it again and then
        // releases it.
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.pause();
            adapter.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests sent with TAG are cancelled, so their callbacks may never clear loading.
        // Clearing it here lets the next load start.
        RequestManager.cancelRequests(appContext, TAG);
        loading = false;
    }

}
