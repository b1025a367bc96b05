/*
 * Receives instant messages from RongIMClient and routes each one, by its object name, to a static
 * ChatMessageHandler method. Text and image messages are stored as service chat rows, notify
 * messages become a system notification, and lecture messages go to the forum-question handler. A
 * message whose object name is empty is parsed as chat-detail JSON, and it is also shown as a
 * notification when another app is in front. init stores the context that every handler call
 * receives and registers the one shared instance as both connection and receive listener, so it
 * must run before messages arrive.
 */
package cn.velrenex.util.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.feed.chat.HYBLecture;
import cn.velrenex.feed.chat.HYBNotifyMessage;
import cn.velrenex.feed.chat.HybMessage;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;

/**
 * rong 消息接收 回调
 */
public class ChatCenterCallback implements RongIMClient.ConnectionStatusListener,RongIMClient.OnReceiveMessageListener {
    private static final String TAG="ChatCenterCallback";
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    static ChatCenterCallback instance;
    /**
     * Set only by init and passed to every ChatMessageHandler call; it stays null until init has
     * run.
     */
    private static Context appContext;
    public static ChatCenterCallback getInstance(){
        if(instance==null){
            instance=new ChatCenterCallback();
        }
        return instance;
    }


    @Override
    public boolean onReceived(Message message, int i) {
        LogUtil2.debug(TAG,"onReceived: "+message.toString());
        if(message!=null) {
            try {
                MessageContent messageContent = message.getContent();
                String objName = message.getObjectName();
                // Text and image both go to handleRongMessage, which tells them apart by the
                // content's class.
                if(!TextUtils.isEmpty(objName)&&objName.equals("RC:TxtMsg")){
                    ChatMessageHandler.handleRongMessage(message,appContext);
                }else if(!TextUtils.isEmpty(objName)&&objName.equals("RC:ImgMsg")){
                    ChatMessageHandler.handleRongMessage(message,appContext);
                }else if(objName.equals("HYB:notify")){ //hyb通知
                    // The cast relies on the object name matching the content class; a
                    // ClassCastException here lands in the catch below and is dropped.
                    HYBNotifyMessage HYBNotifyMessage = (HYBNotifyMessage) messageContent;
                    ChatMessageHandler.showHyNotification(HYBNotifyMessage.getExtra(), appContext);
                } else if(objName.equals("")) {
                    // The extra carries chat-detail JSON: local lists and events are updated
                    // first, then a notification is added only when another app is on top.
                    HybMessage hybMessage = (HybMessage) messageContent;
                    String hybMessageExtra = hybMessage.getExtra();

                    ChatMessageHandler.onChatDetailReceived(hybMessageExtra, appContext);

                    //当前在另一个应用界面
                    if (AppUtil.isAnotherAppOnTop(appContext)) {
                        ChatMessageHandler.showChatNotification(hybMessageExtra, appContext);

                    }
                } else if(objName.equals("HYB:lecture")){ // 论坛问题
                    // The lecture content is a JSON string that handleForumQuestion parses into a
                    // question bean.
                    HYBLecture lecture = (HYBLecture) messageContent;
                    ChatMessageHandler.handleForumQuestion(appContext, lecture.getContent());
                }
            }catch (Exception e){
            }
        }
        return true;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {

    }

    /**
     * Stores the context for later handler calls and registers this object for both connection
     * changes and incoming messages.
     */
    public void init(Context context){
        appContext=context;
        RongIMClient.getInstance().setConnectionStatusListener(this);
        RongIMClient.getInstance().setOnReceiveMessageListener(this);

    }

    /**
     * 收集用户信息
     */
    public void collectUserInfo(Activity context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserPrefs2.getStringPref(context,"user_id",""));
        params.put("user_name",UserPrefs2.getStringPref(context,"user_name",""));
        params.put("user_avatar",UserPrefs2.getStringPref(context,"user_icon",""));

    }
}
