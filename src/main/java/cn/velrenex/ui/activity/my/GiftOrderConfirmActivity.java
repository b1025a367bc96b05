/*
 * Another entry to the gift address page. It copies the GIFT_ID extra into the key that page
 * reads.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;

/**
 * 礼品订单确认: 与礼品兑换填写地址是同一页面, 兑换礼品详情传入的礼品(GIFT_ID)
 */
public class GiftOrderConfirmActivity extends GiftAddressActivity {

    public static final String GIFT_ID = "gift_id";
    public static final String SKU_ID = "sku_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 地址页按 DAILY_ID_KEY 读取要兑换的礼品, 积分已在礼品详情检查过
        getIntent().putExtra(DailyDetalActivity.DAILY_ID_KEY, getIntent().getStringExtra(GIFT_ID));
        // The extra is copied before super.onCreate, so it is already in the intent when the
        // parent's setup runs.
        super.onCreate(savedInstanceState);
    }
}
