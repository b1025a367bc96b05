package cn.velrenex.ui.adapter;

/**
 * 首页信息流里横向滑动的商品卡片，与 HorizontalGoodsAdapter 相同。
 */
public class HomeGoodsAdapter extends HorizontalGoodsAdapter {
}
