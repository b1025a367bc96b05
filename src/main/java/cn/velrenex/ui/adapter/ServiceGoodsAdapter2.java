/*
 * Binds HospitalGoodsBean packages into the goods-package row and sends taps to a detail page.
 * isService is shared by convert and the click handler and marks an item as a service when its
 * extra's goods_type is "service". convert then prefers min_price for the price. The click handler
 * opens ServicesDetailActivity with service_goods_id, or GoodsDetailActivity with goods_id. No
 * click listener exists until init() or openLoadAnimation() is called.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.HospitalGoodsBean;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;
import cn.velrenex.ui.activity.advisory.ServicesDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务套餐列表：图片、标题和价格，服务类商品有 min_price 时显示 min_price。
 * init()（或 openLoadAnimation()）设置点击：服务打开服务详情，其他打开商品详情。
 */
public class ServiceGoodsAdapter2 extends BaseQuickAdapter<HospitalGoodsBean, BaseViewHolder> {

    public ServiceGoodsAdapter2() {
        super(R.layout.item_goods_package, new ArrayList<HospitalGoodsBean>());
    }

    private boolean isService(HospitalGoodsBean item) {
        // A null extra means the item is not a service.
        return item.getExtra() != null && TextUtils.equals(item.getExtra().getGoods_type(), "service");
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalGoodsBean item) {
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.goods_package_image), item.getShow_img());
        helper.setText(R.id.goods_package_title, item.getTitle());
        // A service with an empty min_price falls back to the sale price: min_price "" with sale
        // price 120 shows ¥120.
        if (isService(item) && !TextUtils.isEmpty(item.getExtra().getMin_price())) {
            helper.setText(R.id.goods_package_price, "¥" + item.getExtra().getMin_price());
        } else {
            helper.setText(R.id.goods_package_price, "¥" + item.getSale_price());
        }
    }

    public void setData(List<HospitalGoodsBean> data) {
        setNewData(data);
    }

    public void init() {
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item makes the tap return without starting anything.
                HospitalGoodsBean goods = (HospitalGoodsBean) adapter.getItem(position);
                if (goods == null)
                    return;
                Intent intent;
                if (isService(goods)) {
                    intent = new Intent(mContext, ServicesDetailActivity.class);
                    intent.putExtra("service_goods_id", goods.get_id());
                } else {
                    intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", goods.get_id());
                }
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void openLoadAnimation() {
        // This override only installs the click listener through init. Calling both init and this
        // method replaces the listener with an identical one.
        init();
    }
}
