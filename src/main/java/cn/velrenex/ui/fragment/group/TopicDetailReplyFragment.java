/*
 * Shows a topic's replies page by page, fetched from the topic info endpoint, and merges each page
 * into one list. initData wires three triggers: the header pull loads the previous page, the
 * adapter's load-more loads the next page, and the scroll listener posts the visible page number
 * over EventBus. Each load goes through loadReplies, whose integer type decides how the result is
 * merged: 0 replaces the list, 1 prepends, 2 appends, 3 jumps to a page or floor, and 4 only
 * clears header and footer views. firstLoadedPage and lastLoadedPage track the window of pages
 * that have been loaded, and isRequesting allows one request at a time. The all-replies tab loads
 * in initData; the other filter tabs load each time they become visible.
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
import cn.velrenex.commonhyb.ApiEndpoints;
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
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.adapter.TopicDetailAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopicDetailReplyFragment extends BaseScrollableFragment {
    /**
     * Serves both as the log tag and as the request tag that onStop cancels by.
     */
    private static final String TAG = "TopicDetailReplyFragmen";

    /**
     * Both views are filled in by the ViewBinder once the layout is inflated and are set to null
     * again on unbind.
     */
    @Bind(R.id.refresh_Layout)
    HeadLoadMoreLayout refresh_Layout;
    @Bind(R.id.rv_main)
    TopicReplyRecycleView rv_main;

    private TopicDetailAdapter adapter;

    /**
     * Compared against the three constants below; only ALL_REPLIES loads in initData and reports
     * the scroll page, and the other two add a filter parameter to the request.
     */
    private String filterType = ALL_REPLIES; // 默认显示全部评论
    private String topicId = "";
    /**
     * Sent as the sort parameter; the ascending value also controls ad insertion on page 1 and how
     * addReply places a new reply.
     */
    private String sortOrder = "create_at_asc"; // 默认正序

    /**
     * 1-based floor number to scroll to after a jump load; case 3 sets it back to 0 after its
     * first non-empty page.
     */
    private int targetFloor = 0;
    private int pageSize = 20;
    /**
     * Page number sent with the next request; callers set it before calling loadReplies, and the
     * callbacks read it to update the loaded window.
     */
    private int currentPage = 1;
    private int replyFloor = 1;
    private int pageCount = 1; // 评论总页数

    /**
     * Set before a request is sent and cleared on every callback path and in onStop; while it is
     * true, loadReplies returns at once.
     */
    private boolean isRequesting = false;
    /**
     * Together with lastLoadedPage, this bounds the contiguous run of pages held in the adapter;
     * replace and jump loads collapse both to one page.
     */
    private int firstLoadedPage = 1; // 当前加载的最小页码
    private int lastLoadedPage = 1; // 当前加载的最大页码
    private List<MultiItemEntity> replyItems = new ArrayList<>(); // 多布局复用
    private LinearLayoutManager layoutManager;
    /**
     * Becomes true only at the end of initData, so setUserVisibleHint cannot start a load before
     * the views and adapter exist.
     */
    private boolean isDataReady = false;

    public static final String ALL_REPLIES = "全部评论";
    public static final String ONLY_LANDLORD = "只看楼主";
    public static final String ONLY_DOCTOR = "只看医生";

    public static TopicDetailReplyFragment newInstance(String filterType, String topicId, int targetFloor) {
        TopicDetailReplyFragment fragment = new TopicDetailReplyFragment();
        fragment.filterType = filterType;
        fragment.topicId = topicId;
        fragment.targetFloor = targetFloor;
        if (targetFloor > 0) {
            // Ceiling division of the floor by the page size, giving the page that holds the
            // floor: floor 41 gives 41/20+1 = 3, and floor 40 gives exactly 2.
            fragment.currentPage = (targetFloor % fragment.pageSize == 0) ? (targetFloor / fragment.pageSize) : (targetFloor / fragment.pageSize + 1);
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topic_detail_reply;
    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    @Override
    protected void initData() {
        // Pulling the header requests the page just before the loaded window and prepends it (type
        // 1); head loading is enabled only when firstLoadedPage is above 1.
        refresh_Layout.setLayoutRefreshListener(new HeadLoadMoreLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    // 向上滑动，加载更早的页面
                    currentPage = firstLoadedPage - 1;
                    loadReplies(1);
                }

                @Override
                public void onLoadMore() {

                }
            }
        );

        layoutManager = new LinearLayoutManager(getActivity());
        rv_main.setLayoutManager(layoutManager);
        adapter = new TopicDetailAdapter(topicId, "topic");
        adapter.openLoadAnimation();
        LoadMoreFooterView footView = new LoadMoreFooterView();
        adapter.setLoadMoreView(footView);
        // Load-more requests currentPage + 1 and appends it (type 2); the failure callbacks
        // decrement currentPage again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // 向下滑动，加载下一页
                currentPage = currentPage + 1;
                loadReplies(2);
            }
        }, rv_main);
        rv_main.setAdapter(adapter);
        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped while a request is running because the callbacks read currentPage, and a
                // scroll must not change it mid-request.
                if (TextUtils.equals(filterType, ALL_REPLIES) && !isRequesting) {
                    // Maps the last visible position to a page number relative to firstLoadedPage.
                    // Max with 0 absorbs the -1 returned when nothing is visible. With pageSize 20
                    // and position 45, the result is 45/20+1 = 3, and it is capped at the number
                    // of loaded pages.
                    int lastVisibleItemPosition = Math.min(Math.max(layoutManager.findLastVisibleItemPosition(), 0) / pageSize + 1, lastLoadedPage - firstLoadedPage + 1);
                    // Converts the relative page back to an absolute one: with firstLoadedPage 4
                    // and relative page 3, currentPage becomes 6.
                    currentPage = lastVisibleItemPosition + (firstLoadedPage - 1);
                    EventBus.getDefault().post(new HaoEvent("topic_reply_page", currentPage));
                }
            }
        });
        // The all-replies tab loads here, in jump mode when a floor was given and as a plain
        // replace otherwise; the filter tabs wait for setUserVisibleHint.
        isDataReady = true;
        if (TextUtils.equals(filterType, ALL_REPLIES)) {
            if (targetFloor > 0) {
                loadReplies(3);
            } else {
                loadReplies(0);
            }
        }
    }

    /**
     * type selects the merge done in onSuccess: 0 replace, 1 prepend, 2 append, 3 jump, 4
     * header/footer cleanup. The early returns below run no callback, so state changed by the
     * caller beforehand stays as it is.
     */
    private void loadReplies(final int type) {
        if (isRequesting) return;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }
        rv_main.setVisibility(View.VISIBLE);
        // Only whole-list loads show the full loading view; prepend and append rely on their own
        // spinners.
        if (type == 0 || type == 3) {
            showLoadingView();
        }

        isRequesting = true;
        String url = ApiEndpoints.buildApiUrl("/topic/info/", topicId);

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        // With ALL_REPLIES neither filter flag is sent, so the server returns every reply.
        if (TextUtils.equals(filterType, ONLY_LANDLORD)) {
            params.put("louzhu", "1");
        } else if (TextUtils.equals(filterType, ONLY_DOCTOR)) {
            params.put("only_doctor", "1");
        }
        params.put("page", Integer.toString(currentPage));
        params.put("limit", Integer.toString(pageSize));
        params.put("recommend", "1");
        params.put("comment", "1");
        params.put("sort", sortOrder);
        params.put("v", AppUtil.getVersionName(activity));

        // Tagging with TAG lets onStop cancel this request.
        RequestManager.get(TopicDetailFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Cleared first, so that the retry that case 3 issues from inside this callback is
                // not blocked by the guard.
                isRequesting = false;
                final TopicDetailFeed feed = (TopicDetailFeed) response;

                if (feed != null && feed.data != null && feed.data.hide_reply) {
                    showHideReplyText(feed.data.hide_reply_str);
                }
                switch (type) {
                    // Replace: the window collapses to currentPage, head loading is disabled, and
                    // footer views from an earlier load are removed before new data is set.
                    case 0: {
                        rv_main.isHeadLoading = false;
                        refresh_Layout.setCanHeadLoadMore(false);
                        hideLoadingView();
                        firstLoadedPage = currentPage;
                        lastLoadedPage = currentPage;
                        if (adapter.getFooterLayoutCount() > 0) {
                            adapter.removeAllFooterView();
                            adapter.notifyDataSetChanged();
                        }

                        if (AppUtil.isEmpty(feed.data.replies)) {
                            if (AppUtil.isNotEmpty(adapter.getData())) {
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                            }
                            // renderRecommend runs after showEmptyView and, when recommendations
                            // exist, sets its own view as the empty view.
                            showEmptyView(feed);
                            renderRecommend(feed);
                        } else if (feed.data.replies.size() == pageSize) {
                            replyItems.clear();
                            replyItems.addAll(feed.data.replies);
                            // 首页正序时把第一条广告加入列表
                            if (currentPage == 1 && TextUtils.equals(filterType, ALL_REPLIES) && TextUtils.equals(sortOrder, "create_at_asc") && AppUtil.isNotEmpty(feed.adverts)) {
                                // The ad is added after the page's replies.
                                replyItems.add(feed.adverts.get(0));
                            }
                            adapter.setNewData(replyItems);
                            scrollToPosition(0);
                        } else {
                            replyItems.clear();
                            replyItems.addAll(feed.data.replies);
                            // 首页正序时把第一条广告加入列表
                            if (currentPage == 1 && TextUtils.equals(filterType, ALL_REPLIES) && TextUtils.equals(sortOrder, "create_at_asc") && AppUtil.isNotEmpty(feed.adverts)) {
                                replyItems.add(feed.adverts.get(0));
                            }
                            adapter.setNewData(replyItems);
                            adapter.setHeaderAndEmpty(true);
                            scrollToPosition(0);
                            renderRecommend(feed);
                        }
                        break;
                    }
                    // Prepend: finishLoadMore stops the header spinner even when the page is
                    // empty, and an empty page leaves the window unchanged.
                    case 1: {
                        refresh_Layout.finishLoadMore();
                        if (AppUtil.isEmpty(feed.data.replies)) {
                            return;
                        }
                        firstLoadedPage = currentPage;
                        refresh_Layout.setCanHeadLoadMore(firstLoadedPage > 1);
                        rv_main.isHeadLoading = firstLoadedPage > 1;
                        adapter.addData(0, feed.data.replies);
                        // The inserted page pushes the old first row down by its size; with 20
                        // rows prepended, the old first row is now at index 20, and scrolling
                        // there keeps it in place.
                        scrollToPosition(pageSize);
                        break;
                    }
                    case 2: {
                        // Recommendation footers from an earlier short page are removed only when
                        // new rows actually arrived.
                        if (AppUtil.isNotEmpty(feed.data.replies) && adapter.getFooterLayoutCount() > 0) {
                            adapter.removeAllFooterView();
                            adapter.notifyDataSetChanged();
                        }
                        // An empty page ends the list: load-more is not completed and the
                        // recommendations are shown instead.
                        if (AppUtil.isEmpty(feed.data.replies)) {
                            adapter.setHeaderAndEmpty(true);
                            renderRecommend(feed);
                        } else if (feed.data.replies.size() == pageSize) {
                            adapter.loadMoreComplete();
                            adapter.addData(feed.data.replies);
                            // lastLoadedPage advances only when rows arrived, so the scroll
                            // listener's page count covers just the real pages.
                            lastLoadedPage = currentPage;
                        } else {
                            adapter.addData(feed.data.replies);
                            adapter.setHeaderAndEmpty(true);
                            renderRecommend(feed);
                            lastLoadedPage = currentPage;
                        }
                        break;
                    }
                    // Jump: shows exactly one page, replacing the list, and scrolls either to the
                    // target floor or to the top.
                    case 3: {
                        hideLoadingView();
                        // 请求页面为空
                        if (AppUtil.isEmpty(feed.data.replies)) {
                            // An empty requested page steps back one page and retries until it
                            // gets rows or reaches page 1; a jump to page 7 when only 5 pages
                            // exist requests 6, then 5.
                            if (currentPage <= 1) {
                                showEmptyView(feed);
                                renderRecommend(feed);
                                return;
                            }
                            if (targetFloor > 0) {
                                currentPage--;
                                loadReplies(3);
                            } else {
                                currentPage--;
                                loadReplies(3);
                            }
                            return;
                        }
                        firstLoadedPage = currentPage;
                        lastLoadedPage = currentPage;
                        // Head loading is allowed only when earlier pages exist before this one.
                        refresh_Layout.setCanHeadLoadMore(currentPage > 1);
                        rv_main.isHeadLoading = currentPage > 1;
                        if (adapter.getFooterLayoutCount() > 0) {
                            adapter.removeAllFooterView();
                            adapter.notifyDataSetChanged();
                        }
                        replyItems.clear();
                        replyItems.addAll(feed.data.replies);
                        adapter.setNewData(replyItems);
                        if (feed.data.replies.size() < pageSize) {
                            adapter.setHeaderAndEmpty(true);
                        }

                        if (targetFloor > 0) {
                            // Same ceiling division as newInstance, so the floor's page can be
                            // compared with the page that actually loaded.
                            int targetPage = (targetFloor % pageSize == 0) ? (targetFloor / pageSize) : (targetFloor / pageSize + 1);
                            if (currentPage == targetPage) {
                                // 1-based slot of the floor within its page: floor 41 gives slot 1
                                // (index 0), and floor 40 gives slot 20 (index 19). When case 3
                                // had to step back, the pages differ and the scroll is skipped.
                                int targetPosition = (targetFloor % pageSize == 0) ? pageSize : (targetFloor % pageSize);
                                scrollToPosition(targetPosition - 1);
                            }
                            // After this, later loads through setUserVisibleHint use the plain
                            // replace mode.
                            targetFloor = 0; // 重置
                        } else {
                            scrollToPosition(0);
                        }
                        // 只有当返回的页面数据少于每页数量时才显示推荐
                        if (feed.data.replies.size() < pageSize) {
                            renderRecommend(feed);
                        }
                        break;
                    }
                    // Only reachable through refresh(4): removes header views, and removes footers
                    // only when the reply list is not empty.
                    case 4:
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
            public <T extends BaseFeed> void onFail(T response) {
                if (response != null && !TextUtils.isEmpty(response.msg))
                    showShortToast(response.msg);
                hideLoadingView();
                if (refresh_Layout != null && refresh_Layout.isLoading()) {
                    refresh_Layout.finishLoadMore();
                }
                // The load-more listener had already incremented currentPage, so it is moved back
                // and the adapter is put into its failed load-more state.
                if (type == 2) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
                isRequesting = false;
            }

            @Override
            public void onError(VolleyError error) {
                hideLoadingView();
                if (refresh_Layout != null && refresh_Layout.isLoading()) {
                    refresh_Layout.finishLoadMore();
                }
                if (type == 2) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
                isRequesting = false;
            }
        });
    }

    /**
     * Builds the empty-state view; the all-replies tab on page 1 also posts "topic_reply_empty" so
     * other listeners learn the topic has no replies.
     */
    private void showEmptyView(TopicDetailFeed topicDetailFeed) {
        View head = View.inflate(activity, R.layout.load_empty, null);
        head.findViewById(R.id.ll_empty).setBackgroundColor(getResources().getColor(R.color.white));
        TextView tvMessage = (TextView) head.findViewById(R.id.message_info);
        if (TextUtils.equals(filterType, ALL_REPLIES)) {
            tvMessage.setText("评论还是空的，快来说两句吧~");
            if (currentPage == 1) {
                EventBus.getDefault().post(new HaoEvent("topic_reply_empty"));
            }
        } else {
            tvMessage.setText("评论还是空的，快来说两句吧~");
        }
        // The view is 240dp tall when a recommendation list will sit below it and 480dp when it
        // stands alone.
        if (topicDetailFeed.recommend != null && !AppUtil.isEmpty(topicDetailFeed.recommend)) { // 有推荐页
            head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPxExact(activity, 240.0F)));
        } else { // 无推荐页
            head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.dpToPxExact(activity, 480.0F)));
        }
        adapter.setEmptyView(head);
    }

    /**
     * Does nothing without recommendations; otherwise builds a nested list with its own adapter
     * and installs it as the outer adapter's empty view.
     */
    private void renderRecommend(TopicDetailFeed topicDetailFeed) {
        if (topicDetailFeed.recommend != null && !AppUtil.isEmpty(topicDetailFeed.recommend)) {
            View head = View.inflate(activity, R.layout.layout_topic_recommend, null);
            RecyclerView topicRv = (RecyclerView) head.findViewById(R.id.rv_main);
            topicRv.setLayoutManager(new LinearLayoutManager(activity));
            BaseQuickAdapter<TopicInfoBean, BaseViewHolder> recommendAdapter = new BaseQuickAdapter<TopicInfoBean, BaseViewHolder>(R.layout.item_topic_recommend, new ArrayList<TopicInfoBean>()) {
                @Override
                protected void convert(BaseViewHolder holder, TopicInfoBean item) {
                    holder.setText(R.id.tv_title, item.title)
                        .setText(R.id.tv_name, item.author.loginname)
                        .setText(R.id.tv_reply, "回复 " + item.reply_count);
                    // imgs holds comma-separated URLs; only the first one is shown, with
                    // ImageLoader.IMAGE_SUFFIX appended.
                    if (!TextUtils.isEmpty(item.imgs)) {
                        String[] images = item.imgs.split(",");
                        if (images != null && images.length > 0) {
                            ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_img), images[0] + ImageLoader.IMAGE_SUFFIX);
                        }
                        // setGone gets true when imgs is non-empty and false otherwise.
                        holder.setGone(R.id.iv_img, true);
                    } else {
                        holder.setGone(R.id.iv_img, false);
                    }
                }
            };
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TopicInfoBean topicInfoBean = (TopicInfoBean) adapter.getItem(position);
                    if (topicInfoBean == null) return;
                    Intent intent = new Intent();
                    switch (topicInfoBean.getListTab()) {
                        case all:
                        case pregnant:
                            intent.setClass(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", topicInfoBean.id);
                            intent.putExtra("type", "topic");
                            break;
                        case newdiary:
                            intent.setClass(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", topicInfoBean.id);
                            intent.putExtra("type", "topic");
                            break;
                        case diary:
                            intent.setClass(activity, ExperienceDetailActivity.class);
                            intent.putExtra("topic_id", topicInfoBean.id);
                            break;
                        case help:
                            intent.setClass(activity, CommixtureDetailActivity.class);
                            intent.putExtra("topic_id", topicInfoBean.id);
                            intent.putExtra("type", "topic");
                            intent.putExtra("topicType", 2);
                            break;
                    }
                    activity.startActivity(intent);
                }
            });
            topicRv.setAdapter(recommendAdapter);
            recommendAdapter.setNewData(topicDetailFeed.recommend);
            adapter.setEmptyView(head);
            adapter.setHeaderAndEmpty(true);
        }
    }

    /**
     * Ignores empty text and calls made before initData has created the adapter.
     */
    private void showHideReplyText(String hideReplyStr) {
        if (!TextUtils.isEmpty(hideReplyStr) && adapter != null) {
            adapter.setHideReplyText(hideReplyStr);
        }
    }

    /**
     * Loads in jump mode, so a page past the end falls back to the last page that has rows.
     */
    public void jumpToPage(int pageNum) {
        this.currentPage = pageNum;
        loadReplies(3);
    }

    /**
     * Replaces the list with the given page without the floor logic or the step-back.
     */
    public void loadPage(int pageNum) {
        this.currentPage = pageNum;
        loadReplies(0);
    }

    /**
     * Inserts a newly posted reply locally without reloading. On page 1 with fewer than pageSize
     * rows, the reply is appended after the footers are removed. Otherwise, in ascending order it
     * is appended only when getEmptyViewCount() is zero, and in descending order it goes on top
     * only when page 1 is in the loaded window.
     */
    public void addReply(TopicReplyBean replyBean) {
        if (adapter == null) return;
        if (replyBean == null) return;
        if (currentPage == 1 && adapter.getData().size() < pageSize) {
            if (adapter.getFooterLayoutCount() > 0) {
                adapter.removeAllFooterView();
            }
            adapter.addData(replyBean);
        } else {
            if (TextUtils.equals(sortOrder, "create_at_asc")) {
                if (adapter.getEmptyViewCount() == 0) {
                    adapter.addData(replyBean);
                }
            } else {
                if (firstLoadedPage == 1) {
                    adapter.addData(0, replyBean);
                }
            }
        }
    }

    /**
     * A repeated value is ignored; a new order restarts from page 1 with a full replace load.
     */
    public void setSortOrder(String sort) {
        if (TextUtils.equals(sortOrder, sort)) return;
        sortOrder = sort;
        currentPage = 1;
        loadReplies(0);
    }

    public void setReplyFloor(int replyFloor) {
        this.replyFloor = replyFloor;
    }

    public void setOrder(String sort) {
        setSortOrder(sort);
    }

    public void goToPage(int pageNum) {
        jumpToPage(pageNum);
    }

    /**
     * 按 loadReplies 的 type 重新加载当前页
     */
    public void refresh(int type) {
        loadReplies(type);
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Offset 0 puts the row at the top edge; before initData there is no layout manager and the
     * call does nothing.
     */
    public void scrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public View getScrollableView() {
        return rv_main;
    }

    /**
     * Filter tabs reload every time they become visible after initData, in jump mode while a
     * target floor is pending; the isRequesting guard drops overlapping calls.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil2.debug(TAG, "setUserVisibleHint: " + filterType + isVisibleToUser);
        if (!TextUtils.equals(filterType, ALL_REPLIES) && isDataReady && isVisibleToUser) {
            if (targetFloor > 0) {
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
        // Calls the adapter's pause when the fragment pauses; onDestroy also calls its release.
        if (adapter != null) adapter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.pause();
            adapter.release();
        }
    }

    /**
     * Cancels this fragment's tagged requests and clears isRequesting, so that a cancelled request
     * does not block later loadReplies calls.
     */
    @Override
    public void onStop() {
        super.onStop();
        RequestManager.cancel(appContext, TAG);
        isRequesting = false;
    }

    /**
     * The fragment only posts through EventBus.getDefault() and declares no subscriber methods.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
