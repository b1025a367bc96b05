/*
 * Turns stored forum messages (ForumMessageBean) into the chat UI's message beans for the
 * BaseMessageFactory pipeline. getMessageType picks the kind of message from the bean's numeric
 * type. Each typed builder (text, image, audio, rich text) starts from getBaseBean, which fills in
 * the sender, time, side and avatar click handling, then adds its own content. The side is decided
 * on every call by comparing the sender id with the logged-in user id, and the four show flags
 * then set name and avatar visibility for that side. Instances come only from newInstances and are
 * configured through chained setters.
 */
package cn.velrenex.dao.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.velrenex.chat.chat.bean.AudioMessageBean;
import cn.velrenex.chat.chat.bean.BaseMessageBean;
import cn.velrenex.chat.chat.bean.ImageMessage2;
import cn.velrenex.chat.chat.bean.RichTextMessageBean;
import cn.velrenex.chat.chat.bean.TextMessageBean;
import cn.velrenex.chat.forum.ForumMessageType;
import cn.velrenex.chat.forum.bean.ForumQABean;
import cn.velrenex.chat.forum.BaseMessageFactory;
import cn.velrenex.chat.widget.audio.AudioPlayManager;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.dao.ForumMessageBean;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.util.ChatMessageHelper;
import cn.velrenex.util.UserUtil;

public class MessageFactoryForumMessage extends BaseMessageFactory<ForumMessageBean> {

    /**
     * Visibility flags chosen by side: messages from other users (left) show name and avatar by
     * default, and the current user's own messages (right) hide both.
     */
    private boolean showLeftName = true;
    private boolean showRigntName = false;
    private boolean showLeftAvatar = true;
    private boolean showRigntAvatar = false;
    /**
     * Held only so callers can attach and read back a player; no builder here reads it.
     */
    private AudioPlayManager audioPlay;

    /**
     * Private so that creation goes through newInstances, whose result can be configured with the
     * chained setters.
     */
    private MessageFactoryForumMessage() {

    }

    public static MessageFactoryForumMessage newInstances() {
        return new MessageFactoryForumMessage();
    }

    @Override
    public ForumMessageType getMessageType(ForumMessageBean bean) {
        // Fallback when no ForumMessageType code matches, so an unknown numeric type still renders
        // as plain text.
        ForumMessageType type = ForumMessageType.text;
        // Linear scan over the enum that stops at the first constant whose code equals the bean's
        // type.
        for (ForumMessageType item : ForumMessageType.values()) {
            if (bean.getType() == item.code) {
                type = item;
                break;
            }
        }
        return type;
    }

    @Override
    public BaseMessageBean getBaseBean(ForumMessageBean bean) {
        BaseMessageBean msgBean = new BaseMessageBean();
        // A message counts as left (someone else's) unless its sender id equals the current user
        // id, and TextUtils.equals treats two nulls as equal.
        boolean isLeft = !TextUtils.equals(bean.getSender_id(), CommonUserUtil.INSTANCE.getUserId());
        msgBean.setSenderId(bean.getSender_id());
        msgBean.setSenderAvatar(bean.getSender_img());
        msgBean.setSenderName(bean.getSender_name());
        // Concatenating with an empty string converts the numeric create time to text, e.g.
        // 1700000000 becomes "1700000000".
        msgBean.setTime("" + bean.getCreate_time());
        msgBean.setLeft(isLeft);
        // Uses the showTime flag inherited from BaseMessageFactory, so every bean built by this
        // instance shares one time setting.
        msgBean.setShowTime(showTime);

        // The click handler reads the bean it is given at click time, not the captured outer bean.
        msgBean.setOnAvatarClickListener((context, bean2) -> {
            // Nothing to open without a sender id, so the click is ignored.
            if (bean2 == null || TextUtils.isEmpty(bean2.getSenderId())) {
                return;
            }
            // Stops when UserUtil.requireLogin reports the user is not logged in, so neither
            // profile screen opens for a guest.
            if (!UserUtil.requireLogin(context)) {
                return;
            }
            Intent intentDetail = new Intent();
            // Sender id length picks the screen: an id of 15 characters or fewer (e.g. "10234")
            // opens YiShengXiangQingActivity under its DOCTOR_ID extra, and a longer one opens
            // NewUserInfoActivity.
            if (bean2.getSenderId().length() <= 15) {
                intentDetail.setClass(context, YiShengXiangQingActivity.class);
                intentDetail.putExtra(YiShengXiangQingActivity.DOCTOR_ID, bean2.getSenderId());
            } else {
                // Replaces the empty Intent built above, passing the viewer's own id as "user_id"
                // and the clicked sender's id as "id".
                intentDetail = new Intent(context, NewUserInfoActivity.class);
                intentDetail.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                intentDetail.putExtra("id", bean2.getSenderId());
            }
            context.startActivity(intentDetail);
        });
        // Side-specific flags are applied after the shared fields, so the same factory can show
        // names for others while hiding them for the user.
        if (isLeft) {
            msgBean.setShowName(showLeftName);
            msgBean.setShowAvatar(showLeftAvatar);
        } else {
            msgBean.setShowName(showRigntName);
            msgBean.setShowAvatar(showRigntAvatar);
        }
        return msgBean;
    }

    @Override
    public TextMessageBean getTextBean(ForumMessageBean bean) {
        // Every typed builder wraps a fresh base bean, so each result gets its own sender, side
        // and click listener.
        TextMessageBean textBean = new TextMessageBean(getBaseBean(bean));
        textBean.setContent(bean.getContent());
        return textBean;
    }

    @Override
    public ImageMessage2 getImageBean(ForumMessageBean bean) {
        ImageMessage2 imageBean = new ImageMessage2(getBaseBean(bean));
        imageBean.setImageUrl(bean.getImg());
        // Image URLs from this source are always marked as network images.
        imageBean.setNetworkImage(true);
        return imageBean;
    }

    @Override
    public AudioMessageBean getAudioBean(ForumMessageBean bean) {
        AudioMessageBean audioBean = new AudioMessageBean(getBaseBean(bean));
        audioBean.setVoiceUrl(bean.getVoice());
        audioBean.setVoiceLength(bean.getVoice_length());
        return audioBean;
    }


    @Override
    public ForumQABean getForumQABean(ForumMessageBean bean) {
        // Single forum messages carry no question-and-answer pair, so this factory builds no QA
        // bean.
        return null;
    }

    @Override
    public RichTextMessageBean getRichTextBean(ForumMessageBean bean) {
        RichTextMessageBean textBean = new RichTextMessageBean(getBaseBean(bean));
        textBean.setContent(bean.getContent());
        // A rich-text tap hands the bean's link to ChatMessageHelper.sendPrivateMessage, with
        // empty strings for the other two arguments.
        textBean.setOnRichTextClickListener(new RichTextMessageBean.OnRichTextClickListener() {
            @Override
            public void onClick(Context context, RichTextMessageBean bean) {
                ChatMessageHelper.sendPrivateMessage(context, bean.getLink(), "", "");
            }
        });
        return textBean;
    }

    public boolean isShowLeftAvatar() {
        return showLeftAvatar;
    }

    public boolean isShowRigntAvatar() {
        return showRigntAvatar;
    }


    public boolean isShowLeftName() {
        return showLeftName;
    }

    public boolean isShowRigntName() {
        return showRigntName;
    }

    public AudioPlayManager getAudioPlay() {
        return audioPlay;
    }

    public MessageFactoryForumMessage setAudioPlay(AudioPlayManager audioPlay) {
        this.audioPlay = audioPlay;
        return this;
    }

    public MessageFactoryForumMessage setShowLeftName(boolean showLeftName) {
        this.showLeftName = showLeftName;
        return this;
    }

    public MessageFactoryForumMessage setShowRigntName(boolean showRigntName) {
        this.showRigntName = showRigntName;
        return this;
    }

    public MessageFactoryForumMessage setShowLeftAvatar(boolean showLeftAvatar) {
        this.showLeftAvatar = showLeftAvatar;
        return this;
    }

    public MessageFactoryForumMessage setShowRigntAvatar(boolean showRigntAvatar) {
        this.showRigntAvatar = showRigntAvatar;
        return this;
    }
}
