/*
 * Shows a one-to-one letter conversation. It fetches pages of messages from the server, stores
 * each new one in the local ChatDetail table, and renders a window of that table through
 * LetterChatAdapter, oldest at the top. Sending, shielding, reporting and photo upload go through
 * HttpRequest, each with a listener object built around this activity. currentChatId is the shared
 * state: it starts from the intent, may be replaced by the chat id in a fetched page or by
 * addChatDetail, and is mirrored into AppConfig.activeChatId until onDestroy clears it.
 * chat_detail events for the open chat are appended as they arrive.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import chatdao.ChatDetail;
import chatdao.ChatDetailDao;
import chatdao.ChatLetterList;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.callback.CopyCallback;
import cn.velrenex.dao.DataBean;
import cn.velrenex.dao.KeFuTypeBean;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.LetterChatAdapter;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ChatLetterDao;
import cn.velrenex.util.ClipboardUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.LoginChecker;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.view.linearlayout.InputLayout;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseTSwipActivity implements CopyCallback, InputLayout.OnInputListener {
    /**
     * Key names. readArguments reads privateService, isHomepage and privateExtra from the
     * arguments bundle. doInitView reads the other four from the launching intent.
     */
    public static final String privateService = "private_service";
    public static final String isHomepage = "ishomepage";
    public static final String privateExtra = "private_extra";
    public static final String privateChatUid = "private_chat_uid";
    public static final String privateChatName = "private_chat_name";
    public static final String chatIdKey = "chat_id";
    public static final String receiverIdKey = "receiver_id";
    /**
     * 0 means not shielded. In that state the right button offers the shield options and
     * reportUser calls the add endpoint. Any other value offers the unshield options and calls the
     * delete endpoint.
     */
    int shieldState;
    BaseFeed feed;
    CustomListView listView;
    InputLayout inputLayout;
    InputMethodManager inputMethodManager;
    ConfirmDialog tipDialog;
    ListDialog blockDialog;
    ListDialog unblockDialog;
    ListDialog reportDialog;
    String chatName = "";
    /**
     * 聊天室id
     */
    private String currentChatId = "";
    /**
     * 登录用户id
     */
    private String userId, chatUid;
    /**
     * 接收者id
     */
    private String receiverUid;
    private boolean isKefu = false;
    private boolean isPrivateService = false;
    private String extra = "";
    private LinearLayout bottomInput;
    private LetterChatAdapter adapter;
    /**
     * Backing list of the adapter, oldest first. Older pages are inserted at index 0 and new
     * messages are appended.
     */
    private List<ChatDetail> chatList = new ArrayList();
    /**
     * Dialog items. The text of reportReasons is also the reason sent by reportUserReason, chosen
     * by the dialog position.
     */
    private String[] shieldOptions = {"屏蔽", "举报"}, unshieldOptions = {"取消屏蔽", "举报"}, reportReasons = {"广告欺诈",
            "骚扰谩骂", "淫秽色情", "反动政治", "其他原因"};
    /**
     * The other party. It is chatUid when that differs from the logged-in user, otherwise
     * receiverUid when that differs. If neither applies it stays null.
     */
    String toUid;
    /**
     * Starts at 1 and goes up by one each time handleChats shows rows read from the local table.
     */
    int page = 1;
    ChatActivity activity;
    private int pageSize = 20;// 每页条数

    @Override
    protected int getLayoutId() {
        return R.layout.user_chat_layout;
    }

    @Override
    protected void initData() {
        activity = this;
        userId = UserPrefs.getString(this, "user_id", "");
        // The loading indicator appears before the views are built. sendMessage dismisses it.
        showLoading();
        doInitView();
        // Private-service mode replaces the title taken from the intent and asks the server for
        // the service account id.
        if (isPrivateService) {
            setTitleText("安心客服");
            loadKefuId();
        }
    }

    /**
     * The type parameter comes from the type field of the JSON in extra when it parses. It is the
     * literal "kefu" only when extra is empty and the homepage flag is set. If extra fails to
     * parse, no type is sent.
     */
    private void loadKefuId() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", UserPrefs.getString(activity, "user_id", ""));
        if (!TextUtils.isEmpty(extra)) {
            KeFuTypeBean data = JsonUtil.fromJson(extra, KeFuTypeBean.class);
            if (data != null) {
                params.put("type", data.type);
            }
        } else if (isKefu) {
            params.put("type", "kefu");
        }
        HttpRequest.request(DataBean.class, activity, UrlUtils.buildUrl(this, "api/v1/user/kefuid"),
                params, new KefuIdListener(this));
    }

    private void doInitView() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setRightText("举报");
        // Intent values are read only for a logged-in user. Otherwise chatName, the ids and toUid
        // keep their defaults, but the list is still built and the first page requested.
        if (!TextUtils.isEmpty(userId)) {
            chatName = getIntent().getStringExtra(privateChatName);
            if (!TextUtils.isEmpty(getIntent().getStringExtra(chatIdKey))) {
                currentChatId = getIntent().getStringExtra(chatIdKey);
            }
            if (!TextUtils.isEmpty(currentChatId)) {
                AppConfig.activeChatId = currentChatId;
            }
            // Example with user 7: chatUid 9 gives toUid 9. chatUid 7 with receiverUid 9 also
            // gives toUid 9. chatUid 7 with receiverUid 7 leaves toUid null.
            chatUid = getIntent().getStringExtra(privateChatUid);
            receiverUid = getIntent().getStringExtra(receiverIdKey);
            if (!TextUtils.isEmpty(chatUid)) {
                if (!userId.equals(chatUid)) {
                    toUid = chatUid;
                } else if (!TextUtils.isEmpty(receiverUid) && !receiverUid.equals(userId)) {
                    toUid = receiverUid;
                }
            }

            setTitleText(chatName);
        }
        bottomInput = (LinearLayout) findViewById(R.id.bottom_input);
        inputLayout = new InputLayout(activity, this);
        inputLayout.setIsLetter(true);
        bottomInput.addView(inputLayout);

        listView = (CustomListView) findViewById(R.id.user_chat_list);
        // Pull-to-refresh loads older history. It stays off until handleChats receives a full page
        // of 20.
        listView.setCanLoadMore(false);
        listView.setCanRefresh(false);
        listView.setOnRefreshListener(new ChatRefreshListener(this));
        listView.setOnTouchListener(new ChatTouchListener(this));

        adapter = new LetterChatAdapter(activity, chatList);
        if (isPrivateService) {
            adapter.isPrivate();
        }
        adapter.setCopyCallback(this);
        listView.setAdapter(adapter);

        // Requests the newest page. handleChats stores and displays the reply.
        loadChats(1);

        // Opening the chat sets the unread count of its conversation-list row to zero. Only the
        // first matching row is updated.
        if (!TextUtils.isEmpty(currentChatId)) {
            List<ChatLetterList> letterList = ChatLetterDao.queryByChatId(context, currentChatId);
            if (!CommonUtils.isEmpty(letterList)) {
                ChatLetterList chatLetterList = letterList.get(0);
                chatLetterList.setUnread_num(0);
                ChatLetterDao.update(context, chatLetterList);
            }
        }
        // The kefutanchu preference is written before the dialog is shown. The intro therefore
        // appears at most once while that preference stays set, and only when extra is present.
        if (!TextUtils.isEmpty(extra) && TextUtils.isEmpty(UserPrefs.getString(activity, "kefutanchu", ""))) {
            UserPrefs.putString(activity, "kefutanchu", "1");
            ConfirmDialog dialog = new KefuTipDialog(this, activity);
            dialog.setTitleText("Hi,我是安心客服小助手！");
            dialog.setContentText("我可以为您提供以下几类问题的咨询服务:\n1. 安心医院各项服务介绍\n2. 购买服务的售后问题\n3. 线上线下优惠活动介绍\n服务时间：周一到周五（法定节假日除外）09:30-19:00\n客服电话：4000-000-000");
            dialog.setSingleButton(true);
            dialog.show();
        }
    }

    /**
     * Without a network connection it only shows a toast and sends nothing. chat_id is empty until
     * the intent or an earlier reply supplies one, and touser_id is sent alongside it.
     */
    void loadChats(final int pageNumber) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, getResources().getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("limit", "" + pageSize);
        params.put("page", "" + pageNumber);
        params.put("chat_id", currentChatId);
        params.put("touser_id", toUid);
        params.put("user_id", "" + userId);

        HttpRequest.request(ChatDetailList.class, activity, UrlUtils.buildUrl(this, "api/v1/user/letter/chats"),
                params, new ChatListListener(this, pageNumber));
    }

    /**
     * Stores the fetched page in the local table, then rebuilds the visible rows from the table
     * rather than from the reply. A null or empty reply changes nothing.
     */
    void handleChats(ChatDetailList data, int pageNumber) {
        if (data != null && !CommonUtils.isEmpty(data.data)) {
            List<ChatDetail> letterList = data.data;
            // The chat id in the server's first message replaces currentChatId. Later table
            // queries and sends use that id.
            if (letterList.get(0) != null && !TextUtils.isEmpty(letterList.get(0).getChat_id())) {
                currentChatId = letterList.get(0).getChat_id();
                if (!TextUtils.isEmpty(currentChatId)) {
                    AppConfig.activeChatId = currentChatId;
                }
            }
            // Exactly 20 rows means another page may exist, so pull-to-refresh is turned on. This
            // code never turns it off again.
            if (letterList.size() == 20) {
                listView.setCanRefresh(true);
            }
            for (int i = 0; i < letterList.size(); i++) {
                String time = letterList.get(i).getCreate_time();
                // A message is inserted only when no stored row of the same chat has the same
                // create_time, so refetching a page adds no duplicates.
                Query<ChatDetail> builder = getChatDetailDao2().queryBuilder().where(ChatDetailDao.Properties.Create_time.eq(time),
                        ChatDetailDao.Properties.Chat_id.eq(letterList.get(i).getChat_id())).build();
                if (builder != null && CommonUtils.isEmpty(builder.list())) {
                    getChatDetailDao2().insert(letterList.get(i));
                }
            }
            // Rows are read newest first by create_time, skipping those already shown. On page 1
            // the list was just cleared, so the offset is 0 and the latest pageSize rows are
            // taken. Example: with 20 rows shown and pageSize 20, the next read takes rows 21 to
            // 40 of the newest-first order.
            Query<ChatDetail> queryBuilder2;
            if (pageNumber == 1) {
                chatList.clear();
                queryBuilder2 = getChatDetailDao2().queryBuilder()
                        .where(ChatDetailDao.Properties.Chat_id.eq(currentChatId))
                        .orderDesc(ChatDetailDao.Properties.Create_time)
                        .offset(chatList.size()).limit(pageSize).build();
            } else {
                queryBuilder2 = getChatDetailDao2().queryBuilder()
                        .where(ChatDetailDao.Properties.Chat_id.eq(currentChatId))
                        .orderDesc(ChatDetailDao.Properties.Create_time)
                        .offset(chatList.size()).limit(pageSize).build();
            }
            if (queryBuilder2 != null && !CommonUtils.isEmpty(queryBuilder2.list())) {
                List<ChatDetail> list = queryBuilder2.list();
                // First page: the rows are reversed to oldest first and the list scrolls to the
                // last, newest row.
                if (pageNumber == 1) {
                    chatList.addAll(list);
                    Collections.reverse(chatList);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(chatList.size() - 1);
                    page++;
                } else {
                    // Older page: the rows are reversed and inserted at the front. Selecting
                    // list.size() - 1 puts the newest prepended row at the top of the view. For
                    // example, 20 prepended rows select index 19.
                    Collections.reverse(list);
                    chatList.addAll(0, list);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(list.size() - 1);
                    page++;
                }
            }
        }
    }

    /**
     * Looked up on every call through the application's DAO session.
     */
    private ChatDetailDao getChatDetailDao2() {
        return VelrenexApplication.getDaoSession(context).getChatDetailDao();
    }

    /**
     * sendMessage sets this before sending its request. While it is true, later sends return at
     * once.
     */
    boolean sending = false;

    /**
     * 发送私信消息,type:0文本 1图片
     */
    void sendMessage(String content, String imgUrl, int type) {
        // The indicator from startup or from a photo upload is closed first, even when a check
        // below returns early.
        dismissLoading();
        if (!LoginChecker.checkLogin((Context) this)) {
            return;
        }
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
            return;
        }
        // The in-flight guard is checked after the login and network checks. A send that fails
        // those checks therefore does not set sending.
        if (sending) {
            return;
        }
        sending = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from_uid", userId);
        params.put("to_uid", toUid);
        params.put("chat_id", currentChatId);
        params.put("type", "" + type);
        params.put("content", content);
        // kefu=1 is sent only in homepage mode. extra is forwarded unchanged whenever it is
        // non-empty.
        if (isKefu) {
            params.put("kefu", "1");
        }
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", extra);
        }
        // Only image messages (type 1) carry img. content is sent for both types.
        if (type == 1) {
            params.put("img", imgUrl);
        }

        HttpRequest.request(ChatDetailList.class, activity, UrlUtils.buildUrl(activity, "api/v1/user/letter/send"),
                params, new SendMessageListener(this));
    }

    /**
     * 消息一并更新到列表
     */
    void saveChatLetter(ChatDetail data) {
        // Creates a conversation-list row from the message only when no row with its chat id
        // exists. Existing rows are not updated. It posts a chat_detail event with null data
        // before inserting. Any exception ends the method with nothing reported.
        try {
            String chatId = data.getChat_id();
            if (TextUtils.isEmpty(chatId)) {
                return;
            }
            if (!CommonUtils.isEmpty(ChatLetterDao.queryByChatId(context, chatId))) {
                return;
            }
            HaoEvent<String> haoEvent = new HaoEvent<String>("chat_detail", null);
            EventBus.getDefault().post(haoEvent);
            ChatLetterList bean = new ChatLetterList();
            bean.setChat_id(data.getChat_id());
            bean.setLast_reply_content(data.getContent());
            bean.setLast_reply_time(data.getCreate_time());
            bean.setLast_reply_type("" + data.getType());
            bean.setSender_id(data.getSender_id());
            bean.setSender_img(data.getSender_img());
            bean.setSender_name(data.getSender_name());
            bean.setReceiver_id(data.getReceiver_id());
            bean.setReceiver_img(data.getReceiver_img());
            bean.setReceiver_name(data.getReceiver_name());
            // The tag holds the chat type as text. The unread count starts at 0.
            bean.setTag(data.getChat_type() + "");
            bean.setUnread_num(0);
            ChatLetterDao.insert(context, bean);
        } catch (Exception e) {
        }
    }

    /**
     * Takes the chat id from the message. A row is stored only when the table has none with that
     * chat id and create_time, but the message is always appended and scrolled into view.
     */
    void addChatDetail(ChatDetail detail) {
        currentChatId = detail.getChat_id();
        Query<ChatDetail> builder = getChatDetailDao2().queryBuilder().where(ChatDetailDao.Properties.Chat_id
                .eq(detail.getChat_id()), ChatDetailDao.Properties.Create_time.eq(detail.getCreate_time())).build();
        if (builder != null) {
            if (CommonUtils.isEmpty(builder.list())) {
                getChatDetailDao2().insert(detail);
            }
        } else {
            getChatDetailDao2().insert(detail);
        }
        chatList.add(detail);
        adapter.notifyDataSetChanged();
        listView.setSelection(chatList.size() - 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right button opens one of two dialogs depending on shieldState.
            case R.id.right_btn2:
                if (shieldState == 0) {
                    showBlockDialog();
                } else {
                    showUnblockDialog();
                }
                break;
        }
    }

    private void showBlockDialog() {
        blockDialog = new ShieldOptionsDialog(this, this);
        blockDialog.setItems(shieldOptions);
        blockDialog.show();
    }

    private void showUnblockDialog() {
        unblockDialog = new UnshieldOptionsDialog(this, this);
        unblockDialog.setItems(unshieldOptions);
        unblockDialog.show();
    }

    /**
     * Sends toUid to the shield add or delete endpoint, chosen by shieldState, with the stored
     * access token. ShieldListener handles the reply.
     */
    final void reportUser() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        params.put("uid", toUid);

        String str;
        if (shieldState == 0) {
            str = HttpRequest.getUrl("api/v1/user_rel/shield/add");
        } else {
            str = HttpRequest.getUrl("api/v1/user_rel/shield/del");
        }
        HttpRequest.request(BaseFeed.class, activity, str, params, new ShieldListener(this));
    }

    final void showReportDialog() {
        reportDialog = new ReportReasonDialog(this, this);
        reportDialog.setItems(reportReasons);
        reportDialog.show();
    }

    /**
     * position indexes reportReasons, so it must be 0 to 4. The reason text itself is sent, with
     * toUid as the reported object.
     */
    void reportUserReason(int position) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        params.put("type", "user");
        params.put("reason", reportReasons[position]);
        params.put("obj_id", toUid);
        HttpRequest.request(BaseFeed.class, activity, HttpRequest.getUrl("api/v1/user/report"), params,
                new ReportListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK is handled, reading photo paths from SELECTED_PHOTOS.
        // A missing or empty list does nothing and shows no loading indicator.
        if (resultCode == RESULT_OK && requestCode == 3) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (paths != null && paths.size() != 0) {
                    showLoading();
                    ImageUploader.getInstance(activity).upload(paths, new PhotoUploadListener(this));
                }
            }
        }
    }

    @Override
    public void onCopy(String str) {
        ClipboardUtil.copy(activity, str);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // onResume runs on every return to the screen. Registering only when not yet registered
        // keeps EventBus from rejecting a second registration. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests tied to this activity are cancelled whenever it stops, including one sent just
        // before leaving.
        HttpRequest.cancel(this, this);
    }

    @Override
    public void onSend(String firstButtonText, String input, String secondButtonText) {
        // Input from the layout is always sent as a text message (type 0). The button texts are
        // not used.
        sendMessage(input, "", 0);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
        // Clears the published chat id so no conversation is marked as open.
        AppConfig.activeChatId = "";
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // These flags shape doInitView, initData, loadKefuId and sendMessage: private-service
        // title and kefu id, the homepage type and flag, and the forwarded extra.
        isPrivateService = arguments.getBoolean(privateService);
        isKefu = arguments.getBoolean(isHomepage);
        extra = arguments.getString(privateExtra);
    }

    @Override
    protected void onEvent(HaoEvent event) {
        try {
            if (event.getEventType().equals("chat_detail")) {
                ChatDetail data = (ChatDetail) event.getData();
                if ((data.getChat_type() == 3 || data.getChat_type() == 6) && data != null
                        && data.getChat_id().equals(currentChatId)) {
                    addChatDetail(data);

                    HaoEvent<String> haoEvent = new HaoEvent<String>("chat_detail", null);
                    EventBus.getDefault().post(haoEvent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Settings read by BaseTSwipActivity: swipe back is on, there is no scroll view or transition
     * mode, and the title, loading and right-button options are off.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected View getScrollView() {
        return null;
    }

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected boolean isRightEnabled() {
        return false;
    }

}
