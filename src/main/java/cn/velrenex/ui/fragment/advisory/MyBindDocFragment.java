/*
 * Shows the user's doctors in two lists fed from the greenDAO ChatSZList table: rows with an empty
 * follow_type go to bindDocList and the main list, rows with any follow_type go to privateDocList
 * and my_private_councill. initView binds the views and sets up both adapters, a footer with an
 * add-doctor button, and the refresh listener. onResume asks the server for the doctor list,
 * passing BindDocListCallback; showFeedData merges a non-empty response into the database through
 * updateDocList and rebuilds both lists from it. Chat-detail updates move a doctor to the top of
 * its list.
 */
package cn.velrenex.ui.fragment.advisory;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import chatdao.ChatDetail;
import chatdao.ChatSZList;
import chatdao.ChatSZListDao;
import chatdao.DaoSession;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.feed.BindDocFeed;
import cn.velrenex.ui.activity.chat.RedDotReader;
import cn.velrenex.ui.adapter.MyBindDocAdapter;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.util.CommonUtils;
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
 * 我的医生
 */
public class MyBindDocFragment extends BaseHaoFragment {

    /**
     * The split in this class only tests whether follow_type is empty, not which of these values
     * it holds.
     */
    public static final String FOLLOW_TYPE_XL = "follow_type_xl";//个人医生类型
    public static final String FOLLOW_TYPE_BY = "follow_type_by";//个人医生类型
    public static final String FOLLOW_TYPE_SG = "follow_type_sg";//个人医生类型

    /**
     * adapter draws bindDocList and privateAdapter draws privateDocList; both lists are only
     * cleared and refilled, never replaced, so the adapters keep the same references.
     */
    MyBindDocAdapter adapter;
    MyBindDocAdapter privateAdapter;
    @Bind(R.id.my_advisory_list)
    ListView customListView;

    @Bind(R.id.my_private_councill)
    ListView my_private_councill;

    @Bind(R.id.no_advisory_image)
    FrameLayout no_advisory_image;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refreshLayout;

    /**
     * Server response read by showFeedData; not assigned in this class, and a null value is
     * handled there.
     */
    BindDocFeed feed;
    Activity activity;
    List<ChatSZList> bindDocList = new ArrayList<ChatSZList>();//数据保存,绑定的医生
    List<ChatSZList> privateDocList = new ArrayList<>();//个人医生列表
    private LinearLayout footerView;
    private View rootView;
    private DaoSession daoSession;
    String currentChatId = "";

    public static MyBindDocFragment newInstance() {
        MyBindDocFragment newFragment = new MyBindDocFragment();
        return newFragment;
    }

    /**
     * 返回该Fragment的布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.my_binddoc_layout;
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

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected void initView() {
        activity = getActivity();

        // getView() must already return the fragment's root, or the bindings have nothing to
        // search.
        ButterKnife.bind(this, getView());
        doInitViews();
    }

    private void doInitViews() {
        daoSession = VelrenexApplication.getDaoSession(activity);
        // Inflated with no parent; it gives the main list an add-doctor button.
        footerView = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.item_add_mydoc, null);
        footerView.findViewById(R.id.add_my_doctor).setOnClickListener(
                new AddDoctorClickListener(this));
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setLayoutRefreshListener(new BindDocRefreshListener(this));

        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        customListView.addFooterView(footerView);

        adapter = new MyBindDocAdapter(activity, bindDocList);
        customListView.setAdapter(adapter);
        privateAdapter = new MyBindDocAdapter(activity, privateDocList);
        my_private_councill.setAdapter(privateAdapter);
        customListView
                .setOnItemClickListener(new BindDocItemClickListener(this));
        my_private_councill
                .setOnItemClickListener(new PrivateDocItemClickListener(this));
    }


    /**
     * Sends the stored access token and user id; the reply goes to BindDocListCallback. Without
     * network only a toast is shown.
     */
    final void loadDocsFromNetwork() {
        if (CommonUtils.isNetworkAvailable(activity)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            params.put("uid", UserPrefs.getString(activity, "user_id", ""));
            HttpRequest.request(
                    BindDocFeed.class,
                    activity,
                    UrlUtils.getUrl(activity, "api/v1/user/doctor/list"),
                    params,
                    new BindDocListCallback(this));
        } else {//没有网络
            ToastUtil.show(activity, getResources().getString(R.string.no_net_connet));
        }
    }

    /**
     * Fills both lists from whatever is stored, in table order, without waiting for the server.
     * The refresh animation is ended first, and nothing changes when the table is empty.
     */
    public void onFirstHide() {
        if (null != refreshLayout) {
            refreshLayout.finishAll();
        }
        Query<ChatSZList> queryBuilder_ = daoSession.getChatSZListDao().queryBuilder().build();
        if (queryBuilder_ != null) {
            if (!CommonUtils.isEmpty(queryBuilder_.list())) {
                privateDocList.clear();
                bindDocList.clear();
                List<ChatSZList> bindList = new ArrayList<ChatSZList>();
                bindList.addAll(queryBuilder_.list());
                List<ChatSZList> bindList_ = new ArrayList<ChatSZList>();
                List<ChatSZList> privateList_ = new ArrayList<ChatSZList>();
                // A row with any follow_type counts as a private doctor; e.g. stored rows A
                // (follow_type set) and B (empty) give privateDocList [A] and bindDocList [B].
                for (int i = 0; i < bindList.size(); i++) {
                    if (!TextUtils.isEmpty(bindList.get(i).getFollow_type())) {
                        privateList_.add(bindList.get(i));
                    } else {
                        bindList_.add(bindList.get(i));
                    }
                }
                bindDocList.addAll(bindList_);
                privateDocList.addAll(privateList_);
                // Section titles are turned on for both adapters only once a private doctor
                // exists.
                if (privateDocList.size() > 0) {
                    adapter.setShowTitle(true);
                    privateAdapter.setShowTitle(true);
                }
                adapter.notifyDataSetChanged();
                privateAdapter.notifyDataSetChanged();
            }
        }
    }


    final void showFeedData() {
        // Non-empty server data is merged and the lists rebuilt. Otherwise bindDocList is
        // rebuilt from the stored rows that are not private doctors.
        if (null != feed && feed.data != null && feed.data.size() > 0) {
            if (!CommonUtils.isEmpty(feed.data)) {
                updateDocList(feed.data);
            }
        } else {
            // The fallback leaves privateDocList and privateAdapter untouched, and with no stored
            // rows bindDocList keeps its current content.
            Query<ChatSZList> queryBuilder_ = daoSession.getChatSZListDao().queryBuilder().build();
            if (queryBuilder_ != null) {
                if (!CommonUtils.isEmpty(queryBuilder_.list())) {
                    bindDocList.clear();
                    for (ChatSZList chat : queryBuilder_.list()) {
                        if (TextUtils.isEmpty(chat.getFollow_type())) {
                            bindDocList.add(chat);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 更新最新的医生列表
     *
     * @param data
     */
    private void updateDocList(List<ChatSZList> data) {
        // Each server row is matched by chat_id to a stored row. A match gives the server row its
        // database id and, when set, its stored unread_num, so updateDoctorChat overwrites that
        // row without losing the unread count; unmatched rows go through insertDoctorChat.
        if (!CommonUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                String chat_id = data.get(i).getChat_id();
                ChatSZList _chat = null;
                List<ChatSZList> queryBuilder = getChatSZListDao().queryBuilder().where(ChatSZListDao.Properties.Chat_id.eq(chat_id)).build().list();
                if (!CommonUtils.isEmpty(queryBuilder)) {
                    _chat = queryBuilder.get(0);
                    if (_chat.getChat_id().equals(chat_id)) {
                        data.get(i).setId(_chat.getId());
                        if (_chat.getUnread_num() != null) {
                            data.get(i).setUnread_num(_chat.getUnread_num());
                        }
                        //更新状态
                        RedDotReader.updateDoctorChat(activity, data.get(i));
                    } else {
                        RedDotReader.insertDoctorChat(activity, data.get(i));
                    }
                } else {
                    RedDotReader.insertDoctorChat(activity, data.get(i));
                }
            }
        }
        // After the merge both lists are rebuilt from the whole table, newest reply first, so the
        // server's own order is not used.
        Query<ChatSZList> queryBuilder_ = getChatSZListDao().queryBuilder().orderDesc(ChatSZListDao.Properties.Last_reply_time).build();
        if (queryBuilder_ != null) {
            if (!CommonUtils.isEmpty(queryBuilder_.list())) {
                privateDocList.clear();
                bindDocList.clear();
                List<ChatSZList> bindList = new ArrayList<ChatSZList>();
                bindList.addAll(queryBuilder_.list());
                List<ChatSZList> bindList_ = new ArrayList<ChatSZList>();
                List<ChatSZList> privateList_ = new ArrayList<ChatSZList>();
                for (int i = 0; i < bindList.size(); i++) {
                    if (!TextUtils.isEmpty(bindList.get(i).getFollow_type())) {
                        privateList_.add(bindList.get(i));
                    } else {
                        bindList_.add(bindList.get(i));
                    }
                }
                bindDocList.addAll(bindList_);
                privateDocList.addAll(privateList_);
                if (privateDocList.size() > 0) {
                    adapter.setShowTitle(true);
                    privateAdapter.setShowTitle(true);
                }
                adapter.notifyDataSetChanged();
                privateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs daoSession, which doInitViews sets.
     */
    final ChatSZListDao getChatSZListDao() {
        return daoSession.getChatSZListDao();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment asks the server again; the lists change only once the
        // response is handled.
        loadDocsFromNetwork();
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    protected void handleEvent(HaoEvent event) {
        // Any exception, such as a row with a null chat_id, is caught and ignored.
        try {
            if (event.getEventType().equals("chat_detail") && event.getData() != null) {
                if (!CommonUtils.isEmpty(bindDocList)) {
                    ChatDetail detail = (ChatDetail) event.getData();
                    if (TextUtils.isEmpty(detail.getChat_id()) || !detail.getChat_id().equals(currentChatId)) {
                        // Only bindDocList is searched. The loop goes on after a move: remove(i)
                        // then add(0) shifts earlier rows right by one, so index i+1 still holds
                        // the row after the moved one, and later rows with the same chat_id are
                        // moved too.
                        for (int i = 0; i < bindDocList.size(); i++) {
                            if (bindDocList.get(i).getChat_id().equals(detail.getChat_id())) {
                                ChatSZList _chat = bindDocList.get(i);
                                bindDocList.remove(i);
                                bindDocList.add(0, _chat);
                                adapter.notifyDataSetChanged();
                                continue;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves the doctor with the detail's chat_id to the top of the list holding it: bindDocList is
     * checked first, and privateDocList only when nothing there matches. Unlike handleEvent it
     * ignores currentChatId and stops at the first match; errors are swallowed.
     */
    public void updateDocOrder(ChatDetail detail) {
        try {
            if (!CommonUtils.isEmpty(bindDocList)) {
                for (int i = 0; i < bindDocList.size(); i++) {
                    if (bindDocList.get(i).getChat_id().equals(detail.getChat_id())) {
                        ChatSZList _chat = bindDocList.get(i);
                        bindDocList.remove(i);
                        bindDocList.add(0, _chat);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            if (!CommonUtils.isEmpty(privateDocList)) {
                for (int i = 0; i < privateDocList.size(); i++) {
                    // e.g. private ids [x, y] with detail y become [y, x]; only privateAdapter is
                    // refreshed.
                    if (privateDocList.get(i).getChat_id().equals(detail.getChat_id())) {
                        ChatSZList _chat = privateDocList.get(i);
                        privateDocList.remove(i);
                        privateDocList.add(0, _chat);
                        privateAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
