/*
 * Binds the selectable type list, where each row shows a name and an avatar. The item's isChecked
 * flag controls both the selection indicator and whether the name is drawn in pink or the plain
 * colour. Selection state lives on the beans, so changing the selected row means updating
 * isChecked and rebinding.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.KepuTagListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class KepuTypeAdapter extends BaseQuickAdapter<KepuTagListBean, BaseViewHolder> {

    public KepuTypeAdapter() {
        super(R.layout.item_kepu_type, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, KepuTagListBean item) {
        helper.setGone(R.id.v_checked, item.isChecked);
        helper.setText(R.id.tv_name, item.name);
        helper.setTextColor(R.id.tv_name, item.isChecked ? mContext.getResources().getColor(R.color.pink2) : mContext.getResources().getColor(R.color.topic_detail_reply_floor));
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.avatar);
    }
}
