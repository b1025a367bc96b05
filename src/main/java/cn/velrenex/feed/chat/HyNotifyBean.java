/*
 * Exposes the notification text as the public msg field.
 */
package cn.velrenex.feed.chat;

/**
 * 通知消息extra中的内容
 */
public class HyNotifyBean {
    public String msg;
}
