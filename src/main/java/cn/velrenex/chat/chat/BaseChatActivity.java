package cn.velrenex.chat.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.view.listview.CustomListView;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面基类：标题栏、消息列表和输入栏。子类提供消息适配器并发送消息
 *
 * @param <T> 消息的数据类型
 */
public abstract class BaseChatActivity<T> extends BaseAppCompatActivity {

    protected List<T> messages = new ArrayList<>();// 列表中的消息，由子类增删后通知adapter
    protected CustomListView listView;
    protected CustomListView refreshList;// 私信列表（initChatViews后可用）
    protected MessageFactory<T> adapter;
    protected MessageFactory<T> chatAdapter;
    protected EditText inputEdit;
    protected TextView unreadText;
    protected TextView reportBtn;// 标题栏右边的文字按钮（initChatViews后可用）
    protected View titleRightView;
    protected View onlineView;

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
        adapter.bind(this, messages, listView);
        chatAdapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * 私信界面：下拉加载的列表和标题栏右边的按钮
     */
    protected void initChatViews() {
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
