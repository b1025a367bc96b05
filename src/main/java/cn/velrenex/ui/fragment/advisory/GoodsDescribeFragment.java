/*
 * Goods description section. setDescriptions shows the fixed title with empty content, so the
 * content view stays hidden.
 */
package cn.velrenex.ui.fragment.advisory;

import cn.velrenex.dao.DescInfo;

import java.util.List;

/**
 * 商品描述（DescInfo 目前没有字段，只显示段标题）
 */
public class GoodsDescribeFragment extends GoodsSectionFragment {

    public static GoodsDescribeFragment newInstance() {
        return new GoodsDescribeFragment();
    }

    /**
     * @param noServices 上面没有服务权益一段
     */
    public void setDescriptions(List<DescInfo> descriptions, boolean noServices) {
        showSection("商品描述", "");
    }
}
