/*
 * Shows the user's consultation chats as a pull-to-refresh list backed by the local ChatList
 * table. A refresh runs on each onResume and on pull: it fetches page 0 from the server, upserts
 * the returned chats into the database and reloads the newest pageSize rows. Load-more pages
 * further rows from the database alone. chat_detail events move the chat that changed to the top
 * of the list, unless it is the one last opened. onCreateView must run first, since it binds the
 * views and creates the adapter and DAO session that the other steps use.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import cn.velrenex.util.http.HttpException;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.util.http.RequestCallBack;
import cn.velrenex.util.http.ResponseInfo;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的护士
 */
public class MyNurseFragment extends BaseHaoFragment {
    private View rootView;

    /**
     * Host activity, captured in onCreateView and used as the Context for toasts, network checks,
     * requests and database access.
     */
    Activity activity;

    @Bind(R.id.my_advisory_list)
    ListView customListView;

    @Bind(R.id.no_advisory_image)
    android.widget.FrameLayout no_advisory_image;
    @Bind(R.id.nothing_alerttitle_text)
    TextView nothing_alerttitle_text;
    @Bind(R.id.nothing_alertcontent_text)
    TextView nothing_alertcontent_text;

    MyAdvisoryListAdpter adapter;

    ChatAdviseListFeed feed;

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;

    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    List<ChatList> chatLists = new ArrayList<ChatList>();

    /**
     * Chat id of the row the user last tapped, where empty means none. It is reset on every server
     * refresh, and chat_detail events for this id are ignored.
     */
    String currentChatId = "";

    private DaoSession daoSession;

    /**
     * Page number sent with the server request. It is set to 0 on a refresh and raised by one
     * whenever load-more appends rows.
     */
    int pageIndex = 0;
    private int pageSize=20;//limit

    public static MyNurseFragment onFirstShow() {
        MyNurseFragment fragment = new MyNurseFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_advisory_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and then bound, so the @Bind fields are set before onFirstHide
        // uses them.
        rootView = inflater.inflate(R.layout.my_advisory_layout, null);
        activity = getActivity();
        ButterKnife.bind(this, rootView);
        onFirstHide();
        return rootView;
    }

    /**
     * Fills the empty-state texts, attaches the adapter to chatLists, hooks up pull-to-refresh and
     * load-more, and opens the DAO session. It runs once per view creation, before any refresh can
     * reach mergeChats or loadMoreChats.
     */
    private void onFirstHide() {
        nothing_alerttitle_text.setText("还没有咨询过医生");
        nothing_alertcontent_text.setText("试试向医生咨询问题吧～");
        adapter = new MyAdvisoryListAdpter(activity, chatLists);
        customListView.setAdapter(adapter);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setLayoutRefreshListener(new HybRefreshLayout.HybRefreshLayoutListener() {
            @Override
            public void onRefresh() {
                loadAdvisoryList(1);
            }

            @Override
            public void onLoadMore() {
                loadMoreChats();
            }
        });
        customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Marks the tapped chat as current and clears its unread count on the in-memory
                // row, so its badge disappears at once.
                currentChatId = chatLists.get(arg2).getChat_id();
                chatLists.get(arg2).setUnread(0);
                adapter.notifyDataSetChanged();
            }

        });
        daoSession = VelrenexApplication.getDaoSession(activity);
    }

    /**
     * loadType 1 means a refresh from page 0; any other value keeps pageIndex. With no network the
     * spinner is stopped and nothing is requested. The paging values and the user id go in the
     * headers map passed to HttpRequest.
     */
    private void loadAdvisoryList(final int loadType) {
        currentChatId = "";
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, getResources().getString(R.string.no_net_connet));
            refreshLayout.finishAll();
            return;
        }
        if (loadType == 1) {
            pageIndex = 0;
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("page", "" + pageIndex);
        headers.put("limit", "" + pageSize);
        headers.put("uid", UserPrefs.getString(activity, "user_id", "") + "");
        String requestUrl = UrlUtils.buildUrl(activity, "api/v1/doctor/myadvice");
        HttpRequest.request(ChatAdviseListFeed.class, activity, requestUrl,
                headers, new RequestCallBack<Object>() {
                    @Override
                    public void requestSuccess(ResponseInfo<Object> arg0, int requestTipe) {
                        try {
                            feed = (ChatAdviseListFeed) arg0.result;
                            // Only a status of 200 with non-empty data is merged. Otherwise the
                            // list stays as it is and only the spinner is stopped.
                            if (feed != null && feed.status == 200) {
                                if (!CommonUtils.isEmpty(feed.data)) {
                                    mergeChats(feed.data, loadType);
                                }
                            }
                            refreshLayout.finishAll();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void requestFailure(HttpException error, String msg, int requestTipe) {
                        refreshLayout.finishAll();
                    }
                });
    }

    /**
     * Reads the next page straight from the database, not the server. With 20 rows shown it skips
     * 20 and takes rows 21 to 40 by latest reply time. The spinner is stopped first, since nothing
     * waits on a response.
     */
    final void loadMoreChats() {
        if (refreshLayout != null) {
            refreshLayout.finishAll();
        }
        // This local list shadows the field; this.chatLists is the shown list, and its size gives
        // the offset.
        List<ChatList> chatLists = daoSession.getChatListDao().queryBuilder().offset(this.chatLists.size()).limit
                (pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).build().list();
        if (!CommonUtils.isEmpty(chatLists)) {
            this.chatLists.addAll(chatLists);
            adapter.notifyDataSetChanged();
            pageIndex = pageIndex + 1;
        } else {
            ToastUtil.show(activity, "没有更多了");
        }
    }

    /**
     * Requires feed from an earlier successful server response, since feed is assigned only there.
     */
    final void refreshFromFeed() {
        if (!CommonUtils.isEmpty(feed.data)) {
            mergeChats(feed.data, 1);
        }
    }

    /**
     * Upserts each server chat by chat_id. When a row already exists, its database id and any
     * stored unread count are copied onto the server object before the update, so the local
     * red-dot count survives the server data; otherwise the chat is inserted. After that, loadType
     * 1 replaces the list with the newest pageSize rows, and any other type appends the next page
     * after the rows already shown.
     */
    private void mergeChats(List<ChatList> feedChats, int loadType) {
        if (!CommonUtils.isEmpty(feedChats)) {
            for (int i = 0; i < feedChats.size(); i++) {
                String chatId = feedChats.get(i).getChat_id();
                List<ChatList> smes = getChatListDao().queryBuilder()
                        .where(ChatListDao.Properties.Chat_id.eq(chatId)).build().list();
                if (!CommonUtils.isEmpty(smes)) {
                    if (smes.get(0).getChat_id().equals(chatId)) {
                        feedChats.get(i).setId(smes.get(0).getId());
                        if (smes.get(0).getUnread() != null)
                            feedChats.get(i).setUnread(smes.get(0).getUnread());
                        RedDotReader.updateChat(activity, feedChats.get(i));
                    } else {
                        RedDotReader.insertChat(activity, feedChats.get(i));
                    }
                } else {
                    RedDotReader.insertChat(activity,
                            feedChats.get(i));
                }
            }
        }
        // Rebuilding from the database instead of the server data keeps the list sorted by
        // Last_reply_time. It also brings in stored chats that the server page did not return.
        if (loadType == 1) {
            Query<ChatList> query = daoSession.getChatListDao().queryBuilder().limit(pageSize).orderDesc(ChatListDao
                    .Properties.Last_reply_time).build();
            if (query != null) {
                chatLists.clear();
                chatLists.addAll(query.list());
                adapter.notifyDataSetChanged();
            }
        } else {
            Query<ChatList> query = daoSession.getChatListDao().queryBuilder().offset(chatLists.size()).limit
                    (pageSize).orderDesc(ChatListDao.Properties.Last_reply_time).build();
            if (query != null) {
                if (!CommonUtils.isEmpty(query.list())) {
                    pageIndex = pageIndex + 1;
                    chatLists.addAll(query.list());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(activity, "没有更多了");
                }
            } else {
                ToastUtil.show(activity, "没有更多了");
            }
        }
    }

    final ChatListDao getChatListDao() {
        return daoSession.getChatListDao();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads the first page and clears currentChatId, so a chat
        // opened from here is no longer treated as current.
        loadAdvisoryList(1);
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onVisible() {

    }


    @Override
    protected void onInvisible() {

    }

    /**
     * Reacts only to chat_detail events that carry a ChatDetail while the list is non-empty, and
     * skips the chat in currentChatId. Any exception, for example from data of another type, is
     * caught and the event is dropped.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void handleEvent(HaoEvent event) {
        try {
            if (event.getEventType().equals("chat_detail")) {
                if (event.getData() != null) {
                    if (!CommonUtils.isEmpty(chatLists)) {
                        ChatDetail chatDetail = (ChatDetail) event.getData();
                        if (TextUtils.isEmpty(chatDetail.getChat_id()) || !chatDetail.getChat_id().equals(currentChatId)) {
                            // Moves the matching row to the front and stops at the first match:
                            // [A, B, C] with an event for C gives [C, A, B].
                            for (int i = 0; i < chatLists.size(); i++) {
                                if (chatLists.get(i).getChat_id().equals(chatDetail.getChat_id())) {
                                    ChatList list = chatLists.get(i);
                                    chatLists.remove(i);
                                    chatLists.add(0, list);
                                    adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                            // A chat not yet shown is looked up among all stored ChatList rows and
                            // inserted at the front, so the list can hold one more row than a
                            // page.
                            List<ChatList> dbLists = daoSession.getChatListDao().queryBuilder().build().list();
                            if (!CommonUtils.isEmpty(dbLists)) {
                                for (int i = 0; i < dbLists.size(); i++) {
                                    if (dbLists.get(i).getChat_id().equals(chatDetail.getChat_id())) {
                                        ChatList list = dbLists.get(i);
                                        chatLists.add(0, list);
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
