/*
 * Supplies payment code with this activity's context and the device IP address from NetworkUtil,
 * so any subclass can act as the payment host.
 */
package cn.velrenex.ui.activity.my;

import android.content.Context;

import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.pay.PayHost;

public abstract class BasePayTSwipActivity extends BaseTSwipActivity implements PayHost{
    @Override
    public Context getPayContext() {
        return context;
    }

    @Override
    public String getClientIp() {
        return NetworkUtil.getIpAddress(this);
    }
}
