package cn.velrenex.ui.activity.elves;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.chat.widget.audio.RecordView;
import cn.velrenex.chat.widget.hybemoji.NewEmojiView;
import cn.velrenex.chat.widget.inputframe.InputFrame;
import cn.velrenex.chat.widget.inputframe.listener.KeyboardShowListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HeadLoadMoreLayout;
import cn.velrenex.common.util.interfaceadapter.SimpleTextWatcher;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.common.util.CameraHelper;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.dao.FollowUpItemBean;
import cn.velrenex.dao.MessageBean;
import cn.velrenex.dao.SobotGoodsBean;
import cn.velrenex.feed.FollowUpFeed;
import cn.velrenex.ui.adapter.FollowUpAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.common.util.PreferenceUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.view.dialog.ElvesPickerDialog;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Follow-up chat screen. It pages the conversation from the server, sends text, image and
 * goods-action messages, and clears the unread counter for this user.
 */
public class FollowUpActivity extends BaseTSwipActivity {

    public static final String ACTION_KEY = "action";
    public static final int REQUEST_PICK_PHOTO = 135;
    public static final int MSG_IMAGE_UPLOADED = 6;
    private static final String TAG = "FollowUpActivity";
    @Bind(R.id.input_frame)
    InputFrame input_frame;
    @Bind(R.id.refresh_Layout)
    HeadLoadMoreLayout refresh_Layout;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.et_input)
    EditText et_input;
    @Bind(R.id.btn_send)
    Button btn_send;
    @Bind(R.id.iv_voice)
    ImageView iv_voice;
    @Bind(R.id.v_voice)
    View v_voice;
    @Bind(R.id.iv_photo)
    ImageView iv_photo;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    @Bind(R.id.iv_emoji)
    ImageView iv_emoji;

    private FollowUpAdapter adapter;
    private CameraHelper cameraHelper;
    /**
     * Set while a post is in flight. Every sendMessage call made before a callback clears it is
     * dropped, not queued.
     */
    private boolean isSending = false;
    private String userId;
    private String doctorId;
    /**
     * Page 1 replaces the list. Higher pages are older messages and get appended.
     */
    private int page = 1;
    /**
     * Set while a fetch is in flight. All three callbacks clear it, so a failed request does not
     * block later loads.
     */
    private boolean isLoading = false;
    /**
     * Taken from the launching intent. It is posted once after a load returns data, then emptied.
     */
    private String pendingAction = "";
    /**
     * This Handler is built during field setup, so it uses the looper of the thread that created
     * the activity. Upload results are handed back through it.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_IMAGE_UPLOADED) {

                // Dismissed before the empty check, so the loading indicator goes away even when
                // the URL is empty and nothing is sent.
                dismissLoading();

                String imgUrl = (String) msg.obj;

                if (TextUtils.isEmpty(imgUrl)) {
                    return true;
                }

                sendMessage("IMG", imgUrl);

            }

            return true;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View getTargetView() {
        return rv_main;
    }

    @Override
    protected void initViews() {

        userId = PreferenceUtil.getString(context, "user_id", "");

        // The unread counter is stored per user by appending userId to the key; opening the screen
        // resets it to 0.
        PreferenceUtil.putInt(this, "elves_follow_up_unread" + userId, 0);

        hideVoiceButtons();

        cameraHelper = new CameraHelper(context);

        RecordView recordView = new RecordView(this);
        recordView.setRecordSuccessInterFace(new RecordView.RecordSuccessInterface() {
            @Override
            public void onRecordFinish() {
                // Touch interception is on only between record start and finish, so the frame does
                // not react to the press that drives recording.
                input_frame.setInterceptTouch(false);
            }

            @Override
            public void onRecordStart() {
                input_frame.setInterceptTouch(true);
            }

            @Override
            public void onRecordSuccess(String audioUrl, String audioLength) {
            }
        });

        input_frame.bindActivity(this)
                .bindContent(refresh_Layout)
                .bindEditText(et_input)
                .addFunction(iv_voice, recordView)
                .addFunction(iv_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(context);
                        intent.setPhotoCount(1);
                        intent.setShowCamera(true);
                        startActivityForResult(intent, REQUEST_PICK_PHOTO);
                    }
                })
                .addFunction(iv_camera, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If building the capture intent throws, intent stays null and the tap
                        // does nothing.
                        Intent intent = null;
                        try {
                            intent = cameraHelper.createCaptureIntent();
                        } catch (Exception ignored) {
                        }
                        if (intent != null) {
                            // Request code 1 must match case 1 in onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    }
                })
                .addFunction(iv_emoji, NewEmojiView.newInstance(context.getApplicationContext(), et_input))
                .onKeyboardShow(new KeyboardShowListener() {
                    @Override
                    public void happened() {
                        // Position 0 is the newest message in the reversed layout.
                        scrollToTop(200);
                    }
                })
                .build();

        et_input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only while the field has text. onViewClick still checks
                // for empty text.
                btn_send.setEnabled(s.length() > 0);
            }
        });

        refresh_Layout.setLayoutRefreshListener(new HeadLoadMoreLayout.LayoutRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull on the header fetches the next, older page.
                page++;
                loadFollowUps();
            }

            @Override
            public void onLoadMore() {

            }
        });
        refresh_Layout.setHeadViewBgColor(getResources().getColor(R.color.background));

        // reversed layout: newest message sits at position 0, at the bottom
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        // A reversed list with stackFromEnd keeps a short conversation anchored to the bottom.
        layoutManager.setStackFromEnd(true);

        rv_main.setLayoutManager(layoutManager);
        rv_main.setHasFixedSize(true);

        adapter = new FollowUpAdapter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                FollowUpItemBean.FollowUpReplyItemBean followUpReplyItemBean = (FollowUpItemBean.FollowUpReplyItemBean) adapter.getItem(position);

                if (followUpReplyItemBean == null) {
                    return;
                }

                if (TextUtils.equals(followUpReplyItemBean.msgType, "DAKA")) {
                    // Tapping a DAKA item opens the picker. Confirm only closes the dialog, while
                    // cancel also finishes this activity.
                    ElvesPickerDialog dialog = new ElvesPickerDialog(context, 2, 10, 5, "测试打卡") {
                        @Override
                        public void onConfirm(String date) {
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dismiss();
                            FollowUpActivity.this.finish();
                        }
                    };

                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);

                }


            }
        });

        rv_main.setAdapter(adapter);

        loadFollowUps();

        StatisticsUtil.track(context, "elves_follow", "view", "", "", "");
    }

    @Override
    protected void readBundleExtras(Bundle extras) {
        // Defaults to "" so the empty check after loading skips sending.
        pendingAction = extras.getString(ACTION_KEY, "");
    }

    @OnClick({
            R.id.btn_send
    })
    public void onViewClick(View v) {

        if (v.getId() == R.id.btn_send) {
            if (TextUtils.isEmpty(et_input.getText())) {
                return;
            }

            sendMessage("TEXT", et_input.getText().toString());

        }

    }

    @Override
    protected void onEventComming(HaoEvent haoEvent) {

        String evenType = haoEvent.getEventType();
        switch (evenType) {
            case "notification_elves":

                Object o = haoEvent.getData();

                if (o != null) {

                    // The cast assumes notification_elves events always carry a MessageBean.
                    MessageBean bean = (MessageBean) o;

                    if (TextUtils.equals(bean.category, "followUp")) {
                        // A new followUp notification reloads from the first page, so the list is
                        // replaced, not appended.
                        page = 1;
                        loadFollowUps();
                    }

                }

                break;
        }

    }

    private void scrollToTop(long delay) {
        rv_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_main.scrollToPosition(0);
            }
        }, delay);
    }

    private void addEmptyHint(String emptyHint) {

        if (adapter != null && adapter.getFooterLayoutCount() == 0) {

            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(getResources().getColor(R.color.topic_detail_reply));
            textView.setTextSize(DimenUtil.x22.toTextSize());
            textView.setLineSpacing(2, 1);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DimenUtil.x64.toPx(context),
                    DimenUtil.x30.toPx(context),
                    DimenUtil.x64.toPx(context),
                    DimenUtil.x30.toPx(context));
            textView.setText(emptyHint);

            adapter.setEmptyView(textView);

        }

    }

    private void loadFollowUps() {

        // A call made while a fetch is running is ignored, not retried.
        if (isLoading) {
            return;
        }

        isLoading = true;

        // 20 items per page, newest first. This matches the reversed layout, where index 0 is
        // drawn at the bottom.
        String reqUrl = "https://cloud.app.example/push/elves/followUp?category=app&userId=" + userId
                + "&size=20&sort=time&order=desc&page=" + page;

        RequestManager.get(FollowUpFeed.class, context.getApplicationContext(), reqUrl, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                isLoading = false;

                if (refresh_Layout.isLoading()) {
                    refresh_Layout.finishLoadMore();
                }

                FollowUpFeed followUpFeed = (FollowUpFeed) response;

                if (AppUtil.isNotEmpty(followUpFeed.data)) {

                    // The title and doctorId come from the first item only. Until such a load
                    // succeeds, doctorId is null when sendMessage posts it.
                    if (followUpFeed.data.get(0).doctor != null && !TextUtils.isEmpty(followUpFeed.data.get(0).doctor.loginname)) {

                        setTitleText(followUpFeed.data.get(0).doctor.loginname);

                        doctorId = followUpFeed.data.get(0).doctor.uid;

                    }

                    List<FollowUpItemBean.FollowUpReplyItemBean> list = new ArrayList<FollowUpItemBean.FollowUpReplyItemBean>();

                    // Every item's conversations are flattened into one list, in feed order.
                    for (FollowUpItemBean item : followUpFeed.data) {

                        for (FollowUpItemBean.FollowUpReplyItemBean bean : item.conversations) {

                            // goods cards marked as hidden are left out
                            if (TextUtils.equals(bean.msgType, "ACTION_GOODS") &&
                                    !TextUtils.isEmpty(bean.action)) {

                                // action holds goods JSON. A goods message with an empty action
                                // skips parsing and is always kept.
                                SobotGoodsBean goodsBean = new Gson().fromJson(bean.action, SobotGoodsBean.class);

                                if (goodsBean.isShow) {
                                    list.add(bean);
                                }

                            } else {
                                list.add(bean);
                            }

                        }

                    }

                    // Page 1 replaces the data and jumps to the newest message. Later pages append
                    // older messages.
                    if (page == 1) {

                        adapter.setNewData(list);

                        scrollToTop(0);
                    } else {
                        adapter.addData(list);
                    }

                    // Sent only after a load that returned data, so doctorId can already be set.
                    // The field is emptied to keep it from being sent again.
                    if (!TextUtils.isEmpty(pendingAction)) {
                        sendMessage("ACTION_GOODS", pendingAction);
                        pendingAction = "";
                    }

                }

            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                isLoading = false;
                if (page > 1) {
                    page--;
                }
                if (refresh_Layout.isLoading()) {
                    refresh_Layout.finishLoadMore();
                }
            }

            @Override
            public void onError(VolleyError error) {
                isLoading = false;
                if (page > 1) {
                    page--;
                }

                if (refresh_Layout.isLoading()) {
                    refresh_Layout.finishLoadMore();
                }

            }
        });

    }

    private void sendMessage(final String type, String... argv) {

        // Only one post runs at a time. Later calls return without posting.
        if (isSending) {
            return;
        }

        isSending = true;

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("userId", userId);
        map.put("doctorId", doctorId);
        map.put("type", "user");
        map.put("category", "app");

        // Each of these types needs argv[0]. Any other type is posted with only msgType and the
        // common fields.
        switch (type) {
            case "TEXT":
                map.put("content", argv[0]);
                break;
            case "IMG":
                map.put("img", argv[0]);
                break;
            case "ACTION_GOODS":
                map.put("action", argv[0]);
                break;
        }

        map.put("msgType", type);

        RequestManager.post(BaseFeed.class, getApplicationContext(), "https://cloud.app.example/push/elves/followUp", map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {

                // An image send leaves the text field alone, so text typed during the upload is
                // kept.
                if (!TextUtils.equals(type, "IMG")) {
                    et_input.setText("");
                }

                isSending = false;

                // The first page is reloaded so the message just sent appears.
                page = 1;
                loadFollowUps();

            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                isSending = false;
            }

            @Override
            public void onError(VolleyError error) {
                isSending = false;
            }
        });

    }

    /**
     * An empty path is ignored. On success the URL goes through messageHandler, which dismisses
     * loading and sends an IMG message.
     */
    private void uploadImage(String imagePath) {

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        showLoading();

        ImageUploader uploader = ImageUploader.getInstance(context);

        uploader.upload(imagePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                Message message = new Message();
                message.what = MSG_IMAGE_UPLOADED;
                message.obj = url;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onFailure(String reason) {

                // The failure toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("图片上传失败");
                    }
                });

            }
        }, new ImageUploader.UploadProgressCallback() {
            @Override
            public void onProgress(String filePath, int current, int total, int succeeded, int failed) {

            }
        });

    }

    protected void hideVoiceButtons() {
        iv_voice.setVisibility(View.GONE);
        v_voice.setVisibility(View.GONE);
    }

    /**
     * 点返回键 收起表情键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes first to the input frame, to collapse an open panel. Only if the frame
        // does not consume it does normal back handling run.
        return input_frame.onBackKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1: {
                // The camera path is read after handleCaptureResult runs.
                cameraHelper.handleCaptureResult();
                String path = cameraHelper.getCurrentPhotoPath();
                uploadImage(path);
            }
            break;
            case REQUEST_PICK_PHOTO: {

                if (data == null) {
                    return;
                }

                // The picker was limited to one photo, so only the first path is used.
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("SELECTED_PHOTOS");

                if (AppUtil.isEmpty(stringArrayListExtra)) {
                    return;
                }

                uploadImage(stringArrayListExtra.get(0));
            }
            break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen resets the unread counter again and broadcasts a read event. It also
        // cancels requests tagged with TAG.
        PreferenceUtil.putInt(this, "elves_follow_up_unread" + userId, 0);
        EventBus.getDefault().post(new HaoEvent("elves_mag_read"));
        RequestManager.cancel(requestContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_up;
    }

    @Override
    protected boolean isBindEventBus() {
        // Returns true so that onEventComming receives HaoEvent notifications.
        return true;
    }


}
