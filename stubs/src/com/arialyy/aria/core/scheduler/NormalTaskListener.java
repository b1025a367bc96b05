// Stand-in for Aria 3.7 (com.arialyy.aria.core.scheduler.NormalTaskListener): the base of the
// generated $$DownloadListenerProxy classes, which pass each callback to the registered object.
package com.arialyy.aria.core.scheduler;

public class NormalTaskListener<TASK> {
    public void setListener(Object obj) {
    }

    public void onWait(TASK task) {
    }

    public void onPre(TASK task) {
    }

    public void onTaskStart(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskResume(TASK task) {
    }

    public void onTaskStop(TASK task) {
    }

    public void onTaskCancel(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }

    public void onTaskComplete(TASK task) {
    }
}
