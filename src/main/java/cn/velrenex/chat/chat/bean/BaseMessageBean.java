/*
 * The common part of every chat message: who sent it, when, which side of the list it sits on, and
 * what to show around the bubble. Subtype beans are built from a filled BaseMessageBean through
 * the copy constructor, so a converter can fill the shared fields once and pass them to any type's
 * constructor. Apart from that constructor, everything is plain getters and setters; a few setters
 * write the same field under a second name.
 */
package cn.velrenex.chat.chat.bean;

import android.content.Context;

/**
 * 聊天消息的公共部分：发送人、时间、左右位置和显示设置。各类消息用它构造
 */
public class BaseMessageBean {

    private String senderId;
    private String senderName;
    private String senderAvatar;
    private String time;// 发送时间（秒或毫秒）
    /**
     * Defaults are the left side, time and name hidden, and the avatar shown.
     */
    private boolean left = true;// 对方的消息在左边
    private boolean showTime = false;
    private boolean showName = false;
    private boolean showAvatar = true;
    private String leftCount;
    private String extra;// 扩展字段（json）
    private String dateTag;
    private String dateText;
    private String customTime;
    private String customTimeText;
    private OnAvatarClickListener onAvatarClickListener;

    /**
     * Leaves every string and the listener null, and keeps the display flags at the defaults
     * above.
     */
    public BaseMessageBean() {
    }

    /**
     * 复制公共部分
     */
    public BaseMessageBean(BaseMessageBean bean) {
        // A null source keeps all the defaults instead of throwing, so every subtype constructor
        // accepts null.
        if (bean == null) {
            return;
        }
        senderId = bean.senderId;
        senderName = bean.senderName;
        senderAvatar = bean.senderAvatar;
        time = bean.time;
        left = bean.left;
        showTime = bean.showTime;
        showName = bean.showName;
        showAvatar = bean.showAvatar;
        leftCount = bean.leftCount;
        extra = bean.extra;
        dateTag = bean.dateTag;
        dateText = bean.dateText;
        customTime = bean.customTime;
        customTimeText = bean.customTimeText;
        // The listener reference is shared, not copied, so the new bean calls the same object as
        // its source.
        onAvatarClickListener = bean.onAvatarClickListener;
    }

    public interface OnAvatarClickListener {
        void onClick(Context context, BaseMessageBean data);
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    /**
     * Writes the same field as setSenderAvatar. Whichever is called last wins.
     */
    public void setSenderImg(String senderImg) {
        this.senderAvatar = senderImg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Writes the same field as setTime.
     */
    public void setCreateTime(String createTime) {
        this.time = createTime;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public boolean isShowAvatar() {
        return showAvatar;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public String getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(String leftCount) {
        this.leftCount = leftCount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDateTag() {
        return dateTag;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public String getCustomTime() {
        return customTime;
    }

    public void setCustomTime(String customTime) {
        this.customTime = customTime;
    }

    public String getCustomTimeText() {
        return customTimeText;
    }

    public void setCustomTimeText(String customTimeText) {
        this.customTimeText = customTimeText;
    }

    public OnAvatarClickListener getAvatarClickListener() {
        return onAvatarClickListener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener onAvatarClickListener) {
        this.onAvatarClickListener = onAvatarClickListener;
    }
}
