/*
 * Reuses the goods detail page, copying the id passed as service_goods_id into the goods id key
 * before the parent reads its extras.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;

/**
 * 服务详情：服务类商品按 service_goods_id 打开，页面与商品详情相同
 */
public class ServicesDetailActivity extends GoodsActivity {

    public static final String SERVICE_GOODS_ID_KEY = "service_goods_id";

    @Override
    protected void getBundleExtras(Bundle bundle) {
        bundle.putString(GOODS_ID_KEY, bundle.getString(SERVICE_GOODS_ID_KEY, ""));
        super.getBundleExtras(bundle);
    }
}
