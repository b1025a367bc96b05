/*
 * BaseFeed subtype bundling an address, a coupon, one goods bean and that goods item's list of SKU
 * beans, all as public fields.
 */
package cn.velrenex.feed;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.dao.CouponBean;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.GoodsSkusBean;
import cn.velrenex.dao.UserAddressBean;

import java.util.List;

public class AdviserGoodsFeed extends BaseFeed {
    public UserAddressBean addr;
    public CouponBean coupon;
    public GoodsBean data;
    public List<GoodsSkusBean> skus;
}
