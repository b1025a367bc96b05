/*
 * Runs a chat screen with one customer-service account over the RongIM APP_PUBLIC_SERVICE
 * conversation type. It keeps local history in the greenDAO HyChatService table. loadHistory pages
 * that table newest-first and turns each page into oldest-first display order in messages.
 * Outgoing text and images go through sendContent. Incoming messages come as "hy_service"
 * HaoEvents and pass through handleReceivedMessage and addChatService, which append them to
 * messages and store only sent ones. Every path checks two prefs, "chat_token" and "rong_kefu_id";
 * when either is empty it calls ensureChatConnection instead of acting.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import chatdao.DaoSession;
import chatdao.HyChatService;
import chatdao.HyChatServiceDao;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.chat.RedDotManager;
import cn.velrenex.ui.adapter.ChatServiceAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.view.linearlayout.VoiceInputLayout;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SuspendMessage;
import io.rong.message.TextMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HyServiceAdvisoryActivity extends BaseTSwipActivity implements VoiceInputLayout.VoiceInputListener {

    /**
     * Intent extra key that doInitialize reads into serviceId; getStringExtra yields null when the
     * extra is absent, replacing the "0" default.
     */
    public static final String SERVICE_ID = "service_id";

    private CustomListView listView;
    VoiceInputLayout voiceInputLayout;
    /**
     * Set to this in initData and used as the Context for prefs, toasts, the adapter, the voice
     * input and RedDotManager.
     */
    HyServiceAdvisoryActivity activity;
    private ChatServiceAdapter adapter;
    private RelativeLayout bottomLayout;
    private DaoSession daoSession;
    private String serviceId = "0";
    /**
     * 1 until the first non-empty history page arrives; loadHistory uses it to tell the first
     * load, which reverses the whole list, from older pages, which are prepended.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Display order, oldest at index 0 and newest at the end; its size is also the database offset
     * for the next history page.
     */
    private List<HyChatService> messages = new ArrayList<>();
    private boolean isRequesting = false;
    /**
     * Stays empty until initData or ensureChatConnection reads it from prefs. Every send path
     * checks it and calls ensureChatConnection instead of sending while it is empty.
     */
    private String rongKefuId = "";
    /**
     * imagePaths, progress and inputText hold per-message input state that addChatService resets
     * after each message it shows.
     */
    private List<String> imagePaths = new ArrayList<>();
    private long progress = 0;
    private String inputText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera photo path kept under "fileName" when the activity is recreated.
        if (savedInstanceState != null) {
            AddPicLayout.mCurrentPhotoPath = savedInstanceState.getString("fileName");
        }
        RedDotManager.getInstance().register(activity);
        ensureChatConnection();
    }

    // 未登录先登录，未绑定客服先绑定，否则向客服发送一条空消息
    private void ensureChatConnection() {
        // The checks run in order: chat token first, then the bound kefu id in prefs. The final
        // branch copies the pref value into the rongKefuId field and sends to it.
        if (TextUtils.isEmpty(UserPrefs.getString(activity, "chat_token", ""))) {
            RedDotManager.getInstance().login(activity);
        } else if (TextUtils.isEmpty(UserPrefs.getString(activity, "rong_kefu_id", ""))) {
            RedDotManager.getInstance().bindKefu(activity);
        } else {
            rongKefuId = UserPrefs.getString(activity, "rong_kefu_id", "");
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.APP_PUBLIC_SERVICE, rongKefuId, new TextMessage(""), "", "", new RightButtonClickListener(this), new TagsRequestCallback(this));
        }
    }

    /**
     * Uses the current rongKefuId, so it only reaches the service account after that field has
     * been filled.
     */
    private void sendSuspendMessage() {
        SuspendMessage message = new SuspendMessage();
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.APP_PUBLIC_SERVICE, rongKefuId, message, "", "", new SuspendMessageCallback(this), new SuspendErrorCallback(this));
    }

    /**
     * Views must exist before setAdapter, and daoSession must be set before loadHistory, because
     * getChatServiceDao dereferences it.
     */
    private void doInitialize() {
        doInitViews();
        serviceId = getIntent().getStringExtra(SERVICE_ID);
        adapter = new ChatServiceAdapter(activity, messages);
        listView.setAdapter(adapter);
        daoSession = VelrenexApplication.getDaoSession(this);
        loadHistory();
    }

    private void doInitViews() {
        setTitleText("好孕顾问");
        listView = (CustomListView) findViewById(R.id.service_listview);
        listView.setOnRefreshListener(new ListRefreshListener(this));
        RelativeLayout layoutInput = (RelativeLayout) findViewById(R.id.layout_service_input);
        // The activity is passed as the VoiceInputListener, so typed text comes back through
        // sendText and recordings through onVoiceFileReady.
        voiceInputLayout = new VoiceInputLayout(activity, layoutInput, this);
        voiceInputLayout.setVoiceBtnGone(true);
        voiceInputLayout.setPageNumber(1);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        bottomLayout.addView(voiceInputLayout);
    }

    /**
     * Example with 25 stored rows: the first call (offset 0) gets the 20 newest in descending
     * order, reverses them to ascending and selects row 19. The next call (offset 20) gets the 5
     * oldest, reverses them and inserts them at index 0, selecting row 4. A third call (offset 25)
     * gets nothing and shows the toast because pageIndex is 3.
     */
    final void loadHistory() {
        // Stops the pull-to-refresh indicator before querying, so it closes whether or not a page
        // is found.
        listView.onRefreshComplete();
        Query<HyChatService> query = getChatServiceDao().queryBuilder().orderDesc(HyChatServiceDao.Properties.Create_time).offset(messages.size()).limit(20).build();
        if (query != null) {
            List<HyChatService> history = query.list();
            if(!CommonUtils.isListEmpty(history)){
                if (pageIndex == 1) {
                    messages.addAll(history);
                    Collections.reverse(messages);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(history.size() - 1);
                } else {
                    Collections.reverse(history);
                    messages.addAll(0, history);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(history.size() - 1);
                }
                pageIndex++;
            }else{
                // An empty first load shows nothing; only later, user-triggered pages report that
                // no older messages remain.
                if(pageIndex != 1){
                    ToastUtil.showToast(activity, "没有更多了");
                }
            }
        }
    }

    /**
     * Only messages sent by this user are written to the database here. The input matching the
     * message kind is cleared: the image list for image messages, the text field for other sent
     * messages.
     */
    private void addChatService(HyChatService chatService, boolean isSent) {
        if (chatService != null) {
            if (isSent) {
                getChatServiceDao().insert(chatService);
            }
            if (!TextUtils.isEmpty(chatService.getImg())) {
                imagePaths.clear();
            }else if (isSent) {
                voiceInputLayout.clear();
            }
            // Clears the pending voice progress and typed text, whichever kind of message was
            // added.
            progress = 0;
            inputText = "";
            messages.add(chatService);
            adapter.notifyDataSetChanged();
            if (messages.size() > 0) {
                // Scrolls to the newest message, which is always at the end of the list.
                listView.setSelection(messages.size() - 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and registering the same subscriber
        // twice with EventBus throws. Unregistering happens only in onDestroy, so events still
        // arrive while the screen is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Photo picker result: only the first selected path is used, as both the thumbnail
                // and the local image. Without a kefu id the image is dropped and a reconnect is
                // attempted.
                case 3:
                    if (data != null) {
                        ArrayList<String> sel = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        File thumbImg = new File(sel.get(0));
                        File localImg = new File(sel.get(0));
                        ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(thumbImg), Uri.fromFile(localImg));
                        if (!TextUtils.isEmpty(rongKefuId)) {
                            sendContent(imageMessage);
                        } else {
                            ToastUtil.showToast(activity, "客服MM很忙哦~~,请稍后再试");
                            ensureChatConnection();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onVoiceFileReady(File file, long progress) {
        if (file != null) {
            showLoading();
            // This value is reset to 0 by addChatService once a message is shown.
            this.progress = progress;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                FileInputStream inputStream = new FileInputStream(file);
                while ((n = inputStream.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendText(String content) {
        // Both the kefu id and the chat token are required; otherwise the text is not sent and the
        // connection steps are retried.
        if (TextUtils.isEmpty(rongKefuId) || TextUtils.isEmpty(UserPrefs.getString(activity, "chat_token", ""))) {
            ensureChatConnection();
        } else {
            // replaceAll removes every plain space, so "hi there" becomes "hithere" and an input
            // of only spaces becomes empty and gets the toast; tabs and newlines are kept.
            content = content.replaceAll(" ", "");
            if (!TextUtils.isEmpty(content)) {
                TextMessage textMessage = new TextMessage(content);
                sendContent(textMessage);
            } else {
                ToastUtil.showToast(activity, "请输入有效的内容,以便好运顾问更好的帮助你哦~");
            }
        }
    }

    /**
     * Callers must have a non-empty rongKefuId. ImageMessage goes through sendImageMessage, and
     * every other content type goes through sendMessage with separate success and error callbacks.
     */
    private void sendContent(MessageContent messageContent) {
        if (messageContent instanceof ImageMessage) {
            RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.APP_PUBLIC_SERVICE, rongKefuId, messageContent, "", "", new ImageSendCallback(this));
        } else {
            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.APP_PUBLIC_SERVICE, rongKefuId, messageContent, "", "", new TextSendCallback(this), new TextSendErrorCallback(this));
        }
    }

    @Override
    public void onVoiceInputDismissed() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels HTTP requests still pending for this screen once it is no longer visible.
        HttpRequest.cancelRequests(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hy_service_layout;
    }

    @Override
    protected void initData() {
        activity = this;
        if (!TextUtils.isEmpty(UserPrefs.getString(activity, "rong_kefu_id", ""))) {
            rongKefuId = UserPrefs.getString(activity, "rong_kefu_id", "");
        }
        doInitialize();
    }

    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {
        // Only "hy_service" events that carry a RongIM Message are handled; while the token or
        // kefu id is missing, the message is not shown and the connection steps run instead.
        if (haoEvent.getEventType().equals("hy_service")) {
            if (haoEvent.getData() != null) {
                Message message = (Message) haoEvent.getData();
                if (!TextUtils.isEmpty(rongKefuId) && !TextUtils.isEmpty(UserPrefs.getString(activity, "chat_token", ""))) {
                    handleReceivedMessage(message, false);
                } else {
                    ensureChatConnection();
                }
            }
        }
    }


    private HyChatServiceDao getChatServiceDao() {
        return daoSession.getHyChatServiceDao();
    }

    /**
     * Text with a non-empty extra becomes an image row (type 1) whose img is that extra; other
     * text becomes a type 0 row. Images become type 1 rows with their remote URI. service_id is
     * always set to the user's own id, while sender_id is the user's id only for sent text and
     * otherwise the message's sender.
     */
    void handleReceivedMessage(Message message, boolean isSent) {
        MessageContent messageContent = message.getContent();
        if (messageContent != null) {
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                HyChatService chatService = new HyChatService();
                if (textMessage != null) {
                    if (!TextUtils.isEmpty(textMessage.getExtra())) {
                        chatService.setType(1);
                        chatService.setImg(textMessage.getExtra().toString());
                    } else {
                        chatService.setContent(textMessage.getContent());
                        chatService.setType(0);
                    }
                    if (isSent){
                        chatService.setSender_id(UserPrefs.getString(activity, "user_id", ""));
                    }else {
                        chatService.setSender_id(message.getSenderUserId());
                    }
                    chatService.setService_id(UserPrefs.getString(activity, "user_id", ""));
                    chatService.setCreate_time(message.getSentTime());
                    addChatService(chatService, isSent);
                }
            } else if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                if (imageMessage != null) {
                    HyChatService chatService = new HyChatService();
                    if (!TextUtils.isEmpty(imageMessage.getRemoteUri().toString())) {
                        chatService.setImg(imageMessage.getRemoteUri().toString());
                    }
                    chatService.setSender_id(message.getSenderUserId());
                    chatService.setType(1);
                    chatService.setService_id(UserPrefs.getString(activity, "user_id", ""));
                    chatService.setCreate_time(message.getSentTime());
                    addChatService(chatService, isSent);
                }
            }
        }
    }


    /**
     * Base-class hooks: the shared title bar is shown, no content view is supplied, and swipe,
     * transition, translucency and full screen are all off.
     */
    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

}
