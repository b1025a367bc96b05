/*
 * Handles received chat payloads on the client side, keeping local list tables, saved voice
 * records and EventBus listeners in step. onChatDetailReceived parses chat-detail JSON and calls
 * dispatchChatDetail, which records voice messages as UnReadAudio rows and updates the chat,
 * letter or advisory list row chosen by chat_type. Coach and forum-discussion messages are instead
 * posted as HaoEvents keyed by strings. handleRongMessage stores Rong text and image messages as
 * HyChatService rows, and handleForumQuestion posts parsed forum questions. The two notification
 * builders read and write static state in AppConstants: pendingTag, pendingCount and the per-chat
 * count map notificationBeans.
 */
package cn.velrenex.util.chat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import chatdao.ChatDetail;
import chatdao.ChatLetterList;
import chatdao.ChatList;
import chatdao.ChatSZList;
import chatdao.HyChatService;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.R;
import cn.velrenex.chat.db.ChatDatabase;
import cn.velrenex.chat.dao.UnReadAudio;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.dao.NotificationBean;
import cn.velrenex.commonhyb.util.AppConstants;
import cn.velrenex.dao.ForumMessageBean;
import cn.velrenex.dao.ForumQuestionBean;
import cn.velrenex.feed.chat.HyNotifyBean;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.advisory.AdvisoryQuesActivity;
import cn.velrenex.ui.activity.chat.ChatActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.ChatLetterListDbHelper;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 聊天消息路由  用于接收端
 */
public class ChatMessageHandler {
    /**
     * chat_type values used by dispatchChatDetail to choose a list table and by buildChatIntent to
     * choose a target screen.
     */
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_ADVISORY = 2;
    public static final int TYPE_LETTER = 3;
    public static final int TYPE_ADVISORY_REPLY = 4;
    public static final int TYPE_ADVISORY_CLOSE = 5;
    public static final int TYPE_LETTER_REPLY = 6;
    public static final int TYPE_FORUM_DISCUSS = 7;
    public static final int TYPE_COACH = 10;

    /**
     * 处理聊天消息
     */
    public static void onChatDetailReceived(String content, Context context) {
        // Empty or null content produces no list update and no event.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatDetail detail = JsonUtil.fromJson2(content, ChatDetail.class);

        //聊天id与pendingTag相同时未读数置0

        if (!TextUtils.isEmpty(detail.getChat_id()) && !TextUtils.isEmpty(AppConstants.pendingTag)
                && detail.getChat_id().equals(AppConstants.pendingTag)) {
            dispatchChatDetail(0, detail, context);
            postChatDetailEvent(content);
        } else {
            dispatchChatDetail(1, detail, context);
            postChatDetailEvent(content);
        }
    }

    /**
     * The unread argument is 0 to reset a row's count or 1 to increment it, as passed by
     * onChatDetailReceived.
     */
    private static void dispatchChatDetail(int unread, ChatDetail detail, Context context) {
        // Without a chat_type nothing can be routed, so the method returns before saving anything
        // or posting any event.
        if (detail.getChat_type() != null) {
        } else {
            return;
        }

        if (detail != null) {
            // Type 2 marks a voice message; it is saved for unread-audio tracking whatever its
            // chat_type.
            if (detail.getType() != null && detail.getType() == 2) {
                saveChatRecord(context, detail, 1);
            }
        }

        // Unboxes chat_type, which is non-null here because of the check above.
        switch (detail.getChat_type()) {
            case TYPE_CHAT:
                updateChatList(context, detail, unread);
                break;
            case TYPE_LETTER:
            case TYPE_LETTER_REPLY:
                updateLetterList(context, detail, unread);
                break;
            case TYPE_ADVISORY:
            case TYPE_ADVISORY_REPLY:
            case TYPE_ADVISORY_CLOSE:
                updateSZList(context, detail, unread);
                break;
            case TYPE_COACH:
                HaoEvent<ChatDetail> event;
                // The event key depends on whether the coach chat screen is showing: add the
                // message directly, or only mark an unread badge.
                if(AppConstants.coachChatShowing){
                    event = new HaoEvent<>("coach_add_message", detail);
                }else{
                    event = new HaoEvent<>("coach_add_red", detail);
                }
                String coachLastMsg = "";
                switch (detail.getType()){
                    case 0:
                        //文本
                        if(detail.getContent().length()>50){
                            coachLastMsg = detail.getContent().substring(0,50)+"...";
                        }else{
                            coachLastMsg = detail.getContent();
                        }
                        break;
                    case 1:
                        //图片
                        coachLastMsg="";
                        break;
                    case 2:
                        //语音
                        coachLastMsg="";
                        break;
                }

                // The preview and sender avatar are written to preferences before the event is
                // posted, so listeners can read them.
                UserPrefs2.putStringPref(context,"coach_last_msg",coachLastMsg);
                UserPrefs2.putStringPref(context,"coach_last_msg_avator",detail.getSender_img());

                EventBus.getDefault().post(event);
                break;
            case TYPE_FORUM_DISCUSS:
                // Forum discussion messages only raise an event and do not touch any list table.
                HaoEvent<ChatDetail> event2 = new HaoEvent<>("forum_discuss", detail);
                EventBus.getDefault().post(event2);
                break;
        }
    }


    /**
     * 保存语音记录，type 1为ChatDetail，2为ForumMessageBean
     */
    private static void saveChatRecord(Context context, Object data, int type) {
        UnReadAudio unReadAudio = new UnReadAudio();
        switch (type) {
            case 1:
                ChatDetail detail = (ChatDetail) data;
                unReadAudio.setVoice(detail.getVoice());
                unReadAudio.setChatType(detail.getChat_type());
                // An empty create_time falls back to the current clock time; a non-numeric value
                // throws a NumberFormatException.
                unReadAudio.setCreateTime((Long)(TextUtils.isEmpty(detail.getCreate_time())?System.currentTimeMillis():Long.parseLong(detail.getCreate_time())));
                break;
            case 2:
                ForumMessageBean forum = (ForumMessageBean) data;
                unReadAudio.setVoice(forum.getVoice());
                // The forum branch parses chat_type and create_time with no fallback, so a null or
                // non-numeric value throws here.
                unReadAudio.setChatType(Integer.valueOf(forum.getChat_type()));
                unReadAudio.setCreateTime(Long.valueOf(forum.getCreate_time()));
                break;
        }
        try {
            ChatDatabase.getInstance(context).getUnReadAudioDao().insert(unReadAudio);
        } catch (Exception ex) {
        }
    }

    /**
     * 处理论坛的求助消息，发送forum_question事件
     */
    public static void handleForumQuestion(Context context, String question) {
        // Parses the JSON question and returns quietly if the parse yields null.
        ForumQuestionBean com = JsonUtil.fromJson2(question, ForumQuestionBean.class);
        if (com == null)
            return;
        if (com != null) {
            if(com.getAnswer()!=null){
                // An answer of type 2 (voice) is also recorded as an unread audio row before the
                // event goes out.
                if(com.getAnswer().getType()==2)
                {
                    saveChatRecord(context,com.getAnswer(),2);
                }
            }
            HaoEvent<ForumQuestionBean> event = new HaoEvent<>("forum_question", com);
            EventBus.getDefault().post(event);
        }

    }

    /**
     * 发送chat_detail事件
     */
    public static void postChatDetailEvent(String content) {
        // Parses the content again on its own, so it can be called without dispatchChatDetail
        // having run.
        ChatDetail chatDetail = JsonUtil.fromJson2(content, ChatDetail.class);
        if (chatDetail != null) {
            HaoEvent<ChatDetail> event2 = new HaoEvent<>("chat_detail", chatDetail);
            EventBus.getDefault().post(event2);
        }

    }



    /**
     * Updates only an existing conversation row: if no row has this chat id, the message leaves
     * the chat list unchanged.
     */
    private static void updateChatList(Context context, ChatDetail detail, int unread) {
        if (detail == null || TextUtils.isEmpty(detail.getChat_id()))
            return;
        List<ChatList> chatLists = ChatCacheUtil.queryChatList(context, detail.getChat_id());
        if(!AppUtil.isEmpty(chatLists)) {
            ChatList chatList = chatLists.get(0);
            try {
                // Drops messages no newer than the stored last reply, so a repeat with an equal
                // timestamp is ignored. If either time fails to parse, the exception is ignored
                // and the update goes ahead.
                if (Long.parseLong(chatList.getLast_reply_time()) >= Long.parseLong(detail.getCreate_time())) {
                    return;
                }
            }catch (Exception e){

            }
            if(unread==0) {
                chatList.setUnread(0);
            } else {
                // Increments an existing positive count, for example 3 becomes 4; a null or zero
                // count becomes 1.
                if (chatList.getUnread() != null && chatList.getUnread() >= 1) {
                    chatList.setUnread(chatList.getUnread() + 1);
                } else {
                    chatList.setUnread(1);
                }

            }
            chatList.setLast_reply_content(detail.getContent());
            chatList.setLast_reply_time(detail.getCreate_time());
            chatList.setLast_reply_type(detail.getType() + "");
            // When several rows share the chat id, all of them are deleted and only the updated
            // first one is reinserted, collapsing the duplicates into one row.
            if(chatLists.size()>1){
                VelrenexApplication.getDaoSession(context).getChatListDao().deleteInTx(chatLists);
                ChatCacheUtil.insertChatList(context,chatList);
            }else {
                ChatCacheUtil.updateChatList(context, chatList);
            }

        }

    }

    /**
     * Same flow as updateChatList for advisory rows, except that the last reply type is not
     * stored. A missing row is likewise left uncreated.
     */
    private static void updateSZList(Context context, ChatDetail detail, int unread) {
        if (detail == null || TextUtils.isEmpty(detail.getChat_id()))
            return;
        List<ChatSZList> chatLists = ChatCacheUtil.querySZList(context, detail.getChat_id());
        if(!AppUtil.isEmpty(chatLists)) {
            ChatSZList chatList = chatLists.get(0);
            try {
                if (Long.parseLong(chatList.getLast_reply_time()) >= Long.parseLong(detail.getCreate_time())) {
                    return;
                }
            }catch (Exception e){

            }
            if(unread==0) {
                chatList.setUnread_num(0);
            } else {
                if(chatList.getUnread_num() != null && chatList.getUnread_num() >=1){
                    chatList.setUnread_num(chatList.getUnread_num() + 1);
                } else {
                    chatList.setUnread_num(1);
                }

            }
            chatList.setLast_reply_content(detail.getContent());
            chatList.setLast_reply_time(detail.getCreate_time());
            if(chatLists.size()>1){
                VelrenexApplication.getDaoSession(context).getChatSZListDao().deleteInTx(chatLists);
                ChatCacheUtil.insertSZList(context,chatList);
            }else {
                ChatCacheUtil.updateSZList(context, chatList);
            }

        }


    }

    /**
     * Unlike the other list updaters, this one creates a letter row when none exists for the chat
     * id.
     */
    private static void updateLetterList(Context context, ChatDetail detail, int unread) {
        if (detail == null || TextUtils.isEmpty(detail.getChat_id()))
            return;

        List<ChatLetterList> chatLists = ChatLetterListDbHelper.queryByChatId(context, detail.getChat_id());
        if(!AppUtil.isEmpty(chatLists)) {
            ChatLetterList chatList = chatLists.get(0);
            try {
                // Uses a strict comparison, so a message with the same timestamp as the stored
                // last reply still updates the row here.
                if (Long.parseLong(chatList.getLast_reply_time()) > Long.parseLong(detail.getCreate_time())) {
                    return;
                }
            }catch (Exception e){
            }
            if(unread==0) {
                chatList.setUnread_num(0);
            } else {
                if (chatList.getUnread_num() != null && chatList.getUnread_num() >= 1) {
                    chatList.setUnread_num(chatList.getUnread_num() + 1);
                } else {
                    chatList.setUnread_num(1);
                }
            }
            chatList.setLast_reply_content(detail.getContent());
            chatList.setLast_reply_time(detail.getCreate_time());
            chatList.setLast_reply_type(detail.getType() + "");
            // The tag keeps the chat_type as text, which distinguishes letters from letter
            // replies.
            chatList.setTag(detail.getChat_type() + "");
            if(chatLists.size()>1){
                VelrenexApplication.getDaoSession(context).getChatLetterListDao().deleteInTx(chatLists);
                ChatLetterListDbHelper.insertLetter(context,chatList);
            }else {
                ChatLetterListDbHelper.updateLetter(context, chatList);
            }

        } else {
            // A new row copies both sender and receiver details from the message and starts with
            // one unread message.
            ChatLetterList chatList = new ChatLetterList();
            chatList.setChat_id(detail.getChat_id());
            chatList.setLast_reply_content(detail.getContent());
            chatList.setLast_reply_time(detail.getCreate_time());
            chatList.setLast_reply_type(detail.getType() + "");
            chatList.setSender_id(detail.getSender_id());
            chatList.setSender_img(detail.getSender_img());
            chatList.setSender_name(detail.getSender_name());
            chatList.setReceiver_id(detail.getReceiver_id());
            chatList.setReceiver_img(detail.getReceiver_img());
            chatList.setReceiver_name(detail.getReceiver_name());
            chatList.setTag(detail.getChat_type() + "");
            chatList.setUnread_num(1);
            ChatLetterListDbHelper.insertLetter(context, chatList);
        }


    }

    /**
     * rong 消息
     */
    public static void handleRongMessage(Message message, Context mContext) {
        MessageContent messageContent = message.getContent();
        if (messageContent != null) {
            HyChatService chatService = null;
            if (messageContent instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) messageContent;
                if (textMessage != null) {
                    chatService = new HyChatService();
                    chatService.setContent(textMessage.getContent());
                    chatService.setSender_id(message.getSenderUserId());
                    chatService.setType(0);
                    chatService.setService_id(UserPrefs2.getStringPref(mContext,"user_id",""));
                    chatService.setCreate_time(message.getSentTime());

                }

            } else if (messageContent instanceof ImageMessage) {//图片消息
                ImageMessage imageMessage = (ImageMessage) messageContent;
                if (imageMessage != null) {
                    chatService = new HyChatService();
                    // The image URL is set only when a remote URI exists, so locally pending
                    // images store no URL.
                    if(imageMessage.getRemoteUri()!=null) {
                        chatService.setImg(imageMessage.getRemoteUri().toString());
                    }
                    chatService.setSender_id(message.getSenderUserId());
                    chatService.setType(1);
                    chatService.setService_id(UserPrefs2.getStringPref(mContext,"user_id",""));
                    chatService.setCreate_time(message.getSentTime());
                }
            }

            // A row is inserted only for text or image content. The hy_service event is still
            // posted for any non-null content, including other message kinds.
            if(chatService!=null) {
                VelrenexApplication.getDaoSession(mContext).getHyChatServiceDao().insert(chatService);
            }
            HaoEvent<Message> haoEvent = new HaoEvent<>("hy_service", message);
            EventBus.getDefault().post(haoEvent);

        }
    }

    /**
     * show hyb notification
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean showHyNotification(String rawMessage, Context context) {
        if (TextUtils.isEmpty(rawMessage)) {
            return false;
        }
        HyNotifyBean hyNotifyBean = JsonUtil.fromJson2(rawMessage, HyNotifyBean.class);
        String title = hyNotifyBean.msg;
        String content = hyNotifyBean.msg;
        Intent intent = new Intent(context, NewVelrenexActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent mIntent = null;
        // On Honeycomb and later, the pending intent restarts the main activity's task and then
        // stacks the launcher intent on top. FLAG_CANCEL_CURRENT replaces any earlier pending
        // intent with request code 0.
        if (AppUtil.isHoneycombOrLater()) {
            mIntent = PendingIntent.getActivities(
                    context,
                    0,
                    new Intent[]{Intent.makeRestartActivityTask(
                            new ComponentName(context, NewVelrenexActivity.class)), intent},
                    PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            mIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, NewVelrenexActivity.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,"hyb_suizhen")
                .setTicker(
                        context.getResources().getString(R.string.newapp_name))
                .setSmallIcon(R.drawable.logo).setContentIntent(mIntent)
                .setContentTitle(title).setContentText(content);

        Notification notification = builder.build();
        // Before Lollipop the colored logo is used. From Lollipop on, the white logo is used and
        // the private color field is set to pink by reflection; a failure there is only printed.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
            notification.icon = R.drawable.logo;
        }else {
            notification.icon = R.drawable.logo_white;
            Class<? extends Notification> clz = notification.getClass();
            try {
                Field field = clz.getDeclaredField("color");
                field.setAccessible(true);
                field.set(notification, context.getResources().getColor(R.color.pink));
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        notification.tickerText = "";
        notification.when = System.currentTimeMillis();
        // Shows the count held in AppConstants.pendingCount, which this method reads but does not
        // change.
        notification.number = AppConstants.pendingCount;
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // On Android O and later, the channel must exist before notify; recreating it on every
        // call is harmless because an existing channel is kept.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("hyb_suizhen", title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(content);
            nm.createNotificationChannel(notificationChannel);
        }
        // Both notification methods use the same id expression, so each new notification replaces
        // whichever one was shown before.
        nm.notify("".hashCode(), notification);
        return true;

    }

    /**
     * show chat notification
     */
    public static boolean showChatNotification(String rawMessage, Context context) {
        if (TextUtils.isEmpty(rawMessage)) {
            return false;
        }
        ChatDetail chatDetail = JsonUtil.fromJson2(rawMessage, ChatDetail.class);

        String title = chatDetail.getSender_name();
        String content = chatDetail.getContent();
        PendingIntent mIntent = null;
        AppConstants.pendingCount++;
        // An empty map means this is the first pending push: the chat gets a count of 1, and the
        // intent opens that chat's screen.
        if(AppConstants.notificationBeans.size()==0){ //说明是第一条push
            NotificationBean notificationBean = new NotificationBean();
            notificationBean.setId(chatDetail.getChat_id());
            notificationBean.addNum(1);
            AppConstants.notificationBeans.put(chatDetail.getChat_id(),notificationBean);
            mIntent = buildChatIntent(chatDetail.getChat_type(),chatDetail,context);
        }else{

            if(AppConstants.notificationBeans.containsKey(chatDetail.getChat_id())){ //相同的聊天id，消息数+1，聊天对象不变
                NotificationBean notificationBean = AppConstants.notificationBeans.get(chatDetail.getChat_id());
                notificationBean.addNum(1);
                // For a repeat chat, the title gains "(" and the new count, and the intent again
                // targets this chat.
                title = title + "("+notificationBean.getNum()+"";
                mIntent = buildChatIntent(chatDetail.getChat_type(),chatDetail,context);
            }else{ //消息来自不同的聊天id，聊天人数+1，消息数+1
                // A new chat id gets its own entry but no intent here, because the map now holds
                // more than one entry and the summary branch below sets the intent.
                NotificationBean notificationBean = new NotificationBean();
                notificationBean.setId(chatDetail.getChat_id());
                notificationBean.addNum(1);
                AppConstants.notificationBeans.put(chatDetail.getChat_id(),notificationBean);
            }
        }
        // With several chats pending, the notification becomes a summary. For example, two chats
        // holding 2 and 1 messages give size 2 and num 3, so the text reads "2位用户向您发送了3". Type -1
        // matches no case in buildChatIntent, so the summary opens the main activity.
        if(AppConstants.notificationBeans.size()>1){
            int size = 0;
            int num = 0;
            for(String key : AppConstants.notificationBeans.keySet()){
                NotificationBean notificationBean = AppConstants.notificationBeans.get(key);
                size++;
                num = num+notificationBean.getNum();
            }
            title = "";
            content = size+"位用户向您发送了"+num+"";
            mIntent = buildChatIntent(-1,chatDetail,context);
        }

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context,"hyb_sixin")
                .setTicker(
                        context.getResources().getString(R.string.newapp_name))
                .setSmallIcon(R.drawable.logo).setContentIntent(mIntent)
                .setContentTitle(title).setContentText(content);

        Notification notification = builder.build();
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
            notification.icon = R.drawable.logo;
        }else {
            notification.icon = R.drawable.logo_white;
            Class<? extends Notification> clz = notification.getClass();
            try {
                Field field = clz.getDeclaredField("color");
                field.setAccessible(true);
                field.set(notification, context.getResources().getColor(R.color.pink));
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        notification.tickerText = "";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.number = AppConstants.pendingCount;
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("hyb_sixin", title, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(content);
            nm.createNotificationChannel(notificationChannel);
        }

        nm.notify("".hashCode(), notification);
        return true;

    }

    /**
     * Picks the target screen by chat_type. Plain chat and all three advisory types open
     * AdvisoryQuesActivity, and advisory types always pass TYPE_ADVISORY as the extra. Letters
     * open ChatActivity, and any other value falls back to the main activity alone.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static PendingIntent buildChatIntent(int type, ChatDetail chatDetail, Context context){
        Intent intent = null;
        switch (type){
            case TYPE_CHAT:
                intent = new Intent(context, AdvisoryQuesActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.putExtra("chat_id", chatDetail.getChat_id());
                intent.putExtra(AdvisoryQuesActivity.EXTRA_CHAT_TYPE, chatDetail.getChat_type());
                intent.putExtra("dactor_id", chatDetail.getSender_id());
                intent.putExtra("qa_status", chatDetail.getType());
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                break;
            case TYPE_LETTER:
                intent = new Intent(context, ChatActivity.class);
                intent.putExtra("private_chat_uid", chatDetail.getSender_id());
                intent.putExtra("receiver_id",chatDetail.getReceiver_id());
                intent.putExtra("private_chat_name",chatDetail.getSender_name());
                intent.putExtra("chat_id",chatDetail.getChat_id());
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                break;
            case TYPE_ADVISORY:
            case TYPE_ADVISORY_REPLY:
            case TYPE_ADVISORY_CLOSE:
                intent = new Intent(context, AdvisoryQuesActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.putExtra("chat_id", chatDetail.getChat_id());
                intent.putExtra(AdvisoryQuesActivity.EXTRA_CHAT_TYPE, TYPE_ADVISORY);
                intent.putExtra("dactor_id", chatDetail.getSender_id());
                intent.putExtra("qa_status", chatDetail.getType());
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                break;
        }
        PendingIntent mIntent = null;
        if(intent!=null) {
            // A matched intent is placed above a restarted main-activity task, so pressing back
            // from the chat returns to the main screen.
            if(AppUtil.isHoneycombOrLater()) {
                mIntent = PendingIntent.getActivities(
                        context,
                        0,
                        new Intent[]{Intent.makeRestartActivityTask(
                                new ComponentName(context, NewVelrenexActivity.class)), intent},
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }else{
                mIntent = PendingIntent.getActivity(context, 0,
                        new Intent(context, NewVelrenexActivity.class),
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }
        }else {
            mIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, NewVelrenexActivity.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return mIntent;
    }
}
