/*
 * Shows a fixed upgrade message in the advisory detail layout with the avatar hidden. It reads no
 * extras and has no actions.
 */
package cn.velrenex.ui.activity;

import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 旧版本打开医生邀请消息时的提示：需要升级后查看
 */
public class TransferListenerActivity extends BaseTSwipActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void initData() {
        setTitleText("医生邀请");
        findViewById(R.id.iv_avatar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_content)).setText("当前版本无法查看该消息，请先升级到最新版本");
    }
}
