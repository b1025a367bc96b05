/*
 * Runs one doctor chat screen: it loads messages from the server, stores them in the local
 * ChatDetail table and shows them in a list from oldest to newest. Intent extras set the mode.
 * chatType 1 picks the "advice" endpoints, and chatType 2 picks the bound-doctor layouts. Status
 * codes then decide which bottom panels are visible. onViewReady runs initIntentData, which builds
 * the views before reading any extras, and then calls fetchChatList. Text, uploaded images,
 * uploaded voice and questionnaire results all go out through sendMessage. Server replies go to
 * callback objects built with this activity. AppConfig.currentChatId, refreshFlag and paySuccess
 * are global state that other screens also read or set.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatdao.ChatDetail;
import chatdao.ChatDetailDao;
import chatdao.DaoSession;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.callback.CopyCallback;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.chat.ChatDetailList;
import cn.velrenex.dao.chat.QuestionExtra;
import cn.velrenex.feed.AdvisoryQFeed;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.VelrenexActivity;
import cn.velrenex.ui.activity.chat.RedDotManager;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.ChatMsgViewAdapter;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ClipboardUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.IntPrefs;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.view.dialog.AdvisoryDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.view.dialog.PhoneConfirmDialog;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.view.linearlayout.VoiceInputLayout;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.widget.eventbus.VelrenexEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.dao.query.Query;
import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are package-private rather than private, so the callback and listener objects built
 * with this activity in the same package can read and change them.
 */
public class AdvisoryQuesActivity extends BaseTitleActivity implements View.OnClickListener, CopyCallback, VoiceInputLayout.VoiceInputListener, CustomListView.ScrollListener {

    /**
     * Set in onCreate to the newest instance, so other code can reach the open chat screen without
     * holding a reference.
     */
    public static AdvisoryQuesActivity instance = null;

    CustomListView chatListView;

    private ChatMsgViewAdapter chatAdapter;

    public static final String EXTRA_CHAT_ID = "chat_id";
    /**
     * These key strings must match what callers put in the Intent exactly, spelling included.
     */
    public static final String EXTRA_DOCTOR_ID = "dactor_id";
    public static final String EXTRA_PUSH_FLAG = "push_flag";
    public static final String EXTRA_IS_CONVERT = "is_convert";
    public static final String EXTRA_IS_CONVERT_TITLE = "is_convert_title";
    public static final String EXTRA_QA_STATUS = "qa_status";
    public static final String EXTRA_YIZHENG_FLAG = "yizheng_flag";
    public static final String EXTRA_FREE_ID = "FREE_ID";
    /**
     * Unlike the keys above, these are mutable statics. Any reassignment would change the key that
     * both initIntentData and the callers use.
     */
    public static String extraChatFrom = "chat_from";
    public static String extraIsList = "is_list";
    public static String extraIsBind = "is_bind";
    public static String extraMakeName = "make_name";
    public static String extraGroupName = "group_name";
    public static String extraFollowType = "follow_type";
    public static String extraFollowInfo = "follow_info";
    /**
     * onActivityResult compares this against the result code, not the request code, to detect a
     * returned questionnaire URL.
     */
    public static int REQUEST_CODE_QUESTIONNAIRE = 0x1a05;
    public static String extraQuestionnaireUrl = "diaochabiao_url";
    // 列表页、消息和通知打开本页时用的键，与上面的键相同
    public static final String EXTRA_MODE = "chat_from";
    public static final String EXTRA_TYPE = "chat_from";
    public static final String EXTRA_CHAT_TYPE = "chat_from";
    public static final String EXTRA_FLAG = "is_list";
    public static final String EXTRA_FROM_DOCTOR = "is_list";
    public static final String EXTRA_IS_BIND = "is_bind";
    public static final String EXTRA_MARK_NAME = "make_name";
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_FOLLOW_TYPE = "follow_type";
    public static final String EXTRA_FOLLOW_TYPE_NAME = "follow_info";
    public static final String EXTRA_EVALUATE_STATUS = "evaluate_status";
    public static final String EXTRA_SOURCE_TYPE = "source_type";
    public static final String EXTRA_SERVICE_OPEN = "service_open";
    TextView doctorNameText;
    TextView doctorPositionText;
    TextView doctorTechnicalText;
    TextView countdownText;
    TextView closeText;
    TextView payText;
    private TextView bindBottomText, chatTitleText;
    SimpleDraweeView doctorIcon;
    RelativeLayout bottomLayout;
    RelativeLayout closeLayout;
    RelativeLayout warningLayout;
    TextView noCountText;
    private VoiceInputLayout voiceInputLayout;
    private View voiceInputView;
    RelativeLayout timerLayout;
    LinearLayout timerDownLayout;
    private LinearLayout helpLayout;
    private RelativeLayout againLayout;
    LinearLayout checkingLayout;
    TextView topText;
    LinearLayout doctorInfoLayout;
    LinearLayout bindBottomLayout;
    View placeholderView;
    ImageView clockIcon;

    private DaoSession daoSession;
    CountDownTimer countDownTimer;
    ChatDetailList chatDetailList;
    QuestionExtra questionExtra;
    ActionSheetDialog actionDialog;
    AdvisoryQuesActivity context;
    /**
     * getStringExtra returns null when the extra is missing, so this may become null after
     * initIntentData. The checks on it use TextUtils.isEmpty, which treats null as empty.
     */
    private String freeId = "";
    int yizhengFlag = 0;
    int qaStatus = 0;
    private int pushFlag = 0;
    /**
     * Overwritten from the Intent and sent as "chat_id" in every request. All local queries filter
     * on it, so a missing extra leaves it null.
     */
    String chatId = "0";
    String doctorId = "";
    /**
     * 1-based page counter. A full reload resets it to 1, and it goes up by one after each page
     * that actually loads rows, whether from the server or from local history.
     */
    int pageNumber = 1;
    /**
     * Sent as the server "limit". The local history queries use a literal 20, so the two page
     * sizes stay equal only while this is 20.
     */
    private int pageSize = 20;
    boolean isList = false;
    /**
     * -1 means the extra was absent. initIntentData handles the values 1, 3, 4 and 5 only when
     * chatType is 2.
     */
    int bindStatus = -1;
    /**
     * Backs the adapter. It is kept in ascending create_time order: pages are read newest-first
     * and then reversed before they are added.
     */
    List<ChatDetail> chatDetails = new ArrayList<>();
    /**
     * Compared with doctorId to choose which NewAdvisoryActivity extras the again button sends,
     * and to decide whether the doctor and timer rows are hidden.
     */
    private String freeDoctorId = "1418283961297";
    /**
     * lastFirstVisibleItem and lastScrollY hold the previous onScroll position, so each scroll can
     * be compared with the one before it.
     */
    private int lastFirstVisibleItem = -1;
    private int lastScrollY = 0;
    /**
     * 1 selects the advice endpoints and the title "我的咨询". 2 selects the bound-doctor branches.
     * Any other value uses the talk endpoints.
     */
    int chatType = 0;
    private boolean pendingFlag = false;
    private String makeName = "";
    private String groupName = "";
    String followType = "";
    /**
     * The default is replaced by the Intent extra, which may be null. It is used as share text
     * when the follow-up web page opens.
     */
    private String followInfo = "好孕顾问";
    String followUrl = "";
    /**
     * Set when the close bar opens the follow-up web page, so the next onResume reloads the chat
     * from page 1.
     */
    private boolean returnedFromH5 = false;
    /**
     * sendMessage returns early while this is true. It is set just before the POST, so a second
     * tap cannot send a duplicate request.
     */
    boolean sending = false;

    ActionSheetDialog.OnItemClickListener actionMenuListener = new ActionMenuCallback(this);
    /**
     * Same one-shot guard for requestQaPay: only the first call sends the payment request until
     * the flag is cleared.
     */
    boolean payRequested = false;

    private ObjectAnimator slideAnimator = null;
    /**
     * Read by toggleTimerPanel to pick the slide direction: true slides the timer panel back from
     * -285dp to 0.
     */
    boolean slideOpen = false;
    String feeId = "0";
    String feeType = "0";
    /**
     * When true, sendMessage adds "special"="1". onResume and onTextSubmitted set it after a
     * successful payment.
     */
    boolean specialFlag = false;
    /**
     * Last submitted text with spaces removed. It is sent with every message, so it is empty for
     * image or voice messages once cleared.
     */
    String content = "";
    /**
     * Uploaded image paths. sendMessage joins them with commas, and addChatMessage clears them
     * after an image message arrives.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * When non-empty, sendMessage sets type "4", which overrides the "1" or "2" chosen for images
     * or voice.
     */
    String questionnaire = "";
    private long voiceLength = 0;
    String voicePath = "";
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    /**
     * bottomHidden and the two animators below form a small state machine for sliding the doctor
     * info row. See animateBottomPanel.
     */
    private boolean bottomHidden = false;

    private ObjectAnimator bottomHideAnimator = null;
    private ObjectAnimator bottomShowAnimator = null;
    /**
     * Holds the last status passed to setChatStatusLayout. The values 1 and 4 block the doctor-row
     * animation.
     */
    private int chatState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.advisory_quetion_layout;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * context must be set first, because doInitViews passes it to VoiceInputLayout and
     * initIntentData uses it for prefs and the adapter. The first fetch only runs once the adapter
     * exists, so its callback has a list to fill.
     */
    @Override
    protected void onViewReady() {
        context = this;
        initIntentData();
        showLoading();
        fetchChatList(0, 0);
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void onBundleReady(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        try {
            if (event.getEventType().equals("chat_detail")) {
                if (event.getData() != null) {
                    ChatDetail chatDetail = (ChatDetail) event.getData();
                    if (chatDetail != null) {
                        if (!chatDetail.getChat_id().equals(chatId)) {
                            return;
                        }
                        addChatMessage(chatDetail);
                    }
                }
            }
            // This event closes the screen, unless it is already finishing.
            if (event.getEventType().equals("colse_chat_advise")) {
                if (!isFinishing())
                    finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The camera photo path is restored from the saved state. If the activity is recreated while
     * the camera is open, a request-code-2 result can still find the file to upload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState != null) {
            AddPicLayout.mCurrentPhotoPath = savedInstanceState.getString("fileName");
        }
        // Every ChatDetailDao query goes through this session. Queries only run later, from
        // responses, events and pulls.
        daoSession = VelrenexApplication.getDaoSession(this);
        RedDotManager.getInstance().add(context);

    }


    private ChatDetailDao getChatDetailDao() {
        return daoSession.getChatDetailDao();
    }

    /**
     * Views are built before the extras are read, because every visibility change below needs the
     * view fields. The blocks after the adapter run in order and do not exclude each other, so a
     * later block overrides an earlier one. Example: chatType 0, qaStatus 6 and yizhengFlag 1
     * first show the warning and close bars, then the second block hides the warning bar, which
     * leaves only the close bar visible.
     */
    private void initIntentData() {
        initTitleBar();
        doInitViews();
        Intent intent = getIntent();
        chatId = intent.getStringExtra(EXTRA_CHAT_ID);
        chatType = intent.getIntExtra(extraChatFrom, 0);
        doctorId = intent.getStringExtra(EXTRA_DOCTOR_ID);
        pushFlag = intent.getIntExtra(EXTRA_PUSH_FLAG, 0);
        qaStatus = intent.getIntExtra(EXTRA_QA_STATUS, 0);
        yizhengFlag = intent.getIntExtra(EXTRA_YIZHENG_FLAG, 0);
        freeId = intent.getStringExtra(EXTRA_FREE_ID);
        isList = intent.getBooleanExtra(extraIsList, false);
        bindStatus = intent.getIntExtra(extraIsBind, -1);
        makeName = intent.getStringExtra(extraMakeName);
        groupName = intent.getStringExtra(extraGroupName);
        followType = intent.getStringExtra(extraFollowType);
        followInfo = intent.getStringExtra(extraFollowInfo);
        // The open chat id is published globally and cleared again in onDestroy.
        if (!TextUtils.isEmpty(chatId)) {
            AppConfig.currentChatId = chatId;
        }
        if (chatType == 1) {
            setChatTitle("我的咨询");
        } else {
            setChatTitle("我的医生");
        }

        // If the title extra is missing it is null, and "".equals(null) is false.
        // showConfirmDialog then rejects the empty value itself, so no dialog appears.
        if ("1".equals(intent.getStringExtra(EXTRA_IS_CONVERT))) {
            String title = intent.getStringExtra(EXTRA_IS_CONVERT_TITLE);
            if (!"".equals(title)) {
                showConfirmDialog(title);
            }
        }

        // The help overlay shows only for follow chats until it is tapped once. The ll_help click
        // stores "1" under the same pref key.
        if (!TextUtils.isEmpty(followType) && TextUtils.isEmpty(UserPrefs.getString(context, "privite_yingdao", ""))) {
            helpLayout.setVisibility(View.VISIBLE);
        }

        // The adapter shares the chatDetails list, so every later change to that list only needs
        // notifyDataSetChanged.
        chatAdapter = new ChatMsgViewAdapter(context, chatDetails, yizhengFlag);
        chatAdapter.setCopyCallback(this);
        chatListView.setAdapter(chatAdapter);

        //结束了
        if (qaStatus == 6 && chatType != 2) {
            warningLayout.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.VISIBLE);
            doctorInfoLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            timerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noCountText.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
        }
        if (yizhengFlag == 1 && chatType != 2) {
            warningLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noCountText.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);
            timerDownLayout.setVisibility(View.GONE);
        }
        // 我的好孕顾问结束了
        if (chatType == 2 && qaStatus == 6 && bindStatus == 1) {
            warningLayout.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.VISIBLE);
            doctorInfoLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            closeText.setText("继续与该医生对话");
            timerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noCountText.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
        }
        // 我的好孕顾问解绑了
        if (chatType == 2 && bindStatus == 3) {
            doctorInfoLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            findViewById(R.id.doc_unbind).setVisibility(View.VISIBLE);
            warningLayout.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noCountText.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
        }
        // bindStatus 4 and 5 both show the bind bottom bar instead of the input bar. Status 5 also
        // changes its text. addChatMessage restores the input bar after the first new message.
        if (chatType == 2 && bindStatus == 4) {
            doctorInfoLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            bindBottomLayout.setVisibility(View.VISIBLE);
            warningLayout.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noCountText.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
        }

        //我的好孕顾问未同意绑定时
        if (chatType == 2 && bindStatus == 5) {
            doctorInfoLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            bindBottomLayout.setVisibility(View.VISIBLE);
            warningLayout.setVisibility(View.VISIBLE);
            bindBottomText.setText("医生未同意绑定");
            closeLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            noCountText.setVisibility(View.GONE);
            checkingLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
        }
        // The string comparison matches exactly when qaStatus is 5. All four conditions must hold
        // before the doctor row, spacer and timer are hidden.
        if (("" + 5).equals("" + qaStatus) && TextUtils.isEmpty(freeId) && yizhengFlag != 1 && !freeDoctorId.equals(doctorId)) {
            doctorInfoLayout.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
            timerLayout.setVisibility(View.GONE);
        }

        if (chatType == 2 && !TextUtils.isEmpty(makeName) && !TextUtils.isEmpty(groupName)) {
            chatAdapter.setDcbParmer(makeName, groupName);
        }
        // Builds the action sheet after followType and yizhengFlag are known, because the menu
        // items depend on both.
        onDismiss();
    }

    private void setChatTitle(String title) {
        chatTitleText.setText(title);
    }

    private void doInitViews() {
        //加入右边的按钮
        setRightButtonImage(R.drawable.group_more_icon);
        chatListView = (CustomListView) findViewById(R.id.qa_listview);
        // Pull-to-refresh and scroll events come back into this activity: the refresh listener is
        // built with it, and onScroll drives the doctor-row animation.
        chatListView.setOnRefreshListener(new ChatRefreshListener(this));
        chatListView.setOnScrollListener(this);
        placeholderView = findViewById(R.id.zhanwei_view);
        doctorInfoLayout = (LinearLayout) findViewById(R.id.doctorinfo_linearLayout);
        bindBottomLayout = (LinearLayout) findViewById(R.id.bind_bottom_layout);
        helpLayout = (LinearLayout) findViewById(R.id.ll_help);
        helpLayout.setOnClickListener(this);

        doctorInfoLayout.setOnClickListener(this);
        closeLayout = (RelativeLayout) findViewById(R.id.chat_close);
        closeLayout.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        warningLayout = (RelativeLayout) findViewById(R.id.bottom_war);
        noCountText = (TextView) findViewById(R.id.no_count);
        bindBottomText = (TextView) findViewById(R.id.bind_bottom_text);
        chatTitleText = (TextView) findViewById(R.id.chat_title);

        voiceInputView = findViewById(R.id.layout_voice_input);
        // The activity is the voice and text listener, so recorded audio reaches onVoiceRecorded
        // and typed text reaches onTextSubmitted.
        voiceInputLayout = new VoiceInputLayout(context, voiceInputView, this);
        voiceInputLayout.setVoiceBtnGone(true);
        voiceInputLayout.setPageNumber(1);
        bottomLayout.addView(voiceInputLayout);
        timerLayout = (RelativeLayout) findViewById(R.id.timer_layout);
        againLayout = (RelativeLayout) findViewById(R.id.again_layout);
        checkingLayout = (LinearLayout) findViewById(R.id.checking_layout);
        topText = (TextView) findViewById(R.id.top_text);
        findViewById(R.id.again_btn).setOnClickListener(this);
        findViewById(R.id.click_clock).setOnClickListener(this);
        findViewById(R.id.chat_left_btn).setOnClickListener(this);
        findViewById(R.id.chat_right_btn2).setOnClickListener(this);
        clockIcon = (ImageView) findViewById(R.id.click_clock);
        doctorNameText = (TextView) findViewById(R.id.doctor_name_text);
        doctorPositionText = (TextView) findViewById(R.id.doctor_positional_text);
        doctorTechnicalText = (TextView) findViewById(R.id.doctor_technical);
        doctorIcon = (SimpleDraweeView) findViewById(R.id.doctor_icon);
        timerDownLayout = (LinearLayout) findViewById(R.id.timeer_down);
        timerDownLayout.setOnClickListener(this);
        countdownText = (TextView) findViewById(R.id.time_cutdown);
        closeText = (TextView) findViewById(R.id.close_text);
        payText = (TextView) findViewById(R.id.pay_text);
        findViewById(R.id.del_time).setOnClickListener(this);
        doctorInfoLayout.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
    }

    /**
     * flag 0 restarts at page 1, and flag_pull is handed to the callback to choose between
     * replacing and prepending. "start" is 0 on the first page and otherwise the number of rows
     * already loaded. Example: on page 2 with 20 rows shown, start is "20". Without a network only
     * a toast appears and no request is sent.
     */
    void fetchChatList(final int flag, final int flag_pull) {
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
        } else {
            if (flag == 0)
                pageNumber = 1;
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserPrefs.getString(context, "user_id", ""));
            params.put("page", pageNumber + "");
            params.put("limit", pageSize + "");
            params.put("chat_id", chatId);
            params.put("doctor_id", doctorId);
            // The null check on chatDetails only guards the size read. The list is created at
            // field initialization.
            params.put("start", "" + (pageNumber == 1 ? 0 : chatDetails == null ? 0 : chatDetails.size()));
            String url;
            if (chatType == 1) {
                url = UrlUtils.getUrl(context, "api/v1/doctor/advicedescnew");
            } else {
                url = UrlUtils.getUrl(context, "api/v1/user/doctor/talknew");
            }
            HttpRequest.post(ChatDetailList.class, context, url, params, new ChatListCallback(this, flag_pull, flag));
        }
    }

    /**
     * Records bindInfo for animateBottomPanel, even when yizhengFlag is 1 or chatType is 2,
     * although those cases change no views. Unknown codes such as 3 change nothing. A listSize of
     * 1 leaves the spacer as it was.
     */
    void setChatStatusLayout(int bindInfo, int listSize) {
        chatState = bindInfo;
        if (yizhengFlag != 1 && chatType != 2) {
            switch (bindInfo) {
                case 1:// 待审核
                    checkingLayout.setVisibility(View.VISIBLE);
                    timerLayout.setVisibility(View.GONE);
                    warningLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    doctorInfoLayout.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    bindBottomLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    bottomLayout.setVisibility(View.VISIBLE);
                    doctorInfoLayout.setVisibility(View.VISIBLE);
                    timerLayout.setVisibility(View.VISIBLE);
                    if (listSize != 1) {
                        placeholderView.setVisibility(View.VISIBLE);
                    }
                    warningLayout.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    closeLayout.setVisibility(View.GONE);
                    bindBottomLayout.setVisibility(View.GONE);
                    // Moving qaStatus from 2 to 5 means a later onResume after payment no longer
                    // takes its qaStatus == 2 branch that auto-sends.
                    if (qaStatus == 2) {
                        qaStatus = 5;
                    }
                    break;
                case 4:
                    warningLayout.setVisibility(View.VISIBLE);
                    againLayout.setVisibility(View.VISIBLE);
                    doctorInfoLayout.setVisibility(View.GONE);
                    placeholderView.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    bindBottomLayout.setVisibility(View.GONE);
                    break;
                case 5:
                    bottomLayout.setVisibility(View.VISIBLE);
                    doctorInfoLayout.setVisibility(View.VISIBLE);
                    if (listSize != 1) {
                        placeholderView.setVisibility(View.VISIBLE);
                    }
                    timerLayout.setVisibility(View.VISIBLE);
                    warningLayout.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    closeLayout.setVisibility(View.GONE);
                    bindBottomLayout.setVisibility(View.GONE);
                    if (qaStatus == 2) {
                        qaStatus = 5;
                    }
                    break;
                case 6:// 结束了
                    warningLayout.setVisibility(View.VISIBLE);
                    closeLayout.setVisibility(View.VISIBLE);
                    timerLayout.setVisibility(View.GONE);
                    if (chatType == 2) {
                        closeText.setText("继续与该医生对话");
                    } else {
                        closeText.setText("您的问题已结束");
                    }
                    bottomLayout.setVisibility(View.GONE);
                    noCountText.setVisibility(View.GONE);
                    checkingLayout.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    bindBottomLayout.setVisibility(View.GONE);
                    break;
                case 7:// 该号码没有剩余咨询次数
                    warningLayout.setVisibility(View.VISIBLE);
                    noCountText.setVisibility(View.VISIBLE);
                    closeLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    checkingLayout.setVisibility(View.GONE);
                    topText.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.GONE);
                    bindBottomLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Pages through local rows only: offset is the number already shown, limit 20, newest first.
     * Example: with 20 rows shown, the query returns the next 20 older rows. They are reversed to
     * oldest-first and put at index 0, and selection moves to index 19, the last inserted row, so
     * the view stays near where the user was. When the query is empty, a "no more" toast appears.
     */
    final void loadMoreHistory() {
        chatListView.onRefreshComplete();
        Query<ChatDetail> mQuery = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq(chatId)).orderDesc(ChatDetailDao.Properties.Create_time).offset(chatDetails.size()).limit(20).build();
        if (mQuery != null) {
            List<ChatDetail> catchList = mQuery.list();
            if (!CommonUtils.isEmpty(catchList)) {
                // On page 1 the list is appended and then reversed as a whole. This gives
                // ascending order only when the list started empty.
                if (pageNumber == 1) {
                    chatDetails.addAll(catchList);
                    Collections.reverse(chatDetails);
                    chatAdapter.notifyDataSetChanged();
                    chatListView.setSelection(chatDetails.size() - 1);
                } else {
                    Collections.reverse(catchList);
                    chatDetails.addAll(0, catchList);
                    chatAdapter.notifyDataSetChanged();
                    chatListView.setSelection(catchList.size() - 1);
                }
                pageNumber++;
                return;
            } else {
                ToastUtil.show(context, "没有更多了");
            }
        }
    }

    /**
     * Stores any new server rows, deduplicated by chat and create_time, and then rebuilds the view
     * from the database rather than from the response. So rows saved earlier also appear even when
     * the server page is empty.
     */
    void saveAndLoadMessages(ChatDetailList chatDetailList, int flag_pull) {
        List<ChatDetail> chatList = null;
        if (chatDetailList != null && !CommonUtils.isEmpty(chatDetailList.data)) {
            chatList = chatDetailList.data;
            for (int i = 0; i < chatList.size(); i++) {
                String create_time = chatList.get(i).getCreate_time();
                // A server message is stored only if no row of the same chat has the same
                // create_time, so refetching a page adds no duplicates.
                Query<ChatDetail> mQuery = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Create_time.eq(create_time),
                        ChatDetailDao.Properties.Chat_id.eq(chatList.get(i).getChat_id())).build();
                if (mQuery != null) {
                    List<ChatDetail> catchList = mQuery.list();
                    if (CommonUtils.isEmpty(catchList)) {
                        getChatDetailDao().insert(chatList.get(i));
                    }
                }
            }
        }
        Query<ChatDetail> mQuery = null;
        // flag_pull 0 clears the list first, so the offset is 0 and the newest 20 rows load.
        // Otherwise the offset skips the rows already shown.
        if (flag_pull == 0) {
            chatDetails.clear();
            mQuery = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq(chatId)).orderDesc(ChatDetailDao.Properties.Create_time).offset(chatDetails.size()).limit(20).build();
        } else {
            mQuery = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Chat_id.eq(chatId)).orderDesc(ChatDetailDao.Properties.Create_time).offset(chatDetails.size()).limit(20).build();
        }
        if (!CommonUtils.isEmpty(mQuery.list())) {
            List<ChatDetail> catchList = mQuery.list();
            if (flag_pull == 0) {
                chatDetails.addAll(catchList);
                Collections.reverse(chatDetails);
                chatAdapter.notifyDataSetChanged();
                // The scroll to the bottom is posted after 100 ms, so it runs once the list has
                // laid out the new rows.
                new Handler().postDelayed(new DelayedScrollTask(this), 100);
                pageNumber++;
            } else {
                Collections.reverse(catchList);
                chatDetails.addAll(0, catchList);
                chatAdapter.notifyDataSetChanged();
                chatListView.setSelection(catchList.size() - 1);
                pageNumber++;
            }
        }
    }

    /**
     * The "type" param follows a priority order. Images give "1". Otherwise a voice path gives "2"
     * and is cleared at once. A questionnaire then overrides either with "4". Plain text sends no
     * type. Example: imagePaths [a, b] gives img "a,b".
     */
    final void sendMessage() {
        // 发送消息
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
        } else {
            if (sending) return;
            String images = "";
            if (!CommonUtils.isEmpty(imagePaths)) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    String path = imagePaths.get(i);
                    if (i == 0) {
                        images += path;
                    } else {
                        images += "," + path;
                    }
                }
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UserPrefs.getString(context, "user_id", ""));
            if (!TextUtils.isEmpty(images)) {
                params.put("img", images);
                params.put("type",
                        "1");
            } else if (TextUtils.isEmpty(voicePath) == false) {
                params.put("voice", voicePath);
                params.put("type",
                        "2");
                voicePath = "";
            }
            // doctor_id is left out when null, so the map holds no null value for this key.
            if (doctorId != null) {
                params.put("doctor_id", doctorId);
            }
            params.put("content", content);
            params.put("flag", "0");
            params.put("chat_id", chatId);
            if (specialFlag) {
                params.put("special", "1");
            }
            if (!TextUtils.isEmpty(questionnaire)) {
                params.put("questionnaire", questionnaire);
                params.put("type", "4");
            }
            String url;
            if (chatType == 1) {
                url = UrlUtils.getUrl(context, "api/v1/doctor/advicenew");
            } else {
                url = UrlUtils.getUrl(context, "api/v1/user/doctor/sendMsgNew");
            }
            sending = true;
            HttpRequest.post(ChatDetailList.class, context, url, params, new SendMessageCallback(this));
        }
    }

    /**
     * Stores the message unless a row with the same chat and create_time exists, then appends it
     * at the end, which is the newest position. Type 1 clears the pending images and voice. Other
     * types clear the typed text. If the bind prompt bar was showing, the screen switches back to
     * the normal input layout.
     */
    void addChatMessage(ChatDetail chatDetail) {
        if (chatDetail == null) {
            return;
        }
        // 插入数据库
        Query<ChatDetail> mQuery = getChatDetailDao().queryBuilder().where(ChatDetailDao.Properties.Create_time.eq(chatDetail.getCreate_time()),
                ChatDetailDao.Properties.Chat_id.eq(chatDetail.getChat_id())).build();
        if (mQuery != null) {
            List<ChatDetail> catchList = mQuery.list();
            if (CommonUtils.isEmpty(catchList)) {
                getChatDetailDao().insert(chatDetail);
            }
        } else {
            // The query builder is not expected to return null. This branch stores the row anyway
            // without the duplicate check.
            getChatDetailDao().insert(chatDetail);
        }
        if (chatDetail.getType() == 1) {
            imagePaths.clear();
            voicePath = "";
        } else {
            voiceInputLayout.clear();
            content = "";
        }
        voiceLength = 0;
        chatDetails.add(chatDetail);
        chatAdapter.notifyDataSetChanged();
        if (bindBottomLayout != null && bindBottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
            doctorInfoLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            warningLayout.setVisibility(View.GONE);
            topText.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
            bindBottomLayout.setVisibility(View.GONE);
        }
        // Scrolling waits 100 ms, so the new row is laid out before the list moves to it.
        new Handler().postDelayed(new ScrollToBottomTask(this), 100);
    }

    /**
     * Rebuilds the action sheet from scratch, releasing the old dialog first. "医生信息" is always
     * present, "完善病历" is added unless yizhengFlag is 1, and "拨打电话" is added only for follow chats.
     * actionMenuListener handles the taps.
     */
    public void onDismiss() {
        if (actionDialog != null) {
            actionDialog.release();
            actionDialog = null;
        }
        actionDialog = new ActionSheetDialog(context);
        actionDialog.setOnItemClickListener(actionMenuListener);
        if (yizhengFlag != 1) {
            actionDialog.addAction(new ActionItem(this, "医生信息"));
            actionDialog.addAction(new ActionItem(this, "完善病历"));
        } else {
            actionDialog.addAction(new ActionItem(this, "医生信息"));
        }
        if (!TextUtils.isEmpty(followType)) {
            actionDialog.addAction(new ActionItem(this, "拨打电话"));
        }
    }

    PhoneConfirmDialog phoneDialog;
    AdvisoryDialog paymentDialog;
    ConfirmDialog confirmDialog;

    final void showPhoneConfirm() {
        phoneDialog = new PhoneConfirmDialog(context, new PhoneDialogCallback(this));
        phoneDialog.setTitleText("请确认您的电话号码");
        phoneDialog.setHint("拨打成功之后请留意" + "400-000-0000" + "来电");
        // Prefills the last phone number saved under "user_phone_last", or an empty field if none
        // is saved.
        phoneDialog.setPhone(IntPrefs.getString(context, "user_phone_last", ""));
        phoneDialog.show();
    }

    /**
     * Shows loading before posting the doctor call request with the confirmed number.
     * CallDoctorCallback handles the reply.
     */
    final void callDoctor(String mobile) {
        showLoading();
        ToastUtil.showLong(context, "拨打中...");
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + (UserPrefs.getString(context, "user_id", "")));
        params.put("user_phone", mobile);
        params.put("doctor_id", doctorId);
        Class<BaseFeed> feedClazz = BaseFeed.class;
        String url = UrlUtils.getUrl(context, "api/new/follow/call");
        HttpRequest.post(feedClazz, context, url, params, new CallDoctorCallback(this));
    }

    /**
     * payRequested lets only one qa_pay request go out until it is reset. With no network nothing
     * is sent and the guard stays unset.
     */
    final void requestQaPay() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtil.show(this, getResources().getString(R.string.no_net_connet));
        } else {
            if (payRequested) return;
            payRequested = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", "" + (UserPrefs.getString(context, "user_id", "")));
            params.put("chat_id", chatId);
            params.put("chat_type", "" + chatType);
            Class<BaseFeed> feedClass = BaseFeed.class;
            String url = UrlUtils.getUrl(context, "api/v1/doctor/qa_pay");
            HttpRequest.post(feedClass, context, url, params, new QaPayCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        // super handles any click it knows first. The switch below then reacts to this screen's
        // own view ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_help:
                UserPrefs.putString(context, "privite_yingdao", "1");
                helpLayout.setVisibility(View.GONE);
                break;
            case R.id.chat_left_btn:
                if (yizhengFlag == 2) {
                    leaveYizhengChat();
                } else {
                    finish();
                }
                break;
            case R.id.chat_right_btn2:
                if (actionDialog != null) {
                    actionDialog.showAt(view);
                }
                break;
            // Follow chats open the follow-up web page, but only once followUrl is known, and mark
            // returnedFromH5 so the chat reloads on return. All other chats open the payment
            // dialog instead.
            case R.id.chat_close:
                if (!TextUtils.isEmpty(followType)) {
                    if (!TextUtils.isEmpty(followUrl)) {
                        returnedFromH5 = true;
                        startActivity(new Intent(this, BaseH5Activity.class)
                                .putExtra(BaseH5Activity.EXTRA_URL, followUrl)
                                .putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true)
                                .putExtra(BaseH5Activity.EXTRA_SHARE_INFO, CommonUtils.buildShareInfo("12", followUrl, followInfo)));
                    }

                } else {
                    showPaymentDialog();
                }

                break;
            // A chat with a specific doctor other than freeDoctorId passes the doctor's name and
            // id. That read needs chatDetailList to hold a response. Both paths finish this screen
            // after starting the new one.
            case R.id.again_btn:
                if (!TextUtils.isEmpty(chatId)) {
                    if (!TextUtils.isEmpty(doctorId) && !doctorId.equals(freeDoctorId)) {
                        if (!TextUtils.isEmpty(doctorId) && !doctorId.equals(freeDoctorId)) {
                            startActivity(new Intent(this, NewAdvisoryActivity.class).putExtra("question_id", chatId).putExtra("again_tag", true).putExtra("doctor_name", chatDetailList.doctorInfo.doct_name).putExtra("doctor_id", doctorId));
                        }
                    } else {
                        startActivity(new Intent(this, NewAdvisoryActivity.class).putExtra("question_id", chatId).putExtra("again_tag", true));
                    }
                    finish();
                }
                break;
            // EXTRA_FROM_TYPE is 3 for advice chats. For bound-doctor chats it is 2 when unbound
            // (bindStatus 3) and 1 otherwise. Other chat types open nothing.
            case R.id.doctorinfo_linearLayout:
                if (!TextUtils.isEmpty(doctorId)) {
                    //医生信息
                    if (chatType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(YiShengXiangQingActivity.EXTRA_FROM_TYPE, 3);
                        bundle.putString(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, doctorId);
                        bundle.putString(YiShengXiangQingActivity.EXTRA_CHAT_ID, chatId);
                        startActivity(new Intent(context, YiShengXiangQingActivity.class).putExtras(bundle));
                    } else {
                        if (chatType == 2) {
                            Bundle bundle = new Bundle();
                            if (bindStatus == 3) {
                                bundle.putInt(YiShengXiangQingActivity.EXTRA_FROM_TYPE, 2);
                            } else {
                                bundle.putInt(YiShengXiangQingActivity.EXTRA_FROM_TYPE, 1);
                            }
                            bundle.putString(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, doctorId);
                            bundle.putString(YiShengXiangQingActivity.EXTRA_CHAT_ID, chatId);
                            bundle.putString(extraFollowType, followType);
                            startActivity(new Intent(context, YiShengXiangQingActivity.class).putExtras(bundle));
                        }
                    }
                }
                break;
            case R.id.click_clock:
                toggleTimerPanel();
                break;
            case R.id.timeer_down:
                toggleTimerPanel();
                break;
            case R.id.del_time:
                toggleTimerPanel();
                break;
            default:
                break;
        }
    }

    /**
     * Taps during a running slide are ignored. Each slide moves the timer panel 285dp over 300 ms,
     * and TimerSlideListener reacts when the animation ends.
     */
    private void toggleTimerPanel() {
        if (slideAnimator == null || !slideAnimator.isRunning()) {
            if (slideOpen) {
                slideAnimator = ObjectAnimator.ofFloat(timerDownLayout, "translationX", new float[]{-CommonUtils.dip2px(this, 285), 0});
            } else {
                slideAnimator = ObjectAnimator.ofFloat(timerDownLayout, "translationX", new float[]{0, -CommonUtils.dip2px(this, 285)});
            }
            slideAnimator.setDuration(300);
            slideAnimator.setStartDelay(0);
            slideAnimator.start();
            slideAnimator.addListener(new TimerSlideListener(this));
        }
    }

    final void showPaymentDialog() {
        // Uses the current feeType and feeId, which stay "0" unless other code sets them.
        paymentDialog = new PaymentDialog(this, this, feeType, feeId, "", 0);
        paymentDialog.show();
    }

    /**
     * Change and wait both send chatId as parent_id and as chat_id, and differ only in endpoint
     * and callback.
     */
    final void requestChangeDoctor() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("parent_id", chatId);
        params.put("chat_id", chatId);
        HttpRequest.post(BaseFeed.class, context, UrlUtils.getUrl(context, "api/v1/user/doctor/change"), params, new ChangeDoctorCallback(this));
    }

    final void requestWaitDoctor() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        params.put("parent_id", chatId);
        params.put("chat_id", chatId);
        HttpRequest.post(BaseFeed.class, context, UrlUtils.getUrl(context, "api/v1/user/doctor/wait"), params, new WaitDoctorCallback(this));
    }

    /**
     * The dialog gives two choices, transfer to another doctor or keep waiting.
     * TransferDialogListener is built with this activity and receives the dialog's events.
     */
    final void showConfirmDialog(String str) {
        if (!TextUtils.isEmpty(str)) {
            confirmDialog = new TransferDialogListener(this, this);
            confirmDialog.setShowCancel(true);
            confirmDialog.setMessage(str);
            confirmDialog.setLeftText("转给其他医生");
            confirmDialog.setRightText("继续等待");
            confirmDialog.show();
        }
    }

    /**
     * Reloads from page 1 when the global refresh flag is 1 or when returning from the web page.
     * Registration is checked first, because EventBus throws if the same subscriber registers
     * twice. AppConfig.paySuccess is not reset here, so this branch runs again on every resume
     * until onTextSubmitted clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.refreshFlag == 1 || returnedFromH5) {
            pageNumber = 1;
            fetchChatList(0, 0);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onResume(this);
        if (AppConfig.paySuccess) {
            if (paymentDialog != null) {
                paymentDialog.dismiss();
            }
            // A pending question (qaStatus 2) is sent right away with the special flag, using
            // whatever content was last typed.
            if (qaStatus == 2) {
                specialFlag = true;
                sendMessage();
            }
            ToastUtil.show(context, "支付成功");
            bottomLayout.setVisibility(View.VISIBLE);
            noCountText.setVisibility(View.GONE);
            warningLayout.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Other screens are notified through the event bus before this one finishes. MyServiceActivity
     * is started first, so it ends up underneath as the visible screen.
     */
    private void leaveYizhengChat() {
        startActivity(new Intent(context, MyServiceActivity.class));
        HaoEvent<String> event = new HaoEvent<>("yizhen_chat_finish", null);
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back from a yizheng chat with flag 2 returns to MyServiceActivity. When opened
                // from a push, back also starts VelrenexActivity. The key still reaches super in
                // both cases.
                if (yizhengFlag == 2) {
                    leaveYizhengChat();
                }
                if (pushFlag == 1) {
                    startActivity(new Intent(context, VelrenexActivity.class));
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The request code identifies the result. 0 reads a "select_pic_path" list. 2 uploads the
     * single file at AddPicLayout.mCurrentPhotoPath. 3 reads a "SELECTED_PHOTOS" list. Each path
     * shows loading before uploading, and its callback receives the uploaded paths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK && data != null) {
                        ArrayList<String> selImgs = data.getStringArrayListExtra("select_pic_path");
                        if (!CommonUtils.isEmpty(selImgs)) {
                            showLoading();
                            ImageUploader.getInstance(context).uploadImages(selImgs, new GalleryUploadCallback(this));
                        }
                    }
                    break;
                case 2:
                    try {
                        if (AddPicLayout.mCurrentPhotoPath != null) {
                            showLoading();
                            ImageUploader.getInstance(context).uploadImage(AddPicLayout.mCurrentPhotoPath, new CameraUploadCallback(this));
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    if (data != null) {
                        ArrayList<String> selImgs = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (!CommonUtils.isEmpty(selImgs)) {
                            showLoading();
                            ImageUploader.getInstance(context).uploadImages(selImgs, new MultiPhotoUploadCallback(this));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Checked apart from RESULT_OK: a result code equal to REQUEST_CODE_QUESTIONNAIRE carries
        // the questionnaire URL, which is stored and sent at once as a type-4 message.
        if (resultCode == REQUEST_CODE_QUESTIONNAIRE && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            questionnaire = bundle.getString(extraQuestionnaireUrl);
            sendMessage();
        }
    }

    /**
     * Reads the whole recording into memory in 1024-byte chunks and uploads it as audio/amr bytes.
     * voiceLength keeps the reported duration. A read failure is only printed, and no upload
     * starts.
     */
    @Override
    public void onVoiceRecorded(File file, long length) {
        if (file != null) {
            showLoading();
            voiceLength = length;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int temp = 0;
                FileInputStream fis = new FileInputStream(file);
                while ((temp = fis.read(b)) != -1) {
                    bos.write(b, 0, temp);
                }
                fis.close();
                ImageUploader.getInstance(context).uploadBytes(bos.toByteArray(), ".amr", "audio/amr", new VoiceUploadCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVoiceCleared() {
    }

    /**
     * Removes every space character, but not other whitespace, so "a b" becomes "ab" and an
     * all-space entry is rejected with a toast. A pending payment success is used up here: the
     * flag is cleared and this one message is sent as special.
     */
    @Override
    public void onTextSubmitted(String text) {
        content = text.replaceAll(" ", "");
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(context, "请输入正常的内容");
            return;
        }
        if (AppConfig.paySuccess) {
            AppConfig.paySuccess = false;
            specialFlag = true;
            sendMessage();
        } else {
            sendMessage();
        }
    }

    /**
     * flag is passed unchanged to AdviceShowCallback. Unlike the other requests, the URL comes
     * from HttpRequest.getUrl.
     */
    private void fetchAdviceShow(final int flag) {
        Map<String, String> map = new HashMap<>();
        map.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        map.put("parent_id", chatId);
        map.put("doctor_id", "" + doctorId);
        HttpRequest.post(AdvisoryQFeed.class, context, HttpRequest.getUrl("api/v1/doctor/adviceshow"), map, new AdviceShowCallback(this, flag));
    }

    /**
     * Status 1 sends the pending message, 2 asks for payment, 3 swaps the input bar for the
     * no-count bar, and any other status only shows the server message.
     */
    void handleAdviceStatus(AdvisoryQFeed response) {
        switch (response.status) {
            case 1:
                sendMessage();
                break;
            case 2:
                showPaymentDialog();
                break;
            case 3:
                bottomLayout.setVisibility(View.GONE);
                warningLayout.setVisibility(View.VISIBLE);
                noCountText.setVisibility(View.VISIBLE);
                closeLayout.setVisibility(View.GONE);
                ToastUtil.show(context, response.msg);
                break;
            default:
                ToastUtil.show(context, response.msg);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a path exists. onCreate reads it back under the same "fileName" key.
        if (!TextUtils.isEmpty(AddPicLayout.mCurrentPhotoPath)) {
            outState.putString("fileName", AddPicLayout.mCurrentPhotoPath);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the global chat id first means other code stops treating this chat as open
        // while it is being torn down.
        AppConfig.currentChatId = "";
        if (chatAdapter != null) {
            chatAdapter.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus calls methods with this name on the main thread. A "refresh_qa" event reloads the
     * chat from page 1.
     */
    public void onEventMainThread(VelrenexEvent event) {
        if ("refresh_qa".equals(event.getType())) {
            pageNumber = 1;
            fetchChatList(0, 0);
        }
    }

    /**
     * The copy callback from the adapter puts the given text on the clipboard through
     * ClipboardUtil.
     */
    @Override
    public void showToast(String content) {
        ClipboardUtil.copy(context, content);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the requests tied to this activity when it stops, so their callbacks do not act
        // on a hidden screen.
        HttpRequest.cancel(this, this);
    }

    /**
     * Ignored while either doctor-row animation is running, or while the list has no adapter or no
     * children. A larger first visible index counts as scrolling down and hides the row, and
     * reaching index 0 shows it again. Example: 3 → 4 calls animateBottomPanel(true), 1 → 0 calls
     * it with false, and 4 → 3 does nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (yizhengFlag != 1) {
            if ((bottomHideAnimator != null && bottomHideAnimator.isRunning()) || (bottomShowAnimator != null && bottomShowAnimator.isRunning())) {
                return;
            }
            if (chatListView.getAdapter() == null || chatListView.getChildCount() == 0) {
                return;
            }
            int[] location = new int[2];
            if (firstVisibleItem != lastFirstVisibleItem) {
                if (firstVisibleItem > lastFirstVisibleItem) {
                    animateBottomPanel(true);
                } else if (firstVisibleItem == 0) {
                    animateBottomPanel(false);
                }
            } else {
                if (lastScrollY > location[1]) {
                    animateBottomPanel(true);
                } else if (lastScrollY < location[1] && firstVisibleItem == 0) {
                    animateBottomPanel(false);
                }
            }
            lastFirstVisibleItem = firstVisibleItem;
            lastScrollY = location[1];
        }
    }

    /**
     * Blocked while the top text is visible or the chat state is 1 or 4. false slides the doctor
     * row from -70dp to 0 and sets bottomHidden. true, only when bottomHidden is set, hides the
     * spacer and slides the row from 0 to -70dp. Each slide takes 300 ms.
     */
    private void animateBottomPanel(boolean isUp) {
        if ((topText != null && topText.getVisibility() == View.VISIBLE) || chatState == 1 || chatState == 4) {
            return;
        }
        if (!isUp) {
            if (!bottomHidden) {
                if ((bottomHideAnimator != null) && (bottomHideAnimator.isRunning())) {
                    return;
                }
                bottomHidden = true;
                bottomHideAnimator = ObjectAnimator.ofFloat(doctorInfoLayout, "translationY", new float[]{-CommonUtils.dip2px(this, 70), 0});
                bottomHideAnimator.setDuration(300);
                bottomHideAnimator.setStartDelay(0);
                bottomHideAnimator.start();
                bottomHideAnimator.addListener(new DoctorSlideInListener(this));
            }
        } else {
            if (bottomHidden) {
                if ((bottomShowAnimator != null) && (bottomShowAnimator.isRunning())) {
                    return;
                }
                placeholderView.setVisibility(View.GONE);
                bottomHidden = false;
                bottomShowAnimator = ObjectAnimator.ofFloat(doctorInfoLayout, "translationY", new float[]{0, -CommonUtils.dip2px(this, 70)});
                bottomShowAnimator.setDuration(300);
                bottomShowAnimator.setStartDelay(0);
                bottomShowAnimator.start();
                bottomShowAnimator.addListener(new DoctorSlideOutListener(this));
            }
        }
    }

    void startCountdown(long timeInMillis) {
        // Ticks once every 1000 ms over the given time.
        countDownTimer = new ChatCountDownTimer(this, timeInMillis, 1000);
        countDownTimer.start();
    }

    /**
     * Each value is the remainder of the next larger unit, divided by the smaller one. Example:
     * 3,723,000 ms gives 3,723,000 % 86,400,000 / 3,600,000 = 1, then 123,000 / 60,000 = 2, then
     * 3,000 / 1,000 = 3, which shows as "1 小时 2 分钟 3 秒".
     */
    public void updateCountdown(long timeInMillis) {
        long day = timeInMillis % (1000 * 3600 * 24) / (1000 * 3600);
        long hour = timeInMillis % (1000 * 3600) / (1000 * 60);
        long minute = timeInMillis % (1000 * 60) / 1000;
        countdownText.setText("该会话还有 " + day + " 小时 " + hour + " 分钟 " + minute + " 秒结束");
    }
}
