/*
 * Forwards each download lifecycle callback from the Aria scheduler to the matching handle method
 * of a MusicLibraryActivity. setListener must run before any callback arrives, because every
 * override calls through obj, which stays null until then. The cast in setListener throws
 * ClassCastException for any other object type.
 */
package cn.velrenex.ui.activity.home;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.scheduler.NormalTaskListener;

public final class MusicLibraryActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {

  private MusicLibraryActivity obj;


  @Override public void onTaskStop(DownloadTask task) {
    obj.handleTaskStop(task);
  }

  @Override public void onPre(DownloadTask task) {
    obj.handlePre(task);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    obj.handleTaskCancel(task);
  }

  @Override public void onTaskResume(DownloadTask task) {
    obj.handleTaskResume(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.handleTaskComplete(task);
  }

  @Override public void onWait(DownloadTask task) {
    obj.handleWait(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    obj.handleTaskRunning(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    obj.handleTaskFail(task, e);
  }

  @Override public void onTaskStart(DownloadTask task) {
    obj.handleTaskStart(task);
  }

  @Override public void setListener(Object obj) {
    this.obj = (MusicLibraryActivity) obj;
  }
}
