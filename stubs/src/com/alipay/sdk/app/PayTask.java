// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no pay service here, so every
// payment answers unpaid (resultStatus 6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is ignored here, while Alipay's PayTask sends it to the pay service.
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={};result={}";
    }
}
