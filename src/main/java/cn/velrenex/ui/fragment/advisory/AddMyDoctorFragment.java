/*
 * Shows the chat between the signed-in user and one followed doctor, lets the user send text,
 * voice or pictures to that doctor, and prompts for payment when the server says a message is not
 * yet allowed. newInstance stores the doctor bean and mode, initViews builds the header, list and
 * input bar, and onCreateView immediately loads the newest page of messages. A typed or recorded
 * message goes through checkSendResult, whose status decides between sendMessage and the pay
 * dialog; a successful send reloads the newest page. Pictures are uploaded first in
 * onActivityResult and their returned paths pile up in picPaths until the next send. Scrolling the
 * list slides the doctor header in and out through two ObjectAnimators guarded by the headerHidden
 * flag.
 */
package cn.velrenex.ui.fragment.advisory;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.callback.CopyCallback;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.dao.SuizhenTalkBean;
import cn.velrenex.feed.AdvisoryQFeed;
import cn.velrenex.feed.FileFeed;
import cn.velrenex.feed.SuizhenTalkFeed;
import cn.velrenex.feed.SunzhenSendFeed;
import cn.velrenex.ui.activity.advisory.NurseInfoActivity;
import cn.velrenex.ui.adapter.SuizhenChatAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ClipboardUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpCallback;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.view.dialog.AdvisoryDialog;
import cn.velrenex.view.linearlayout.AddPicLayout;
import cn.velrenex.view.linearlayout.VoiceInputLayout;
import cn.velrenex.commonhyb.view.listview.CustomListView;

import com.androidquery.callback.AjaxStatus;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener, copy callback for chat bubbles, voice input listener and
 * list scroll listener, so all these events land in methods below.
 */
public class AddMyDoctorFragment extends BaseFragment implements View.OnClickListener, CopyCallback, VoiceInputLayout.VoiceInputListener, CustomListView.ScrollListener {
    public static final String DOCTOR_ICON_KEY = "dactor_icon";
    public static final String DOCTOR_NAME_KEY = "dactor_name";
    public static final String QA_ID_KEY = "qa_id";
    public static final String ID_KEY = "_id";
    public static final String QA_CONTENT_KEY = "qa_content";
    public static final String DETAIL_FROM_FLAG_KEY = "detail_from_flag";
    public static final String DOCTOR_ID_KEY = "dactor_id";
    public static final String PUSH_FLAG_KEY="push_flag";
    /**
     * Message code that the handler turns into showProgress; posting it rather than calling
     * directly puts the progress display on the handler's queue.
     */
    public static final int MSG_SHOW_LOADING = 1;

    /**
     * Passed to SuizhenChatAdapter as its type argument, together with the doctor id from the
     * bean.
     */
    public static final int ADAPTER_TYPE_DOCTOR = 2;

    public static final int MAX_PIC_COUNT = 6;

    private static final int REQUEST_CODE_ALBUM = 9;
    private static final int REQUEST_CODE_CAMERA = 10;
    // 会话倒计时
    private TextView cutdownText;
    // 会话倒计时条
    private LinearLayout timeDownLayout;
    // 医生头像
    private SimpleDraweeView doctorIcon;
    private RelativeLayout doctorInfoLayout;
    TextView noCountText;
    private LinearLayout doctorInfoContainer;
    /**
     * Placeholder view under the doctor header; the header animations switch it between gone and
     * visible.
     */
    View zhanwei_view;
    Activity activity;
    RelativeLayout chat_close;
    private RelativeLayout timer_layout;
    private TextView doc_unbind;
    private SuizhenChatAdapter adapter;
    /**
     * Restores the camera photo path saved in onSaveInstanceState and reads the bean and mode back
     * from the arguments that newInstance set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The path lives in a static field of AddPicLayout, so it is put back before the camera
        // result can arrive in onActivityResult case 2.
        if(savedInstanceState!=null)
            AddPicLayout.mCurrentPhotoPath = savedInstanceState.getString("fileName");
        // A fragment the system recreates gets its bean and mode back from the arguments.
        if (getArguments() != null) {
            doctorBean = getArguments().getParcelable("doctor_bean");
            mode = getArguments().getInt("mode");
        }
    }

    private CountDownTimer countDownTimer;
    private NewDoctorBean doctorBean;
    /**
     * Inflates with a null parent, wires all views, posts the loading message and requests page 1
     * as a fresh load (type 0), so the list starts from the newest messages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.advisory_quetion_layout, null);
        initViews(view);
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        loadTalkList(0);
        return view;
    }

    /**
     * Splits the remaining milliseconds into whole units by integer division; for 3,723,000 ms day
     * is 0, hour 1, min 2 and s 3, so the text reads 1 hour 2 minutes 3 seconds.
     */
    public void updateCountdown(long leftMillis) {
        long day  = leftMillis / (24 * 60 * 60 * 1000);
        long hour = (leftMillis / (60 * 60 * 1000) - day * 24);
        long min  = ((leftMillis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s    = (leftMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        cutdownText.setText("该会话还有 " + hour + " 小时 " + min + " 分钟 " + s + " 秒结束");
    }
    // 底部栏
    RelativeLayout bottomLayout;
    RelativeLayout bottomWarLayout;

    private View lineView;
    VoiceInputLayout voiceInputLayout;
    private View voiceInputView;

    /**
     * The bean and mode are set on fields and also kept in arguments, which onCreate reads back
     * after a recreation. initViews reads doctorBean.doct_id without a null check, so the bean
     * must not be null.
     */
    public static AddMyDoctorFragment newInstance(NewDoctorBean sunzhenBean,int mode) {
        AddMyDoctorFragment fragment = new AddMyDoctorFragment();
        fragment.doctorBean = sunzhenBean;
        fragment.mode=mode;
        Bundle args = new Bundle();
        args.putParcelable("doctor_bean", sunzhenBean);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds every view, builds the voice input bar and chat adapter, and fills the header from
     * doctorBean; it runs once from onCreateView before any request, so later methods can rely on
     * listView, adapter and the bottom layouts being set.
     */
    private void initViews(View view) {
        zhanwei_view = view.findViewById(R.id.zhanwei_view);
        doctorInfoContainer = (LinearLayout) view.findViewById(R.id.doctorinfo_linearLayout);
        timer_layout = (RelativeLayout) view.findViewById(R.id.timer_layout);
        listView = (CustomListView) view.findViewById(R.id.qa_listview);
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTalkList(1);
            }
        });
        lineView = view.findViewById(R.id.line_view);
        lineView.setVisibility(View.GONE);
        // 底部的提示
        chat_close = (RelativeLayout) view.findViewById(R.id.chat_close);
        chat_close.setOnClickListener(this);
        doc_unbind = (TextView) view.findViewById(R.id.doc_unbind);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        bottomWarLayout = (RelativeLayout) view.findViewById(R.id.bottom_war);
        noCountText = (TextView) view.findViewById(R.id.no_count);
        voiceInputView = view.findViewById(R.id.layout_voice_input);
        // The voice input layout reports recorded voice and typed text back to this fragment
        // through onVoiceRecorded and onVoiceText.
        voiceInputLayout = new VoiceInputLayout(activity, voiceInputView,this);
        voiceInputLayout.setFragment(this);
        bottomLayout.addView(voiceInputLayout);
        // The ids come from the host activity's intent first; when a bean is present, doctorId is
        // replaced by the bean's doct_id a few lines below.
        Intent intent = activity.getIntent();
        qaId = intent.getStringExtra(QA_ID_KEY);
        doctorId = intent.getStringExtra(DOCTOR_ID_KEY);

        view.findViewById(R.id.del_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeDownLayout.setVisibility(View.GONE);
            }
        });

        doctorNameText = (TextView) view.findViewById(R.id.doctor_name_text);
        doctorPositionText = (TextView) view.findViewById(R.id.doctor_positional_text);
        doctorTechText = (TextView) view.findViewById(R.id.doctor_technical);
        doctorIcon = (SimpleDraweeView) view.findViewById(R.id.doctor_icon);

        if (doctorBean != null) {
            doctorNameText.setText(doctorBean.doct_name);
            doctorPositionText.setText(doctorBean.doct_pro);
            doctorTechText.setText(doctorBean.doct_info);
            // followId is kept as a string because checkSendResult sends it as parent_id and the
            // header click parses it back into an int.
            followId = doctorBean.follow_id + "";
            doctorId = doctorBean.doct_id;
            if (!TextUtils.isEmpty(doctorBean.doct_avatar))
            doctorIcon.setImageURI(Uri.parse(doctorBean.doct_avatar));
        }

        doctorInfoLayout = (RelativeLayout) view.findViewById(R.id.doctorinfo_layout);
        doctorInfoLayout.setOnClickListener(AddMyDoctorFragment.this);
        // The adapter shares talkList by reference, so refreshLatest and loadOlderMessages only
        // change that list and then call notifyDataSetChanged.
        adapter = new SuizhenChatAdapter(activity,talkList,ADAPTER_TYPE_DOCTOR,doctorBean.doct_id);
        adapter.setCopyCallback(this);
        listView.setAdapter(adapter);

        cutdownText = (TextView) view.findViewById(R.id.time_cutdown);
        timeDownLayout = (LinearLayout) view.findViewById(R.id.timeer_down);
        timeDownLayout.setVisibility(View.GONE);
        timer_layout.setVisibility(View.GONE);
        doctorInfoContainer.setVisibility(View.VISIBLE);
        zhanwei_view.setVisibility(View.VISIBLE);

        // In mode 3 the doctor-unbind text is shown and the input bar, warning bar, no-count text
        // and close button are all hidden, so no message can be typed.
        if(mode==3){
            doc_unbind.setVisibility(View.VISIBLE);
            bottomWarLayout.setVisibility(View.GONE);
            noCountText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            chat_close.setVisibility(View.GONE);
        }
    }

    private TextView doctorNameText;
    private TextView doctorPositionText;
    private TextView doctorTechText;
    private TextView headerText;
    private CustomListView listView;
    /**
     * Count of pages already shown; loadTalkList requests mCurrentPage + 1, refreshLatest sets it
     * to 1 and loadOlderMessages adds one after each older page.
     */
    public int mCurrentPage=0;
    private int pageSize=20;
    /**
     * Last feed returned by the talk list request; refreshLatest and loadOlderMessages read their
     * data from this field instead of taking a parameter.
     */
    SuizhenTalkFeed talkFeed = null;
    /**
     * Display rows in screen order, oldest at the top and newest at the bottom.
     */
    private List<SuizhenTalkBean> talkList = new ArrayList<SuizhenTalkBean>();
    private String qaId = "";
    private String qaContent = "";
    private String doctorId = "";
    /**
     * Copied from the arguments; only the value 3 changes the layout, in initViews.
     */
    int mode;
    private String followId = "";
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.chat_close:
                showPayDialog("");
                break;
            // Opens NurseInfoActivity with the doctor's qr_code as "result", flag 1 and the follow
            // id parsed from followId.
            case R.id.doctorinfo_layout:
                Bundle bundle = new Bundle();
                if (doctorBean != null) {
                    bundle.putString("result", doctorBean.qr_code);
                }

                bundle.putInt("mydoctor_from_flag", 1);
                bundle.putInt("follow_id", Integer.parseInt(followId));
               Intent intent = new Intent(activity, NurseInfoActivity.class);

                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the pay dialog with the account and price taken from the last talk feed and the given
     * count text; the trailing 0 is passed through unchanged.
     */
    private void showPayDialog(final String sndCount) {
        payDialog = new AdvisoryDialog(activity,account,needMoney,sndCount,0) {

            @Override
            public void pay() {
                // Marks that the user chose to pay; onResume clears it again.
                payPending = true;
            }
        };
        payDialog.show();
    }

    /**
     * Handles MSG_SHOW_LOADING by calling showProgress; other message codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    showProgress();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Type 0 reloads the newest page and replaces the list; any other type fetches the next older
     * page and prepends it. Without a network only a toast is shown and the list stays as it is.
     */
    public void loadTalkList(final int type) {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity,getResources().getString(R.string.no_net_connet));
        } else {
            // A fresh load starts from page 1 again; older-page requests keep the current count,
            // so after one fresh load the next pull asks for page 2.
            if (type == 0) {
                mCurrentPage = 0;
            }
            Map<String, String> requestData = new HashMap<String, String>();
            requestData.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
            if(doctorBean!=null){
                requestData.put("follow_id", ""+doctorBean.follow_id);
                requestData.put("doctor_id", doctorBean.doct_id);            }

            // The server pages are 1-based while mCurrentPage counts loaded pages, hence the + 1.
            requestData.put("page", "" + (mCurrentPage + 1));
            requestData.put("limit", pageSize + "");
            HttpRequest.request(SuizhenTalkFeed.class, activity, HttpRequest.getUrl("api/v1/user/doctor/talknew"),
                    requestData, new HttpCallback<SuizhenTalkFeed>() {

                        @Override
                        public void onResSuccess(SuizhenTalkFeed feed) {
                            if (feed == null) {
                                return;
                            }
                            talkFeed =feed;
                            // Only status 1 updates the list; any other status shows the server's
                            // message and leaves talkList untouched.
                            if (talkFeed.status == 1) {
                                if (type == 0) {
                                    refreshLatest();
                                } else {
                                    loadOlderMessages();
                                }
                            } else {
                                ToastUtil.show(activity, feed.msg);
                            }

                        }

                        @Override
                        public void onResFailure(AjaxStatus status) {
                            ToastUtil.show(activity, getResources().getString(R.string.unko));
                        }

                    });
        }
    }

    /**
     * Replaces the whole list with the newest page and scrolls to its last row, then keeps the
     * account and price for the pay dialog when the feed carries them.
     */
    final void refreshLatest() {
        listView.onRefreshComplete();
        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);

        // Both guards run after the refresh indicator is closed, so the pull header never stays
        // spinning on an empty or missing reply.
        if (talkFeed == null || talkFeed.data == null)
            return;
        // An empty page clears the list, so a conversation with no messages shows no rows.
        if (CommonUtils.isEmpty(talkFeed.data)) {
            talkList.clear();
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
            return ;
        }
        mCurrentPage = 1;
        talkList.clear();
        talkList.addAll(buildDisplayItems(talkFeed.data));
        // The page is reversed so the server's first item ends up as the bottom row, which the
        // next step selects.
        Collections.reverse(talkList);
        adapter.notifyDataSetChanged();
        listView.setSelection(talkList.size()- 1);
        if (!TextUtils.isEmpty(talkFeed.getAccount())) {
            account = talkFeed.getAccount();
        }
        if (!TextUtils.isEmpty(talkFeed.getNeedmoney())) {
            needMoney = talkFeed.getNeedmoney();
        }

    }

    /**
     * Prepends one older page and scrolls to the top so the freshly inserted rows are in view.
     */
    final void loadOlderMessages() {
        listView.onRefreshComplete();
        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);

        // An empty older page returns before the increment, so mCurrentPage does not advance and
        // the next pull asks for the same page again.
        if (talkFeed == null || talkFeed.data == null ||CommonUtils.isEmpty(talkFeed.data))
            return;
        List<SuizhenTalkBean> beans = buildDisplayItems(talkFeed.data);
        // Reversed the same way as in refreshLatest so the prepended block keeps the oldest-on-top
        // order; for a page of [m5, m4] the list becomes [m4, m5, …existing rows].
        Collections.reverse(beans);
        talkList.addAll(0, beans);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        // Counted only after a non-empty older page has been added.
        mCurrentPage++;
    }

    /**
     * Flattens server messages into one row per text or file: a bean with content "hi" and file
     * "a,b" becomes three rows, a text row of type 0 and two file rows of type 1.
     */
    private List<SuizhenTalkBean> buildDisplayItems(List<SuizhenTalkBean> talkList) {
        List<SuizhenTalkBean> items = new ArrayList<SuizhenTalkBean>();
        for (SuizhenTalkBean bean : talkList) {
            SuizhenTalkBean item = new SuizhenTalkBean();
            // A text row gets type 0 and an empty file, so the adapter treats it as plain text.
            if (!TextUtils.isEmpty(bean.content)) {
                item = new SuizhenTalkBean();
                item.flag = bean.flag;
                item.qa_id = bean.qa_id;
                item.content = bean.content;
                item.file = "";
                item.doct_img = bean.doct_img;
                item.doct_name = bean.doct_name;
                item.type = 0;
                item.doct_id = bean.doct_id;
                item.uid = bean.uid;
                item.user_name = bean.user_name;
                item.qa_datetime = bean.qa_datetime;
                item.voice_length = bean.voice_length;
                item.voice_unread = bean.voice_unread;
                item.user_img = bean.user_img;
                item.left_count = bean.left_count;
                items.add(item);
            }

            // File rows carry an empty content so the text is not shown twice under the same
            // message.
            if (!TextUtils.isEmpty(bean.file)) {
                String[] files = null;
                // A comma-separated file field is split into one row per path, each forced to type
                // 1.
                if (bean.file.contains(",")) {
                    files = bean.file.split(",");
                    for (String file : files) {
                        item = new SuizhenTalkBean();
                        item.flag = bean.flag;
                        item.qa_id = bean.qa_id;
                        item.content = "";
                        item.file = file;
                        item.doct_img = bean.doct_img;
                        item.doct_name = bean.doct_name;
                        item.doct_id = bean.doct_id;
                        item.type = 1;
                        item.uid = bean.uid;
                        item.user_name = bean.user_name;
                        item.qa_datetime = bean.qa_datetime;
                        item.voice_length = bean.voice_length;
                        item.voice_unread = bean.voice_unread;
                        item.user_img = bean.user_img;
                        item.left_count = bean.left_count;
                        items.add(item);
                    }
                } else {
                    item = new SuizhenTalkBean();
                    item.flag = bean.flag;
                    item.qa_id = bean.qa_id;
                    item.content = "";
                    item.file = bean.file;
                    item.doct_id = bean.doct_id;
                    item.doct_img = bean.doct_img;
                    item.doct_name = bean.doct_name;
                    item.uid = bean.uid;
                    item.user_name = bean.user_name;
                    item.qa_datetime = bean.qa_datetime;
                    item.voice_length = bean.voice_length;
                    item.voice_unread = bean.voice_unread;
                    // A single file keeps the server's type, unlike the split case, so a single
                    // voice file keeps whatever type the server sent.
                    item.type = bean.type;
                    item.user_img = bean.user_img;
                    item.left_count = bean.left_count;
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Text of the message to send; onVoiceText sets it and a successful voice upload clears it, so
     * a voice send carries no text.
     */
    String sendContent = "";
    /**
     * Compared with voiceInputLayout.getVoiceSendType() after a successful send to decide which
     * input to clear.
     */
    private final int TYPE_TEXT = 1;
    private final int TYPE_PIC = 2;
    private final int TYPE_VOICE = 3;
    /**
     * Posts the message to the doctor. Uploaded picture paths take priority over a recorded voice
     * path, and the text in sendContent is always included; on success the input is cleared and
     * the newest page is reloaded.
     */
    final void sendMessage() {
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity,getResources().getString(R.string.no_net_connet));
            return;
        }
        // Joins the uploaded paths with commas; ["p1", "p2"] becomes "p1,p2".
        String newPaths = "";
        if (!CommonUtils.isEmpty(picPaths)) {
            int index = 0;
            for (String path : picPaths) {
                if (index == 0) {
                    newPaths += path;
                } else {
                    newPaths += "," + path;
                }
                index++;
            }
        }
        Map<String, String> requestData = new HashMap<String, String>();
        requestData.put("uid", UserPrefs.getString(activity, "user_id", ""));
        requestData.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        // Pictures are sent as type "1" and voice as type "2" with its length; with neither, no
        // file or type field is added.
        if (!TextUtils.isEmpty(newPaths)) {
            requestData.put("file", newPaths);
            requestData.put("type", "1");
        } else if (!TextUtils.isEmpty(voicePath)) {
            requestData.put("file", voicePath);
            requestData.put("voice_length", voiceLength + "");
            requestData.put("type", "2");
            // The voice path is cleared as soon as it is placed in the request, so a later text
            // send does not carry the same voice file again.
            voicePath = "";
        }
        requestData.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        requestData.put("content", sendContent);
        if(doctorBean!=null){
            requestData.put("doctor_id", doctorBean.doct_id);
            requestData.put("parent_id", doctorBean.follow_id+"");
        }
        requestData.put("flag", "0");
        HttpRequest.request(SunzhenSendFeed.class, activity,HttpRequest.getUrl("api/v1/user/doctor/sendMsgNew"),
                requestData, new HttpCallback<SunzhenSendFeed>() {

                    @Override
                    public void onResSuccess(SunzhenSendFeed feed) {
                        if (feed == null) {
                            return;
                        }
                        sendFeed = feed;

                        if (feed.status == 1) {
                            // Only text and picture sends clear input here; picPaths is emptied
                            // together with the picture grid so the next send starts without old
                            // pictures.
                            switch (voiceInputLayout.getVoiceSendType()) {
                                case TYPE_TEXT:
                                    voiceInputLayout.clearInput();
                                    break;
                                case TYPE_PIC:
                                    voiceInputLayout.clearGvPic();
                                    picPaths.clear();
                                    break;
                                case TYPE_VOICE:

                                    break;
                                default:
                                    break;
                            }
                            // Reloading as type 0 resets paging and shows the message just sent at
                            // the bottom.
                            loadTalkList(0);
                        } else {
                            // A server message containing "server" is replaced by the generic
                            // error string; any other message is shown as sent.
                            if (feed.msg.contains("server")) {
                                ToastUtil.show(activity, getResources().getString(R.string.unko));
                            } else {
                                ToastUtil.show(activity, feed.msg);
                            }
                        }
                    }

                    @Override
                    public void onResFailure(AjaxStatus status) {
                        ToastUtil.show(activity, getResources().getString(R.string.unko));
                    }

                });
    }

    /**
     * Paths returned by picture uploads, in upload order; each successful upload callback appends
     * one and hands the whole list to the input bar, and sendMessage joins them.
     */
    List<String> picPaths = new ArrayList<String>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick or photo leaves picPaths
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 0 returns paths under "select_pic_path", code 3 under
                // "SELECTED_PHOTOS", and code 2 uses the photo path kept in AddPicLayout; all
                // three upload and then append to picPaths.
                case 0:
                    if (resultCode == Activity.RESULT_OK && data != null) {

                        ArrayList<String> selectPicPaths = data.getStringArrayListExtra("select_pic_path");
                        if (!CommonUtils.isEmpty(selectPicPaths)) {
                            handler.sendEmptyMessage(MSG_SHOW_LOADING);
                            ImageUploader.getInstance(activity).uploadPics(selectPicPaths, new HttpCallback<FileFeed>() {

                                @Override
                                public void onResSuccess(FileFeed feed) {
                                    if (feed.status == 1 && feed.data != null) {
                                        picPaths.add(feed.data);
                                        if(doctorBean!=null){
                                            voiceInputLayout.setPics(picPaths, doctorBean.doct_id);
                                        }
                                    } else {
                                        ToastUtil.show(activity, feed.msg);
                                    }
                                }

                                @Override
                                public void onResFailure(AjaxStatus status) {
                                    ToastUtil.show(activity, getResources().getString(R.string.unko));
                                }
                            });
                        }
                    }

                    break;
                // The camera writes to AddPicLayout.mCurrentPhotoPath, which is why
                // onSaveInstanceState and onCreate keep that path across recreation.
                case 2:// 拍照
                try {
                    if (AddPicLayout.mCurrentPhotoPath != null) {
                        handler.sendEmptyMessage(MSG_SHOW_LOADING);
                        ImageUploader.getInstance(activity).uploadPic(AddPicLayout.mCurrentPhotoPath, new HttpCallback<FileFeed>() {

                            @Override
                            public void onResSuccess(FileFeed feed) {
                                if (feed.status == 1 && feed.data != null) {
                                    picPaths.add(feed.data);
                                    if (doctorBean != null)
                                        voiceInputLayout.setPics(picPaths, doctorBean.doct_id);
                                } else {

                                    ToastUtil.show(activity, feed.msg);
                                }
                            }

                            @Override
                            public void onResFailure(AjaxStatus status) {
                                ToastUtil.show(activity, getResources().getString(R.string.unko));
                            }
                        });
                    }
                    break;
                } catch (Exception e) {
                    break;
                }
                // Same upload flow as code 0, but it calls showProgress directly instead of
                // posting through the handler.
                case 3:
                    if (data != null) {
                        ArrayList<String> selectPicPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (!CommonUtils.isEmpty(selectPicPaths)) {
                            showProgress();
                            ImageUploader.getInstance(activity).uploadPics(selectPicPaths, new HttpCallback<FileFeed>() {

                                @Override
                                public void onResSuccess(FileFeed feed) {
                                    if (feed.status == 1 && feed.data != null) {
                                        picPaths.add(feed.data);
                                        if (doctorBean != null)
                                            voiceInputLayout.setPics(picPaths, doctorBean.doct_id);
                                    } else {
                                        ToastUtil.show(activity, feed.msg);
                                    }
                                }

                                @Override
                                public void onResFailure(AjaxStatus status) {
                                    ToastUtil.show(activity, getResources().getString(R.string.unko));
                                }
                            });
                        }
                    }

                    break;
                default:
                    break;

            }
        }
    }
    /**
     * Length of the last recorded clip, set in onVoiceRecorded and sent as voice_length by
     * sendMessage.
     */
    long voiceLength=0;
    String voicePath = "";
    /**
     * Account and price shown in the pay dialog, copied from the talk feed in refreshLatest
     * whenever it carries non-empty values.
     */
    String account = "";
    // 语音或文字输入需要付的钱
    String needMoney = "";
    /**
     * Kept so onResume can dismiss the dialog after a payment.
     */
    AdvisoryDialog payDialog;
    SunzhenSendFeed sendFeed;
    /**
     * Set by the dialog's pay callback and cleared in onResume.
     */
    boolean payPending = false;
    /**
     * Reads the recorded file fully into memory in 1024-byte chunks, uploads it as AMR audio, and
     * on success stores the returned path and runs the same permission check as a text send.
     */
    @Override
    public void onVoiceRecorded(File voiceFile, final long voiceLength) {
        if (voiceFile == null) {
            return;
        }
        // A null file returns before this, so no progress is shown for an empty recording.
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        this.voiceLength = voiceLength;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bb = new byte[1024];
            FileInputStream fis;
            fis = new FileInputStream(voiceFile);
            int len2;
            while ((len2 = fis.read(bb)) != -1) {
                baos.write(bb, 0, len2);
            }
            fis.close();
            ImageUploader.getInstance(activity).uploadVoice(baos.toByteArray(), ".amr", "audio/amr", new HttpCallback<FileFeed>() {

                @Override
                public void onResSuccess(FileFeed json) {
                    if (json == null) {
                        return;
                    }
                    // The path is kept only when the upload reports status 1 with non-empty data;
                    // checkSendResult then leads to sendMessage, which sends the voice because
                    // picPaths is empty after the last picture send.
                    if (json.status == 1 && !TextUtils.isEmpty(json.data)) {
                        voicePath = json.data;
                        sendContent = "";
                        checkSendResult();
                    } else {
                        ToastUtil.show(activity, json.msg);
                    }
                }

                @Override
                public void onResFailure(AjaxStatus status) {
                    ToastUtil.show(activity, getResources().getString(R.string.unko));
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Stores the typed text; right after a payment it sends at once and clears the flag, otherwise
     * it asks the server through checkSendResult whether a send is allowed.
     */
    @Override
    public void onVoiceText(String text) {
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
        sendContent = text;
        // AppConfig.paySuccess is only reset here, so after a payment the first text send skips
        // the server check and later ones go through it again.
        if (AppConfig.paySuccess ) {
            AppConfig.paySuccess  = false;
            sendMessage();
        }  else {
            checkSendResult();
        }
    }

    @Override
    public void onVoiceCancel() {

    }

    /**
     * Asks the server whether the user may send to this doctor, using followId and doctorId from
     * initViews, and passes the reply to handleSendStatus.
     */
    final void checkSendResult() {
        Map<String,String> requestData = new HashMap<String,String>();
        requestData.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        requestData.put("parent_id", followId);
        requestData.put("doctor_id", doctorId + "");
        HttpRequest.request(AdvisoryQFeed.class, activity, HttpRequest.getUrl("api/v1/user/doctor/sendMsgShow"),
                requestData, new HttpCallback<AdvisoryQFeed>() {
                    @Override
                    public void onResSuccess(AdvisoryQFeed feed) {
                        if (feed == null) {
                            return;
                        }

                        handleSendStatus(feed);
                    }

                    @Override
                    public void onResFailure(AjaxStatus status) {
                        ToastUtil.show(activity, getResources().getString(R.string.unko));
                    }
                });
    }

    /**
     * Maps the check status to an action: 1 sends, 2 opens the pay dialog with the server text and
     * shows the warning bar with its close button, 3 shows the warning bar with the no-count text
     * and a toast, and any other status only shows the message.
     */
    private void handleSendStatus(AdvisoryQFeed feed ) {
        switch (feed.status) {
            case 1:
                sendMessage();
                break;
            case 2:
                showPayDialog(feed.msg);
                bottomWarLayout.setVisibility(View.VISIBLE);
                chat_close.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                noCountText.setVisibility(View.GONE);
                break;
            case 3:
                bottomLayout.setVisibility(View.GONE);
                bottomWarLayout.setVisibility(View.VISIBLE);
                noCountText.setVisibility(View.VISIBLE);
                chat_close.setVisibility(View.GONE);
                ToastUtil.show(activity, feed.msg);
                break;
            default:
                ToastUtil.show(activity,  feed.msg);
                break;
        }
    }

    /**
     * Returning from a payment screen with AppConfig.paySuccess set dismisses the pay dialog and
     * brings the input bar back while hiding the warning bar, no-count text and close button.
     */
    @Override
    public void onResume() {
        super.onResume();
        payPending = false;
        // The flag is left set here so the next onVoiceText sends without a new check.
        if (AppConfig.paySuccess ) {
            if (payDialog != null) {
                payDialog.dismiss();
            }
            ToastUtil.show(activity, "支付成功");
            bottomLayout.setVisibility(View.VISIBLE);
            noCountText.setVisibility(View.GONE);
            bottomWarLayout.setVisibility(View.GONE);
            chat_close.setVisibility(View.GONE);
        }
        MobclickAgent.onPageStart("AddMyDoctorFragment"); // 统计页面
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("AddMyDoctorFragment");
        super.onPause();
    }

    /**
     * Stopping the fragment passes the host activity to HttpRequest.cancel so pending requests for
     * this screen are dropped before their callbacks can touch the views.
     */
    @Override
    public void onStop() {
        super.onStop();
        HttpRequest.cancel(getActivity(),getActivity());
    }

    /**
     * Saves the camera photo path only when it is non-empty; onCreate puts it back into
     * AddPicLayout.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(AddPicLayout.mCurrentPhotoPath))
            outState.putString("fileName", AddPicLayout.mCurrentPhotoPath);
    }

    /**
     * Lets the adapter release its own resources before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Called by the adapter through CopyCallback when a bubble's text is copied, and puts the text
     * on the clipboard.
     */
    @Override
    public void onCopy(String text) {
        ClipboardUtil.copy(activity,text);
    }

    /** 上次第一个可视元素 */
    private int lastFirstVisible = -1;
    /** 记录上次滚动的位置 */
    private int lastScrollY = 0;
    /**
     * Switches between the two animateHeader branches: the hide-false branch runs only while it is
     * false and sets it true, the hide-true branch runs only while it is true and sets it false.
     */
    private boolean headerHidden = false;

    private ObjectAnimator hideAnimator = null;
    private ObjectAnimator showAnimator = null;

    /**
     * Decides from the first visible row whether to move the doctor header. Starting from
     * lastFirstVisible of -1, the first call with row 0 counts as a move down the list and calls
     * animateHeader(true), which returns at once because headerHidden starts false.
     */
    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // 头部动画运行中直接返回
        if ((hideAnimator!=null && hideAnimator.isRunning()) ||(showAnimator!=null && showAnimator.isRunning())) {
            return;
        }

        // 列表为空直接返回
        if (listView.getAdapter() == null || listView.getChildCount() == 0) {
            return;
        }

        final int[] location = new int[2];
        final int top = location[1];

        // 如果列表第一个元素没变化再判断y坐标变化
        if (firstVisibleItem == lastFirstVisible) {
            if (this.lastScrollY > top) {
                animateHeader(true);
            } else if (this.lastScrollY < top && firstVisibleItem == 0) {
                animateHeader(false);
            }
        } else if (firstVisibleItem > lastFirstVisible) {
            animateHeader(true);
            // 向上滚动
        } else if (firstVisibleItem == 0) {
            animateHeader(false);
            // 向下滚动
        }

        // Stored after every call that gets this far, including ones that animate nothing, so the
        // next call compares with the latest row.
        lastFirstVisible = firstVisibleItem;
        lastScrollY = top;
    }

    /**
     * 动画开启或隐藏视图
     *
     * @param hide true为隐藏视图
     */
    private void animateHeader(final boolean hide) {
        // With hide false the container slides from 70 dp above its place down to its place, and
        // the placeholder and divider line are hidden.
        if (!hide) {
            if (headerHidden || (hideAnimator!=null && hideAnimator.isRunning())) {
                return;
            }

            // Set before the animation starts so a second call during the slide returns at the
            // guard above.
            headerHidden = true;
            hideAnimator = ObjectAnimator.ofFloat(doctorInfoContainer, "translationY", new float[] { -CommonUtils.dip2px(getActivity(),70.0F), 0});
            hideAnimator.setDuration(300);
            hideAnimator.setStartDelay(0);
            hideAnimator.start();
            hideAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    zhanwei_view.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

        } else {
            // With hide true the container slides from its place up by 70 dp; the placeholder is
            // hidden at the start and the placeholder and line are shown when the slide ends.
            if (!headerHidden || (showAnimator!=null && showAnimator.isRunning())) {
                return;
            }

            zhanwei_view.setVisibility(View.GONE);
            headerHidden = false;
            // Both directions use the same 70 dp offset and 300 ms duration, so the show and hide
            // slides mirror each other.
            showAnimator = ObjectAnimator.ofFloat(doctorInfoContainer, "translationY", new float[] { 0, -CommonUtils.dip2px(getActivity(),70.0F)});
            showAnimator.setDuration(300);
            showAnimator.setStartDelay(0);
            showAnimator.start();
            showAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    doctorInfoContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    zhanwei_view.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
    }
}
