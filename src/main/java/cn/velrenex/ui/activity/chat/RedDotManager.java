/*
 * Single process-wide entry point that connects the chat message callback once. Every public
 * method ends in add, which starts ChatCenterCallback with the application context on the first
 * call only. Red-dot counts are then read through RedDotReader.
 */
package cn.velrenex.ui.activity.chat;

import android.app.Activity;
import android.content.Context;

import cn.velrenex.util.chat.ChatCenterCallback;

/**
 * 咨询、随诊红点的来源：接上聊天消息回调后，收到的消息写入本地会话表（未读数）并发出 chat_detail 等事件，
 * 页面收到事件后用 RedDotReader 读出未读数。
 * 聊天账号（chat_token、rong_kefu_id）由服务端随登录下发，这里只接上消息回调。
 */
public class RedDotManager {

    /**
     * Created on first request and kept for the life of the process.
     */
    private static RedDotManager instance;

    /**
     * Set after the first init, so later calls from any page do nothing.
     */
    private boolean registered = false;

    /**
     * Synchronized so two threads asking at once get the same instance.
     */
    public static synchronized RedDotManager getInstance() {
        if (instance == null) {
            instance = new RedDotManager();
        }
        return instance;
    }

    /**
     * 开始接收聊天消息，只接一次
     */
    public void add(Context context) {
        if (!registered) {
            // The application context is passed, so the callback does not hold on to the calling
            // activity.
            ChatCenterCallback.getInstance().init(context.getApplicationContext());
            registered = true;
        }
    }

    /**
     * Same effect as add; the Activity parameter only serves as the context.
     */
    public void register(Activity activity) {
        add(activity);
    }

    /**
     * 还没有聊天账号时先接上消息回调，账号下发后即可收到消息
     */
    public void login(Activity activity) {
        add(activity);
    }

    /**
     * 还没有绑定客服时同 login
     */
    public void bindKefu(Activity activity) {
        add(activity);
    }
}
