/*
 * Opens the detail screen for a goods item, choosing both the activity and the extra key by the
 * item's type string. openGoodsDetail is only an alias of open.
 */
package cn.velrenex.util.navigation;

import android.content.Context;
import android.content.Intent;

import cn.velrenex.dao.GoodsBean;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;
import cn.velrenex.ui.activity.advisory.ServicesDetailActivity;

/**
 * 打开商品详情：服务类商品进服务详情，其余进商品详情
 */
public class GoodsNavigator {

    public static void open(Context context, GoodsBean goods) {
        // A null item is a silent no-op and starts no activity.
        if (goods == null) {
            return;
        }
        Intent intent;
        // Only the exact type "service" goes to the service screen; null or any other type falls
        // through to the goods screen, and each screen gets the id under its own extra key.
        if ("service".equals(goods.getType())) {
            intent = new Intent(context, ServicesDetailActivity.class);
            intent.putExtra("service_goods_id", goods.getId());
        } else {
            intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra(GoodsDetailActivity.EXTRA_GOODS_ID, goods.getId());
        }
        context.startActivity(intent);
    }

    public static void openGoodsDetail(Context context, GoodsBean goods) {
        open(context, goods);
    }
}
