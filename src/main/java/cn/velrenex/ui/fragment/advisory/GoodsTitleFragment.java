/*
 * Uses the product name as the heading, and for the body the title followed on a new line by the
 * sale price and then the original price, each after ¥.
 */
package cn.velrenex.ui.fragment.advisory;

import cn.velrenex.dao.GoodsBean;

/**
 * 商品名称、简介和价格
 */
public class GoodsTitleFragment extends GoodsSectionFragment {

    public static GoodsTitleFragment newInstance() {
        return new GoodsTitleFragment();
    }

    public void setGoodsInfo(GoodsBean goods) {
        showSection(goods.getName(), goods.getTitle() + "\n¥" + goods.getSale_price() + "  原价¥" + goods.getPre_price());
    }
}
