/*
 * Shows the paged reply list for one topic in a pull-to-refresh list and lets a logged-in user
 * post a new reply. Every fetch goes through loadReplies, whose mode number decides how the
 * response is merged: 0 replaces the list, 1 prepends an earlier page on pull-down, 2 appends the
 * next page on scroll, and 3 jumps to the page holding a given reply position. Together,
 * currentPage, minLoadedPage and maxLoadedPage track which window of pages the adapter holds, and
 * isLoading lets only one fetch run at a time. The all-replies filter loads as soon as initData
 * runs, while the other filters load when the fragment becomes visible. Posting runs from the
 * reply dialog through sendReply to postReply, and a reply to the topic itself triggers a full
 * mode-0 reload.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.TopicDetailAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.dialog.ReplyDialog;
import cn.velrenex.commonhyb.ApiEndpoints;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sobot.chat.core.http.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortVideoDetailReplyFragment extends BaseScrollableFragment {

    /**
     * Labels every request this fragment makes, so onDestroyView can cancel them as a group.
     */
    private static final String TAG = "TopicDetailReplyFragmen";

    /**
     * These are the values filterMode is compared against. Only FILTER_ALL_REPLIES loads in
     * initData and reports its page while scrolling; the other two add a louzhu or only_doctor
     * flag to the request.
     */
    public static final String FILTER_ALL_REPLIES = "全部评论";
    public static final String FILTER_LANDLORD_ONLY = "只看楼主";
    public static final String FILTER_DOCTOR_ONLY = "只看医生";

    @Bind(R.id.rv_main)
    TopicReplyRecycleView rv_main;
    @Bind(R.id.refresh_Layout)
    HeadLoadMoreLayout refresh_Layout;

    /**
     * This is the last feed returned by loadReplies. sendReply reads the topic id from it, so a
     * reply can only be posted after one successful load.
     */
    private TopicDetailFeed topicDetail;
    private TopicDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * This is the backing list handed to the adapter by setNewData in modes 0 and 3. It is cleared
     * and refilled there, which is why an advert appended to it always lands after that page's
     * replies.
     */
    private List<MultiItemEntity> replyItems = new ArrayList<>();
    private ReplyDialog replyDialog;

    private String spareText1;
    private String spareText2;

    /**
     * Fixed per instance by newInstance. It decides which filter flag the request carries and
     * whether loading starts in initData or in setUserVisibleHint.
     */
    private String filterMode = FILTER_ALL_REPLIES;
    private String topicId = "";
    // 排序规则，默认 create_at_asc 按时间正序
    private String sortOrder = "create_at_asc";
    /**
     * This is the 1-based position of a reply to jump to, and 0 means start at the top. Mode 3
     * clears it after its first successful jump, so later mode-3 loads scroll to the top of the
     * page instead.
     */
    private int initialPosition = 0;

    /**
     * Sent as the limit parameter. A response with exactly this many replies is treated as a full
     * page, meaning more may follow.
     */
    private int pageSize = 20;
    /**
     * This is the 1-based page the next request asks for. Load-more increments it, pull-down sets
     * it to one before minLoadedPage, and scrolling rewrites it with the page currently in view.
     */
    private int currentPage = 1;
    /**
     * This is the upper bound used only by clampPage. It is either set from outside through
     * setPageCount or recomputed from the comment count after a post.
     */
    private int pageCount = 1;
    /**
     * Set before a request and reset in every callback. While it is true, loadReplies returns at
     * once and the scroll listener stops rewriting currentPage.
     */
    private boolean isLoading = false;
    /**
     * Blocks a second post while one is in flight. All three post callbacks reset it.
     */
    private boolean isSubmitting = false;

    /**
     * These are the first and last absolute pages the adapter holds. Mode 1 lowers the first, mode
     * 2 raises the last, and modes 0 and 3 collapse both to currentPage.
     */
    private int minLoadedPage = 1;
    private int maxLoadedPage = 1;
    /**
     * Set at the end of initData, so setUserVisibleHint never starts a load before the list,
     * adapter and layout manager exist.
     */
    private boolean isViewReady = false;

    /**
     * This value is passed to the adapter and sent as the type request parameter.
     */
    private String replyType;

    /**
     * Starts on the page that holds initialPosition, using ceiling division. With pageSize 20,
     * position 45 gives 45/20+1 = 3 and position 40 gives exactly 2; a position of 0 or less
     * leaves currentPage at 1.
     */
    public static ShortVideoDetailReplyFragment newInstance(
            String mode, String topicId, int initialPosition, String type) {
        ShortVideoDetailReplyFragment fragment = new ShortVideoDetailReplyFragment();
        fragment.filterMode = mode;
        fragment.topicId = topicId;
        fragment.initialPosition = initialPosition;
        fragment.replyType = type;

        if (initialPosition > 0) {
            fragment.currentPage =
                    initialPosition % fragment.pageSize == 0
                            ? initialPosition / fragment.pageSize
                            : initialPosition / fragment.pageSize + 1;
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_short_video_detail_reply;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // Pull-down fetches the page just before minLoadedPage in mode 1. Modes 0, 1 and 3 only
        // enable head loading when the window starts above page 1, so the page requested there is
        // at least 1.
        refresh_Layout.setLayoutRefreshListener(new HeadLoadMoreLayout.OnLayoutRefreshListener() {

            @Override
            public void onHeadRefresh() {
                currentPage = minLoadedPage - 1;
                loadReplies(1);
            }

            @Override
            public void onLoadMore() {
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        rv_main.setLayoutManager(layoutManager);
        // The adapter gets the topic id and reply type, and LoadMoreFooterView is the footer shown
        // while the next page loads.
        adapter = new TopicDetailAdapter(topicId, replyType);
        adapter.openLoadAnimation();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The page number is incremented before it is requested in mode 2. The failure and error
        // callbacks decrement it again, so a retry asks for the same page.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            loadReplies(2);
        }, rv_main);

        rv_main.setAdapter(adapter);

        // The dialog reports three stages: onPreSubmit shows the loading dialog, onSubmitFailed
        // hides it, and onSubmit posts the reply. Every return path of postReply hides the loading
        // dialog again.
        replyDialog = new ReplyDialog(activity, new ReplyDialog.ReplyListener() {
            // Without a loaded feed there is no topic id to post to, so it stops with a failure
            // toast. It always passes an empty push value, so on success postReply clears and
            // closes the dialog.
            private void sendReply(String commentId, String replyContent, String imgs) {
                if (topicDetail == null || topicDetail.data == null) {
                    dismissLoadingDialog();
                    showShortToast(resources.getString(R.string.post_fail));
                    return;
                }
                postReply(topicDetail.data.id, commentId, replyContent, imgs, "");
            }

            @Override
            public void onSubmit(String commentId, String replyContent, String imgs) {
                // Posting is run on the UI thread because sendReply and postReply show toasts and
                // touch the dialogs and adapter.
                OkHttpUtils.runOnUiThread(() -> sendReply(commentId, replyContent, imgs));
            }

            @Override
            public void onPreSubmit() {
                showLoadingDialog();
            }

            @Override
            public void onSubmitFailed() {
                dismissLoadingDialog();
            }
        });

        // 通知上层当前的绝对页码
        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Converts the last visible row into an absolute page. The row index gives a page
            // within the loaded window, capped at maxLoadedPage, and then minLoadedPage - 1 is
            // added. With minLoadedPage 3, maxLoadedPage 4 and row 27 visible, 27/20+1 = 2 plus
            // offset 2 posts page 4 as topic_reply_page. Updates are skipped during a fetch so the
            // page its callback records is not changed under it.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (TextUtils.equals(filterMode, FILTER_ALL_REPLIES) && !isLoading) {
                    // findLastVisibleItemPosition returns -1 when no row is laid out, so it is
                    // raised to 0, which maps to the first loaded page.
                    int lastVisibleItemPosition = Math.max(
                            layoutManager.findLastVisibleItemPosition(), 0);
                    int localPage = lastVisibleItemPosition / pageSize + 1;
                    int offset = minLoadedPage - 1;
                    localPage = Math.min(localPage, maxLoadedPage);
                    currentPage = localPage + offset;
                    EventBus.getDefault().post(
                            new cn.velrenex.common.ui.widget.eventbus.HaoEvent(
                                    "topic_reply_page", currentPage));
                }
            }
        });

        isViewReady = true;

        // Only the all-replies tab loads here, in mode 3 when a starting position was given and
        // mode 0 otherwise. The filtered tabs wait for setUserVisibleHint.
        if (TextUtils.equals(filterMode, FILTER_ALL_REPLIES)) {
            if (initialPosition > 0) {
                loadReplies(3);
            } else {
                loadReplies(0);
            }
        }
    }

    /**
     * Both this and getScrollView hand the reply list to the base class.
     */
    @Override
    protected View getTargetView() {
        return rv_main;
    }

    /**
     * There are three gates before the dialog opens. It returns when checkLogin fails; a
     * loginState of 0 posts a one_login event and stops. Only then is the dialog shown, with
     * prepareInput called after show.
     */
    @OnClick(R.id.ll_speak)
    public void onViewClicked() {
        if (!CommonUserUtil.INSTANCE.checkLogin(activity)) {
            return;
        }

        if (NewVelrenexActivity.loginState == 0) {
            EventBus.getDefault().post(new HaoEvent("one_login"));
            return;
        }
        if (replyDialog != null) {
            replyDialog.show();
            replyDialog.prepareInput();

        }
    }

    /**
     * Builds one request for currentPage carrying the filter flag, limit, sort order and app
     * version, then merges the response according to loadMode. It returns without a request while
     * another fetch runs or when there is no network. In that case currentPage keeps whatever
     * value the caller set before calling.
     */
    private void loadReplies(int loadMode) {
        if (isLoading) return;
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }
        rv_main.setVisibility(View.VISIBLE);
        isLoading = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("id", topicId);
        params.put("userId", CommonUserUtil.INSTANCE.getUserId());
        // At most one of the two filter flags is ever sent; the all-replies mode sends neither.
        if (TextUtils.equals(filterMode, FILTER_LANDLORD_ONLY)) {
            params.put("louzhu", "1");
        } else if (TextUtils.equals(filterMode, FILTER_DOCTOR_ONLY)) {
            params.put("only_doctor", "1");
        }
        params.put("page", Integer.toString(currentPage));
        params.put("limit", Integer.toString(pageSize));
        params.put("recommend", "1");
        params.put("type", replyType);
        params.put("comment", "1");
        params.put("sort", sortOrder);
        params.put("v", AppUtil.getVersionName(activity));

        // 网络请求--请求回复数据
        RequestManager.request(
                TopicDetailFeed.class,
                appContext,
                "https://cloud.example/elastic/v2/feeds/" + topicId,
                params,
                TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        // isLoading is cleared first so that mode 3 can call loadReplies again
                        // from inside this callback.
                        isLoading = false;
                        topicDetail = (TopicDetailFeed) result;
                        // Headers from an earlier load are removed on every successful response,
                        // whatever the mode.
                        if (adapter.getHeaderLayout() != null) {
                            adapter.removeAllHeaderView();
                        }
                        adapter.notifyDataSetChanged();
                        // When the feed marks replies as hidden, its text goes to the adapter
                        // through showHeaderTip, which ignores an empty text.
                        if (topicDetail != null
                                && topicDetail.data != null
                                && topicDetail.data.hide_reply) {
                            showHeaderTip(topicDetail.data.hide_reply_str);
                        }

                        switch (loadMode) {
                            case 0: // 首次加载
                                // Mode 0 replaces the whole list with this page, collapses the
                                // loaded window to currentPage and turns pull-down off.
                                rv_main.isHeadLoading = false;
                                refresh_Layout.setCanHeadLoadMore(false);
                                {
                                    hideLoadingView();
                                    minLoadedPage = currentPage;
                                    maxLoadedPage = currentPage;

                                    if (adapter.getHeaderLayoutCount() > 0) {
                                        adapter.removeAllHeaderView();
                                        adapter.notifyDataSetChanged();
                                    }

                                    // An empty page clears any old rows and shows the empty view
                                    // instead of leaving stale replies on screen.
                                    if (AppUtil.isEmpty(topicDetail.data.replies)) {
                                        if (AppUtil.isNotEmpty(adapter.getData())) {
                                            adapter.getData().clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        showEmptyView(topicDetail);
                                    } else {
                                        // Both branches fill replyItems the same way; a short page
                                        // (fewer than pageSize replies) also calls
                                        // setHeaderAndEmpty(true). The first advert is appended
                                        // only on page 1 of the all-replies filter in ascending
                                        // order when the feed has any.
                                        if (topicDetail.data.replies.size() == pageSize) {
                                            replyItems.clear();
                                            replyItems.addAll(topicDetail.data.replies);
                                            if (currentPage == 1
                                                    && TextUtils.equals(
                                                            filterMode, FILTER_ALL_REPLIES)
                                                    && TextUtils.equals(
                                                            sortOrder, "create_at_asc")
                                                    && AppUtil.isNotEmpty(
                                                            topicDetail.adverts)) {
                                                replyItems.add(topicDetail.adverts.get(0));
                                            }
                                            adapter.setNewData(replyItems);
                                            scrollToPosition(0);
                                        } else {
                                            replyItems.clear();
                                            replyItems.addAll(topicDetail.data.replies);
                                            if (currentPage == 1
                                                    && TextUtils.equals(
                                                            filterMode, FILTER_ALL_REPLIES)
                                                    && TextUtils.equals(
                                                            sortOrder, "create_at_asc")
                                                    && AppUtil.isNotEmpty(
                                                            topicDetail.adverts)) {
                                                replyItems.add(topicDetail.adverts.get(0));
                                            }
                                            adapter.setNewData(replyItems);
                                            adapter.setHeaderAndEmpty(true);
                                            scrollToPosition(0);
                                        }
                                    }
                                }
                                break;
                            case 1: // 下拉到顶部，加载前一页
                                // The pull-down indicator is finished before the response is
                                // checked, so an empty page only stops the spinner and leaves the
                                // window unchanged.
                                refresh_Layout.finishLoadMore();
                                {
                                    if (AppUtil.isEmpty(topicDetail.data.replies)) {
                                        return;
                                    }
                                    // The fetched page becomes the start of the window. Pull-down
                                    // stays enabled only while earlier pages remain.
                                    minLoadedPage = currentPage;
                                    refresh_Layout.setCanHeadLoadMore(minLoadedPage > 1);
                                    rv_main.isHeadLoading = minLoadedPage > 1;

                                    adapter.addData(0, topicDetail.data.replies);
                                    // After pageSize rows are inserted at the top, scrolling to
                                    // index pageSize keeps the row that was first before the
                                    // insert at the top of the screen. With 20 new rows, it moves
                                    // from index 0 to index 20.
                                    scrollToPosition(pageSize);
                                }
                                break;
                            case 2: // 向下滑动，加载后一页
                                // A full page calls loadMoreComplete so the footer can ask for the
                                // next one. A short page or an empty page calls
                                // setHeaderAndEmpty(true) instead, and maxLoadedPage only moves
                                // when replies arrived.
                                if (AppUtil.isNotEmpty(topicDetail.data.replies)) {
                                    if (adapter.getHeaderLayoutCount() > 0) {
                                        adapter.removeAllHeaderView();
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                if (AppUtil.isEmpty(topicDetail.data.replies)) {
                                    adapter.setHeaderAndEmpty(true);
                                } else {
                                    if (topicDetail.data.replies.size() == pageSize) {
                                        adapter.loadMoreComplete();
                                        adapter.addData(topicDetail.data.replies);
                                        maxLoadedPage = currentPage;
                                    } else {
                                        adapter.addData(topicDetail.data.replies);
                                        adapter.setHeaderAndEmpty(true);
                                        maxLoadedPage = currentPage;
                                    }
                                }
                                break;
                            case 3: // 外部定位：跳转到指定楼层
                                // Mode 3 loads the page for a jump from newInstance, reloadAtPage
                                // or a tab becoming visible.
                                hideLoadingView();
                                // An empty page steps back one page and retries. At page 1 the
                                // empty view is shown instead.
                                if (AppUtil.isEmpty(topicDetail.data.replies)) {
                                    if (currentPage > 1) {
                                        currentPage--;
                                        loadReplies(3);
                                    } else {
                                        if (AppUtil.isNotEmpty(adapter.getData())) {
                                            adapter.getData().clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                        showEmptyView(topicDetail);
                                    }
                                    return;
                                }

                                // Once a non-empty page is found, the window collapses to it.
                                // Pull-down is enabled when earlier pages exist.
                                minLoadedPage = currentPage;
                                maxLoadedPage = currentPage;
                                refresh_Layout.setCanHeadLoadMore(currentPage > 1);
                                rv_main.isHeadLoading = currentPage > 1;
                                if (adapter.getHeaderLayoutCount() > 0) {
                                    adapter.removeAllHeaderView();
                                    adapter.notifyDataSetChanged();
                                }

                                replyItems.clear();
                                replyItems.addAll(topicDetail.data.replies);
                                adapter.setNewData(replyItems);
                                if (topicDetail.data.replies.size() < pageSize) {
                                    adapter.setHeaderAndEmpty(true);
                                }
                                // Scrolls only if the steps back left currentPage on the target
                                // page. The row is the remainder of position by pageSize, where 0
                                // means the page's last row: position 45 gives remainder 5 and row
                                // 4, while position 40 gives 20 and row 19. initialPosition is
                                // cleared in either case.
                                if (initialPosition > 0) {
                                    int targetPage =
                                            initialPosition % pageSize == 0
                                                    ? initialPosition / pageSize
                                                    : initialPosition / pageSize + 1;
                                    if (currentPage == targetPage) {
                                        int indexInPage = initialPosition % pageSize;
                                        if (indexInPage == 0) indexInPage = pageSize;
                                        scrollToPosition(indexInPage - 1);
                                    }
                                    initialPosition = 0;
                                } else {
                                    scrollToPosition(0);
                                }
                                break;
                            case 4:
                                if (adapter.getHeaderLayoutCount() > 0) {
                                    adapter.removeAllHeaderView();
                                    adapter.notifyDataSetChanged();
                                }
                                if (AppUtil.isEmpty(topicDetail.data.replies)) {
                                    return;
                                }
                                if (adapter.getHeaderLayoutCount() > 0) {
                                    adapter.removeAllHeaderView();
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        // Shows the server message if there is one and stops the loading view and
                        // pull-down spinner. The null check covers a response arriving after the
                        // views were unbound. For mode 2 it undoes the page increment and marks
                        // load-more as failed, and isLoading is reset last.
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        hideLoadingView();
                        if (refresh_Layout != null && refresh_Layout.isLoading()) {
                            refresh_Layout.finishLoadMore();
                        }
                        if (loadMode == 2) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Applies the same recovery as onFailure, but without a message toast.
                        hideLoadingView();
                        if (loadMode == 2) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                        if (refresh_Layout != null && refresh_Layout.isLoading()) {
                            refresh_Layout.finishLoadMore();
                        }
                        isLoading = false;
                    }
                });
    }

    /**
     * Checks in order for a post already in flight, login, and network. Each early exit dismisses
     * the loading dialog that onPreSubmit showed. commentId and push are sent only when non-empty,
     * and an empty commentId makes this a reply to the topic itself.
     */
    private void postReply(
            String topicId, String commentId, String replyContent, String imgs, String push) {

        if (isSubmitting) {
            showShortToast("回复发送中，请稍后~");
            dismissLoadingDialog();
            return;
        }

        if (!CommonUserUtil.INSTANCE.checkLogin(activity)) {
            dismissLoadingDialog();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            dismissLoadingDialog();
            showShortToast(resources.getString(R.string.no_net_connet));
            return;
        }
        // Set only after all checks pass, so a rejected attempt never blocks the next one.
        isSubmitting = true;

        final String url = ApiEndpoints.buildApiUrl("/topic/reply");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        if (!TextUtils.isEmpty(commentId)) {
            params.put("comment_id", commentId);
        }
        params.put("r_content", replyContent);
        params.put("imgs", imgs);
        if (!TextUtils.isEmpty(push)) {
            params.put("pregnant_reply", push);
        }

        // 网络请求--回复
        RequestManager.request(
                ReplyFeed.class,
                appContext,
                url,
                params,
                TAG,
                3000,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(result.msg)) {
                            showShortToast(result.msg);
                        }
                        // With no push value, the input is cleared and the dialog closed.
                        // sendReply always passes an empty push.
                        if (TextUtils.isEmpty(push)) {
                            replyDialog.clearInput();

                            replyDialog.dismiss();
                        }
                        isSubmitting = false;
                        // Only a reply to the topic itself bumps the count and reloads. pageCount
                        // is the ceiling of comment_count / pageSize with a minimum of 1: 41 gives
                        // 2+1 = 3, 40 gives exactly 2, and 0 gives 1. currentPage is then clamped
                        // to it before the mode-0 reload.
                        if (TextUtils.isEmpty(commentId)) {
                            topicDetail.data.comment_count++;
                            pageCount = topicDetail.data.comment_count / pageSize;
                            if (topicDetail.data.comment_count % pageSize > 0
                                    || topicDetail.data.comment_count == 0) {
                                pageCount++;
                            }
                            clampPage(currentPage);
                            loadReplies(0);
                        }

                        // The tracking event is sent for replies to the topic and replies to a
                        // comment alike.
                        StatisticsUtil.track(
                                activity,
                                "topic_detail",
                                "click",
                                topicId,
                                "topic",
                                "",
                                "topic_reply");
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T result) {
                        dismissLoadingDialog();
                        isSubmitting = false;
                        if (TextUtils.isEmpty(result.msg)) {
                            showShortToast("发表评论失败");
                        } else {
                            showShortToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoadingDialog();
                        isSubmitting = false;
                        showShortToast(resources.getString(R.string.post_fail));
                    }
                });
    }

    /**
     * Only lowers a page above pageCount. A page of 0 or below passes through unchanged.
     */
    private void clampPage(int page) {
        currentPage = page > pageCount ? pageCount : page;
    }

    /**
     * Each row shows the title, author name, visit count with a suffix, and the first image. Every
     * item therefore needs an author and at least one image.
     */
    private void setupRecommend(final TopicDetailFeed topicDetailFeed) {
        final BaseQuickAdapter<ReommemdBean, BaseViewHolder> mQuickAdapter =
                new BaseQuickAdapter<ReommemdBean, BaseViewHolder>(
                        R.layout.item_topic_new_recommend, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, ReommemdBean item) {
                        baseViewHolder.setText(R.id.tv_title, item.getTitle());
                        baseViewHolder.setText(R.id.tv_name, item.getAuthor().getName());
                        baseViewHolder.setText(R.id.tv_reply, item.getVisitCount() + "阅读");
                        ImageLoader.display(
                                ((SimpleDraweeView) baseViewHolder.getView(R.id.iv_img)),
                                item.getImages().get(0));
                    }
                };
        // Clicks on ll_main route by the item. A topic whose extra marks a short video with a
        // video id opens HybVideoDetailActivity. One with no extra or no URL opens
        // CommixtureDetailActivity. Otherwise the URL opens in BaseH5Activity with title and share
        // hidden.
        mQuickAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            BaseQuickAdapter adapter, View view, int position) {
                        TopicInfoBean bean = topicDetailFeed.recommend.get(position);
                        Intent intent = new Intent();
                        switch (view.getId()) {
                            case R.id.ll_main:
                                if (bean != null
                                        && bean.recommend
                                                .get(position)
                                                .getType()
                                                .equals("topic")
                                        && bean.recommend
                                                .get(position)
                                                .getExtra()
                                                .getVideoType()
                                                .equals("shortVideo")
                                        && bean.recommend.get(position).getExtra().getVideoId()
                                                != null) {
                                    intent =
                                            new Intent(activity, HybVideoDetailActivity.class);
                                    intent.putExtra(
                                            "topic_id",
                                            bean.recommend.get(position).getId());
                                    intent.putExtra(
                                            "type", bean.recommend.get(position).getType());
                                    startActivity(intent);
                                } else if (bean == null
                                        || bean.recommend.get(position).getExtra() == null
                                        || bean.recommend.get(position).getExtra().getUrl()
                                                == null) {

                                    intent =
                                            new Intent(
                                                    activity,
                                                    CommixtureDetailActivity.class);
                                    intent.putExtra(
                                            "topic_id",
                                            bean.recommend.get(position).getId());
                                    intent.putExtra(
                                            "type", bean.recommend.get(position).getType());
                                    intent.putExtra("topicType", bean.t_type);
                                    startActivity(intent);

                                } else {
                                    intent = new Intent(activity, BaseH5Activity.class);
                                    intent.putExtra(
                                            BaseH5Activity.EXTRA_URL,
                                            bean.recommend.get(position).getExtra().getUrl());
                                    intent.putExtra(BaseH5Activity.EXTRA_HIDE_TITLE, true);
                                    intent.putExtra(BaseH5Activity.EXTRA_HIDE_SHARE, true);
                                    startActivity(intent);
                                }

                                break;
                        }
                        activity.startActivity(intent);
                    }
                });
        mQuickAdapter.setNewData(topicDetailFeed.data.recommend);
    }

    /**
     * Builds the view the adapter shows when it has no rows. Only the all-replies filter on page 1
     * posts topic_reply_empty. The view is 400dp tall when there are no recommendations and 240dp
     * when there are.
     */
    private void showEmptyView(TopicDetailFeed topicDetailFeed) {
        View emptyView = View.inflate(activity, R.layout.load_empty_short_video, null);
        emptyView
                .findViewById(R.id.ll_empty)
                .setBackgroundColor(getResources().getColor(R.color.white));
        TextView message_info = (TextView) emptyView.findViewById(R.id.message_info);
        if (TextUtils.equals(filterMode, FILTER_ALL_REPLIES)) {
            message_info.setText("评论还是空的，快来说两句吧~");
            if (currentPage == 1) {
                EventBus.getDefault().post(
                        new HaoEvent("topic_reply_empty"));
            }
        } else {
            message_info.setText("评论还是空的，快来说两句吧~");
        }

        if (topicDetailFeed.recommend == null
                || AppUtil.isEmpty(topicDetailFeed.recommend)) {
            emptyView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AppUtil.dpToPxExact(activity, 400.0F)));
        } else {
            emptyView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            AppUtil.dpToPxExact(activity, 240.0F)));
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * Returns when there are no recommendations. Otherwise it adds a header holding a nested list
     * of them and sets setHeaderAndEmpty(true), so the header can show alongside the empty view.
     */
    private void showRecommendList(TopicDetailFeed topicDetailFeed) {
        if (topicDetailFeed.recommend == null
                || AppUtil.isEmpty(topicDetailFeed.recommend)) {
            return;
        }

        View headView = View.inflate(activity, R.layout.layout_topic_recommend, null);
        RecyclerView recRecyLerView = ((RecyclerView) headView.findViewById(R.id.rv_main));
        recRecyLerView.setLayoutManager(new LinearLayoutManager(activity));
        final BaseQuickAdapter<ReommemdBean, BaseViewHolder> mQuickAdapter =
                new BaseQuickAdapter<ReommemdBean, BaseViewHolder>(
                        R.layout.item_topic_new_recommend, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, ReommemdBean item) {
                        baseViewHolder.setText(R.id.tv_title, item.getTitle());
                        baseViewHolder.setText(R.id.tv_name, item.getAuthor().getName());
                        baseViewHolder.setText(R.id.tv_reply, item.getVisitCount() + "阅读");
                        ImageLoader.display(
                                ((SimpleDraweeView) baseViewHolder.getView(R.id.iv_img)),
                                item.getImages().get(0));
                    }
                };
        // Routes clicks like setupRecommend, but reads items from the topicDetail field rather
        // than the argument.
        mQuickAdapter.setOnItemClickListener(
                new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            BaseQuickAdapter adapter, View view, int position) {
                        TopicInfoBean bean = topicDetail.recommend.get(position);
                        Intent intent = new Intent();
                        switch (view.getId()) {
                            case R.id.ll_main:
                                if (bean != null
                                        && bean.recommend
                                                .get(position)
                                                .getType()
                                                .equals("topic")
                                        && bean.recommend
                                                .get(position)
                                                .getExtra()
                                                .getVideoType()
                                                .equals("shortVideo")
                                        && bean.recommend.get(position).getExtra().getVideoId()
                                                != null) {
                                    intent =
                                            new Intent(activity, HybVideoDetailActivity.class);
                                    intent.putExtra(
                                            "topic_id",
                                            bean.recommend.get(position).getId());
                                    intent.putExtra(
                                            "type", bean.recommend.get(position).getType());
                                    startActivity(intent);
                                } else if (bean == null
                                        || bean.recommend.get(position).getExtra() == null
                                        || bean.recommend.get(position).getExtra().getUrl()
                                                == null) {

                                    intent =
                                            new Intent(
                                                    activity,
                                                    CommixtureDetailActivity.class);
                                    intent.putExtra(
                                            "topic_id",
                                            bean.recommend.get(position).getId());
                                    intent.putExtra(
                                            "type", bean.recommend.get(position).getType());
                                    startActivity(intent);

                                } else {
                                    intent = new Intent(activity, BaseH5Activity.class);
                                    intent.putExtra(
                                            BaseH5Activity.EXTRA_URL,
                                            bean.recommend.get(position).getExtra().getUrl());
                                    intent.putExtra(BaseH5Activity.EXTRA_HIDE_TITLE, true);
                                    intent.putExtra(BaseH5Activity.EXTRA_HIDE_SHARE, true);
                                    startActivity(intent);
                                }

                                break;
                        }
                        activity.startActivity(intent);
                    }
                });
        recRecyLerView.setAdapter(mQuickAdapter);
        mQuickAdapter.setNewData(topicDetailFeed.data.recommend);
        adapter.addHeaderView(headView);
        adapter.setHeaderAndEmpty(true);
    }

    /**
     * 显示顶部提示语
     */
    private void showHeaderTip(String content) {
        // An empty text or a missing adapter leaves the current tip unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (adapter == null) {
            return;
        }

        adapter.setHideReplyText(content);
    }

    /**
     * Jumps to the given page in mode 3. Once initialPosition has been cleared, it lands on that
     * page's first row.
     */
    public void reloadAtPage(int page) {
        currentPage = page;
        loadReplies(3);
    }

    /**
     * Passing the current order does nothing. A new order restarts from page 1 with a full mode-0
     * reload.
     */
    public void setSortOrder(String order) {
        if (TextUtils.equals(this.sortOrder, order)) {
            return;
        }
        this.sortOrder = order;
        currentPage = 1;
        loadReplies(0);
    }

    /**
     * Replaces the list with the given page through mode 0.
     */
    public void reloadFromPage(int page) {
        currentPage = page;
        loadReplies(0);
    }

    /**
     * Shows a new reply locally without fetching. In ascending order it is appended only while no
     * empty view is shown. In descending order it is put on top only when page 1 is in the loaded
     * window. In all other cases the reply appears after the next fetch.
     */
    public void addReply(TopicReplyBean tmp) {
        if (adapter == null) {
            return;
        }
        if (tmp == null) {
            return;
        }

        // 第一页且未满 pageSize 条时直接追加
        if (currentPage == 1 && adapter.getData().size() < pageSize) {
            if (adapter.getHeaderLayoutCount() > 0) {
                adapter.removeAllHeaderView();
            }
            adapter.addData(tmp);
            refreshLayout();
            adapter.notifyDataSetChanged();
            return;
        }

        if (TextUtils.equals(this.sortOrder, "create_at_asc")) {
            if (adapter.getEmptyViewCount() == 0) {
                adapter.addData(tmp);
                refreshLayout();
                adapter.notifyDataSetChanged();
            }
        } else {
            // 降序（最新在前）：已加载到第一页时，直接添加到头部
            if (minLoadedPage == 1) {
                adapter.addData(0, tmp);
                refreshLayout();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Redraws the list in place with the current adapter, keeping the rows it already holds.
     */
    private void refreshLayout() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets the host set the bound that clampPage uses. postReply overwrites it after a reply to
     * the topic.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Offset 0 puts the row at the top edge, not just somewhere in view. It does nothing before
     * initData has created the layout manager.
     */
    public void scrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Filtered tabs fetch again each time they turn visible, but only after initData has run. The
     * all-replies tab skips this because it loads from initData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil2.debug(TAG, "setUserVisibleHint: " + filterMode + isVisibleToUser);
        if (!TextUtils.equals(filterMode, FILTER_ALL_REPLIES) && isViewReady) {
            if (isVisibleToUser) {
                if (initialPosition > 0) {
                    loadReplies(3);
                } else {
                    loadReplies(0);
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View getScrollView() {
        return rv_main;
    }

    /**
     * Cancels every request carrying this fragment's tag, then ButterKnife clears the bound view
     * fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.cancel(appContext, TAG);
        ButterKnife.unbind(this);
    }

    /**
     * Stops any voice the adapter is playing when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopVoice();
        }
    }

    /**
     * Besides stopping voice, it unregisters the adapter's event handling.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.stopVoice();
            adapter.unregisterEvents();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
