/*
 * A plain holder for two time strings, with public fields and no logic.
 */
package cn.velrenex.chat.chat.bean;

/**
 * 消息extra字段（json）中的时间提示
 */
public class ChatExtraInfo {
    public String timeText;
    public String timeTip;
}
