/*
 * Click handler that closes the activity it was built with, used for the top-left back button.
 */
package cn.velrenex.ui.activity.advisory;

import android.app.Activity;
import android.view.View;

/**
 * 左上角返回：关闭页面（我的医生、医生/护士信息）
 */
class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
