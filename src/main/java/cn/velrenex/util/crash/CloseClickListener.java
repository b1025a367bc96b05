/*
 * Close button of the crash page: it finishes the page, kills the process and exits with status
 * 10, so nothing of the crashed app keeps running.
 */
package cn.velrenex.util.crash;

import android.view.View;

/**
 * 崩溃页的“关闭”：结束页面并退出进程
 */
class CloseClickListener implements View.OnClickListener {

    private final CustomErrorActivity activity;

    CloseClickListener(CustomErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
