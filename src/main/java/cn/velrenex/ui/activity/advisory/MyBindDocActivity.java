/*
 * Shows the user's bound doctors as two lists, plain doctors and follow-type advisers, built from
 * a server list merged into a local greenDAO chat cache. onResume calls loadDoctorList. A
 * successful response clears both lists, then refreshDoctorList either shows cached rows when the
 * response is empty or passes the data to syncChatList, which unflags old rows, upserts the remote
 * ones with flag true and rebuilds both lists from flagged rows. Request errors fall back to
 * loadLocalChats, which reads the flagged cache. Tapping an adviser row runs a server check before
 * openChat, and event-bus messages can move a row to the top or reopen the pending chat.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import chatdao.ChatDetail;
import chatdao.ChatSZList;
import chatdao.ChatSZListDao;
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
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.feed.AddBingliFeed;
import cn.velrenex.feed.BindDocFeed;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.activity.my.BingliActivity;
import cn.velrenex.ui.adapter.MyBindDocAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.chat.ChatCacheUtil;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我绑定的医生列表
 */
public class MyBindDocActivity extends BaseTSwipActivity {
    /**
     * Tag on every request this screen sends, so onStop can cancel them together.
     */
    public static final String REQUEST_TAG = "MyBindDocActivity";
    /**
     * Codes compared with a row's follow_type in openChat to pick the adviser label; an empty or
     * unmatched value gives an empty label.
     */
    public static final String FOLLOW_TYPE_BY = "follow_type_by";
    public static final String FOLLOW_TYPE_XL = "follow_type_xl";
    public static final String FOLLOW_TYPE_SG = "follow_type_sg";
    /**
     * Creates the object directly with new; nothing here attaches it to a context or starts it.
     */
    public static MyBindDocActivity newInstance() {
        return new MyBindDocActivity();
    }

    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    private LinearLayout footerView;

    /**
     * Backing lists handed to the two adapters. They are cleared and refilled in place and never
     * reassigned, so each adapter keeps reading the same list object.
     */
    private List<ChatSZList> doctorList = new ArrayList<>();
    private List<ChatSZList> privateList = new ArrayList<>();

    /**
     * Both adapters get setShowTitle(true) together, and only when privateList is non-empty after
     * a rebuild.
     */
    private MyBindDocAdapter doctorAdapter, privateAdapter;
    /**
     * Last server response, stored in onSuccess and read right after by refreshDoctorList.
     */
    private BindDocFeed bindDocFeed;
    @Bind(R.id.iv_recommend)
    SimpleDraweeView iv_recommend;
    @Bind(R.id.fl_recommend)
    FrameLayout fl_recommend;

    /**
     * First active link from the feed loaded in syncChatList; null when that feed is empty. Opened
     * when iv_recommend is tapped.
     */
    private LinkBean recommendBean;
    @Bind(R.id.lv_doctor)
    ListView lv_doctor;
    @Bind(R.id.lv_private)
    ListView lv_private;
    /**
     * Chat id of the row last opened, set by both onDoctorItemClick and openChat.
     */
    private String currentChatId = "";

    @OnClick({R.id.iv_recommend,R.id.iv_recommend_close})
    public void onViewClick(View v) {
        // Runs the base class click handling before this screen's own cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_recommend:
                StatisticsUtil.onEvent(context, "my_doctor_beiyun");
                DeepLinkUtil.openLink(context, recommendBean);
                break;
            case R.id.iv_recommend_close:
                // Hides the banner frame; a later syncChatList with no adviser rows reloads the
                // link and may show it again.
                fl_recommend.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_binddoc_layout;
    }

    @Override
    protected void initExtras(Bundle extras) {

    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initData() {
        // Setup only; list loading starts from onResume and pull-to-refresh.
        doInitViews();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    private DaoSession daoSession;

    private void doInitViews() {
        setTitleText("我的医生");
        // Session kept for the cache queries in chatDao, loadLocalChats and refreshDoctorList.
        daoSession = VelrenexApplication.getDaoSession(context);
        // Footer row with the add-doctor button, attached under lv_doctor only.
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_add_mydoc, null);
        footerView.findViewById(R.id.add_my_doctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only plain doctor rows count toward the limit. With 3 doctors the tap only shows
                // a toast; with 0 to 2 it opens CodeBindDoctorActivity with type "doc". Adviser
                // rows in privateList are not counted.
                if (!AppUtil.isEmpty(doctorList) && doctorList.size() >= 3) {
                    ToastUtil.show(context, "最多只能绑定三个医生哦~,请先和现有医生解除绑定再去绑定其他医生");
                } else {
                    Intent intent = new Intent(context, CodeBindDoctorActivity.class);
                    intent.putExtra(CodeBindDoctorActivity.TYPE_KEY, "doc");
                    startActivity(intent);
                }

            }
        });

        // Pull-to-refresh only, which is why onLoadMore below is left empty.
        refresh_Layout.setCanLoadMore(false);

        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull re-requests the whole list; finishAll in onSuccess or loadLocalChats
                // ends the refresh indicator.
                loadDoctorList();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMoreComplete() {

            }
        });

        // The footer is added before setAdapter, which older Android ListView versions require for
        // footers.
        lv_doctor.addFooterView(footerView);
        doctorAdapter = new MyBindDocAdapter(context, doctorList);
        lv_doctor.setAdapter(doctorAdapter);
        lv_doctor.setOnItemClickListener((parent, view, position, id) -> onDoctorItemClick(parent, view, position, id));

        privateAdapter = new MyBindDocAdapter(context, privateList);
        lv_private.setAdapter(privateAdapter);

        lv_private.setOnItemClickListener((parent, view, position, id) -> onPrivateItemClick(parent, view, position, id));

    }

    private void onDoctorItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row gets position doctorList.size() (3 rows put the footer at 3), so this
        // guard ignores taps on it and leaves them to the footer's own button.
        if (position >= doctorList.size()) {
            return;
        }
        ChatSZList chatSZList = doctorList.get(position);
        // Clears the unread count in memory, redraws, then persists it so the next syncChatList,
        // which copies local unread_num onto remote rows, keeps it at 0.
        chatSZList.setUnread_num(0);
        doctorList.set(position, chatSZList);
        doctorAdapter.notifyDataSetChanged();
        ChatCacheUtil.updateChat(context, chatSZList);

        currentChatId = chatSZList.getChat_id();
        // Plain doctor chats get no follow-type extras, unlike openChat. The literal keys
        // "chat_id", "qa_status" and "dactor_id" must match what AdvisoryQuesActivity reads,
        // spelling included.
        Intent intent = new Intent(context, AdvisoryQuesActivity.class);
        intent.putExtra("chat_id", chatSZList.getChat_id());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_TYPE, 2);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FROM_DOCTOR, true);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_IS_BIND, chatSZList.getIs_bind());
        intent.putExtra("qa_status", chatSZList.getQa_status());
        intent.putExtra("dactor_id", chatSZList.getDoct_id());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_MARK_NAME, chatSZList.getMark_name());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_GROUP_NAME, chatSZList.getGroup_name());
        startActivity(intent);
    }

    private void onPrivateItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same bounds rule as the doctor list, written as size() - 1; lv_private has no footer.
        if (position > privateList.size() - 1) {
            return;
        }

        // Adviser chats open only through the server check in checkAndOpenChat.
        checkAndOpenChat(position);
    }

    /**
     * Public because onEventComming also calls it with pendingPosition. The index is not checked
     * here, so position must still index privateList at call time.
     */
    public void openChat(int position) {
        ChatSZList chatSZList = privateList.get(position);
        chatSZList.setUnread_num(0);
        privateList.set(position, chatSZList);
        doctorAdapter.notifyDataSetChanged();
        // Saves the cleared unread count to the cache, as in onDoctorItemClick.
        ChatCacheUtil.updateChat(context, chatSZList);

        currentChatId = chatSZList.getChat_id();
        Intent intent = new Intent(context, AdvisoryQuesActivity.class);
        intent.putExtra("chat_id", chatSZList.getChat_id());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_TYPE, 2);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FROM_DOCTOR, true);
        intent.putExtra(AdvisoryQuesActivity.EXTRA_IS_BIND, chatSZList.getIs_bind());
        intent.putExtra("qa_status", chatSZList.getQa_status());
        intent.putExtra("dactor_id", chatSZList.getDoct_id());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_MARK_NAME, chatSZList.getMark_name());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_GROUP_NAME, chatSZList.getGroup_name());
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FOLLOW_TYPE, chatSZList.getFollow_type());

        // Maps the code to a display label, e.g. follow_type_xl gives 心理顾问; a null, empty or
        // unknown code sends an empty label.
        String followType = "";
        if (!TextUtils.isEmpty(chatSZList.getFollow_type())) {
            switch (chatSZList.getFollow_type()) {
                case FOLLOW_TYPE_BY:
                    followType = "备孕顾问";
                    break;
                case FOLLOW_TYPE_XL:
                    followType = "心理顾问";
                    break;
                case FOLLOW_TYPE_SG:
                    followType = "试管顾问";
                    break;
            }
        }
        intent.putExtra(AdvisoryQuesActivity.EXTRA_FOLLOW_TYPE_NAME, followType);
        startActivity(intent);
    }

    /**
     * Index saved by checkAndOpenChat so a later "start_activity_doc" event can open the same
     * adviser chat.
     */
    private int pendingPosition;

    // 先检查病历，已有病历才进入咨询，否则跳转到病历页
    private void checkAndOpenChat(int position) {
        // Saved before the request so the event path has the index even while the request is in
        // flight.
        pendingPosition = position;
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        // Token read from preferences, sent as an empty string when none is stored.
        map.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        RequestManager.request(AddBingliFeed.class, requestContext, UrlBuilder.getUrl("api/new/app/check_bingli"), map, REQUEST_TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoading();
                AddBingliFeed addBingliFeed = (AddBingliFeed) response;
                // A data value of 1 opens the chat; any other value opens BingliActivity with
                // bl_from_flag 5 instead.
                if (addBingliFeed.data == 1) {
                    openChat(position);
                } else {
                    Intent intent = new Intent(context, BingliActivity.class);
                    intent.putExtra("bl_from_flag", 5);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // If the check cannot finish, the chat opens anyway, so a failed request never
                // blocks access.
                dismissLoading();
                openChat(position);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // A server-reported failure is handled the same way as a transport error.
                dismissLoading();
                openChat(position);
            }
        });
    }

    private void loadDoctorList(){
        // Returns after the toast without falling back to the cache.
        if (!AppUtil.isNetworkAvailable(context)) {
            showToast(getResources().getString(R.string.no_net_connet));
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        params.put("uid", UserPrefs2.getString(context, "user_id", ""));

        RequestManager.request(BindDocFeed.class, requestContext, UrlBuilder.getUrl("api/v1/user/doctor/list"), params, REQUEST_TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // refresh_Layout can be nulled by the binder's unbind before the response arrives.
                if (refresh_Layout != null) {
                    refresh_Layout.finishAll();
                }
                bindDocFeed = (BindDocFeed) response;
                // Both lists are emptied and redrawn before refreshDoctorList refills them, so no
                // stale rows remain; if the refill finds nothing, the screen stays empty.
                doctorList.clear();
                doctorAdapter.notifyDataSetChanged();
                privateList.clear();
                privateAdapter.notifyDataSetChanged();
                // An empty server list wipes the whole chat cache. Errors are only printed, so the
                // refresh still continues.
                if (AppUtil.isEmpty(bindDocFeed.data)) {
                    try {
                        chatDao().deleteAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                refreshDoctorList();
            }

            @Override
            public void onError(VolleyError error) {
                // On error the flagged cache is shown; if it holds none, the lists keep whatever
                // they already showed.
                loadLocalChats();
            }


            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                loadLocalChats();
            }
        });
    }

    /**
     * Shows only rows flagged true, meaning those confirmed by the last successful sync. Unlike
     * syncChatList it sets no sort order, and it leaves the lists untouched when no flagged row
     * exists.
     */
    public void loadLocalChats() {
        if (refresh_Layout != null) {
            refresh_Layout.finishAll();
        }

        Query<ChatSZList> query = daoSession.getChatSZListDao().queryBuilder()
                .where(ChatSZListDao.Properties.Flag.eq(true))
                .build();
        if(query != null && !AppUtil.isEmpty(query.list())) {
            privateList.clear();
            doctorList.clear();
            // 有 follow_type 的归入顾问列表，其余归入医生列表
            List<ChatSZList> tempList = new ArrayList<>();
            tempList.addAll(query.list());
            List<ChatSZList> doctorTempList = new ArrayList<>();
            List<ChatSZList> privateTempList = new ArrayList<>();
            // Partition keeps query order within each list.
            for (int i = 0; i < tempList.size(); i++) {
                if (!TextUtils.isEmpty(tempList.get(i).getFollow_type())) {
                    privateTempList.add(tempList.get(i));
                } else {
                    doctorTempList.add(tempList.get(i));
                }
            }
            doctorList.addAll(doctorTempList);
            privateList.addAll(privateTempList);
            // Titles are only ever switched on here; nothing in this class turns them off again.
            if (privateList.size() > 0) {
                doctorAdapter.setShowTitle(true);
                privateAdapter.setShowTitle(true);
            }
            doctorAdapter.notifyDataSetChanged();
            privateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 有接口数据时同步到本地缓存，否则显示本地缓存的列表
     */
    private void refreshDoctorList() {
        // Empty-response branch: loads every cached row, flagged or not, into doctorList only.
        // Because onSuccess just ran deleteAll, rows appear here only if that delete threw.
        if (bindDocFeed == null || bindDocFeed.data == null || bindDocFeed.data.size() <= 0) {
            Query<ChatSZList> query = daoSession.getChatSZListDao().queryBuilder().build();
            if (query != null && !AppUtil.isEmpty(query.list())) {
                doctorList.addAll(query.list());
                doctorAdapter.notifyDataSetChanged();
            }
        } else {
            // 先同步列表
            if (!AppUtil.isEmpty(bindDocFeed.data)) {
                syncChatList(bindDocFeed.data);
            }
        }

    }

    /**
     * Order matters: first every cached row is flagged false, then each remote row is upserted
     * with flag true, then the flagged rows are read back. With cache {A, B} and remote {B, C}, A
     * is hidden but kept, B is updated in place with its local id and unread count, C is inserted,
     * and the lists show B and C.
     */
    private void syncChatList(List<ChatSZList> remoteList) {
        // 将之前缓存的标记为无用。
        try {
            Query<ChatSZList> query = chatDao().queryBuilder().build();
            if (query != null && !AppUtil.isEmpty(query.list())) {
                List<ChatSZList> tempList = query.list();
                for (int i = 0; i < tempList.size(); i++) {
                    tempList.get(i).setFlag(false);
                    ChatCacheUtil.updateChat(context, tempList.get(i));
                }
            }
        }catch (Exception e) {

        }

        if (!AppUtil.isEmpty(remoteList)) {
            // 遍历更新
            for (int i = 0; i < remoteList.size(); i++) {
                String id = remoteList.get(i).getChat_id();
                // One cache lookup per remote row, matched on chat_id.
                List<ChatSZList> localList = chatDao().queryBuilder().where(ChatSZListDao.Properties.Chat_id.eq(id)).build().list();
                if (!AppUtil.isEmpty(localList)) {
                    if (localList.get(0).getChat_id().equals(id)) {
                        // Copying the local primary key makes updateChat overwrite the cached row
                        // instead of adding another; a stored unread count also overrides the
                        // server's.
                        remoteList.get(i).setId(localList.get(0).getId());
                        if (localList.get(0).getUnread_num() != null) {
                            remoteList.get(i).setUnread_num(localList.get(0).getUnread_num());
                        }
                        remoteList.get(i).setFlag(true);
                        ChatCacheUtil.updateChat(context, remoteList.get(i));
                    } else {
                        remoteList.get(i).setFlag(true);
                        ChatCacheUtil.insertChat(context, remoteList.get(i));
                    }
                } else {
                    remoteList.get(i).setFlag(true);
                    ChatCacheUtil.insertChat(context, remoteList.get(i));
                }
            }
        }

        // Newest last_reply_time first; the split by follow_type below keeps that order within
        // each list.
        Query<ChatSZList> query = chatDao().queryBuilder()
                .orderDesc(ChatSZListDao.Properties.Last_reply_time)
                .where(ChatSZListDao.Properties.Flag.eq(true))
                .build();
        if(query != null) {
            // With no flagged rows the lists stay as onSuccess cleared them, empty.
            if(!AppUtil.isEmpty(query.list())) {
                privateList.clear();
                doctorList.clear();
                // 有 follow_type 的归入顾问列表，其余归入医生列表
                List<ChatSZList> tempList = new ArrayList<>();
                tempList.addAll(query.list());
                List<ChatSZList> doctorTempList = new ArrayList<>();
                List<ChatSZList> privateTempList = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    if (!TextUtils.isEmpty(tempList.get(i).getFollow_type())) {
                        privateTempList.add(tempList.get(i));
                    } else {
                        doctorTempList.add(tempList.get(i));
                    }
                }
                doctorList.addAll(doctorTempList);
                privateList.addAll(privateTempList);
                if (privateList.size() > 0) {
                    doctorAdapter.setShowTitle(true);
                    privateAdapter.setShowTitle(true);
                } else {
                    // Only when there are no adviser rows does the screen fetch active links for
                    // qaTabKey to show a recommend banner; with advisers present the banner is
                    // left as it is.
                    DeepLinkUtil.loadActiveLinks(context, DeepLinkUtil.qaTabKey, new DeepLinkUtil.FeedCallback() {
                        @Override
                        public void onSuccess(LunBoTuFeed feed) {
                            // Only the first link is used. An empty feed, or a link without an
                            // image, hides the frame.
                            recommendBean = AppUtil.isEmpty(feed.data) ? null : feed.data.get(0);
                            if (recommendBean != null && !TextUtils.isEmpty(recommendBean.img)) {
                                iv_recommend.setImageURI(Uri.parse(recommendBean.img));
                                fl_recommend.setVisibility(View.VISIBLE);
                            } else {
                                fl_recommend.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                doctorAdapter.notifyDataSetChanged();
                privateAdapter.notifyDataSetChanged();
            }
        }else {
            // Without a query object, the remote rows are split directly in server order.
            if(!AppUtil.isEmpty(remoteList)) {
                privateList.clear();
                doctorList.clear();
                // 有 follow_type 的归入顾问列表，其余归入医生列表
                List<ChatSZList> tempList = new ArrayList<>();
                tempList.addAll(remoteList);
                List<ChatSZList> doctorTempList = new ArrayList<>();
                List<ChatSZList> privateTempList = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    if (!TextUtils.isEmpty(tempList.get(i).getFollow_type())) {
                        privateTempList.add(tempList.get(i));
                    } else {
                        doctorTempList.add(tempList.get(i));
                    }
                }
                doctorList.addAll(doctorTempList);
                privateList.addAll(privateTempList);

                if (privateList.size() > 0) {
                    doctorAdapter.setShowTitle(true);
                    privateAdapter.setShowTitle(true);
                }
                doctorAdapter.notifyDataSetChanged();
                privateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Needs daoSession, which is set in doInitViews.
     */
    private ChatSZListDao chatDao() {
        return daoSession.getChatSZListDao();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the chat or binding screens refreshes the
        // rows and unread counts.
        loadDoctorList();
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Any exception, including a ClassCastException from event data of the wrong type, is
        // swallowed below.
        try {
            switch (event.getEventType()) {
                case "chat_detail"://消息详情
                    ChatDetail chatDetail = (ChatDetail) event.getData();
                    if(chatDetail != null){
                        // Only chat types 4, 5 and 2 move a row to the top; other types are
                        // ignored.
                        switch (chatDetail.getChat_type()) {
                            case 4:
                            case 5:
                            case 2:
                                moveChatToTop(chatDetail);
                                break;

                        }
                    }
                    break;
                case "start_activity_doc":
                    // Reopens the adviser chat at the last index checked. It is 0 if no check has
                    // run yet, and an out-of-range index throws and is swallowed below.
                    openChat(pendingPosition);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Searches doctorList first, then privateList. The first matching row moves to index 0 and
     * only that list's adapter redraws: doctors [A, B, C] with an event for C become [C, A, B].
     * The cache is not touched, so the next sync restores last_reply_time order.
     */
    public void moveChatToTop(ChatDetail chatDetail) {
        try {
            if (!AppUtil.isEmpty(doctorList)) {
                for (int i = 0; i < doctorList.size(); i++) {
                    if (doctorList.get(i).getChat_id().equals(chatDetail.getChat_id())) {
                        ChatSZList chatSZList = doctorList.get(i);
                        doctorList.remove(i);
                        doctorList.add(0, chatSZList);
                        doctorAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

            if (!AppUtil.isEmpty(privateList)) {
                for (int i = 0; i < privateList.size(); i++) {
                    if (privateList.get(i).getChat_id().equals(chatDetail.getChat_id())) {
                        ChatSZList chatSZList = privateList.get(i);
                        privateList.remove(i);
                        privateList.add(0, chatSZList);
                        privateAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests sent under requestContext with REQUEST_TAG; onResume starts a new load
        // when the screen returns.
        RequestManager.cancel(requestContext,REQUEST_TAG);
    }
}
