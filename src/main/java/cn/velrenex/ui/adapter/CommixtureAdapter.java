/*
 * Binds recommendation rows into the image-title-info layout and sets its own item click in the
 * constructor, so no extra setup call is needed. Each tap starts CommixtureDetailActivity with the
 * item's id as topic_id and its type.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.CommixtureInfoBean;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 混合详情页下方的推荐列表：第一张图、标题和阅读数。点推荐打开它的详情。
 */
public class CommixtureAdapter extends BaseQuickAdapter<CommixtureInfoBean.RecommendBean, BaseViewHolder> {

    public CommixtureAdapter(List<CommixtureInfoBean.RecommendBean> data) {
        // The row layout is fixed here; callers only supply the list.
        super(R.layout.item_image_title_info, data);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommixtureInfoBean.RecommendBean bean = (CommixtureInfoBean.RecommendBean) adapter.getItem(position);
                // A null item ends the tap without starting anything.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, CommixtureDetailActivity.class);
                intent.putExtra("topic_id", bean.getId());
                intent.putExtra("type", bean.getType());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, CommixtureInfoBean.RecommendBean item) {
        boolean hasImage = ListUtil.isNotEmpty(item.getImages());
        // The image view is hidden when there are no images; otherwise it shows only the first
        // one.
        helper.setGone(R.id.row_image, hasImage);
        if (hasImage) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.row_image), item.getImages().get(0));
        }
        helper.setText(R.id.row_title, item.getTitle());
        // A count of zero or below shows nothing; for example, a count of 12 shows "12人阅读".
        helper.setText(R.id.row_info, item.getVisitCount() > 0 ? item.getVisitCount() + "人阅读" : "");
    }
}
