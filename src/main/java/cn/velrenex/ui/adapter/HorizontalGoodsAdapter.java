/*
 * Binds hospital goods to horizontal cards showing picture, title and price. Clicks are wired only
 * once init runs; openLoadAnimation is overridden to call init, so it sets the click handler
 * instead of the library's load animation. Each tap opens the goods detail screen with the item's
 * id.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.HospitalGoodsBean;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滑动的商品卡片：图片、标题和售价。init()（或 openLoadAnimation()）设置点击，点卡片打开商品详情。
 */
public class HorizontalGoodsAdapter extends BaseQuickAdapter<HospitalGoodsBean, BaseViewHolder> {

    public HorizontalGoodsAdapter() {
        super(R.layout.item_hospital_goods_h, new ArrayList<HospitalGoodsBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalGoodsBean item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.hospital_goods_image), item.getShow_img());
        helper.setText(R.id.hospital_goods_title, item.getTitle());
        // The price is the yuan sign plus the raw value, so a value of 99 shows "¥99".
        helper.setText(R.id.hospital_goods_price, "¥" + item.getSale_price());
    }

    /**
     * Replaces the whole data set through setNewData.
     */
    public void setData(List<HospitalGoodsBean> data) {
        setNewData(data);
    }

    public void init() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HospitalGoodsBean goods = (HospitalGoodsBean) adapter.getItem(position);
                // Positions with no item are ignored.
                if (goods == null)
                    return;
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The detail screen receives the id under the "goods_id" key.
                intent.putExtra("goods_id", goods.get_id());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Callers asking for the load animation get the click listener instead; calling both this and
     * init only sets the same listener again.
     */
    @Override
    public void openLoadAnimation() {
        init();
    }
}
