/*
 * Receives push broadcasts and dispatches on the integer "action" extra. A pass-through action
 * turns the payload bytes into a JSON string, parses it into a MessageBean and shows a
 * notification. A client-id action stores the received id in preferences. The Context from the
 * latest broadcast is kept in a field for use by handlePayload.
 */
package cn.velrenex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.velrenex.dao.MessageBean;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.LogUtils;
import cn.velrenex.util.MessageNotifier;
import cn.velrenex.util.UserPrefs2;

public class GeTuiReceiver extends BroadcastReceiver {

    /**
     * Context of the latest broadcast; handlePayload reads it because it takes only the payload
     * string.
     */
    private Context context ;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if(intent == null){ return ;}

        this.context = context ;

        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {

            // 透传消息
            case 10001:

                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {

                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);

                    handlePayload(data);

                }
                break;

            // 获取 clientid
            case 10002:

                UserPrefs2.putStringPref(context, UserPrefs2.GETUI_PUSH_CID, bundle.getString("clientid"));

                break;

        }
    }

    /**
     * Any exception raised while parsing or notifying is caught and logged, so a malformed payload
     * shows no notification and does not escape onReceive.
     */
    private void handlePayload(String payload) {
        try {
            MessageBean messageBean = JsonUtil.fromJson(payload, MessageBean.class);
            if (messageBean != null) {
                MessageNotifier.showNotification(context, messageBean);
            }
        } catch (Exception e) {
            LogUtils.log(context, e.toString());
        }
    }
}
