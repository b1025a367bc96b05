/*
 * Binds ChatSZList conversations through UniversalAdapter with the item_my_bind_doc layout;
 * convert is called for each row with its position. A group heading can appear above the first
 * row, and an unread badge shows only when the count is positive.
 */
package cn.velrenex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import chatdao.ChatSZList;
import cn.velrenex.R;
import cn.velrenex.common.ui.adapter.UniversalAdapter;
import cn.velrenex.common.ui.adapter.ViewHolder;

import java.util.List;

/**
 * 我绑定的医生 / 顾问会话列表：头像、名字、最后一条消息、时间和未读数。
 * setShowTitle(true) 时第一行上方显示分组名（有 follow_type 的是顾问，否则是医生）。点击由列表处理。
 */
public class MyBindDocAdapter extends UniversalAdapter<ChatSZList> {
    private boolean showTitle = false;

    public MyBindDocAdapter(Context context, List<ChatSZList> list) {
        super(context, list, R.layout.item_my_bind_doc);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public void convert(ViewHolder holder, ChatSZList item, int position) {
        // The heading text is set on every row but is visible only at position 0 with showTitle
        // on, so its label always comes from the first item's follow_type.
        holder.setVisible(R.id.tv_title, showTitle && position == 0);
        holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getFollow_type()) ? "我的医生" : "我的顾问");
        holder.setImageUrl(R.id.iv_avatar, item.getDoct_img());
        holder.setText(R.id.tv_name, item.getDoct_name());
        holder.setText(R.id.tv_content, item.getLast_reply_content());
        holder.setText(R.id.tv_time, item.getLast_reply_time());
        // A null unread count is treated as 0, which hides the badge.
        int unread = item.getUnread_num() == null ? 0 : item.getUnread_num();
        holder.setVisible(R.id.tv_unread, unread > 0);
        holder.setText(R.id.tv_unread, String.valueOf(unread));
    }
}
