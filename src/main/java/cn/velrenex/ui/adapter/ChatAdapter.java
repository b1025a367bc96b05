package cn.velrenex.ui.adapter;

/**
 * 导医页的对话列表，和小精灵导医的对话显示一样。
 */
public class ChatAdapter extends GuideDoctorAdapter {
}
