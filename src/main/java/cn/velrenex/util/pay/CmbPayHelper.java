/*
 * Payment entry points that never start a payment: every call only shows a payment-failed toast on
 * the host's context.
 */
package cn.velrenex.util.pay;

import cn.velrenex.util.ToastUtil;

/**
 * 招行一网通支付：调用方没有给出一网通的支付地址，支付不能发起，按未支付处理
 */
public class CmbPayHelper {

    public static void pay(PayHost host, double payMoney) {
        ToastUtil.show(host.getPayContext(), "支付失败");
    }

    /**
     * Delegates to the two-argument pay, so the result is the same toast.
     */
    public static void pay(PayHost host, double payMoney, String orderId) {
        pay(host, payMoney);
    }
}
