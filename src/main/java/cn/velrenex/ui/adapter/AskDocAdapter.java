/*
 * Binds ask-doctor items into the shared image-title-info row, showing the first image when there
 * is one and always hiding the info line.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.AskDocBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 问医生的 feed：第一张图和标题。点击由页面处理。
 */
public class AskDocAdapter extends BaseQuickAdapter<AskDocBean, BaseViewHolder> {

    public AskDocAdapter(List<AskDocBean> data) {
        super(R.layout.item_image_title_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AskDocBean item) {
        // images is a comma-separated string; for example "a.jpg,b.jpg" yields "a.jpg", while an
        // empty or null string yields no image and hides the image view.
        String image = TextUtils.isEmpty(item.getImages()) ? null : item.getImages().split(",")[0];
        helper.setGone(R.id.row_image, image != null);
        if (image != null) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.row_image), image);
        }
        helper.setText(R.id.row_title, item.getTitle());
        helper.setGone(R.id.row_info, false);
    }
}
