/*
 * Opens the goods detail page by item id, copying the id passed under "id" into the goods id key.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;

/**
 * 预约检查的项目详情：按项目 id 打开商品详情
 */
public class ItemActivity extends GoodsActivity {

    public static final String ID_KEY = "id";

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Runs before super so that the parent reads the goods id already copied; an absent id
        // becomes an empty string.
        bundle.putString(GOODS_ID_KEY, bundle.getString(ID_KEY, ""));
        super.getBundleExtras(bundle);
    }
}
