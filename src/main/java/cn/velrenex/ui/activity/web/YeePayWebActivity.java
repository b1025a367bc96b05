/*
 * Configures the H5 page from its launch bundle, replacing the URL with payurl and fixing the
 * title.
 */
package cn.velrenex.ui.activity.web;

import android.os.Bundle;

/**
 * 易宝支付网页: 打开订单支付页传入的支付地址(payurl)
 */
public class YeePayWebActivity extends BaseH5Activity {

    @Override
    protected void readArguments(Bundle bundle) {
        // Runs first so the base fields are filled, then url and title are overwritten; a missing
        // payurl gives an empty URL.
        super.readArguments(bundle);
        url = bundle.getString("payurl", "");
        title = "支付";
    }
}
