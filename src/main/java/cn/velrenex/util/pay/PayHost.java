/*
 * Supplies the context and the client IP that a payment helper needs from the page starting the
 * payment.
 */
package cn.velrenex.util.pay;

import android.content.Context;

/**
 * 发起支付的页面提供的信息
 */
public interface PayHost {

    Context getPayContext();

    /**
     * 下单时上报的客户端 IP
     */
    String getClientIp();
}
