/*
 * Red-packet withdrawal page. It reuses a generic form layout with its inputs hidden.
 * loadAccountInfo fetches the withdrawable amount and openid into fields, and the submit button
 * calls cashOut, which sends that openid and reloads the amount after a success.
 */
package cn.velrenex.ui.activity.elves;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.RedPackageAuditFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.ToastUtil;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 红包提现: 显示红包账户的可提现金额, 提现到已绑定的微信账户
 */
public class RedPackageTixianActivity extends BaseTSwipActivity {
    public static final String TAG = "RedPackageTixianActivity";

    private TextView tv_screen_tip;
    private Button btn_screen_submit;

    /**
     * Both fields stay at their defaults until a successful load, so a withdrawal before that is
     * refused by the amount check.
     */
    private int leftMoney = 0;
    private String openId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.screen_form;
    }

    @Override
    protected void initViews() {
        tv_screen_tip = (TextView) findViewById(R.id.tv_screen_tip);
        btn_screen_submit = (Button) findViewById(R.id.btn_screen_submit);
        setTitleText("提现");
        // The form's two text inputs are not needed here, so only the tip and the button remain.
        findViewById(R.id.et_screen_first).setVisibility(View.GONE);
        findViewById(R.id.et_screen_second).setVisibility(View.GONE);
        btn_screen_submit.setText("提现");
        btn_screen_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashOut();
            }
        });
        loadAccountInfo();
    }

    private void loadAccountInfo() {
        // The user id and access token are added to the query string of a request that has no
        // separate parameter map.
        String url = "https://cloud.app.example" + ApiEndpoints.redPacketAudit + "?userId=" + CommonUserUtil.INSTANCE.getUserId()
                + "&accesstoken=" + CommonUserUtil.INSTANCE.getAccessToken();
        RequestManager.request(RedPackageAuditFeed.class, appContext, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                RedPackageAuditFeed feed = (RedPackageAuditFeed) response;
                // A reply without data keeps the previous values, and the tip is still redrawn
                // from them.
                if (feed.data != null) {
                    leftMoney = feed.data.leftMoney;
                    openId = feed.data.openid;
                }
                // The amount is divided by 100.0 for display, so 1234 shows as 12.34 and 0 shows
                // as 0.0.
                tv_screen_tip.setText("可提现金额: " + leftMoney / 100.0);
            }

            @Override
            public void onError(VolleyError error) {
                // A network error replaces the amount text with the no-connection message, but
                // leftMoney keeps its last value.
                tv_screen_tip.setText(getString(R.string.no_net_connet));
            }
        });
    }

    private void cashOut() {
        // Zero or a negative amount stops here with a toast, so no request is sent before the
        // first successful load.
        if (leftMoney <= 0) {
            ToastUtil.show(context, "没有可提现的金额");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("userId", CommonUserUtil.INSTANCE.getUserId());
        // Sends the openid from the last load; it is empty if that reply had no data.
        params.put("openid", openId);
        RequestManager.request(BaseFeed.class, appContext, "https://cloud.service.example" + ApiEndpoints.cashOut, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoadingDialog();
                ToastUtil.show(context, "提现成功");
                // Reloads the account so that the shown amount and leftMoney reflect the
                // withdrawal.
                loadAccountInfo();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                dismissLoadingDialog();
                // Shows the server's message as it is.
                ToastUtil.show(context, response.msg);
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                ToastUtil.show(context, getString(R.string.no_net_connet));
            }
        });
    }
}
