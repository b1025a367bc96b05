/*
 * Shows the fixed service-organization heading with an empty body through the inherited
 * showSection.
 */
package cn.velrenex.ui.fragment.advisory;

import cn.velrenex.dao.SupplierBean;

/**
 * 服务机构（SupplierBean 目前没有字段，只显示段标题）
 */
public class GoodsSupplierFragment extends GoodsSectionFragment {

    public static GoodsSupplierFragment newInstance() {
        return new GoodsSupplierFragment();
    }

    public void setSupplier(SupplierBean supplier) {
        showSection("服务机构", "");
    }
}
