/*
 * Shows one reply floor of a topic: the floor's head reply, passed in as JSON, followed by the
 * paged replies under it from the topic reply list endpoint. initViews relies on readArguments
 * having already filled topicId and the head reply, because it hands topicId to the adapter and
 * reads the head's like state. Every list load goes through loadReplies, whose flag picks the mode
 * (-1 first load, 0 refresh, 1 next page) and which shares the page counter with its callers.
 * Replies are posted by sendReply to the replyId and toAuthorId set by the last tap, and results
 * are announced through EventBus.
 */
package cn.velrenex.ui.activity.group;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.adapter.TopicFloorAdapter;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.dialog.ReplyDialog;
import cn.velrenex.view.dialog.ReportCopyDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicReplyFloorActivity extends BaseSwipeBackActivity {
    /**
     * Argument keys for starting this screen; readArguments reads the topic, comment, position,
     * floor JSON and hide-text keys.
     */
    public static final String TOPIC_ID_EXTRA = "topic_id";
    public static final String COMMENT_ID_EXTRA = "comment_id";
    public static final String FLOOR_DATA_JSON_EXTRA = "floor_data_json";
    public static final String POSITION_EXTRA = "position";
    public static final String HIDE_REPLY_STR_EXTRA = "hide_reply_str";
    public static final String REPLY_ID_EXTRA = "reply_id";
    /**
     * Tag attached to every request issued here, so onStop can cancel them all together.
     */
    private final static String TAG = "TopicReplyFloorActivity";

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    private TopicFloorAdapter mAdapter;
    private ReplyDialog replyDialog;
    @Bind(R.id.tv_reply_bottom)
    TextView tv_reply_bottom;
    @Bind(R.id.iv_flower_bottom)
    ImageView iv_flower_bottom;
    /**
     * True while a reply post is in flight; a second post is refused until a callback or onStop
     * clears it.
     */
    private boolean isSending = false;

    private ReportCopyDialog topicMenuDialog;
    private String topicId = "";
    private String commentId = "";
    /**
     * Reply id that the next post answers, also sent with list loads; set by a row tap, by the
     * bottom bar (to commentId) or by the first load's chosen row.
     */
    private String replyId = "";
    /**
     * Uid of the author being answered, sent as to_author_id by sendReply.
     */
    private String toAuthorId = "";
    /**
     * Row to focus on the first load, counted among the replies below the head; -2 skips scrolling
     * and the auto-opened dialog, and other negative values mean the head.
     */
    private int position = -1;
    /**
     * Page number, starting at 1; refresh resets it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int page = 1;
    private int pageLimit = 10;
    /**
     * Reply id and text that the report/copy dialog acts on; they are set before each showing
     * because the dialog is built once and its listener reads these fields.
     */
    private String shareReplyId = "";
    private String shareContent = "";
    /**
     * Head reply of the floor, decoded from the JSON argument; it stays null if decoding fails, so
     * most uses check it first.
     */
    private TopicReplyBean topicReply;
    /**
     * Copied from the head's hide_reply; when true the bottom bar shows hideReplyStr and no reply
     * dialog is opened from the bar or by the first load.
     */
    private boolean hideReply = false;
    private String hideReplyStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_reply_floor;
    }

    @Override
    protected View getContentView() {
        return refresh_Layout;
    }

    @Override
    protected void initViews() {
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with flag 0, which replaces the list instead of
                // appending to it.
                page = 1;
                loadReplies(0);
            }
        });

        rv_main.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives topicId at construction, so it gets whatever value readArguments
        // set before this.
        mAdapter = new TopicFloorAdapter(topicId, new TopicFloorAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(String title, String to_author_id, String reply_id, int pos) {
                if (!CommonUserUtil.INSTANCE.checkLogin(context)) {
                    return;
                }
                // replyDialog is created further down, so a tap before then does nothing;
                // otherwise the tapped reply becomes the target that sendReply posts to.
                if (replyDialog != null) {
                    toAuthorId = to_author_id;
                    replyId = reply_id;
                    replyDialog.show();
                    replyDialog.setReplyTo(title, reply_id);
                }
            }
        });
        mAdapter.enableLoadMore();
        mAdapter.setLoadMoreView(new LoadMoreFooterView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more advances the page first; flag 1 appends the result, and a failure
                // steps page back.
                page++;
                loadReplies(1);
            }
        }, rv_main);

        rv_main.setAdapter(mAdapter);
        rv_main.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 20 px below the first row, which is the head reply whenever one is present.
                if (parent.getChildLayoutPosition(view) == 0)
                    outRect.bottom = 20;
            }
        });

        if (hideReply)
            tv_reply_bottom.setText(hideReplyStr);

        // First load (flag -1) shows the loading indicator and, on success, scrolls to position
        // and may open the reply dialog.
        loadReplies(-1);

        if (topicReply != null)
            iv_flower_bottom.setSelected(topicReply.is_like == 1);

        // The success path of the first load checks replyDialog for null before showing it, since
        // the dialog is created only after that request starts.
        replyDialog = new ReplyDialog(this, false, new ReplyDialog.ReplyListener() {
            @Override
            public void onSubmit(String title, String content, String targetId) {
                // Submission is posted to the UI thread, where sendReply reads replyId and
                // toAuthorId.
                runOnUiThread(() -> submitContent(content));
            }

            @Override
            public void onPreSubmit() {
                // The dialog is closed as soon as the post begins; the typed text is cleared only
                // after a successful post.
                dismissReplyDialog();
            }
        });
    }

    private void submitContent(String content) {
        sendReply(commentId, replyId, content);
    }

    /**
     * 获取数据
     */
    private void loadReplies(final int flag) {
        // Without network nothing is sent and no callback runs, so page keeps whatever value the
        // caller set.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showMessage(resources.getString(R.string.no_net_connet));
            return;
        }
        if (flag == -1)
            showLoading();
        String url = ApiEndpoints.buildApiUrl("/topic/reply/list");

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        params.put("comment_id", commentId);
        params.put("page", Integer.toString(page));
        params.put("limit", Integer.toString(pageLimit));
        // Besides the current page and pageLimit, the request carries the replyId targeted last.
        params.put("reply_id", replyId);

        RequestManager.request(TopicDetailFeed.class, requestContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                TopicDetailFeed feed = (TopicDetailFeed) response;
                switch (flag) {
                    // Refresh: stops the spinner and, if rows exist, resets the load-more footer
                    // before the list is replaced.
                    case 0:
                        refresh_Layout.finishRefresh();
                        if (mAdapter.getDataSize() > 0) {
                            mAdapter.resetLoadMore();
                            mAdapter.notifyDataSetChanged();
                        }
                        // The head always goes first. When the server returns no replies but the
                        // head has its own refer list, those entries follow it, so 0 replies and 2
                        // refer entries give head, refer1, refer2.
                        if (topicReply != null && feed.data.replies != null) {
                            if (feed.data.replies.size() == 0 && ListUtil.isNotEmpty(topicReply.refer)) {
                                feed.data.replies.add(0, topicReply);
                                feed.data.replies.addAll(1, topicReply.refer);
                            } else
                                feed.data.replies.add(0, topicReply);
                        }
                        if (ListUtil.isEmpty(feed.data.replies)) {
                            refresh_Layout.showEmpty("评论还是空的，快来说两句吧~", null);
                            break;
                        }
                        // When only the head is left, besides setting the data,
                        // showEmptyPlaceholder is asked to attach an empty-state view.
                        if (topicReply != null && feed.data.replies.size() == 1 && feed.data.replies.contains(topicReply)) {
                            mAdapter.setNewData(feed.data.replies);
                            showEmptyPlaceholder();
                        } else
                            mAdapter.setNewData(feed.data.replies);

                        break;
                    case 1:
                        // Load-more appends the page as it arrives; the head is already at the top
                        // of the list.
                        if (feed.data.replies != null)
                            mAdapter.addData(feed.data.replies);
                        break;
                    case -1:
                        hideLoading();
                        if (topicReply != null)
                            topicReply.friendly_date = feed.data.friendly_date;
                        if (topicReply != null && feed.data.replies != null) {
                            if (feed.data.replies.size() == 0 && ListUtil.isNotEmpty(topicReply.refer)) {
                                feed.data.replies.add(0, topicReply);
                                feed.data.replies.addAll(1, topicReply.refer);
                            } else {
                                feed.data.replies.add(0, topicReply);
                            }
                        }
                        // An empty first load returns rather than breaking, so the load-more check
                        // at the end is skipped.
                        if (ListUtil.isEmpty(feed.data.replies)) {
                            refresh_Layout.showEmpty("评论还是空的，快来说两句吧~", null);
                            return;
                        }
                        if (topicReply != null && feed.data.replies.size() == 1 && feed.data.replies.contains(topicReply)) {
                            mAdapter.setNewData(feed.data.replies);
                            showEmptyPlaceholder();
                        } else
                            mAdapter.setNewData(feed.data.replies);

                        // position -2 also returns early, which leaves the list at the top, the
                        // dialog closed and the load-more check skipped.
                        if (position == -2)
                            return;
                        // position counts replies below the head, so it moves down one row when
                        // the head is in the list, and a negative value selects the head; for
                        // example, 2 becomes row 3 and -1 becomes row 0.
                        if (position >= 0 && mAdapter.getData().contains(topicReply)) {
                            position += 1;
                        } else if (position < 0) {
                            position = 0;
                        }
                        // An out-of-range position leaves the scroll, replyId and toAuthorId as
                        // they were.
                        if (position < mAdapter.getData().size()) {
                            rv_main.scrollToPosition(position);
                            replyId = mAdapter.getData().get(position).id;
                            toAuthorId = mAdapter.getData().get(position).author.uid;
                        }
                        // Unless replies are hidden, the dialog opens already addressed to the
                        // chosen row's author.
                        if (replyDialog != null && position < mAdapter.getData().size() && !hideReply) {
                            replyDialog.show();
                            replyDialog.setReplyTo(mAdapter.getData().get(position).author.loginname, replyId);
                        }
                        break;
                }
                // A missing page or one shorter than pageLimit means there is nothing more to
                // fetch; load-more stays enabled only while page is 1 or less.
                if (feed.data.replies == null || feed.data.replies.size() < pageLimit) {
                    mAdapter.setEnableLoadMore(page <= 1);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // When the first load or a refresh fails, the list falls back to the head and its
                // refer list, so the floor stays visible without server data.
                if (flag == -1) {
                    hideLoading();
                    if (topicReply != null && mAdapter != null) {
                        List<TopicReplyBean> replies = new ArrayList<>();
                        replies.add(topicReply);
                        if (ListUtil.isNotEmpty(topicReply.refer)) {
                            replies.addAll(topicReply.refer);
                        }
                        mAdapter.setNewData(replies);
                    }
                } else if (flag == 0) {
                    refresh_Layout.finishRefresh();
                    if (topicReply != null && mAdapter != null) {
                        List<TopicReplyBean> replies = new ArrayList<>();
                        replies.add(topicReply);
                        if (ListUtil.isNotEmpty(topicReply.refer)) {
                            replies.addAll(topicReply.refer);
                        }
                        mAdapter.setNewData(replies);
                    }
                } else if (flag == 1) {
                    // A failed load-more undoes the page increment, so the next attempt asks for
                    // the same page again.
                    page--;
                    mAdapter.loadMoreFail();
                }
                // If there is nothing at all to show, the empty view with a failure message takes
                // the list's place.
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    refresh_Layout.showEmpty("获取数据失败~", null);
                }
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showMessage(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors follow the same steps as onFailure but show no server message.
                if (flag == -1) {
                    hideLoading();
                    if (topicReply != null && mAdapter != null) {
                        List<TopicReplyBean> replies = new ArrayList<>();
                        replies.add(topicReply);
                        if (ListUtil.isNotEmpty(topicReply.refer)) {
                            replies.addAll(topicReply.refer);
                        }
                        mAdapter.setNewData(replies);
                    }
                } else if (flag == 0) {
                    refresh_Layout.finishRefresh();
                    if (topicReply != null && mAdapter != null) {
                        List<TopicReplyBean> replies = new ArrayList<>();
                        replies.add(topicReply);
                        if (ListUtil.isNotEmpty(topicReply.refer)) {
                            replies.addAll(topicReply.refer);
                        }
                        mAdapter.setNewData(replies);
                    }
                } else if (flag == 1) {
                    page--;
                    mAdapter.loadMoreFail();
                }
                if (mAdapter != null && mAdapter.getData().size() == 0) {
                    refresh_Layout.showEmpty("获取数据失败~", null);
                }
            }
        });
    }

    /**
     * 回复
     */
    private void sendReply(String commentId, String replyId, String r_content) {
        // Only one post at a time: a submission made while isSending is set gets a notice and the
        // dialog closes.
        if (isSending) {
            showMessage("回复发送中，请稍后~");
            dismissReplyDialog();
            return;
        }
        if (!CommonUserUtil.INSTANCE.checkLogin(this)) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showMessage(resources.getString(R.string.no_net_connet));
            return;
        }
        // The flag is set only after the login and network checks pass, so those early returns
        // leave it cleared.
        isSending = true;
        String url = ApiEndpoints.buildApiUrl("/topic/reply");

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("topic_id", topicId);
        // comment_id and reply_id come from the parameters, while to_author_id comes from the
        // field set by the last tap.
        params.put("comment_id", commentId);
        params.put("to_author_id", toAuthorId);
        params.put("reply_id", replyId);
        params.put("r_content", r_content);

        RequestManager.request(ReplyFeed.class, requestContext, url, params, TAG, 3000, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissSending();
                if (!TextUtils.isEmpty(response.msg))
                    showMessage(response.msg);
                isSending = false;
                // The adapter holds the head plus the replies. When the reply count is a full
                // multiple of pageLimit, the new reply falls on the next page. For example, 11
                // items (head + 10) advance to page 2. Otherwise the list is reloaded from page 1
                // with flag 0.
                if (mAdapter.getData().size() > 1 && (mAdapter.getData().size() - 1) % pageLimit == 0) {
                    page++;
                    loadReplies(1);
                } else {
                    page = 1;
                    loadReplies(0);
                }
                // On success the new reply is posted on EventBus as JSON under
                // topic_reply_floor_success.
                ReplyFeed feed = (ReplyFeed) response;
                if (feed != null && feed.data != null)
                    EventBus.getDefault().post(new HaoEvent("topic_reply_floor_success", JsonUtil.toJson(feed.data)));
                // Input is cleared only here, so a failed post keeps the text the user typed.
                replyDialog.clearInput();
                replyDialog.dismiss();
                StatisticsUtil.track(context, "topic_detail", "click", topicId, "topic", "", "floor_reply");
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Clearing the flag on failure lets the user try again.
                isSending = false;
                dismissSending();
                if (TextUtils.isEmpty(response.msg))
                    showMessage("发表评论失败");
                else
                    showMessage(response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                isSending = false;
                dismissSending();
                showMessage(resources.getString(R.string.post_fail));
            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // getInt returns 0 when the key is absent, so a missing position targets the first reply
        // below the head rather than the head itself.
        topicId = arguments.getString(TOPIC_ID_EXTRA);
        commentId = arguments.getString(COMMENT_ID_EXTRA);
        position = arguments.getInt(POSITION_EXTRA);
        // A missing or undecodable JSON leaves topicReply null and hideReply false; the exception
        // is only printed.
        try {
            topicReply = new Gson().fromJson(arguments.getString(FLOOR_DATA_JSON_EXTRA), TopicReplyBean.class);
            hideReply = topicReply.hide_reply;
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideReplyStr = arguments.getString(HIDE_REPLY_STR_EXTRA);
    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {
        if (TextUtils.isEmpty(eventCenter.getEventType()))
            return;
        switch (eventCenter.getEventType()) {
            case "reply_floor_flower":
                // A flower toggled elsewhere updates the bottom icon and is forwarded as
                // topic_flower_floor_success.
                iv_flower_bottom.setSelected((Boolean) eventCenter.getData());
                EventBus.getDefault().post(new HaoEvent("topic_flower_floor_success"));
                break;
            case "report_floor_reply":
                // Report/copy for a reply row: the shared dialog is pointed at that reply before
                // it shows.
                TopicReplyBean reply = (TopicReplyBean) eventCenter.getData();
                if (reply == null)
                    return;
                shareReplyId = reply.id;
                shareContent = reply.content;
                // The dialog is built once and then reused; its listener reads shareReplyId and
                // shareContent at click time, so updating them first is enough.
                if (topicMenuDialog == null)
                    topicMenuDialog = new ReportCopyDialog(this, new ReportCopyDialog.ReportCopyListener() {
                        @Override
                        public void onReport() {
                            GroupUtil.showReportDialog(context, "reply", shareReplyId);
                        }

                        @Override
                        public void onCopy() {
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("simple text copy", shareContent));
                            showMessage("复制成功");
                        }
                    });

                topicMenuDialog.show();
                break;
            case "TopicDetailRefresh":
                // A topic refresh clears the head's show_adoption flag and reloads from page 1.
                if (topicReply != null && topicReply.extra != null) {
                    topicReply.extra.show_adoption = 0;
                }
                page = 1;
                loadReplies(0);
                break;
        }
    }

    @OnClick({R.id.tv_reply_bottom, R.id.iv_left, R.id.iv_flower_bottom, R.id.iv_share})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.iv_flower_bottom:
                // Toggles the head's like: it likes when is_like is 0 and unlikes when it is 1.
                // The icon, the flag and the count change only after the server confirms, and any
                // other is_like value sends nothing.
                if (topicReply != null && topicReply.is_like == 0)
                    GroupUtil.likeTopic(context.getApplicationContext(), topicId, topicReply.id, new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            iv_flower_bottom.setSelected(true);
                            topicReply.is_like = 1;
                            topicReply.like_count++;
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new HaoEvent("topic_flower_floor_success"));
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T response) {
                            if (response != null && !TextUtils.isEmpty(response.msg))
                                ToastUtil.showTitleToast(context, response.msg);
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.showTitleToast(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                else if (topicReply != null && topicReply.is_like == 1)
                    GroupUtil.unlikeTopic(context.getApplicationContext(), topicId, topicReply.id, new ResponseCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            iv_flower_bottom.setSelected(false);
                            topicReply.is_like = 0;
                            topicReply.like_count--;
                            if (mAdapter != null)
                                mAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new HaoEvent("topic_flower_floor_success"));
                        }

                        @Override
                        public <T extends BaseFeed> void onFailure(T response) {
                            if (response != null && !TextUtils.isEmpty(response.msg))
                                ToastUtil.showTitleToast(context, response.msg);
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.showTitleToast(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                // The flower click is tracked whether or not a request was sent.
                StatisticsUtil.track(context, "topic_detail", "click", topicId, "topic", "", "flower");
                break;
            case R.id.tv_reply_bottom:
                // When replies are hidden, the bottom bar does nothing.
                if (hideReply)
                    return;
                if (replyDialog != null && topicReply != null) {
                    replyDialog.show();
                    toAuthorId = topicReply.author.uid;
                    // Replying from the bar targets the head itself, using commentId as the reply
                    // id.
                    replyId = commentId;
                    replyDialog.setReplyTo(topicReply.author.loginname, commentId);
                }
                break;
            case R.id.iv_share:
                // Share opens the report/copy dialog for the head, keyed by commentId and carrying
                // the head's text when the head is present.
                shareReplyId = commentId;
                if (topicReply != null)
                    shareContent = topicReply.content;
                if (topicMenuDialog == null)
                    topicMenuDialog = new ReportCopyDialog(this, new ReportCopyDialog.ReportCopyListener() {
                        @Override
                        public void onReport() {
                            GroupUtil.showReportDialog(context, "reply", shareReplyId);
                        }

                        @Override
                        public void onCopy() {
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("simple text copy", shareContent));
                            showMessage("复制成功");
                        }
                    });

                topicMenuDialog.show();
                break;
        }
    }

    /**
     * 无评论时显示默认view
     */
    private void showEmptyPlaceholder() {
        // Attaches a 240 dp empty-state view, but only when the adapter reports no data rows.
        if (mAdapter == null) {
            return;
        }

        if (mAdapter.getDataSize() > 0) {
            return;
        }

        View loadViewEmpty = View.inflate(context, R.layout.load_empty, null);
        TextView message_info = (TextView) loadViewEmpty.findViewById(R.id.message_info);
        message_info.setText("评论还是空的，快来说两句吧~");
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ListUtil.dp2px(context, 240));
        loadViewEmpty.setLayoutParams(layoutParams);
        mAdapter.setEmptyView(loadViewEmpty);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter is released on pause as well as on destroy.
        if (mAdapter != null)
            mAdapter.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null)
            mAdapter.release();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels every request tagged TAG and clears isSending, because a cancelled post
        // delivers no callback to clear it.
        RequestManager.cancel(requestContext, TAG);
        isSending = false;
    }

    private void dismissReplyDialog() {
        replyDialog.dismiss();
    }

    private void dismissSending() {
        dismissLoadingDialog();
    }
}
