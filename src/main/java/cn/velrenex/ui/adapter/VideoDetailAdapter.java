/*
 * Binds video posts as full-height pages, each showing the post's cover while the hosting page
 * places the player inside the page's container. The post is stored as the item view's tag, so the
 * page can look up which post a visible view belongs to.
 */
package cn.velrenex.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.TopicInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 竖滑的视频详情：每页一个视频帖子，显示封面，播放器由页面放进 container。
 * 条目视图的 tag 是它的帖子。
 */
public class VideoDetailAdapter extends BaseQuickAdapter<TopicInfoBean, BaseViewHolder> {

    public VideoDetailAdapter(int layoutResId, List<TopicInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfoBean item) {
        helper.itemView.setTag(item);
        // A missing extra passes a null cover URL to ImageLoader.
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_cover), item.extra == null ? null : item.extra.coverURL);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Lets the base adapter attach itself to recyclerView and keep a reference to it.
        bindToRecyclerView(recyclerView);
    }

    /**
     * 按当前数据重新布置条目，之后页面才能取到第一页的 container
     */
    public void prepare() {
        notifyDataSetChanged();
    }

    public void setData(List<TopicInfoBean> data) {
        // Replaces the whole data list instead of appending to it.
        setNewData(data);
    }
}
