/*
 * Shows the signed-in user's consultation chats by taking pages from the server, merging them into
 * a local ChatList cache and filling the list from that cache. onResume and pull-to-refresh reset
 * pageIndex to 1 and call requestChatList. A success on page 1 goes through showFeedChats and a
 * later page through saveAndShowChats. Failures, or an empty later page, fall back to
 * loadLocalChats, which pages through cached rows. Every display path reads only cached rows whose
 * Flag is true into chatList, which backs the adapter. chatId holds the chat last opened so that
 * chat_detail events for it do not reorder the list.
 */
package cn.velrenex.ui.activity.advisory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import chatdao.ChatDetail;
import chatdao.ChatList;
import chatdao.ChatListDao;
import chatdao.DaoSession;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.chat.ChatAdviseListFeed;
import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.adapter.MyAdvisoryListAdpter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.AppUtil2;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.chat.ChatCacheUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的咨询列表
 */
public class MyAdvisoryActivity extends BaseTSwipActivity {
    public static final String TAG = "MyAdvisoryActivity";

    public static MyAdvisoryActivity newInstance() {
        return new MyAdvisoryActivity();
    }

    @Bind(R.id.tv_null_title)
    TextView nothing_alerttitle_text;
    @Bind(R.id.tv_null_text)
    TextView nothing_alertcontent_text;
    @Bind(R.id.no_advisory_image)
    FrameLayout no_advisory_image;//无信息时提示图片

    @Bind(R.id.my_advisory_list)
    ListView customListView;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;
    private View emptyView;
    private Activity context;
    private MyAdvisoryListAdpter adapter;
    private ChatAdviseListFeed feed;
    private DaoSession daoSession;
    /**
     * Backing list handed to the adapter. The code only mutates it in place, never reassigns it,
     * and calls notifyDataSetChanged after changes.
     */
    private List<ChatList> chatList = new ArrayList<>();
    /**
     * Chat id of the row last opened from the list. requestChatList resets it to empty, and
     * moveChatToTop skips events for this id.
     */
    private String chatId = "";
    /**
     * onResume and pull-to-refresh set it to 1 before requesting. Each page then shown from the
     * server or the cache adds one, so after the first page it is 2.
     */
    private int pageIndex = 0;// 默认第0页，加载更多时需要+1
    /**
     * Rows per server request and per cache query. Only a page that comes back with this many rows
     * turns load more on.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.my_advisory_layout;
    }

    @Override
    protected View getTopView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initActivity() {
        context = this;
        doInitViews();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Sets the fixed title, button and empty-state texts and attaches the adapter to chatList. It
     * also keeps load more off until a first page fills pageSize rows.
     */
    private void doInitViews() {
        setTitleText("我的咨询");
        setRightText("找医生");
        nothing_alerttitle_text.setText("还没有咨询过医生");
        nothing_alertcontent_text.setText("试试向医生咨询问题吧～");
        adapter = new MyAdvisoryListAdpter(context, chatList);
        customListView.setAdapter(adapter);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1. This sends start 0 and makes the next success
                // rebuild the list instead of appending to it.
                pageIndex = 1;
                requestChatList();
            }

            @Override
            public void onLoadMore() {
                // Load more reuses the current pageIndex, already advanced by the previous page,
                // and start becomes the number of rows shown.
                requestChatList();
            }

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMoreComplete() {

            }
        });

        customListView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        daoSession = VelrenexApplication.getDaoSession(context);

    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of chatList are ignored instead of indexing out of range.
        if (position >= chatList.size()) {
            return;
        }
        ChatList item = chatList.get(position);
        // Marks the chat read both in the visible row and in the cache. A later merge then copies
        // unread 0 back onto the server's row.
        item.setUnread(0);
        chatList.set(position, item);
        adapter.notifyDataSetChanged();
        ChatCacheUtil.updateChat(context, item);
        // Remembered so that chat_detail events for this chat, arriving while it is open, do not
        // reorder the list. The next requestChatList clears it.
        chatId = item.getChat_id();
        Intent quesIntent = new Intent(context, AdvisoryQuesActivity.class);
        // The chat id is sent as a string. Mode 1, flag true and an empty FREE_ID are the same for
        // every chat opened from this list.
        quesIntent.putExtra("chat_id", "" + item.getChat_id());
        quesIntent.putExtra(AdvisoryQuesActivity.EXTRA_MODE, 1);
        quesIntent.putExtra("dactor_id", item.getDoct_id());
        quesIntent.putExtra("qa_status", item.getQa_status());
        quesIntent.putExtra(AdvisoryQuesActivity.EXTRA_FLAG, true);
        quesIntent.putExtra("FREE_ID", "");
        quesIntent.putExtra(AdvisoryQuesActivity.EXTRA_EVALUATE_STATUS, item.getEvaluate_status());
        context.startActivity(quesIntent);
    }

    @OnClick({R.id.right_btn2})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn2:
                // Opens HaoHospitalActivity from the right-hand button labelled in doInitViews.
                startActivity(new Intent(activityContext, HaoHospitalActivity.class));
                break;
        }
    }

    private void requestChatList() {
        // Clearing chatId here lets events for the last opened chat reorder the list again once
        // this screen reloads.
        chatId = "";
        // Without a network no request is sent and the cache is not read either. The refresh
        // indicator is just stopped.
        if (!AppUtil.isNetworkAvailable(context)) {
            AppUtil2.showShortToast(context, getResources().getString(R.string.no_net_connet));
            refreshLayout.finishAll();
            return;
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("page", pageIndex + "");
        // Page 1 always starts at 0, and a later page starts after the rows already shown. For
        // example, pageIndex 2 with 20 rows shown gives start 20 and limit 20.
        maps.put("start", "" + (pageIndex == 1 ? 0 : chatList == null ? 0 : chatList.size()));
        maps.put("limit", pageSize + "");
        maps.put("uid", "" + UserPrefs2.getStringPref(context, "user_id", ""));
        RequestManager.request(ChatAdviseListFeed.class, baseContext, UrlBuilder.build("api/v1/doctor/myadvice"), maps, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                if (refreshLayout != null) {
                    refreshLayout.finishAll();
                }
                feed = (ChatAdviseListFeed) response;
                // On page 1 an empty answer wipes the whole cache before showFeedChats shows the
                // empty view, so a later cache fallback finds no old chats.
                if (pageIndex == 1) {
                    if (AppUtil.isEmpty(feed.data))
                        getChatListDao().deleteAll();
                    showFeedChats();
                } else {
                    // A later page with rows is merged and shown. An empty one falls back to the
                    // cache, which either pages further or reports there is no more.
                    if (!AppUtil.isEmpty(feed.data))
                        saveAndShowChats(feed.data, 2);
                    else
                        loadLocalChats();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Both failure paths show cached rows instead, under the same pageIndex rules as a
                // success.
                loadLocalChats();
            }

            @Override
            public void onError(VolleyError error) {
                loadLocalChats();
            }
        });

    }

    /**
     * Fallback display from the cache. It takes pageSize flagged rows, newest reply first,
     * starting after the rows already shown, and appends them.
     */
    private void loadLocalChats() {
        if (refreshLayout != null) {
            refreshLayout.finishAll();
        }
        // On page 1 the list is emptied first, so the offset below becomes 0 and the cache
        // replaces what was shown.
        if (pageIndex == 1 && chatList != null) {
            chatList.clear();
        }

        List<ChatList> temp = daoSession.getChatListDao().queryBuilder().where(ChatListDao.Properties.Flag.eq(true))
                .offset(chatList.size()).limit(pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).build().list();
        if (!AppUtil.isEmpty(temp)) {
            chatList.addAll(temp);
            adapter.notifyDataSetChanged();
            // Advances like a server page, so the next load more asks for the following page.
            pageIndex++;
        } else {
            // With no cached rows, a later page turns load more off and shows a no-more toast. On
            // page 1 the empty image replaces the list instead.
            if (pageIndex != 1) {
                refreshLayout.setCanLoadMore(false);
                ToastUtil.showToast(context, "没有更多了");
            } else {
                if (customListView != null && no_advisory_image != null) {
                    no_advisory_image.setVisibility(View.VISIBLE);
                    customListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Runs only for page 1, after an empty answer has already emptied the cache.
     */
    private void showFeedChats() {
        if (!AppUtil.isEmpty(feed.data)) {
            saveAndShowChats(feed.data, 1);
        } else {
            if (customListView != null && no_advisory_image != null) {
                no_advisory_image.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
            }
        }
    }


    // from == 1: first page, otherwise: next page
    private void saveAndShowChats(List<ChatList> data, int from) {
        // First step, on a first page only: clear Flag on every cached row. After the loop below,
        // Flag true marks only the chats the server returned since that page, and the display
        // queries filter on it. Exceptions here are swallowed so the insert and update step still
        // runs.
        try {
            Query<ChatList> query = getChatListDao().queryBuilder().build();
            if (from == 1 && query != null && !AppUtil.isEmpty(query.list())) {
                List<ChatList> update = query.list();
                for (int j = 0; j < update.size(); j++) {
                    update.get(j).setFlag(false);
                    ChatCacheUtil.updateChat(context, update.get(j));
                }
            }
        } catch (Exception e) {

        }

        // Merges each server row into the cache, keyed by chat_id. A cached match lends its local
        // primary key and, when set, its unread count, so the update refers to that cached row and
        // keeps the local unread value. A row with no match is inserted. Every merged row gets
        // Flag true.
        if (!AppUtil.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                String chatId = data.get(i).getChat_id();
                List<ChatList> checkChat = getChatListDao().queryBuilder().where(ChatListDao.Properties.Chat_id.eq(chatId)).build().list();
                if (!AppUtil.isEmpty(checkChat)) {
                    if (checkChat.get(0).getChat_id().equals(chatId)) {
                        data.get(i).setId(checkChat.get(0).getId());
                        if (checkChat.get(0).getUnread() != null)
                            data.get(i).setUnread(checkChat.get(0).getUnread());
                        data.get(i).setFlag(true);
                        ChatCacheUtil.updateChat(context, data.get(i));
                    } else {
                        data.get(i).setFlag(true);
                        ChatCacheUtil.insertChat(context, data.get(i));
                    }
                } else {
                    data.get(i).setFlag(true);
                    ChatCacheUtil.insertChat(context, data.get(i));
                }

            }
        }
        // Page 1 replaces chatList with the first pageSize flagged rows, newest reply first, and
        // switches between the list and the empty image.
        if (from == 1) {
            Query<ChatList> query = daoSession.getChatListDao().queryBuilder().limit(pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).where(ChatListDao.Properties.Flag.eq(true)).build();
            if (query != null) {
                pageIndex++;
                chatList.clear();
                chatList.addAll(query.list());
                if (customListView != null && no_advisory_image != null) {
                    if (!AppUtil.isEmpty(chatList)) {
                        customListView.setVisibility(View.VISIBLE);
                        no_advisory_image.setVisibility(View.GONE);
                    } else {
                        no_advisory_image.setVisibility(View.VISIBLE);
                        customListView.setVisibility(View.GONE);
                    }
                }
                if (refreshLayout != null) {
                    // Load more is offered only when the page came back full. For example, 20 rows
                    // enable it and 7 rows disable it.
                    refreshLayout.setCanLoadMore(query.list().size() >= pageSize);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (!AppUtil.isEmpty(data)) {
                    pageIndex++;
                    chatList.clear();
                    chatList.addAll(data);
                    if (customListView != null && no_advisory_image != null) {
                        if (!AppUtil.isEmpty(chatList)) {
                            customListView.setVisibility(View.VISIBLE);
                            no_advisory_image.setVisibility(View.GONE);
                        } else {
                            no_advisory_image.setVisibility(View.VISIBLE);
                            customListView.setVisibility(View.GONE);
                        }
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setCanLoadMore(query.list().size() >= pageSize);
                    }
                }
            }
        } else {
            // A later page appends the next pageSize flagged rows after those already shown. An
            // empty result turns load more off and shows a no-more toast.
            Query<ChatList> query = daoSession.getChatListDao().queryBuilder().offset(chatList.size()).limit(pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).where(ChatListDao.Properties.Flag.eq(true)).build();
            if (query != null) {
                if (!AppUtil.isEmpty(query.list())) {
                    pageIndex++;
                    chatList.addAll(query.list());
                    if (refreshLayout != null) {
                        refreshLayout.setCanLoadMore(query.list().size() >= pageSize);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setCanLoadMore(false);
                    ToastUtil.showToast(context, "没有更多了");
                }
            } else {
                refreshLayout.setCanLoadMore(false);
                ToastUtil.showToast(context, "没有更多了");
            }
        }
    }


    private ChatListDao getChatListDao() {
        return daoSession.getChatListDao();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list from page 1 each time the screen comes back to the foreground, for
        // example after an opened chat is closed.
        pageIndex = 1;
        requestChatList();
        MobclickAgent.onResume(context);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onEventComming(HaoEvent event) {

        // Only chat_detail events whose ChatDetail has chat_type 1 move a chat. Other event types
        // and null data are ignored.
        if (event.getEventType().equals("chat_detail")) {
            ChatDetail mychat = (ChatDetail) event.getData();
            if (mychat != null) {
                if (mychat.getChat_type() == 1) {
                    moveChatToTop(mychat);
                }
            }
        }
    }

    public void moveChatToTop(ChatDetail detail) {
        if (AppUtil.isEmpty(chatList))
            return;
        // Events for the chat last opened from the list are ignored, so that row does not jump
        // while it is being viewed.
        if (!TextUtils.isEmpty(detail.getChat_id()) && detail.getChat_id().equals(chatId))
            return;
        // A chat already shown is moved to index 0. For example, [A, B, C] with an event for C
        // becomes [C, A, B].
        for (int i = 0; i < chatList.size(); i++) {
            if (chatList.get(i).getChat_id().equals(detail.getChat_id())) {

                ChatList o = chatList.get(i);
                chatList.remove(i);
                chatList.add(0, o);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Otherwise the whole cache is searched regardless of Flag. A match is inserted at the top
        // without removing any row, so the list grows by one.
        List<ChatList> daoList = daoSession.getChatListDao().queryBuilder().build().list();
        if (AppUtil.isEmpty(daoList))
            return;
        for (int i = 0; i < daoList.size(); i++) {
            if (daoList.get(i).getChat_id().equals(detail.getChat_id())) {
                ChatList o = daoList.get(i);
                chatList.add(0, o);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels in-flight requests registered under TAG for this context once the screen stops.
        RequestManager.cancelRequests(baseContext, TAG);
    }

}
