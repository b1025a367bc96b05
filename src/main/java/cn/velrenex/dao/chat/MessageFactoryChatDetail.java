/*
 * Turns ChatDetail rows into chat message beans for the ChatListAdapter base class. getMessageType
 * matches the row's type number against ChatMessageType. Each type builder starts from
 * getBaseBean, which fills sender, time and side, then adds type-specific fields and a click
 * listener that opens a screen. An instance comes from newInstances and is set up through chained
 * setters. Name and avatar flags are read when a bean is built, while isCustomerService, make_name
 * and group_name are read inside listeners at tap time, so changing them later affects beans
 * already built.
 */
package cn.velrenex.dao.chat;

import android.content.Intent;
import android.text.TextUtils;

import chatdao.ChatDetail;

import cn.velrenex.chat.chat.ChatListAdapter;
import cn.velrenex.chat.chat.ChatMessageType;
import cn.velrenex.chat.chat.bean.ArticleMessage;
import cn.velrenex.chat.chat.bean.AudioMessageBean;
import cn.velrenex.chat.chat.bean.BaseMessageBean;
import cn.velrenex.chat.chat.bean.FollowMessage;
import cn.velrenex.chat.chat.bean.ImageMessage2;
import cn.velrenex.chat.chat.bean.QuestionMessage;
import cn.velrenex.chat.chat.bean.ReportMessage;
import cn.velrenex.chat.chat.bean.RichTextMessageBean;
import cn.velrenex.chat.chat.bean.TextMessageBean;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.ui.activity.advisory.ShenQingSuiZhenActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.my.MedicalReportShowActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.ChatMessageHelper;
import cn.velrenex.util.UserUtil;

public class MessageFactoryChatDetail extends ChatListAdapter<ChatDetail> {
    /**
     * Read only in getImageBean, at build time.
     */
    private boolean isVluntary = false;// 是否为志工：图片不能点击
    /**
     * Checked inside the avatar listener at tap time. When true, avatar taps do nothing.
     */
    private boolean isCustomerService = false;
    /**
     * getBaseBean picks the four name and avatar flags by side. By default only left-side avatars
     * show and no names show.
     */
    private boolean showLeftName = false;// 左边昵称
    private boolean showRigntName = false;// 右边昵称
    private boolean showLeftAvatar = true;// 左边头像
    private boolean showRigntAvatar = false;// 右边头像

    /**
     * Appended to questionnaire links when tapped. Left empty, they add "&username=" and "&group="
     * with nothing after them.
     */
    private String make_name = "";
    private String group_name = "";


    /**
     * Private, so newInstances is the only way other classes can create one.
     */
    private MessageFactoryChatDetail() {
    }

    public static MessageFactoryChatDetail newInstances() {
        return new MessageFactoryChatDetail();
    }

    @Override
    public ChatMessageType getMessageType(ChatDetail chatDetail) {
        // Linear scan over every enum constant. The first constant whose value equals the row's
        // type wins, and a type number no constant carries falls back to text.
        for (ChatMessageType type : ChatMessageType.values()) {
            if (chatDetail.getType().intValue() == type.value) {
                return type;
            }
        }
        return ChatMessageType.text;
    }


    @Override
    public BaseMessageBean getBaseBean(ChatDetail myEntity) {
        BaseMessageBean bean = new BaseMessageBean();
        boolean isLeft = true;
        // TextUtils.equals counts two nulls as equal. A row with no sender id is therefore drawn
        // on the right when the user id is also null, and any other mismatch keeps it on the left.
        if (TextUtils.equals(myEntity.getSender_id(), CommonUserUtil.INSTANCE.getUserId())) {
            isLeft = false;
        }

        bean.setSenderId(myEntity.getSender_id());
        bean.setSenderImg(myEntity.getSender_img());
        bean.setSenderName(myEntity.getSender_name());
        bean.setCreateTime(myEntity.getCreate_time());
        bean.setLeft(isLeft);
        // showTime is not set per row; every bean gets the adapter's current value.
        bean.setShowTime(showTime);
        bean.setLeftCount(myEntity.getLeft_count());
        bean.setExtra(myEntity.getExtra());

        bean.setOnAvatarClickListener((context, data) -> {

            // Customer service mode, a missing bean or an empty sender id each make the tap a
            // no-op.
            if (isCustomerService
                    || data == null
                    || TextUtils.isEmpty(data.getSenderId())) {
                return;
            }

            if (!UserUtil.requireLogin(context)) {
                return;
            }
            // short ids belong to doctors, longer ones to users
            Intent intent = new Intent();
            // For example, an 11-character sender id opens the doctor detail screen with that id.
            // A 20-character id opens the user info screen, which gets both the current user id
            // and the sender id.
            if (data.getSenderId().length() <= 15) {
                intent.setClass(context, YiShengXiangQingActivity.class);
                intent.putExtra(YiShengXiangQingActivity.DOCTOR_ID, data.getSenderId());
            } else {
                // A fresh Intent replaces the empty one built above, so this branch needs no
                // setClass call.
                intent = new Intent(context, NewUserInfoActivity.class);
                intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                intent.putExtra("id", data.getSenderId());
            }
            context.startActivity(intent);
        });


        // The sender's side picks which name and avatar flags apply; the other pair is ignored for
        // this bean.
        if (isLeft) {
            bean.setShowName(showLeftName);
            bean.setShowAvatar(showLeftAvatar);
        } else {
            bean.setShowName(showRigntName);
            bean.setShowAvatar(showRigntAvatar);
        }
        return bean;
    }

    @Override
    public TextMessageBean getTextBean(ChatDetail myEntity) {
        // Every builder wraps a new base bean, so each message gets its own avatar listener and
        // the flags as they stood at build time.
        TextMessageBean textChat = new TextMessageBean(getBaseBean(myEntity));
        textChat.setContent(myEntity.getContent());
        return textChat;
    }

    @Override
    public ImageMessage2 getImageBean(ChatDetail myEntity) {
        ImageMessage2 imageChat = new ImageMessage2(getBaseBean(myEntity));
        imageChat.setImageUrl(myEntity.getImg());
        imageChat.setClickable(!isVluntary);
        return imageChat;
    }

    @Override
    public AudioMessageBean getAudioBean(ChatDetail myEntity) {
        AudioMessageBean audioChat = new AudioMessageBean(getBaseBean(myEntity));
        audioChat.setVoiceUrl(myEntity.getVoice());
        audioChat.setVoiceLength(myEntity.getVoice_length());
        return audioChat;
    }


    @Override
    public FollowMessage getFollowBean(ChatDetail myEntity) {
        FollowMessage followchat = new FollowMessage(getBaseBean(myEntity));
        // The follow target is the message's sender, so the follow screen opens for whoever sent
        // this row.
        followchat.setDoctorId(myEntity.getSender_id());
        followchat.setDoctorName(myEntity.getSender_name());
        followchat.setOnFollowClickListener((context, data) -> {
            Intent intent = new Intent(context, ShenQingSuiZhenActivity.class);
            intent.putExtra(ShenQingSuiZhenActivity.DOCTOR_ID, data.getDoctorId());
            intent.putExtra(ShenQingSuiZhenActivity.EXTRA_TYPE, 0);
            context.startActivity(intent);
        });
        return followchat;
    }


    @Override
    public QuestionMessage getQuestionBean(ChatDetail myEntity) {
        QuestionMessage questChat = new QuestionMessage(getBaseBean(myEntity));
        questChat.setQuestionnaireUrl(myEntity.getQuestionnaire());
        questChat.setOnQuestionClickListener((context, data) -> {
            // Every added part starts with "&", so the questionnaire URL is expected to carry a
            // query already. For example, "q?id=7" becomes "q?id=7&userid=<user
            // id>&username=<make_name>&group=<group_name>".
            String url = data.getQuestionnaireUrl() + "&userid=" + CommonUserUtil.INSTANCE.getUserId();
            url += "&username=" + make_name;
            url += "&group=" + group_name;

            Intent intent2 = new Intent(context, BaseH5Activity.class);
            intent2.putExtra(BaseH5Activity.URL, url);
            context.startActivity(intent2);

        });
        return questChat;
    }

    @Override
    public RichTextMessageBean getRichTextBean(ChatDetail myEntity) {
        RichTextMessageBean richTextChat = new RichTextMessageBean(getBaseBean(myEntity));
        richTextChat.setContent(myEntity.getContent());
        richTextChat.setOnRichTextClickListener((context, data) -> {
            // Opens a private message for the bean's link, passing empty strings for the two other
            // arguments.
            ChatMessageHelper.sendPrivateMessage(context, data.getLink(), "", "");
        });
        return richTextChat;
    }


    @Override
    public ReportMessage getReportBean(ChatDetail myEntity) {
        ReportMessage reportChat = new ReportMessage(getBaseBean(myEntity));
        reportChat.setReportId(myEntity.getReport_id());
        reportChat.setReportUrl(myEntity.getReport_url());
        reportChat.setOnReportClickListener((context, data) -> {
            Intent intent = new Intent();
            // An empty or null report URL opens the native report screen by report id. Otherwise
            // the URL loads in the web screen.
            if (TextUtils.isEmpty(data.getReportUrl())) {
                intent.setClass(context, MedicalReportShowActivity.class);
                intent.putExtra(MedicalReportShowActivity.REPORT_ID_KEY, data.getReportId());
            } else {
                intent.setClass(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.URL, data.getReportUrl());
            }
            context.startActivity(intent);
        });
        return reportChat;
    }

    @Override
    public ArticleMessage getArticleBean(ChatDetail myEntity) {
        ArticleMessage articleChat = new ArticleMessage(getBaseBean(myEntity));
        articleChat.setTitle(myEntity.getArt_title());
        articleChat.setImageUrl(myEntity.getArt_img());
        articleChat.setContent(myEntity.getArt_content());
        articleChat.setUrl(myEntity.getArt_url());

        articleChat.setOnArticleClickListener((context, data) -> {
            // With no article URL the tap does nothing rather than opening an empty web page.
            if (TextUtils.isEmpty(data.getUrl())) {
                return;
            }
            Intent intent = new Intent(context, BaseH5Activity.class);
            intent.putExtra(BaseH5Activity.URL, data.getUrl());
            context.startActivity(intent);
        });
        return articleChat;
    }

    public boolean isShowLeftAvatar() {
        return showLeftAvatar;
    }

    public boolean isShowRigntAvatar() {
        return showRigntAvatar;
    }

    public boolean isVluntary() {
        return isVluntary;
    }

    public boolean isShowLeftName() {
        return showLeftName;
    }

    public boolean isShowRigntName() {
        return showRigntName;
    }

    public String getMake_name() {
        return make_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public boolean getCustomerService() {
        return isCustomerService;
    }

    /**
     * Each setter returns this, so setup chains, for example
     * newInstances().setShowLeftName(true).setShowRigntAvatar(true).
     */
    public MessageFactoryChatDetail setIsCustomerService(boolean isCustomerService) {
        this.isCustomerService = isCustomerService;
        return this;
    }

    public MessageFactoryChatDetail setIsVluntary(boolean isVluntary) {
        this.isVluntary = isVluntary;
        return this;
    }

    public MessageFactoryChatDetail setShowLeftName(boolean showName) {
        this.showLeftName = showName;
        return this;
    }

    public MessageFactoryChatDetail setShowRigntName(boolean showName) {
        this.showRigntName = showName;
        return this;
    }

    public MessageFactoryChatDetail setShowLeftAvatar(boolean visible) {
        this.showLeftAvatar = visible;
        return this;
    }

    public MessageFactoryChatDetail setShowRigntAvatar(boolean visible) {
        this.showRigntAvatar = visible;
        return this;
    }

    public MessageFactoryChatDetail setGroup_name(String group_name) {
        this.group_name = group_name;
        return this;
    }

    public MessageFactoryChatDetail setMake_name(String make_name) {
        this.make_name = make_name;
        return this;
    }
}
