/*
 * Click handler that closes the SourceTabActivity it was built with and keeps no other state.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

/**
 * 左上角返回：关闭页面
 */
class SourceTabBackListener implements View.OnClickListener {
    private final SourceTabActivity activity;

    SourceTabBackListener(SourceTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
