/*
 * Binds ChatLetterList threads into a RecyclerView row with the other party, last message, time,
 * unread badge and an edit-mode check box. Each bind reads the current user id from UserPrefs2 to
 * decide which side is the other party. The check box writes straight into the item's isChecked,
 * so the caller reads the selection from the data.
 */
package cn.velrenex.ui.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import chatdao.ChatLetterList;
import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.UserPrefs2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 私信列表：对方的头像和昵称、最后一条私信、时间和未读数。编辑状态（isShow）下每行有勾选框，勾选写回 isChecked。
 * 点击由页面处理。
 */
public class PrivateLetterAdapter extends BaseQuickAdapter<ChatLetterList, BaseViewHolder> {

    public PrivateLetterAdapter() {
        super(R.layout.item_private_letter, new ArrayList<ChatLetterList>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatLetterList item) {
        // A missing preference gives "", so equals never runs on null and only matches an empty
        // sender id.
        String myUserId = UserPrefs2.getString(mContext, "user_id", "");
        boolean sentByMe = myUserId.equals(item.getSender_id());
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), sentByMe ? item.getReceiver_img() : item.getSender_img());
        helper.setText(R.id.tv_name, sentByMe ? item.getReceiver_name() : item.getSender_name());
        helper.setText(R.id.tv_content, item.getLast_reply_content());
        helper.setText(R.id.tv_time, item.getLast_reply_time());
        int unread = item.getUnread_num() == null ? 0 : item.getUnread_num();
        // A null unread count is treated as 0 and hides the badge.
        helper.setGone(R.id.tv_unread, unread > 0);
        helper.setText(R.id.tv_unread, String.valueOf(unread));
        CheckBox cb_check = helper.getView(R.id.cb_check);
        // The old listener is detached before setChecked. Otherwise a recycled row would fire it
        // and write this item's state into the item it showed before.
        cb_check.setOnCheckedChangeListener(null);
        cb_check.setChecked(item.isChecked);
        helper.setGone(R.id.cb_check, item.isShow);
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isChecked = isChecked;
            }
        });
    }
}
