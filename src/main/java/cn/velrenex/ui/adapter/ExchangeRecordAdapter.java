/*
 * Binds order records from MyYuYue into the exchange-record row, starting with an empty list;
 * setLoadMoreEnabled passes straight through to the library's load-more switch.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.MyYuYue;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 积分兑换 / 订单记录：下单时间、状态、商品图、名称和所用积分（没有积分时显示金额）。
 */
public class ExchangeRecordAdapter extends BaseQuickAdapter<MyYuYue, BaseViewHolder> {

    public ExchangeRecordAdapter() {
        super(R.layout.item_exchange_record, new ArrayList<MyYuYue>());
    }

    @Override
    protected void convert(BaseViewHolder helper, MyYuYue item) {
        helper.setText(R.id.tv_time, item.create_at);
        helper.setText(R.id.tv_state, item.state_str);
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), item.img);
        helper.setText(R.id.tv_name, item.appoint_name);
        // A positive score takes priority: order_score 200 shows "200积分", while a score of 0 shows
        // "¥" followed by order_price.
        helper.setText(R.id.tv_price, item.order_score > 0 ? item.order_score + "积分" : "¥" + item.order_price);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }
}
