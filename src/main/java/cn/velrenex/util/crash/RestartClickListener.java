/*
 * Restart button of the crash page; it holds the page and the activity class to launch again.
 */
package cn.velrenex.util.crash;

import android.content.Intent;
import android.view.View;

/**
 * 崩溃页的“重新启动”：在新任务中打开启动页，再退出当前进程
 */
class RestartClickListener implements View.OnClickListener {

    private final CustomErrorActivity activity;
    private final Class<?> restartActivityClass;

    RestartClickListener(CustomErrorActivity activity, Class<?> restartActivityClass) {
        this.activity = activity;
        this.restartActivityClass = restartActivityClass;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, restartActivityClass);
        // NEW_TASK with CLEAR_TASK starts the launch activity as the root of a fresh task, with
        // nothing left over from the old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        // The launch request is already with the system when the process is killed, so the new
        // activity comes up in a fresh process.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
