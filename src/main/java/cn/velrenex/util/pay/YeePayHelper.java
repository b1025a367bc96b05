/*
 * Recharge entry point that never starts a payment; each call only shows a payment-failed toast on
 * the host's context.
 */
package cn.velrenex.util.pay;

import cn.velrenex.util.ToastUtil;

/**
 * 易宝充值：充值页没有给出易宝的下单地址，支付不能发起，按未支付处理
 */
public class YeePayHelper {

    public static void pay(PayHost host, double payMoney, String payType) {
        ToastUtil.show(host.getPayContext(), "支付失败");
    }
}
