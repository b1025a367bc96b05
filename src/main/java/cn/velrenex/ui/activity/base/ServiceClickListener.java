/*
 * Title-bar click listener that opens the phone dialer with the given service number filled in.
 */
package cn.velrenex.ui.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 标题栏客服按钮: 拨打客服电话
 */
class ServiceClickListener implements View.OnClickListener {
    private final BaseTitleActivity activity;
    private final String serviceNum;

    ServiceClickListener(BaseTitleActivity activity, String serviceNum) {
        this.activity = activity;
        this.serviceNum = serviceNum;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only opens the dialer, so the user still presses call and no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended unchanged to the tel: scheme; an empty number opens the dialer
        // with nothing filled in.
        intent.setData(Uri.parse("tel:" + serviceNum));
        activity.startActivity(intent);
    }
}
