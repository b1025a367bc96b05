/*
 * Binds a follow-up conversation with three view types mapped to two layouts. Type 1 uses the
 * right-hand layout with the user's saved avatar, and types 0 and 2 use the left-hand layout with
 * the doctor's avatar and name. For type 2 the text comes from the attached datum rather than the
 * content field.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.FollowUpItemBean;
import cn.velrenex.util.UserPrefs2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 随访对话：类型 0 医生的消息（左边），类型 1 用户的消息（右边），类型 2 医生推荐的商品（左边，显示标题和简介）。
 */
public class FollowUpAdapter extends BaseMultiItemQuickAdapter<FollowUpItemBean.FollowUpReplyItemBean, BaseViewHolder> {

    public FollowUpAdapter() {
        super(new ArrayList<FollowUpItemBean.FollowUpReplyItemBean>());
        addItemType(0, R.layout.item_elves_chat_left);
        addItemType(1, R.layout.item_elves_chat_right);
        addItemType(2, R.layout.item_elves_chat_left);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUpItemBean.FollowUpReplyItemBean item) {
        String content = item.content;
        if (helper.getItemViewType() == 1) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), UserPrefs2.getString(mContext, "user_icon", ""));
            helper.setGone(R.id.iv_reload, false);
        } else {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.doctor == null ? null : item.doctor.avatar);
            // A missing doctor yields no avatar URL and an empty name instead of a
            // NullPointerException.
            helper.setText(R.id.tv_name, item.doctor == null ? "" : item.doctor.loginname);
            helper.setGone(R.id.ll_btn, false);
            if (helper.getItemViewType() == 2 && item.datum != null) {
                // Title and content are joined by a newline: title "A" and content "B" give
                // "A\nB", and an empty content gives just "A".
                content = item.datum.title + (TextUtils.isEmpty(item.datum.content) ? "" : "\n" + item.datum.content);
            }
        }
        helper.setGone(R.id.tv_content, !TextUtils.isEmpty(content));
        helper.setText(R.id.tv_content, content);
        // For every type, the image view is shown only when img is non-empty.
        helper.setGone(R.id.iv_img, !TextUtils.isEmpty(item.img));
        if (!TextUtils.isEmpty(item.img)) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), item.img);
        }
    }
}
