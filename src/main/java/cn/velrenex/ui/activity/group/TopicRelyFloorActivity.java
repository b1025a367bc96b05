/*
 * Shows one reply floor of a topic with its replies, and lets the user reply, like or unlike the
 * floor, report and copy. The extras supply the topic id, comment id, a scroll position and the
 * floor as JSON. initViews wires the refresh layout, adapter, load-more and reply dialog, then
 * loadReplies fetches paged replies from /topic/reply/list and puts the floor row at the head of
 * the list. The fields page, replyId, toAuthorId, selectedId and selectedContent are written by
 * click handlers, event-bus events and request callbacks, so the most recent writer decides which
 * reply a send or report targets.
 */
package cn.velrenex.ui.activity.group;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.OnRefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.ReplyFeed;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.adapter.TopicFloorAdapter;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.topic.TopicUtil;
import cn.velrenex.view.CustomLoadMoreView;
import cn.velrenex.view.dialog.ReplyActionDialog;
import cn.velrenex.view.dialog.ReplyInputDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TopicRelyFloorActivity extends BaseSwipeBackActivity {
    private static final String TAG = "TopicRelyFloorActivity";
    /**
     * Keys read from the extras bundle in initExtras.
     */
    public static final String KEY_TOPIC_ID = "topic_id";
    public static final String KEY_COMMENT_ID = "comment_id";
    public static final String KEY_FLOOR_DATA_JSON = "floor_data_json";
    public static final String KEY_POSITION = "position";
    public static final String KEY_HIDE_REPLY_STR = "hide_reply_str";
    /**
     * True while a reply request is in flight, so sendReply refuses a second send; every reply
     * callback and onStop reset it.
     */
    private boolean isReplying = false;
    private String topicId = "";
    private TopicFloorAdapter adapter;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    /**
     * Id of the floor's comment. It is sent with every list and reply request, and it is the reply
     * target when the bottom bar is tapped.
     */
    String commentId = "";
    /**
     * Id of the reply being answered. It is set from a tapped row, the bottom bar or the row
     * scrolled to after the first load, then read when the dialog sends.
     */
    String replyId = "";
    @Bind(R.id.tv_reply_bottom)
    TextView tv_reply_bottom;
    @Bind(R.id.iv_flower_bottom)
    ImageView iv_flower_bottom;
    private ReplyInputDialog replyDialog;
    /**
     * The floor parsed from the JSON extra; it stays null when parsing fails, and the code below
     * tests it for null before use.
     */
    private TopicReplyBean floorReply;
    private String toAuthorId = "";
    /**
     * Row to scroll to after the first load. -2 skips the scroll and the auto-opened dialog, a
     * negative value becomes row 0, and a value of 0 or more is shifted past the floor row.
     */
    private int position = -1;

    /**
     * 1-based page sent with list requests; load-more advances it first and a failed load-more
     * rolls it back.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Target of the shared action dialog; it is written just before the dialog shows because one
     * listener instance reads it at click time.
     */
    private String selectedId = "";
    private String selectedContent = "";
    /**
     * Created lazily by whichever of the share button or the report event runs first, then reused
     * by both.
     */
    private ReplyActionDialog menuDialog;
    /**
     * Taken from the floor's hide_reply. When true, the bottom bar shows hideReplyStr, and neither
     * the bottom bar nor the first load opens the reply dialog.
     */
    private boolean hideReply = false;
    private String hideReplyStr = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_rely_floor;
    }

    /**
     * Reads the launch extras, which arrive in the parameter named savedInstanceState.
     */
    @Override
    protected void initExtras(Bundle savedInstanceState) {
        topicId = savedInstanceState.getString(KEY_TOPIC_ID);
        commentId = savedInstanceState.getString(KEY_COMMENT_ID);
        // getInt yields 0 when the key is absent, not the field's -1 default.
        position = savedInstanceState.getInt(KEY_POSITION);
        try {
            // Gson returns null for a null string, so a missing JSON extra fails on hide_reply and
            // lands in the catch; both a missing and a malformed extra leave floorReply null and
            // hideReply false.
            floorReply = new Gson().fromJson(savedInstanceState.getString(KEY_FLOOR_DATA_JSON), TopicReplyBean.class);
            hideReply = floorReply.hide_reply;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read after the try, so it is set even when the floor failed to parse.
        hideReplyStr = savedInstanceState.getString(KEY_HIDE_REPLY_STR);
    }

    /**
     * The adapter must exist before loadReplies(-1), because the load callbacks use it.
     * replyDialog is built after that call; the first-load callback tests it for null before
     * showing it.
     */
    @Override
    protected void initViews() {
        refresh_Layout.setLayoutRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, and type 0 replaces the list instead of
                // appending.
                page = 1;
                loadReplies(0);
            }
        });
        rv_main.setLayoutManager(new LinearLayoutManager(this));
        // Tapping reply on a row makes that row's author and id the reply target.
        adapter = new TopicFloorAdapter(topicId, new TopicFloorAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(String loginName, String authorId, String floorId, int level) {

                // Nothing happens for a user who is not logged in.
                if (CommonUserUtil.INSTANCE.checkLogin(context)) {
                    // Guards a tap that arrives before the dialog at the end of initViews exists.
                    if (replyDialog == null) return;
                    toAuthorId = authorId;
                    replyId = floorId;
                    replyDialog.show();
                    replyDialog.setReplyTarget(loginName, floorId);
                }

            }
        });
        adapter.openLoadAnimation();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter calls this when the list nears its end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and is rolled back if it fails.
                page++;
                loadReplies(1);
            }


        }, rv_main);
        rv_main.setAdapter(adapter);
        // Adds 20 px below the first row, which holds the floor whenever floorReply is set, to set
        // it apart from its replies.
        rv_main.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.bottom = 20;
                }
            }
        });
        // With replies hidden, the bottom bar shows the given text instead of its reply prompt.
        if (hideReply) {
            tv_reply_bottom.setText(hideReplyStr);
        }
        // Type -1 is the first load: it shows the loading view, then scrolls to position and may
        // open the reply dialog.
        loadReplies(-1);

        if (floorReply != null) {
            // An is_like of 1 shows the flower as selected.
            iv_flower_bottom.setSelected(floorReply.is_like == 1);
        }
        replyDialog = new ReplyInputDialog(this, false, new ReplyInputDialog.OnReplyListener() {
            @Override
            public void onSend(String toName, String content, String toId) {
                // Sends to the floor's commentId, with replyId and toAuthorId as last set by a row
                // tap, the bottom bar or the first load.
                runOnUiThread(() -> sendContent(content));
            }

            private void sendContent(String replyContent) {
                sendReply(commentId, replyId, replyContent);
            }

            @Override
            public void onClose() {
                // Closing the dialog also hides the keyboard.
                hideSoftInput();
            }

        });
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }


    @Override
    protected View getLoadingTargetView() {
        return refresh_Layout;
    }

    /**
     * Handles two event types. "reply_floor_flower" carries a Boolean flower state and is
     * rebroadcast as "topic_flower_floor_success". "report_floor_reply" carries the TopicReplyBean
     * that the action dialog should act on.
     */
    @Override
    protected void onEventComming(HaoEvent haoEvent) {
        if (!TextUtils.isEmpty(haoEvent.getEventType())) {
            switch (haoEvent.getEventType()) {
                case "reply_floor_flower":
                    // The event data is cast to Boolean and drives only the icon's selected state.
                    iv_flower_bottom.setSelected((Boolean) haoEvent.getData());
                    EventBus.getDefault().post(new HaoEvent("topic_flower_floor_success"));
                    break;
                case "report_floor_reply":
                    TopicReplyBean data = (TopicReplyBean) haoEvent.getData();
                    if (data != null) {
                        // The selection is written before show, because the shared dialog listener
                        // reads these fields when an action is picked.
                        selectedId = data.id;
                        selectedContent = data.content;
                        if (menuDialog == null) {
                            menuDialog = new ReplyActionDialog(TopicRelyFloorActivity.this, new ReplyActionDialog.OnActionListener() {
                                @Override
                                public void onReport() {
                                    TopicUtil.report(context, "reply", selectedId);
                                }

                                @Override
                                public void onCopy() {
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("simple text copy", selectedContent);
                                    clipboard.setPrimaryClip(clip);
                                    // The copy path and the report path both act on the current
                                    // selectedId and selectedContent.
                                    showToast("复制成功");
                                }
                            });
                        }
                        menuDialog.show();
                    }

                    break;
            }
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_share, R.id.tv_reply_bottom, R.id.iv_flower_bottom})
    public void onViewClick(View view) {
        // A single handler serves back, share, the bottom reply bar and the flower, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.iv_share:
                // The share button targets the floor itself: its comment id and, when parsed, the
                // floor's content.
                selectedId = commentId;
                if (floorReply != null)
                    selectedContent = floorReply.content;
                // Same lazy creation as the report event, so the dialog and its listener are built
                // once by whichever path runs first.
                if (menuDialog == null) {
                    menuDialog = new ReplyActionDialog(TopicRelyFloorActivity.this, new ReplyActionDialog.OnActionListener() {
                        @Override
                        public void onReport() {
                            TopicUtil.report(context, "reply", selectedId);
                        }

                        @Override
                        public void onCopy() {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("simple text copy", selectedContent);
                            clipboard.setPrimaryClip(clip);
                            showToast("复制成功");
                        }
                    });
                }
                menuDialog.show();

                break;
            case R.id.tv_reply_bottom:
                // The bottom bar replies to the floor author, with commentId as both the comment
                // and the reply id.
                if (!hideReply && floorReply != null) {
                    if (replyDialog == null) return;
                    replyDialog.show();
                    toAuthorId = floorReply.author.uid;
                    replyId = commentId;
                    replyDialog.setReplyTarget(floorReply.author.loginname, commentId);
                }
                break;
            case R.id.iv_flower_bottom:
                // The floor's is_like decides the request: 0 sends a like, 1 sends an unlike, and
                // any other value sends nothing.
                if (floorReply != null && floorReply.is_like == 0) {
                    TopicUtil.likeReply(context.getApplicationContext(), topicId, floorReply.id, new RequestCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            // On success, the icon, the flag and the count change together. The
                            // adapter refresh shows the new count on the floor row, and the
                            // broadcast tells other screens.
                            iv_flower_bottom.setSelected(true);
                            floorReply.is_like = 1;
                            floorReply.like_count++;
                            if (adapter != null) adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new HaoEvent("topic_flower_floor_success"));
                        }

                        @Override
                        public <T extends BaseFeed> void onFail(T response) {
                            if (response != null && !TextUtils.isEmpty(response.msg)) {
                                ToastUtil.show(context, response.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.show(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                } else if (floorReply != null && floorReply.is_like == 1) {
                    TopicUtil.unlikeReply(context.getApplicationContext(), topicId, floorReply.id, new RequestCallback() {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T response) {
                            iv_flower_bottom.setSelected(false);
                            floorReply.is_like = 0;
                            floorReply.like_count--;
                            if (adapter != null) adapter.notifyDataSetChanged();
                            EventBus.getDefault().post(new HaoEvent("topic_flower_floor_success"));

                        }

                        @Override
                        public <T extends BaseFeed> void onFail(T response) {
                            if (response != null && !TextUtils.isEmpty(response.msg)) {
                                ToastUtil.show(context, response.msg);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            ToastUtil.show(context, context.getResources().getString(R.string.post_fail));
                        }
                    });
                }
                // Tracking runs on every flower click, whether a request was sent or not and
                // before any result arrives.
                StatisticsUtil.track(context, "topic_detail", "click", topicId, "topic", "", "flower");
                break;
        }
    }

    /**
     * type selects the mode: -1 is the first load, 0 a refresh that replaces the rows, and 1 a
     * load-more that appends the requested page.
     */
    private void loadReplies(final int type) {
        // When offline, the method shows a toast and returns before any request or callback runs.
        if (!NetworkUtil.isConnected(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        if (type == -1) {
            // Only the first load shows the full loading view; refresh and load-more have their
            // own indicators.
            showLoading();
        }
        String url = UrlBuilder.build("/topic/reply/list", new String[0]);
        final HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        map.put("topic_id", topicId);
        map.put("comment_id", commentId);
        map.put("page", Integer.toString(page));
        map.put("limit", Integer.toString(pageSize));
        HttpRequest.request(TopicDetailFeed.class, appContext, url, map, TAG, new RequestCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                TopicDetailFeed feed = (TopicDetailFeed) response;
                switch (type) {
                    case -1:
                        hideLoading();
                        // The floor is put first. When the server returns no replies, the floor's
                        // refer list follows it: for example, 0 replies and 2 refer items give the
                        // rows floor, refer1 and refer2.
                        if (floorReply != null && feed.data.replies != null) {
                            if (feed.data.replies.size() == 0 && CommonUtil.isNotEmpty(floorReply.refer)) {
                                feed.data.replies.add(0, floorReply);
                                feed.data.replies.addAll(1, floorReply.refer);
                            } else {
                                feed.data.replies.add(0, floorReply);
                            }
                        }
                        // With the floor added, the list is never empty, so the empty view shows
                        // only when no floor row was added.
                        if (CommonUtil.isEmpty(feed.data.replies)) {
                            refresh_Layout.showEmpty("评论还是空的，快来说两句吧~", null);
                            return;
                        } else {
                            // A list holding only the floor still shows it and adds an empty view
                            // under it.
                            if (floorReply != null && feed.data.replies.size() == 1 && feed.data.replies.contains(floorReply)) {
                                adapter.setNewData(feed.data.replies);
                                addEmptyView();
                            } else {
                                adapter.setNewData(feed.data.replies);
                            }

                            // -2 means no auto-scroll and no auto-opened reply dialog.
                            if (position == -2) return;
                            // A position of 0 or more counts server replies, so one is added to
                            // skip the floor row: 2 becomes row 3. A negative position points at
                            // the floor, row 0.
                            if (position >= 0 && adapter.getData().contains(floorReply)) {
                                position ++;
                            } else if (position < 0) {
                                position = 0;
                            }
                            // The bounds check keeps a stale position from indexing past the list;
                            // the row scrolled to becomes the reply target.
                            if (position < adapter.getData().size()) {
                                rv_main.scrollToPosition(position);
                                replyId = adapter.getData().get(position).id;
                                toAuthorId = adapter.getData().get(position).author.uid;
                            }
                            // After the first load, the reply dialog opens on the chosen row
                            // unless replies are hidden.
                            if (replyDialog != null && position < adapter.getData().size() && !hideReply) {
                                replyDialog.show();
                                replyDialog.setReplyTarget(adapter.getData().get(position).author.loginname, replyId);
                            }
                        }
                        break;
                    case 0:
                        refresh_Layout.finishRefresh();
                        // Footers are removed before the rows are replaced.
                        if (adapter.getFooterLayoutCount() > 0) {
                            adapter.removeAllFooterView();
                            adapter.notifyDataSetChanged();
                        }
                        if (floorReply != null && feed.data.replies != null) {
                            if (feed.data.replies.size() == 0 && CommonUtil.isNotEmpty(floorReply.refer)) {
                                feed.data.replies.add(0, floorReply);
                                feed.data.replies.addAll(1, floorReply.refer);
                            } else {
                                feed.data.replies.add(0, floorReply);
                            }
                        }
                        if (CommonUtil.isEmpty(feed.data.replies)) {
                            refresh_Layout.showEmpty("评论还是空的，快来说两句吧~", null);
                        } else {
                            if (floorReply != null && feed.data.replies.size() == 1 && feed.data.replies.contains(floorReply)) {
                                adapter.setNewData(feed.data.replies);
                                addEmptyView();
                            } else {
                                adapter.setNewData(feed.data.replies);
                            }

                        }
                        break;
                    case 1:
                        // Load-more appends the page as returned, with no floor row.
                        adapter.loadMoreComplete();
                        if (feed.data.replies != null) {
                            adapter.addData((Collection) feed.data.replies);
                        }
                        break;
                }
                // A page shorter than pageSize ends load-more. For types -1 and 0 the floor row is
                // already in the list, so 9 server replies plus the floor count as 10 and do not
                // end it. loadMoreEnd is passed true while still on page 1.
                if (feed.data.replies == null || feed.data.replies.size() < pageSize) {
                    adapter.loadMoreEnd(page <= 1);
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // On failure, the first load and refresh fall back to the floor plus its refer
                // list, and load-more undoes its page++.
                if (type == -1) {
                    hideLoading();
                    if (floorReply != null && adapter != null) {
                        List<TopicReplyBean> tempList = new ArrayList<>();
                        tempList.add(floorReply);
                        if (CommonUtil.isNotEmpty(floorReply.refer)) {
                            tempList.addAll(floorReply.refer);
                        }
                        adapter.setNewData(tempList);
                    }
                } else if (type == 0) {
                    refresh_Layout.finishRefresh();
                    if (floorReply != null && adapter != null) {
                        List<TopicReplyBean> tempList = new ArrayList<>();
                        tempList.add(floorReply);
                        if (CommonUtil.isNotEmpty(floorReply.refer)) {
                            tempList.addAll(floorReply.refer);
                        }
                        adapter.setNewData(tempList);
                    }
                } else if (type == 1) {
                    page--;
                    adapter.loadMoreFail();
                }

                // The failure message shows only if no row could be put in the list.
                if (adapter != null && adapter.getData().size() == 0) {
                    refresh_Layout.showEmpty("获取数据失败~", null);
                }
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Same fallbacks as onFail, but there is no server message to show.
                if (type == -1) {
                    hideLoading();
                    if (floorReply != null && adapter != null) {
                        List<TopicReplyBean> tempList = new ArrayList<>();
                        tempList.add(floorReply);
                        if (CommonUtil.isNotEmpty(floorReply.refer)) {
                            tempList.addAll(floorReply.refer);
                        }
                        adapter.setNewData(tempList);
                    }
                } else if (type == 0) {
                    refresh_Layout.finishRefresh();
                    if (floorReply != null && adapter != null) {
                        List<TopicReplyBean> tempList = new ArrayList<>();
                        tempList.add(floorReply);
                        if (CommonUtil.isNotEmpty(floorReply.refer)) {
                            tempList.addAll(floorReply.refer);
                        }
                        adapter.setNewData(tempList);
                    }
                } else if (type == 1) {
                    page--;
                    adapter.loadMoreFail();
                }

                if (adapter != null && adapter.getData().size() == 0) {
                    refresh_Layout.showEmpty("获取数据失败~", null);
                }
            }
        });
    }

    /**
     * A send is refused while one is in flight or the user is not logged in. Otherwise it posts
     * the content with the current toAuthorId and replyId, waiting up to 3000 in the request's
     * timeout.
     */
    private void sendReply(String commentId, String replyId, String replyContent) {
        if (isReplying) {
            showToast("回复发送中，请稍后~");
            hideSoftInput();
        } else if (!CommonUserUtil.INSTANCE.checkLogin(this)) {
            return;
        } else {
            if (!NetworkUtil.isConnected(this)) {
                showToast(resources.getString(R.string.no_net_connet));
                return;
            }
            // Set before the request, so a second send during the wait is refused.
            isReplying = true;

            String url = UrlBuilder.build("/topic/reply", new String[0]);
            HashMap<String, String> map = new HashMap<>();
            map.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            map.put("topic_id", topicId);
            map.put("comment_id", commentId);
            map.put("to_author_id", toAuthorId);
            map.put("reply_id", replyId);
            map.put("r_content", replyContent);
            HttpRequest.requestWithTimeout(ReplyFeed.class, appContext, url, map, TAG, 3000, new RequestCallback() {


                @Override
                public <T extends BaseFeed> void onSuccess(T response) {
                    dismissProgress();
                    if (!TextUtils.isEmpty(response.msg)) {
                        showToast(response.msg);
                    }
                    isReplying = false;
                    // The -1 leaves out the floor row. If the loaded replies fill whole pages, the
                    // new reply lands on the next page, so only that page is fetched and appended.
                    // For example, 11 rows means 10 replies, 10 % 10 == 0, so page 2 is fetched.
                    // Otherwise the list is reloaded from the first page.
                    if (adapter.getData().size() > 1 && ((adapter.getData().size() - 1) % pageSize == 0)) {
                        page++;
                        loadReplies(1);
                    } else {
                        page = 1;
                        loadReplies(0);
                    }
                    // The new reply is broadcast as JSON for other screens to update.
                    ReplyFeed feed = (ReplyFeed) response;

                    if (feed != null && feed.data != null) {
                        EventBus.getDefault().post(new HaoEvent("topic_reply_floor_success", JsonUtil.toJson(feed.data)));
                    }
                    // Input is cleared and the dialog closed only on success; on failure the text
                    // stays for a retry.
                    replyDialog.clearInput();
                    replyDialog.dismiss();
                    StatisticsUtil.track(context, "topic_detail", "click", topicId, "topic", "", "floor_reply");
                }

                @Override
                public <T extends BaseFeed> void onFail(T response) {
                    isReplying = false;
                    dismissProgress();
                    // A failure without a server message gets a generic toast.
                    if (TextUtils.isEmpty(response.msg)) {
                        showToast("发表评论失败");
                    } else {
                        showToast(response.msg);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    isReplying = false;
                    dismissProgress();
                    showToast(resources.getString(R.string.post_fail));
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // The adapter is released on every pause, not only when the activity is destroyed.
            adapter.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every request tagged TAG. A cancelled reply never calls back, so isReplying is
        // reset here or later sends would stay blocked.
        HttpRequest.cancel(appContext, TAG);
        isReplying = false;
    }

    /**
     * Adds the empty view only while the adapter has no footer; it is 240 dp tall under the floor
     * row.
     */
    private void addEmptyView() {
        if (adapter != null && adapter.getFooterLayoutCount() <= 0) {
            View empty = View.inflate(context, R.layout.load_empty, null);
            ((TextView) empty.findViewById(R.id.message_info)).setText("评论还是空的，快来说两句吧~");
            empty.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtil.dip2px(context, 240.0F)
            ));
            adapter.setEmptyView(empty);
        }
    }

}
