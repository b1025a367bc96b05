/*
 * Opens a product page by handing the goods bean to GoodsNavigator unchanged.
 */
package cn.velrenex.util.banner;

import android.content.Context;

import cn.velrenex.dao.GoodsBean;
import cn.velrenex.util.navigation.GoodsNavigator;

/**
 * 打开商品，见 GoodsNavigator
 */
public class ProductRouter {

    public static void openGoods(Context context, GoodsBean goods) {
        GoodsNavigator.open(context, goods);
    }
}
