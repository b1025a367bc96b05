/*
 * Binds system messages into letter rows: the sender's name and avatar, the intro text, the reply
 * date, and on the right either a thumbnail or the topic text. Missing parts fall back to an
 * anonymous label, the default icon or empty text.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.MessageAuthorBean;
import cn.velrenex.dao.MessageSystemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MessageSystemAdapter extends BaseQuickAdapter<MessageSystemBean, BaseViewHolder> {
    public MessageSystemAdapter() {
        super(R.layout.letter_item, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSystemBean item) {
        // A null item or null message binds nothing, leaving the row as it was.
        if (item != null && item.message != null) {
            MessageAuthorBean author = item.message.author;
            if (author != null) {
                helper.setText(R.id.letter_name, author.loginname);
                // An avatar that is null or empty falls back to the bundled default icon.
                if (author.avatar != null && !TextUtils.isEmpty(author.avatar)) {
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.letter_avatar), author.avatar);
                } else {
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.letter_avatar), R.drawable.default_icon);
                }
            } else {
                helper.setText(R.id.letter_name, "匿名用户");
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.letter_avatar), R.drawable.default_icon);

            }
            // The text comes from the item's intro but is set only when the message type is
            // non-empty; otherwise it is cleared.
            if (item.message.type != null && !TextUtils.isEmpty(item.message.type)) {
                helper.setText(R.id.letter_context, item.intro);
                helper.setGone(R.id.right_war, !TextUtils.equals(item.message.type, "concern"));//如果是关注，则没有右侧的内容
            } else {
                helper.setText(R.id.letter_context, "");
                helper.setGone(R.id.right_war, true);
            }

            // With no reply the date is cleared, so no date is left over from a recycled row.
            if (item.message.reply != null) {
                helper.setText(R.id.letter_sixin_time, item.message.reply.friendlyDate);//消息的日期
            } else {
                helper.setText(R.id.letter_sixin_time, "");
            }
            // With no image URL the topic content is shown as text, but only if a topic exists;
            // otherwise no_image keeps its previous text.
            if (TextUtils.isEmpty(item.images)) {
                if(item.message.topic != null){
                    helper.setText(R.id.no_image, item.message.topic.content);
                }
            } else {
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.right_iamge), item.images);
            }
            // no_image and right_iamge are swapped on the same emptiness test, so exactly one of
            // them is visible.
            helper.setGone(R.id.no_image, TextUtils.isEmpty(item.images));
            helper.setGone(R.id.right_iamge, !TextUtils.isEmpty(item.images));
        }
    }
}
