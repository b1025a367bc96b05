/*
 * Binds followed posts into the follow-list row, showing the first image only when the image list
 * is non-empty.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.FollowBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 关注的动态（两列瀑布流）：第一张图、标题，短视频在图上标出播放图标。点击由页面处理。
 */
public class FollowListAdapter extends BaseQuickAdapter<FollowBean.ListBean, BaseViewHolder> {

    public FollowListAdapter(List<FollowBean.ListBean> data) {
        super(R.layout.item_follow_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowBean.ListBean item) {
        // Checked first so that get(0) is reached only when isNotEmpty returns true.
        boolean hasImage = ListUtil.isNotEmpty(item.getImages());
        helper.setGone(R.id.iv_img, hasImage);
        if (hasImage) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), item.getImages().get(0));
        }
        // The play icon shows only when extra exists and its video type equals "shortVideo";
        // putting the constant first in equals also copes with a null type.
        helper.setGone(R.id.iv_video, item.getExtra() != null && "shortVideo".equals(item.getExtra().getVideoType()));
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
