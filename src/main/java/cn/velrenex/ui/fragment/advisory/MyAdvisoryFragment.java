/*
 * Shows the user's consultation chats as a pull-to-refresh list backed by the greenDAO ChatList
 * table. onCreateView binds the views and wires the adapter, the listeners and the DAO session.
 * Each onResume resets page to 1 and requests the server list, passing AdvisoryListCallback for
 * the reply. showFeedData takes a response held in feed and merges its rows into the database
 * through updateChatList; the visible chatList is then rebuilt from the database, newest reply
 * first, 20 rows at a time. chatList is shared with the adapter, so a change only reaches the
 * screen after notifyDataSetChanged.
 */
package cn.velrenex.ui.fragment.advisory;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import chatdao.ChatDetail;
import chatdao.ChatList;
import chatdao.ChatListDao;
import chatdao.DaoSession;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.feed.chat.ChatAdviseListFeed;
import cn.velrenex.ui.activity.chat.RedDotReader;
import cn.velrenex.ui.adapter.MyAdvisoryListAdpter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的咨询
 */
public class MyAdvisoryFragment extends BaseHaoFragment {

    /**
     * Built in onFirstHide over chatList itself, so it shows whatever that list holds once
     * notified.
     */
    MyAdvisoryListAdpter adapter;
    @Bind(R.id.my_advisory_list)
    ListView customListView;
    @Bind(R.id.no_advisory_image)
    FrameLayout no_advisory_image;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;

    @Bind(R.id.nothing_alerttitle_text)
    TextView nothing_alerttitle_text;
    @Bind(R.id.nothing_alertcontent_text)
    TextView nothing_alertcontent_text;

    /**
     * Server response read by showFeedData; it is not assigned in this class, and it must be
     * non-null before showFeedData runs.
     */
    ChatAdviseListFeed feed;
    Activity activity;

    /**
     * Never reassigned, so the adapter's reference stays valid; paging offsets are taken from its
     * size.
     */
    List<ChatList> chatList = new ArrayList<ChatList>();//数据保存
    private View rootView;
    private DaoSession daoSession;
    /**
     * Reset to empty on every network load; chat-detail updates whose id equals it are skipped,
     * while an empty detail id always passes.
     */
    String currentChatId = "";

    /**
     * 1 means the first page: onResume sets it, and each successful page load adds one, so after
     * the first refresh it is 2.
     */
    int page = 0;
    private int pageSize = 20;

    /**
     * Creates the fragment without an arguments bundle; its data is loaded in onResume.
     */
    public static MyAdvisoryFragment newInstance() {
        MyAdvisoryFragment newFragment = new MyAdvisoryFragment();
        return newFragment;
    }

    /**
     * 返回该Fragment的布局ID
     */
    @Override
    protected int getLayoutId() {
        // Same layout that onCreateView inflates itself.
        return R.layout.my_advisory_layout;
    }

    /**
     * Left empty: loading is driven from onResume instead.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout params are not applied; the fragment framework
        // attaches the returned view.
        rootView = inflater.inflate(R.layout.my_advisory_layout, null);
        activity = this.getActivity();
        // Binding must come before onFirstHide, which reads the bound views.
        ButterKnife.bind(this, rootView);
        onFirstHide();
        return rootView;
    }

    /**
     * Sets the empty-state texts, the adapter and the listeners, and opens the DAO session that
     * every loading method uses; load-more starts disabled until a full page is shown.
     */
    private void onFirstHide() {
        nothing_alerttitle_text.setText("还没有咨询过医生");
        nothing_alertcontent_text.setText("试试向医生咨询问题吧～");
        adapter = new MyAdvisoryListAdpter(activity, chatList);
        customListView.setAdapter(adapter);
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setLayoutRefreshListener(new AdvisoryRefreshListener(this));
        customListView.setOnItemClickListener(new AdvisoryItemClickListener(this));
        daoSession = VelrenexApplication.getDaoSession(activity);
    }


    /**
     * Requests one page of the server list for the current user. start is the row offset: 0 on the
     * first page, otherwise the number of rows already shown, e.g. page 2 after 20 rows sends
     * start 20 and limit 20. Without network it shows a toast and ends the refresh animation so
     * the list is not left spinning.
     */
    final void loadChatsFromNetwork() {
        currentChatId = "";
        if (CommonUtils.isNetworkAvailable(activity)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", page + "");
            params.put("start", page == 1 || null == chatList ? "0" : chatList.size() + "");
            params.put("limit", pageSize + "");
            params.put("uid", "" + UserPrefs.getString(activity, "user_id", ""));
            HttpRequest.request(ChatAdviseListFeed.class, activity, UrlUtils.getUrl(activity, "api/v1/doctor/myadvice"), params, new AdvisoryListCallback(this));
        } else {//没有网络
            ToastUtil.show(activity, getResources().getString(R.string.no_net_connet));
            refreshLayout.finishAll();
        }
    }

    final void loadChatsFromDb() {
        if (null != refreshLayout) {
            refreshLayout.finishAll();
        }
        // On the first page the list is rebuilt from scratch, so the offset below becomes 0.
        if (page == 1 && null != chatList) {
            chatList.clear();
        }
        // Reads the next slice straight from the database: offset is the current row count and
        // limit is pageSize, newest reply first; with 20 rows shown this returns rows 21 to 40.
        List<ChatList> list = daoSession.getChatListDao().queryBuilder().offset(chatList.size()).limit(pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).build().list();
        if (!CommonUtils.isEmpty(list)) {
            chatList.addAll(list);
            adapter.notifyDataSetChanged();
            page++;
        } else {
            // An empty result after the first page only means the end was reached; on the first
            // page it means there are no chats, so the empty image replaces the list.
            if (page != 1) {
                ToastUtil.show(activity, "没有更多了");
            } else {
                if (customListView != null && no_advisory_image != null) {
                    no_advisory_image.setVisibility(View.VISIBLE);
                    customListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * With rows, they are saved and the first page is rebuilt; with none, only the empty image is
     * shown and chatList keeps its content.
     */
    final void showFeedData() {
        if (!CommonUtils.isEmpty(feed.data)) {
            //保存到数据库
            updateChatList(feed.data, 1);
        } else {
            if (customListView != null && no_advisory_image != null) {
                no_advisory_image.setVisibility(View.VISIBLE);
                customListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新最新的数据列表
     *
     * @param data
     * @param from
     */
    private void updateChatList(List<ChatList> data, int from) {
        // Each server row is matched to a stored row by chat_id. A match lends its database id
        // and, when set, its local unread count to the server row, so the update overwrites that
        // row and keeps its red-dot count; rows with no match are inserted.
        if (!CommonUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                String chat_id = data.get(i).getChat_id();
                ChatList _chat = null;
                List<ChatList> queryBuilder = getChatListDao().queryBuilder().where(ChatListDao.Properties.Chat_id.eq(chat_id)).build().list();
                if (!CommonUtils.isEmpty(queryBuilder)) {
                    _chat = queryBuilder.get(0);
                    if (_chat.getChat_id().equals(chat_id)) {
                        data.get(i).setId(_chat.getId());
                        if (_chat.getUnread() != null) {
                            data.get(i).setUnread(_chat.getUnread());
                        }
                        //更新状态
                        RedDotReader.updateChat(activity, data.get(i));
                    } else {
                        RedDotReader.insertChat(activity, data.get(i));
                    }
                } else {
                    RedDotReader.insertChat(activity, data.get(i));
                }
            }
        }
        // from 1 reloads the first page, newest reply first, and replaces chatList; any other
        // value appends the page after the current rows.
        if (from == 1) {//下拉
            Query<ChatList> queryBuilder_ = daoSession.getChatListDao().queryBuilder().limit(pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).build();

            if (queryBuilder_ != null) {
                // page was 1 from onResume, so it becomes 2 here, ready for the next slice.
                page++;
                chatList.clear();
                chatList.addAll(queryBuilder_.list());
                if (customListView != null && no_advisory_image != null) {
                    if (!CommonUtils.isEmpty(chatList)) {
                        customListView.setVisibility(View.VISIBLE);
                        no_advisory_image.setVisibility(View.GONE);
                    } else {
                        no_advisory_image.setVisibility(View.VISIBLE);
                        customListView.setVisibility(View.GONE);
                    }
                }
                if (null != refreshLayout) {
                    // Each list() call runs the query again. Load-more is offered only when a full
                    // page came back: 20 rows enables it, 7 rows disables it.
                    if (queryBuilder_.list().size() >= pageSize) {
                        refreshLayout.setCanLoadMore(true);
                    } else {
                        refreshLayout.setCanLoadMore(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // Append path: the offset equals the rows already shown, so no row is loaded twice
            // while the table is unchanged.
            Query<ChatList> queryBuilder_ = daoSession.getChatListDao().queryBuilder().offset(chatList.size()).limit(pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).build();

            if (queryBuilder_ != null) {
                if (!CommonUtils.isEmpty(queryBuilder_.list())) {
                    page++;
                    chatList.addAll(queryBuilder_.list());
                    if (null != refreshLayout) {
                        if (queryBuilder_.list().size() >= pageSize) {
                            refreshLayout.setCanLoadMore(true);
                        } else {
                            refreshLayout.setCanLoadMore(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(activity, "没有更多了");
                }
            } else {
                ToastUtil.show(activity, "没有更多了");
            }
        }
    }


    /**
     * Requires onCreateView to have set daoSession.
     */
    final ChatListDao getChatListDao() {
        return daoSession.getChatListDao();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment restarts from the first page and asks the server again.
        page = 1;
        loadChatsFromNetwork();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void handleEvent(HaoEvent event) {
        // Exceptions are caught and dropped, so a wrong data type or a null chat_id leaves the
        // list as it was.
        try {
            if (event.getEventType().equals("chat_detail") && event.getData() != null) {
                if (!CommonUtils.isEmpty(chatList)) {
                    ChatDetail detail = (ChatDetail) event.getData();
                    // Proceeds when the detail has no chat id or its id differs from
                    // currentChatId.
                    if (TextUtils.isEmpty(detail.getChat_id()) || !detail.getChat_id().equals(currentChatId)) {
                        for (int i = 0; i < chatList.size(); i++) {
                            // A chat already shown moves to position 0; e.g. ids [a, b, c] with
                            // detail c become [c, a, b].
                            if (chatList.get(i).getChat_id().equals(detail.getChat_id())) {
                                ChatList _chat = chatList.get(i);
                                chatList.remove(i);
                                chatList.add(0, _chat);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        // Not shown yet: all stored rows are scanned in table order and the first
                        // one with this chat_id is put on top.
                        List<ChatList> list = daoSession.getChatListDao().queryBuilder().build().list();
                        if (!CommonUtils.isEmpty(list)) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getChat_id().equals(detail.getChat_id())) {
                                    ChatList _chat = list.get(i);
                                    chatList.add(0, _chat);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same reordering as handleEvent, called directly; here exceptions are not caught and reach
     * the caller, and nothing happens while chatList is empty.
     */
    public void updateChatDetail(ChatDetail detail) {
        if (!CommonUtils.isEmpty(chatList)) {
            if (TextUtils.isEmpty(detail.getChat_id()) || !detail.getChat_id().equals(currentChatId)) {
                for (int i = 0; i < chatList.size(); i++) {
                    if (chatList.get(i).getChat_id().equals(detail.getChat_id())) {
                        ChatList _chat = chatList.get(i);
                        chatList.remove(i);
                        chatList.add(0, _chat);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                List<ChatList> list = daoSession.getChatListDao().queryBuilder().build().list();
                if (!CommonUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getChat_id().equals(detail.getChat_id())) {
                            ChatList _chat = list.get(i);
                            chatList.add(0, _chat);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }
}
