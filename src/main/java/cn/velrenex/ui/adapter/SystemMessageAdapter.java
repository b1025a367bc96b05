/*
 * Binds MessageSystemBean notices: an optional first image, a title colored by read state, the
 * publish time and the intro.
 */
package cn.velrenex.ui.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.velrenex.R;
import cn.velrenex.dao.MessageSystemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 系统消息列表：图片、标题、时间和简介，未读的标题为黑色、已读为灰色。点击由页面处理。
 */
public class SystemMessageAdapter extends BaseQuickAdapter<MessageSystemBean, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.system_msg_item, new ArrayList<MessageSystemBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSystemBean item) {
        // images holds comma-separated URLs and only the first is shown, so "a.jpg,b.jpg" gives
        // "a.jpg". A null or empty value hides the image view.
        String image = TextUtils.isEmpty(item.images) ? null : item.images.split(",")[0];
        helper.setGone(R.id.msg_image, image != null);
        if (image != null) {
            ((ImageView) helper.getView(R.id.msg_image)).setImageURI(Uri.parse(image));
        }
        // A missing message object counts as unread, so the title stays dark (#333333).
        boolean hasRead = item.message != null && item.message.hasRead;
        helper.setText(R.id.msg_title_text, item.title);
        helper.setTextColor(R.id.msg_title_text, hasRead ? Color.parseColor("#999999") : Color.parseColor("#333333"));
        helper.setText(R.id.msg_time_text, item.publicTime);
        helper.setText(R.id.msg_content_text, item.intro);
    }
}
