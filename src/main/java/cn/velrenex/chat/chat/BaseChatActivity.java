/*
 * Builds a chat screen around a single message list owned by the activity. initViews finds the
 * views, asks the subclass for its adapter, binds it to messages and listView, and then wires the
 * input bar. Voice recordings and picked photos both end in the subclass's sendMessage; a photo is
 * sent only after it has been uploaded and returned as a URL. Subclasses add to messages and
 * refresh the adapter themselves, because this class never changes the list.
 */
package cn.velrenex.chat.chat;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.chat.widget.audio.RecordView;
import cn.velrenex.chat.widget.inputframe.InputFrame;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.haopicker.PhotoPickerActivity;
import cn.velrenex.haopicker.utils.PhotoPickerIntent;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面基类：标题栏、消息列表和输入栏。子类提供消息适配器并发送消息
 *
 * @param <T> 消息的数据类型
 */
public abstract class BaseChatActivity<T> extends BaseAppCompatActivity {

    /**
     * Identifies the photo picker result in onActivityResult. Any other request code is ignored
     * there.
     */
    private static final int REQUEST_PICK_PHOTO = 135;

    protected List<T> messages = new ArrayList<>();// 列表中的消息，由子类增删后通知adapter
    protected CustomListView listView;
    protected CustomListView refreshList;// 私信列表（initChatViews后可用）
    /**
     * adapter and chatAdapter point to the same object from initViews onward.
     */
    protected MessageFactory<T> adapter;
    protected MessageFactory<T> chatAdapter;
    protected EditText inputEdit;
    protected TextView unreadText;
    protected TextView reportBtn;// 标题栏右边的文字按钮（initChatViews后可用）
    protected View titleRightView;
    protected View onlineView;
    /**
     * Also used by onKeyDown, so it must be built before any key events arrive.
     */
    private InputFrame inputFrame;// 录音面板与键盘的切换

    /**
     * 创建消息列表的适配器
     */
    protected abstract MessageFactory<T> createMessageFactory();

    /**
     * 发送消息，args依次为消息内容（如文字、图片地址、语音地址和时长）
     */
    protected abstract void sendMessage(ChatMessageType messageType, String... args);

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_base_chat;
    }

    /**
     * Order matters here. listView and inputEdit must be found before initInputFrame binds them,
     * and bind must run before setAdapter so the adapter already sees messages and listView.
     */
    @Override
    protected void initViews() {
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (CustomListView) findViewById(R.id.lv_chat);
        inputEdit = (EditText) findViewById(R.id.et_input);
        unreadText = (TextView) findViewById(R.id.tv_unread);
        titleRightView = findViewById(R.id.iv_phone);
        onlineView = findViewById(R.id.v_online);
        adapter = createMessageFactory();
        // Passes the activity's own list by reference, so later changes to messages reach the
        // adapter after notifyDataSetChanged.
        adapter.bind(this, messages, listView);
        chatAdapter = adapter;
        listView.setAdapter(adapter);
        initInputFrame();
    }

    /**
     * 输入栏：录音面板发送语音，选择照片发送图片
     */
    private void initInputFrame() {
        inputFrame = (InputFrame) findViewById(R.id.input_frame);
        RecordView recordView = new RecordView(this);
        recordView.setRecordSuccessInterFace(new RecordView.RecordSuccessInterface() {
            @Override
            public void onRecordStart() {
                // Blocks touches on the input frame while recording. onRecordFinish releases the
                // block.
                inputFrame.setInterceptTouch(true);
            }

            @Override
            public void onRecordSuccess(String file_path, String duration) {
                // duration is passed on as the string the record view produced, as the second
                // argument after the file path.
                sendMessage(ChatMessageType.audio, file_path, duration);
            }

            @Override
            public void onRecordFinish() {
                inputFrame.setInterceptTouch(false);
            }
        });
        // Each addFunction pairs a trigger view with either a panel (voice) or a click action
        // (photo). build finishes the setup.
        inputFrame.bindActivity(this)
                .bindContent(listView)
                .bindEditText(inputEdit)
                .addFunction(findViewById(R.id.iv_voice), recordView)
                .addFunction(findViewById(R.id.iv_photo), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(BaseChatActivity.this);
                        // Limits the picker to one photo. Only the first path is ever uploaded.
                        intent.setPhotoCount(1);
                        intent.setShowCamera(true);
                        startActivityForResult(intent, REQUEST_PICK_PHOTO);
                    }
                })
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers a cancelled pick, a result from another request, and a missing Intent.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> photos = data.getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // Only the failure path below dismisses the loading indicator. On success nothing here
        // dismisses it, and hideProgress is available for that.
        showLoading();
        ImageUploader.getInstance(this).upload(photos.get(0), new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(final String url) {
                // Both upload results are posted with runOnUiThread, so sendMessage and the toast
                // run on the UI thread whichever thread the callback uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendMessage(ChatMessageType.image, url);
                    }
                });
            }

            @Override
            public void onFailure(String reason) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("图片上传失败");
                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The input frame gets the back key first. The activity handles the key only if the frame
        // returns false.
        return inputFrame.onBackKeyDown(keyCode) || super.onKeyDown(keyCode, event);
    }

    /**
     * 私信界面：下拉加载的列表和标题栏右边的按钮
     */
    protected void initChatViews() {
        // refreshList is the same object as listView, so call this after initViews, when listView
        // is set. Any setup applied to refreshList also affects the chat list.
        refreshList = listView;
        reportBtn = (TextView) findViewById(R.id.tv_right_btn);
    }

    protected void setChatTitle(String title) {
        setHeaderTitle(title);
    }

    public void hideProgress() {
        dismissLoading();
    }
}
