/*
 * Binds doctor cards from HomeSpecialBean using a layout supplied by the caller, which must
 * contain the avatar, name, title and ask-doctor views referenced here.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.HomeSpecialBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 首页的生殖医生助孕：医生头像、名字、头衔和“问医生”按钮（按钮作为子控件点击回调）。
 */
public class AssistedDoctorAdapter extends BaseQuickAdapter<HomeSpecialBean, BaseViewHolder> {

    public AssistedDoctorAdapter(int layoutResId, List<HomeSpecialBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSpecialBean item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.getImages());
        helper.setText(R.id.tv_name, item.getDoctorName());
        helper.setText(R.id.tv_title, item.getTitle());
        // Registers tv_askdoc as a child click, so taps on it reach the child click listener set
        // by the owner rather than the item click listener.
        helper.addOnClickListener(R.id.tv_askdoc);
    }
}
