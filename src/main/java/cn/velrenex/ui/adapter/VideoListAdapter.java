/*
 * Fills one row of the two-column video grid from a ReommemdBean, guarding against a missing image
 * list and a missing author.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.ReommemdBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 视频列表（两列瀑布流）：封面、标题、作者和观看数。点击由页面处理。
 */
public class VideoListAdapter extends BaseQuickAdapter<ReommemdBean, BaseViewHolder> {

    public VideoListAdapter(List<ReommemdBean> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReommemdBean item) {
        // The cover is the first image, or null when the image list is empty.
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), ListUtil.isEmpty(item.getImages()) ? null : item.getImages().get(0));
        helper.setText(R.id.tv_title, item.getTitle());
        // With no author, the row gets a null avatar URL and an empty name.
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.getAuthor() == null ? null : item.getAuthor().getAvatar());
        helper.setText(R.id.tv_name, item.getAuthor() == null ? "" : item.getAuthor().getName());
        // The view count appears only when it is positive: 12 gives "12次观看", and zero or less
        // leaves the text empty.
        helper.setText(R.id.tv_count, item.getVisitCount() > 0 ? item.getVisitCount() + "次观看" : "");
    }
}
