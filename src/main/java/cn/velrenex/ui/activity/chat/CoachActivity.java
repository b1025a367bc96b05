/*
 * Runs a chat with a coach. It loads history in pages of 20, prepends more on pull-to-refresh,
 * sends text, image or audio messages, and appends messages pushed as coach_add_message events.
 * Every path shares the messages list and chatAdapter, and after changing messages each path calls
 * notifyDataSetChanged and then positions the list. A scroll listener tracks whether the user is
 * at the bottom, which decides whether an incoming message scrolls into view or raises the unread
 * badge. AppConfig.coachChatOpen is set in initViews and cleared in onDestroy.
 */
package cn.velrenex.ui.activity.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.OnClick;

import chatdao.ChatDetail;

import cn.velrenex.R;
import cn.velrenex.chat.chat.BaseChatActivity;
import cn.velrenex.chat.chat.ChatMessageType;
import cn.velrenex.chat.chat.MessageFactory;
import cn.velrenex.chat.widget.audio.AudioPlayer;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.widget.handler.DelayHandler;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.util.AppConfig;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.dao.chat.ChatDetailListFeed;
import cn.velrenex.dao.chat.MessageFactoryChatDetail;
import cn.velrenex.feed.CoachDetailListFeed;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.LoginUtil;
import cn.velrenex.view.dialog.IphoneDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 教练聊天
 */
public class CoachActivity extends BaseChatActivity<ChatDetail> {

    private IphoneDialog callDialog; //打电话
    /**
     * Guards sendMessage: it is set before a request starts and reset on every exit path, so a
     * second send while one is pending is ignored.
     */
    private boolean sending = false;
    /**
     * Count shown on the unread badge; pushed messages raise it and scrolling lowers it.
     */
    private int unreadCount = 0;
    /**
     * True when the last row is visible; decides whether a pushed message scrolls the list or
     * counts as unread.
     */
    private boolean atBottom = false;
    /**
     * Runs the delayed repositioning after the adapter has been notified.
     */
    private DelayHandler delayHandler = new DelayHandler();

    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Confirming opens the dialer with the number filled in rather than placing the call; both
        // buttons dismiss the dialog.
        callDialog = new IphoneDialog(mContext, "拨打免费客服电话？", new IphoneDialog.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:400-123-4567"));
                startActivity(intent);
                callDialog.dismiss();
            }

            @Override
            public void onCancel() {
                callDialog.dismiss();
            }
        });

        AppConfig.coachChatOpen = true;

        titleRightView.setVisibility(View.VISIBLE);

        listView.setExtrasListener(new CustomListView.ExtrasListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
                        // When scrolling stops, this only ever sets atBottom to true; onScroll is
                        // what clears it.
                        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                            atBottom = true;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount) {
                listView.setFocusable(false);

                // 获取实际未读数
                if (unreadCount > totalItemCount - firstVisibleItem - visibleItemCount) {
                    unreadCount = totalItemCount - firstVisibleItem - visibleItemCount;
                    unreadText.setText("" + unreadCount);
                }

                // The last row is visible, so nothing is left unread below and the badge is
                // hidden.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    atBottom = true;
                    unreadText.setVisibility(View.GONE);
                } else {
                    atBottom = false;
                }

            }
        });

        // Page 0 is the first load; the refresh listener always asks for page 1.
        loadChats(0);
        listView.setOnRefreshListener(() -> loadChats(1));
    }

    /**
     * 点击事件监听器
     */
    @OnClick({R.id.btn_send, R.id.tv_unread, R.id.iv_phone})
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.btn_send: // 发送消息
                // Empty input sends nothing; sendMessage also ignores taps while a send is
                // pending.
                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    sendMessage(ChatMessageType.text, inputEdit.getText().toString());
                }
                break;

            case R.id.tv_unread: // 未读数
                // Clears the badge and the count before jumping to the end.
                unreadText.setVisibility(View.GONE);
                unreadCount = 0;
                listView.setSelection(listView.getBottom());
                scrollToLatest();
                break;
            case R.id.iv_phone: // 打电话
                callDialog.show();
                break;

        }
    }

    /**
     * 加载聊天数据，0为首次加载，1为下拉刷新
     */
    private void loadChats(int page) {
        // Page 1 checks the network first. When offline it ends the refresh and breaks without a
        // request; otherwise it falls through to default, which pages 0 and 1 share.
        switch (page) {
            case 1: // 下拉刷新
                // 无网处理
                if (!CommonUtil.isNetworkAvailable(mContext)) {
                    listView.onRefreshComplete();
                    showToast(mResources.getString(R.string.no_net_connet));
                    break;
                }
            default:

                String url = ApiUrl.getUrl("api/v1/coach/chats");
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", CommonUserUtil.INSTANCE.getUserId());
                params.put("limit", "20");
                // start is the number of messages already held, so each request asks for the 20
                // after those. Example: with 40 loaded, start is 40.
                params.put("start", "" + messages.size());
                HttpClient.request(CoachDetailListFeed.class, mContext, url, params, new HttpCallback() {

                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // 处理数据
                        final CoachDetailListFeed feed = (CoachDetailListFeed) response;
                        // A null list becomes empty so the reverse, insert and size calls below
                        // still work.
                        if (feed.data == null) {
                            feed.data = new ArrayList<>();
                        }
                        Collections.reverse(feed.data); // 聊天信息从后向前排

                        // After reversing, the batch is inserted ahead of the rows already shown,
                        // which keep their order after it.
                        messages.addAll(0, feed.data);
                        chatAdapter.notifyDataSetChanged();
                        switch (page) {
                            // Case 0 has no break, so the first load also runs the case 1
                            // positioning and then onLoadFinished(0).
                            case 0:
                                // 显示在线或者离线
                                if (feed.online == 1) { // 在线
                                    onlineView.setBackgroundResource(R.drawable.solid_circular_green);
                                } else { // 离线
                                    onlineView.setBackgroundResource(R.drawable.solid_circular_gray1);
                                }
                                onlineView.setVisibility(View.VISIBLE);
                                setChatTitle(feed.coach_name); // 设置标题

                                chatAdapter.notifyDataSetChanged();
                                // Selects a fixed position now and again after a delay through
                                // scrollToLatest.
                                listView.setSelection(140 - 10);
                                scrollToLatest();
                                // 继续执行下面的定位

                            case 1:// 下拉刷新

                                // Selecting at the batch size puts the first previously shown row
                                // at the top. Example: prepending 20 rows selects position 20. The
                                // selection is repeated after 200 ms, and errors in that repeat
                                // are ignored.
                                listView.setSelection(feed.data.size());
                                delayHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            listView.setSelection(feed.data.size());
                                        } catch (Exception ex) {
                                        }
                                    }
                                }, 200);
                                // Ends the progress for page 0 or the pull-to-refresh for page 1.
                                onLoadFinished(page);
                                break;
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        // Failures add nothing and only end the loading state.
                        onLoadFinished(page);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        onLoadFinished(page);
                    }
                });
                break;
        }
    }

    /**
     * 加载完成
     */
    private void onLoadFinished(int page) {
        switch (page) {
            case 0:
                hideProgress();
                break;
            case 1:
                // listView may be null here; the refresh is completed only when it is not.
                if (listView != null) {
                    listView.onRefreshComplete();
                }
                break;

        }
    }


    @Override
    protected MessageFactory<ChatDetail> createMessageFactory() {
        return MessageFactoryChatDetail.newInstances().setIsCustomerService(true);
    }

    @Override
    protected void sendMessage(ChatMessageType type, String... attributes) {

        // Hides any progress even when the guard below then skips the send.
        hideProgress();
        if (sending) { // 发送中不做响应
            return;
        }

        sending = true;

        // When checkLogin fails, the else branch resets sending so later sends are not blocked.
        if (LoginUtil.checkLogin(this)) {

            // 未连接网络
            if (!CommonUtil.isNetworkAvailable(this)) {
                sending = false;
                showToast(mResources.getString(R.string.no_net_connet));
                return;
            }

            String url = ApiUrl.getUrl("api/v1/coach/speak");
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", CommonUserUtil.INSTANCE.getUserId());
            // The message type's code goes with every request, and the switch adds the payload
            // fields; other types send no payload.
            params.put("type", "" + type.code);

            switch (type) {
                case text:
                    // attributes[0] holds the text, image or voice value, depending on the type.
                    // Audio also reads attributes[1] as the length, so passing fewer arguments
                    // throws.
                    params.put("content", attributes[0]);
                    break;
                case image:
                    params.put("img", attributes[0]);
                    break;
                case audio:
                    params.put("voice", attributes[0]);
                    params.put("voice_length", attributes[1]);
                    break;
            }

            HttpClient.request(ChatDetailListFeed.class, mContext, url, params, new HttpCallback() {

                @Override
                public <T extends BaseFeed> void onSuccess(T response) {
                    sending = false;
                    ChatDetailListFeed feed = (ChatDetailListFeed) response;
                    // Returned messages are appended and the list scrolled; the input is cleared
                    // only when data comes back.
                    if (CommonUtil.isNotEmpty(feed.data)) {
                        messages.addAll(feed.data);
                        chatAdapter.notifyDataSetChanged();
                        listView.setSelection(listView.getBottom());
                        scrollToLatest();
                        inputEdit.setText("");
                    }
                }

                @Override
                public <T extends BaseFeed> void onFail(T response) {
                    sending = false;
                    // Shows the server's message when there is one, otherwise a generic failure
                    // text.
                    if (response == null || TextUtils.isEmpty(response.msg)) {
                        showToast("发送失败");
                    } else {
                        showToast(response.msg);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    sending = false;
                    showToast("发送失败");
                }

            });

        } else {
            sending = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in initViews and drops the shared audio player instance.
        AppConfig.coachChatOpen = false;
        AudioPlayer.instance = null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        try {
            // Only coach_add_message events are handled, and any exception raised while handling
            // one is caught and the event dropped.
            if (event.getEventType().equals("coach_add_message")) {
                ChatDetail message = (ChatDetail) event.getData();
                // A message is appended when the list is empty or its create_time differs from the
                // last message's. Example: a repeat of the last message with the same time is
                // skipped.
                if (message != null &&
                        (!CommonUtil.isNotEmpty(messages) || !TextUtils.equals(message.getCreate_time(), messages.get(messages.size() - 1).getCreate_time()))) {

                    messages.add(message);
                    if (atBottom) { // 在底部
                        unreadText.setVisibility(View.GONE);
                        chatAdapter.notifyDataSetChanged();
                        listView.setSelection(listView.getBottom());
                        scrollToLatest();
                    } else {
                        // When not at the bottom, the list stays where it is and the badge counts
                        // up; above 99 it reads 99+ while the count keeps rising.
                        unreadCount += 1;
                        unreadText.setVisibility(View.VISIBLE);
                        if (unreadCount > 99) {
                            unreadText.setText("99+");
                        } else {
                            unreadText.setText("" + unreadCount);
                        }
                        chatAdapter.notifyDataSetChanged();
                        listView.requestLayout();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 定位到底部
     */
    private void scrollToLatest() {
        // Selects a fixed position 200 ms later through delayHandler; any exception in the
        // runnable is ignored.
        delayHandler.runDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    listView.setSelection(140 - 10);
                } catch (Exception ex) {
                }
            }
        }, 200);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Prepares the audio player each time the screen resumes.
        AudioPlayer.init();
    }

    @Override
    protected void onPause() {
        // Stops playback before the analytics session and the activity pause end; the player is
        // fetched through getInstance with a default listener.
        AudioPlayer.getInstance(mContext, new AudioPlayer.DefaultListener(), false).stop();
        MobclickAgent.onPause(this);
        super.onPause();
    }

}
