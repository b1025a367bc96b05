/*
 * Binds each live room to a row: cover, name, notice and online count are always filled in, then
 * the state picks the left badge text and background, the right label, and one color shared by the
 * count and that label. States outside 1 to 3 leave badge, label and colors untouched.
 */
package cn.velrenex.ui.activity.group;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.ForumListBean;

/**
 * 直播间列表（RecyclerView）：封面、名称、公告、人数和状态（1 进行中、2 预热中、3 已结束）
 */
public class ForumListAdapter extends BaseQuickAdapter<ForumListBean, BaseViewHolder> {

    public ForumListAdapter() {
        super(R.layout.item_forum_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumListBean bean) {
        ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_avatar), bean.getShow_img());
        helper.setText(R.id.tv_title, bean.getRoom_name());
        helper.setText(R.id.tv_content, bean.getRoom_notice());
        // Concatenating with "" turns the int count into a String for setText.
        helper.setText(R.id.tv_number, bean.getOnline_user_count() + "");
        // Assigned in each handled case and applied to both the count and the right label after
        // the switch.
        int color;
        switch (bean.getState()) {
            case 1:
                helper.setText(R.id.tv_type_left, "进行中");
                helper.setText(R.id.tv_type_right, "在线");
                helper.setBackgroundRes(R.id.tv_type_left, R.drawable.corners_pink_solid_360);
                color = ContextCompat.getColor(mContext, R.color.pink_center);
                break;
            case 2:
                helper.setText(R.id.tv_type_left, "预热中");
                helper.setText(R.id.tv_type_right, "在线");
                helper.setBackgroundRes(R.id.tv_type_left, R.drawable.corners_yellow_solid_360);
                color = ContextCompat.getColor(mContext, R.color.forum_bg_yellow);
                break;
            case 3:
                helper.setText(R.id.tv_type_left, "已结束");
                // Ended rooms label the count "参与" instead of "在线" and use a gray badge.
                helper.setText(R.id.tv_type_right, "参与");
                helper.setBackgroundRes(R.id.tv_type_left, R.drawable.corners_gray_solid_360);
                color = ContextCompat.getColor(mContext, R.color.light_notes_color);
                break;
            default:
                // Returning here skips the color lines below, which is why color never needs a
                // default value.
                return;
        }
        helper.setTextColor(R.id.tv_number, color);
        helper.setTextColor(R.id.tv_type_right, color);
    }
}
