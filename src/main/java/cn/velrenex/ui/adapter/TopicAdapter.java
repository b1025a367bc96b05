/*
 * Shows search-result posts in a BaseQuickAdapter list that uses the same image-title-info row
 * layout as other lists. convert fills each row from a SearchResultBean. setListeners must be
 * called once after construction for taps to do anything; a tap opens TopicDetailActivity with the
 * post id as "article_id".
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.ui.activity.group.TopicDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 搜索结果里的相关帖子：第一张图、标题、作者和回复数。setListeners() 设置点击，点帖子打开帖子详情。
 */
public class TopicAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {

    /**
     * Starts with an empty mutable list; data is handed to the base adapter later.
     */
    public TopicAdapter() {
        super(R.layout.item_image_title_info, new ArrayList<SearchResultBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        boolean hasImage = item.images != null && !item.images.isEmpty();
        // setGone shows the image view when hasImage is true and removes it otherwise, so rows
        // without pictures take no image space.
        helper.setGone(R.id.row_image, hasImage);
        if (hasImage) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.row_image), item.images.get(0));
        }
        helper.setText(R.id.row_title, item.title);
        // Info defaults to the publish time, or "" if there is none. When the bean carries a
        // topic, info becomes author and reply count: author "A" with 5 replies gives "A  5回复",
        // and a null author gives "5回复".
        String info = item.publicTime == null ? "" : item.publicTime;
        if (item.topic != null) {
            info = (item.topic.authorName == null ? "" : item.topic.authorName + "  ") + item.topic.replyCount + "回复";
        }
        helper.setText(R.id.row_info, info);
    }

    public void setListeners() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultBean bean = (SearchResultBean) adapter.getItem(position);
                // A null item from getItem makes the tap do nothing.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("article_id", bean.id);
                mContext.startActivity(intent);
            }
        });
    }
}
