/*
 * Binds topic posts to a horizontal list, filling avatar, author login name and body text, and
 * shows a "more" tile only on the last data row. Header rows are subtracted from the layout
 * position so the check compares an index into the data list.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.TopicInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 接好孕的横向帖子列表：作者头像、昵称和内容，最后一项后面跟“查看更多”（rl_more，作为子控件点击回调）。
 */
public class GroupItemAdapter extends BaseQuickAdapter<TopicInfoBean, BaseViewHolder> {

    public GroupItemAdapter() {
        super(R.layout.item_group_jiehaoyun, new ArrayList<TopicInfoBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoBean item) {
        // A missing author passes null to the image loader and an empty string to the name view.
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.author == null ? null : item.author.avatar);
        helper.setText(R.id.tv_name, item.author == null ? "" : item.author.loginname);
        // Empty content falls back to sub_title.
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.content) ? item.sub_title : item.content);
        // setGone shows the view when its flag is true: with one header and 5 items, layout
        // position 5 gives 5 - 1 = 4 = size - 1, so only that row shows rl_more.
        helper.setGone(R.id.rl_more, helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1);
        // Registering rl_more sends its taps to the adapter's child-click callback rather than the
        // item click.
        helper.addOnClickListener(R.id.rl_more);
    }
}
