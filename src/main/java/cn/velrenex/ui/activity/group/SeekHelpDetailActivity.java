/*
 * Shows a help-request topic with its paged replies, and lets the user reply, share, like,
 * feature, recommend, delete and page through it. readArguments supplies the topic id and an
 * optional target floor. initViews builds the reply and share dialogs, wires the list callbacks
 * and starts the first loadTopicDetail. Each load mode adjusts currentPage and basePage before the
 * request. The response then either replaces or prepends the shared replies list
 * (applyRefreshedTopic) or appends to it (appendLoadedReplies), with isRefreshing carrying the
 * choice across the asynchronous call. A posted reply triggers a reload only when the last page is
 * showing.
 */
package cn.velrenex.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.view.NewCustomListView;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.listener.ReplyClickListener;
import cn.velrenex.util.AppConfig;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.adapter.SeekHelpDetailAdapter;
import cn.velrenex.ui.adapter.head.SeekHelpDetailHead;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.util.report.ReportUtil;
import cn.velrenex.view.dialog.PageSelectDialog;
import cn.velrenex.view.dialog.ReplyDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeekHelpDetailActivity extends BaseSwipeBackActivity implements ReplyClickListener {

    /**
     * Keys read by readArguments from the launching bundle; a missing floor defaults to 0, meaning
     * no target floor.
     */
    public static final String SEEK_HELP_ID_KEY = "seek_help_id";
    public static final String REPLY_FLOOR_KEY = "reply_floor";

    //loadTopicDetail 的加载方式
    private static final int LOAD_PAGE_INIT = -1;
    /**
     * CURRENT reloads from page 1 like INIT but without the full-screen loading view.
     */
    private static final int LOAD_PAGE_CURRENT = 0;
    /**
     * PREVIOUS steps back one page and makes that page the first one held in the list.
     */
    private static final int LOAD_PAGE_PREVIOUS = 1;
    private static final int LOAD_PAGE_NEXT = 2;
    /**
     * SELECT reloads whatever currentPage the caller set beforehand.
     */
    private static final int LOAD_PAGE_SELECT = 3;
    /**
     * LOCATION reloads the tail after the user posts a reply.
     */
    private static final int LOAD_PAGE_LOCATION = 4;

    @Bind(R.id.iv_see_author)
    ImageView iv_see_author;
    @Bind(R.id.lv_main)
    NewCustomListView lv_main;
    @Bind(R.id.tv_page)
    TextView tv_page;
    String topicId = "";
    private int currentPage = 1;//当前页
    private int pageSize = 10;
    private int totalPages = 1;//总页数
    private int basePage = 1;//列表中第一条回复所在的页
    private int replyFloor = 0;//加载指定楼层的回复
    /**
     * The same list object is handed to the adapter, so it is only mutated in place and followed
     * by notifyDataSetChanged; it is never reassigned.
     */
    private List<TopicReplyBean> replies = new ArrayList<TopicReplyBean>();

    @Bind(R.id.fl_content)
    FrameLayout fl_content;

    private SeekHelpDetailHead headView;
    private SeekHelpDetailAdapter adapter;
    /**
     * Set by loadTopicDetail before the request and read by applyRefreshedTopic to choose between
     * replacing and prepending; it is reset to false after every response.
     */
    private boolean isRefreshing = false;
    /**
     * Blocks overlapping postReply calls; it is cleared in every reply callback and in onStop.
     */
    private boolean isReplying = false;
    private ReplyDialog replyDialog;
    @Bind(R.id.iv_go_top)
    ImageView back_top_click_ico;

    private UMShareListener shareListener;
    ShareDialog shareDialog;
    private String shareTitle = "";
    private String shareUrl = "";
    ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_help_detail;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        topicId = bundle.getString(SEEK_HELP_ID_KEY);
        replyFloor = bundle.getInt(REPLY_FLOOR_KEY, 0);
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events with an empty type are ignored; only "TopicDetailRefresh" causes a reload from
        // page 1.
        if (!TextUtils.isEmpty(event.getEventType())) {
            switch (event.getEventType()) {
                case "TopicDetailRefresh":
                    loadTopicDetail(LOAD_PAGE_CURRENT);
                    break;
            }
        }
    }

    @Override
    protected void initViews() {
        Config.dialog = new LoadingDialog(getApplicationContext());

        doInitContent();
    }

    private void doInitContent() {
        // Turns the target floor into its page. Floor 25 gives 24 / 10 + 1 = 3. Floor 0 gives -1 /
        // 10 + 1 = 1, because integer division truncates toward zero.
        currentPage = (replyFloor - 1) / pageSize + 1;
        basePage = currentPage;
        shareUrl = "http://q.community.example/topic/" + topicId + "?fromapp=1";
        // onSend hands the reply to postReply on the UI thread; onSending and onSendFailed only
        // toggle the progress indicator.
        replyDialog = new ReplyDialog(this, new ReplyDialog.ReplyDialogListener() {

            @Override
            public void onSend(final String replyId, final String content, final String imgs) {
                runOnUiThread(() -> postReply(replyId, content, imgs));
            }

            @Override
            public void onSending() {
                showProgress();
            }

            @Override
            public void onSendFailed() {
                dismissProgress();
            }
        });

        // The share action is built at share time, so it uses the shareTitle set by the latest
        // topic load. An empty title or URL falls back to the string resource and the site
        // address.
        shareDialog = new ShareDialog(mContext, true, true, false, true) {

            @Override
            public ShareAction createShareAction(boolean isTopicTitle) {
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = SeekHelpDetailActivity.this.mResources.getString(R.string.share_title);
                }
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = "http://www.community.example";
                }

                UMImage image = new UMImage(SeekHelpDetailActivity.this.mContext, AppConfig.SHARE_LOGO);

                ShareAction shareAction = new ShareAction(SeekHelpDetailActivity.this.mContext);

                // The title is either the topic title or a fixed label; the text is always
                // shareTitle.
                shareAction.withTargetUrl(shareUrl).withTitle(isTopicTitle ? shareTitle : "互助社区-求助帖").withText(shareTitle).setCallback(shareListener).withMedia(image);
                return shareAction;
            }
        }.setOnActionListener(new ShareDialog.ShareDialogListener() {

            @Override
            public void onLikeClick(int type) {//点赞
                // Sends the dialog's current liked state to toggleLike and applies the returned
                // state to the dialog.
                ReportUtil.toggleLike(mContext, topicId, shareDialog.isLiked(), this::onLikeResult);
            }

            private void onLikeResult(boolean isLiked) {
                shareDialog.setLiked(isLiked);
            }

            @Override
            public void onFeaturedClick(int type) {//精选
                // Toggles the featured flag the same way, based on the dialog's current state.
                ReportUtil.toggleFeatured(mContext, "jing", "", topicId, shareDialog.isFeatured(), this::onFeaturedResult);
            }

            private void onFeaturedResult(boolean isFeatured) {
                shareDialog.setFeatured(isFeatured);
            }

            @Override
            public void onDeleteClick(int type) {//删除
                // onConfirm requests deletion and closes the dialog whatever the result; the
                // activity finishes only when resCode is 1.
                confirmDialog = new ConfirmDialog(mContext) {

                    @Override
                    public void onConfirm() {
                        if (confirmDialog != null) {
                            ReportUtil.deleteTopic(dialogContext, topicId, new ReportUtil.DeleteResultListener() {

                                @Override
                                public void onResult(int resCode) {
                                    confirmDialog.dismiss();
                                    if (resCode == 1) {
                                        finish();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    }
                };
                confirmDialog.setMessage("删除后可能无法恢复,确定要删除？");
                confirmDialog.setConfirmText("确定");
                confirmDialog.setCancelText("取消");
                confirmDialog.show();
            }

            @Override
            public void onRecommendClick(int type) {
                // Type 1 means the topic is already recommended, per the toast. Otherwise the
                // recommendation is requested, and only success marks the dialog as recommended.
                if (type == 1) {
                    LogUtils.show(mContext, "帖子已经被推荐首页了,不用重复推荐~");
                } else {
                    ReportUtil.recommendTopic(mContext, topicId, new ReportUtil.BooleanResultListener() {
                        @Override
                        public void onResult(boolean res) {
                            if (res) {
                                shareDialog.setRecommended(true);
                                LogUtils.show(mContext, "推荐成功~");
                            } else {
                                LogUtils.show(mContext, "推荐失败~");
                            }
                        }
                    });
                }
            }
        });

        try {
            Config.dialog = new LoadingDialog(getApplicationContext());
            shareListener = new UMShareListener() {

                @Override
                public void onCancel(SHARE_MEDIA arg0) {}

                @Override
                public void onError(SHARE_MEDIA arg0, Throwable arg1) {}

                // After a successful share, it reports to the share endpoint with the access token
                // and shows the server's message; failure and error are ignored.
                @Override
                public void onResult(SHARE_MEDIA arg0) {
                    // 分享成功后上报
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                    params.put("share_type", "topic_share");
                    HttpClient.post(BaseFeed.class, mContext, ApiUrl.getUrl("api/v1/topic/share"), params, new HttpCallback() {

                        @Override
                        public <T extends BaseFeed> void onSuccess(T feed) {
                            SeekHelpDetailActivity.this.showToast(feed.msg);
                        }

                        @Override
                        public <T extends BaseFeed> void onFail(T feed) {}

                        @Override
                        public void onError(VolleyError error) {}
                    });
                }
            };
        } catch (Exception e) {}

        // Pull-to-refresh reloads page 1, reaching the bottom fetches the next page, and scrolling
        // updates the page label. Load-more stays off until a refresh returns a full page.
        lv_main.setOnRefreshListener(this::refreshTopic);
        lv_main.setOnLoadListener(this::loadNextPage);
        lv_main.setCanLoadMore(false);
        lv_main.setOnLScrollListener(this::updatePageIndicator);
        // The header view is added before setAdapter, which older ListView versions require for
        // header views.
        headView = new SeekHelpDetailHead(this);
        lv_main.addHeaderView(headView.getView());
        // The adapter shares the replies list and receives this activity as its
        // ReplyClickListener, so reply taps come back through onReplyTo.
        adapter = new SeekHelpDetailAdapter(this, replies, this, 2);
        adapter.setSeekHelpId(topicId);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener(this::onReplyDialogItemClick);

        if (replyFloor <= pageSize) {
            loadTopicDetail(LOAD_PAGE_INIT);
        } else {
            loadTopicDetail(LOAD_PAGE_SELECT);
        }
        ReportUtil.init(this);
        // These three state loads complete asynchronously and only update the share dialog's
        // buttons.
        ReportUtil.loadLikeState(mContext, topicId, this::setShareLiked);
        ReportUtil.loadFeaturedState(mContext, "jing", topicId, this::setShareCollected);
        ReportUtil.loadRecommendState(mContext, topicId, this::setShareRecommended);
    }

    final void refreshTopic() {
        loadTopicDetail(LOAD_PAGE_CURRENT);
    }

    final void loadNextPage() {
        loadTopicDetail(LOAD_PAGE_NEXT);
    }

    //根据列表滚动位置计算当前页
    final void updatePageIndicator(int nextPage) {
        if (nextPage < 2) {
            nextPage = 2;
        }
        // Turns a scroll position into a page number relative to basePage, with positions below 2
        // clamped to 2. With basePage 3, pageSize 10 and position 15: (2 * 10 + 15 - 2) = 33, then
        // 33 / 10 + 1 = 4. Position 0 clamps to 2 and yields basePage itself.
        currentPage = (basePage - 1) * pageSize + nextPage - 2;
        currentPage = currentPage / pageSize + 1;
        tv_page.setText(currentPage + "/" + totalPages + "页");
    }

    final void onReplyDialogItemClick(AdapterView parent, View view, int position, long id) {
        // Tapping any list row closes the reply dialog if it is open.
        if (replyDialog != null) {
            replyDialog.hide();
            replyDialog.dismiss();
        }
    }

    /**
     * Callbacks for the ReportUtil state loads. The collected flag maps onto the dialog's featured
     * state.
     */
    private void setShareLiked(boolean isLiked) {
        shareDialog.setLiked(isLiked);
    }

    private void setShareCollected(boolean isShareCollected) {
        shareDialog.setFeatured(isShareCollected);
    }

    private void setShareRecommended(boolean isRecommended) {
        shareDialog.setRecommended(isRecommended);
    }

    //刷新列表或插入上一页
    private void applyRefreshedTopic(TopicInfoBean topic) {

        // The refresh indicator is stopped even when no topic came back.
        lv_main.onRefreshComplete();
        if (topic != null) {
            // A null reply list becomes empty, so the size checks below never see null.
            if (topic.replies == null)
                topic.replies = new ArrayList<TopicReplyBean>();

            if (isRefreshing) {
                replies.clear();
                replies.addAll(topic.replies);
                // Fewer than pageSize replies means this is the last page. For example, 7 replies
                // with pageSize 10 turns load-more off.
                if (topic.replies.size() < pageSize) {
                    lv_main.noMoreData();
                } else {
                    lv_main.setCanLoadMore(true);
                }
            } else {
                // For a non-refresh load, the fetched page is inserted above the replies already
                // shown.
                replies.addAll(0, topic.replies);
            }

            shareTitle = topic.title;

            headView.setData(topic);

            if (shareDialog != null) {
                // Delete and recommend permissions are re-evaluated on every load, so the dialog
                // buttons follow the latest topic data.
                if (ReportUtil.canDelete(mContext, topic)) {
                    shareDialog.setDeleteEnabled(true);
                } else {
                    shareDialog.setDeleteEnabled(false);
                }
                if (ReportUtil.canRecommend(mContext)) {
                    shareDialog.setRecommendEnabled(true);
                } else {
                    shareDialog.setRecommendEnabled(false);
                }
            }
            // Passes the topic author's id to the adapter before redrawing from the shared list.
            adapter.setFloorHostId(topic.author_id);
            adapter.notifyDataSetChanged();

            //跳到指定楼层
            if (replyFloor != 0) {
                // Jumps to the target floor's index within its page, so floor 25 selects row 24 %
                // 10 = 4. replyFloor is then reset so later loads do not jump again. A refresh
                // goes to the top. A prepend selects row 10, one page size down, near where the
                // old first rows moved.
                lv_main.setSelection((replyFloor - 1) % pageSize);
                replyFloor = 0;
            } else if (isRefreshing) {
                lv_main.setSelection(0);
            } else {
                lv_main.setSelection(10);
            }
        }
    }

    private void appendLoadedReplies(TopicInfoBean topic) {
        // The load-more indicator is stopped before the result is inspected.
        lv_main.onLoadMoreComplete();
        if (topic != null) {
            if (!CommonUtil.isEmpty(topic.replies)) {//底部刷新加载更多
                List<TopicReplyBean> nextPageReplies = topic.replies;
                // A full page is appended whole and load-more stays on.
                if (nextPageReplies.size() >= pageSize) {
                    replies.addAll(nextPageReplies);
                    adapter.notifyDataSetChanged();
                    lv_main.setCanLoadMore(true);
                } else if (replies.size() % pageSize < nextPageReplies.size()) {//当前页不满时只追加新的回复
                    for (int i = 0; i < nextPageReplies.size(); i++) {
                        if (i >= (replies.size() % pageSize)) {
                            replies.add(nextPageReplies.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    lv_main.setCanLoadMore(true);
                } else {
                    lv_main.noMoreData();
                }
                // The go-top hint icon is shown once per install; the preference flag is set to 1
                // after the first display.
                if (PrefsUtil.getInt(mContext, "article_detail_tap", 0) == 0) {
                    back_top_click_ico.setVisibility(View.VISIBLE);
                    PrefsUtil.putInt(mContext, "article_detail_tap", 1);
                }
            } else {
                lv_main.noMoreData();
            }
        }
    }

    /**
     * Without a network connection it only shows a toast and changes no state. Otherwise it
     * adjusts the page for the mode and posts the request. The server reply goes to callbacks that
     * route the data, or the failure, by the same mode.
     */
    private void loadTopicDetail(final int mode) {
        if (!CommonUtil.isNetworkConnected(mContext)) {
            showToast(mResources.getString(R.string.no_net_connet));
        } else {
            lv_main.setVisibility(View.VISIBLE);

            switch (mode) {
                case LOAD_PAGE_INIT://首次进入或切换只看楼主时加载
                    isRefreshing = true;
                    currentPage = 1;
                    showLoadingView();
                    break;
                case LOAD_PAGE_CURRENT:
                    isRefreshing = true;
                    currentPage = 1;
                    break;
                case LOAD_PAGE_PREVIOUS:
                    isRefreshing = false;
                    // Stepping back makes the fetched page the new first page in the list.
                    currentPage--;
                    basePage = currentPage;
                    break;
                case LOAD_PAGE_NEXT:
                    isRefreshing = false;
                    currentPage++;
                    break;
                case LOAD_PAGE_SELECT:
                    isRefreshing = true;
                    basePage = currentPage;
                    showProgress();
                    break;
                case LOAD_PAGE_LOCATION:
                    isRefreshing = true;
                    // A reply count that is an exact multiple of pageSize, past page 1, means the
                    // new reply starts a fresh page. For example, 20 replies with currentPage 2
                    // requests page 3.
                    if (replies.size() % pageSize == 0 && currentPage > 1) {
                        currentPage++;
                    }
                    basePage = currentPage;
                    break;
                default:
                    break;
            }
            final String url = UrlBuilder.build("/topic/info/", topicId);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            params.put("topic_id", topicId);

            // "1" asks for the author's replies only, following the toggle handled in onViewClick.
            params.put("louzhu", iv_see_author.isSelected() ? "1" : "0");
            params.put("page", "" + currentPage);
            params.put("limit", "" + pageSize);


            HttpClient.post(TopicDetailFeed.class, mContext, url, params, new HttpCallback() {

                @Override
                public <T extends BaseFeed> void onSuccess(T feed) {
                    dismissProgress();

                    TopicDetailFeed topicFeed = (TopicDetailFeed) feed;

                    try {
                        // Ceiling division that never drops below one page: 25 replies gives 2 + 1
                        // = 3 pages, 20 gives 2, and 0 gives 1.
                        totalPages = topicFeed.data.reply_count / pageSize;
                        if (topicFeed.data.reply_count % pageSize > 0 || topicFeed.data.reply_count == 0) {
                            totalPages++;
                        }

                        tv_page.setText(currentPage + "/" + totalPages + "页");
                        lv_main.onRefreshComplete();
                        lv_main.onLoadMoreComplete();
                        // The cases fall through on purpose. INIT hides the loading view and then,
                        // like CURRENT, resets basePage to 1. PREVIOUS and SELECT keep the
                        // basePage set before the request, and all four then apply the topic.
                        switch (mode) {
                            case LOAD_PAGE_INIT://首次进入或切换只看楼主时加载
                                hideLoadingView();
                            case LOAD_PAGE_CURRENT:
                                basePage = 1;
                            case LOAD_PAGE_PREVIOUS:
                            case LOAD_PAGE_SELECT:
                                applyRefreshedTopic(topicFeed.data);
                                isRefreshing = false;
                                break;
                            case LOAD_PAGE_NEXT:
                                appendLoadedReplies(topicFeed.data);
                                isRefreshing = false;
                                break;
                            case LOAD_PAGE_LOCATION:
                                applyRefreshedTopic(topicFeed.data);
                                lv_main.setSelection(pageSize + 120);
                                isRefreshing = false;
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                    }


                }

                @Override
                public <T extends BaseFeed> void onFail(T feed) {
                    // On a failure the progress dialog and list indicators are cleared, and the
                    // loading view is hidden only for INIT. The server's message is shown when
                    // there is one.
                    dismissProgress();

                    if (mode == LOAD_PAGE_INIT) {
                        hideLoadingView();
                    }

                    isRefreshing = false;

                    lv_main.onRefreshComplete();
                    lv_main.onLoadMoreComplete();
                    dismissProgress();
                    if (feed != null && !TextUtils.isEmpty(feed.msg)) {
                        showToast(feed.msg);

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A transport error gets the same cleanup and a generic failure message.
                    dismissProgress();

                    if (mode == LOAD_PAGE_INIT) {
                        hideLoadingView();
                    }
                    isRefreshing = false;
                    lv_main.onRefreshComplete();
                    lv_main.onLoadMoreComplete();
                    dismissProgress();

                    showToast(mResources.getString(R.string.post_fail));
                }
            });
        }
    }

    private void postReply(String replyId, String rcontent, String imgs) {
        // A second send while one is in flight only shows a toast and keeps the progress showing.
        // A logged-out user just has the progress dismissed.
        if (isReplying) {
            showToast("回复发送中，请稍后~");
            showProgress();
        } else if (LoginUtil.isLoggedIn(this)) {
            if (!CommonUtil.isNetworkConnected(this)) {
                showToast(mResources.getString(R.string.no_net_connet));
                dismissProgress();
            } else {
                isReplying = true;
                String url = UrlBuilder.build("/topic/reply");

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                params.put("topic_id", topicId);
                // reply_id is sent only when answering a specific reply; an empty id posts to the
                // topic itself.
                if (!TextUtils.isEmpty(replyId)) {
                    params.put("reply_id", replyId);
                }
                params.put("r_content", rcontent);
                params.put("imgs", imgs);

                HttpClient.post(ReplyFeed.class, mContext, url, params, new HttpCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        ReplyFeed replyFeed = (ReplyFeed) feed;

                        dismissProgress();
                        if (replyFeed != null && !TextUtils.isEmpty(replyFeed.msg)) {
                            LogUtils.showResult(mContext, replyFeed.msg);
                        }
                        if (replyDialog != null) {
                            replyDialog.clearInput();
                            replyDialog.dismiss();
                        }
                        isReplying = false;
                        // Only the last page is reloaded, through LOCATION, so the new reply shows
                        // up. On earlier pages the list is left as it is.
                        if (currentPage == totalPages) {
                            loadTopicDetail(LOAD_PAGE_LOCATION);
                        }

                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T feed) {
                        isReplying = false;
                        ReplyFeed replyFeed = (ReplyFeed) feed;
                        dismissProgress();
                        // With no server message, a fixed failure text is shown instead.
                        if (!TextUtils.isEmpty(replyFeed.msg)) {
                            showToast(replyFeed.msg);
                        } else {
                            showToast("发表评论失败");
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        isReplying = false;

                        dismissProgress();

                        showToast(mResources.getString(R.string.post_fail));
                    }
                });
            }
        } else {
            dismissProgress();
        }
    }

    /**
     * Receives the clicks attached by the ViewBinder for these six ids and dispatches on the view
     * id.
     */
    @OnClick({R.id.iv_left, R.id.v_go_top, R.id.iv_share, R.id.tv_reply, R.id.tv_page, R.id.iv_see_author})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.v_go_top:
                if (lv_main != null) {
                    // Scrolls to row 1 and hides the go-top hint icon if it is showing.
                    lv_main.setSelection(1);
                    if (back_top_click_ico != null) {
                        if (back_top_click_ico.getVisibility() == View.VISIBLE) {
                            back_top_click_ico.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.iv_share://分享
                shareDialog.show();
                break;
            case R.id.tv_reply:
                if (!LoginUtil.isLoggedIn(this)) {
                    showToast(getResources().getString(R.string.please_login));
                    return;
                }
                if (replyDialog != null) {
                    replyDialog.show();
                    replyDialog.replyToTopic();
                }
                break;
            case R.id.tv_page://选择页数
                final List<String> selectPageList = new ArrayList();
                // Builds one label per page, from 1 to totalPages, so a topic with no replies
                // still offers page 1.
                for (int i = 1; i <= totalPages; i++) {
                    selectPageList.add("第" + i + "页");
                }
                PageSelectDialog pageSelectDialog = new PageSelectDialog(mContext, selectPageList) {

                    @Override
                    public void onPageSelected(int i) {
                        // If the list starts at floor 1 and already holds more than i pages, it
                        // just scrolls: page 2 with 35 replies loaded selects row 11. Otherwise
                        // page i is fetched through SELECT.
                        if (!CommonUtil.isEmpty(replies) && replies.size() > pageSize * i && replies.get(0).floor_num == 1) {
                            lv_main.setSelection((i - 1) * pageSize + 1);
                        } else {
                            SeekHelpDetailActivity.this.showProgress();
                            basePage = i;
                            currentPage = i;
                            loadTopicDetail(LOAD_PAGE_SELECT);
                        }

                    }

                    @Override
                    public void onCancelSelect() {}

                };
                // The dialog's index is zero-based, so page 3 selects entry 2.
                pageSelectDialog.setSelectedIndex(currentPage - 1);
                pageSelectDialog.show();
                break;
            case R.id.iv_see_author:
                // Turning author-only on hides the page label and turning it off shows it again.
                // Either way the topic reloads from page 1, and the new louzhu value is read from
                // the selection.
                if (iv_see_author.isSelected()) {
                    tv_page.setVisibility(View.VISIBLE);
                    iv_see_author.setSelected(false);
                } else {
                    tv_page.setVisibility(View.GONE);
                    iv_see_author.setSelected(true);
                }
                loadTopicDetail(LOAD_PAGE_INIT);
                break;
        }
    }

    @Override
    public void onReplyTo(String replyId, String toUserId, int position) {
        // Logged-out taps do nothing. Otherwise the list scrolls to position + 2 only when that
        // many replies exist, then the dialog opens aimed at that reply and user.
        if (LoginUtil.isLoggedIn(mContext)) {
            if (!CommonUtil.isEmpty(replies) && replies.size() > position + 2) {
                lv_main.setSelection(position + 2);
            }
            if (replyDialog != null) {
                replyDialog.show();
                replyDialog.replyTo(replyId, toUserId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets every result before this activity handles its own.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);  //组件调用
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3://相册
                    // Image paths from the SELECTED_PHOTOS extra go to the reply dialog; an empty
                    // list is ignored.
                    if (data != null) {
                        ArrayList<String> mSelectPath = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (!CommonUtil.isEmpty(mSelectPath)) {
                            replyDialog.addImages(mSelectPath);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 其他地方点赞后的状态变化
     */
    public void notifyOtherLikeChange(boolean isLike, String seekId, int position) {
        //更新头部
        if (position != 0) {
            // position names the view where the change started, and that view is skipped: 0 for
            // the head like view, 1 for the featured view and 2 for the reply list. Any other
            // value updates all three.
            if (headView.getHeadLikeView() != null) {
                headView.getHeadLikeView().onOtherLikeChange(isLike, seekId);
            }
        }
        //更新精选
        if(position != 1) {
            if (headView.getFeaturedLikeView() != null) {
                headView.getFeaturedLikeView().onOtherLikeChange(isLike, seekId);
            }
        }
        //更新回复列表
        if (position != 2) {
            if (adapter != null) {
                adapter.onOtherLikeChange(isLike, seekId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels this activity's pending HttpClient requests. The reply flag and progress are
        // then reset, so a send cut off here does not block the next one.
        HttpClient.cancelAll(this, this);
        isReplying = false;
        dismissProgress();
    }
    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is on and moves fl_content, the root frame bound by the ViewBinder.
        return true;
    }

    @Override
    protected View getSwipeContentView() {
        return fl_content;
    }
}
