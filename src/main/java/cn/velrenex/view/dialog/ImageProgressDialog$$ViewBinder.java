/*
 * Binds the six views of ImageProgressDialog's layout to its package-visible fields through
 * ButterKnife's Finder, and clears those fields again on unbind.
 */
package cn.velrenex.view.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ImageProgressDialog$$ViewBinder<T extends ImageProgressDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description if the id is not found under source,
   * and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pb_progress'");
    target.pb_progress = finder.castView(view, R.id.pb_progress, "field 'pb_progress'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    view = finder.findRequiredView(source, R.id.tv_progress_item, "field 'tv_progress_item'");
    target.tv_progress_item = finder.castView(view, R.id.tv_progress_item, "field 'tv_progress_item'");
    view = finder.findRequiredView(source, R.id.tv_progress_all, "field 'tv_progress_all'");
    target.tv_progress_all = finder.castView(view, R.id.tv_progress_all, "field 'tv_progress_all'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tv_retry'");
    target.tv_retry = finder.castView(view, R.id.tv_retry, "field 'tv_retry'");
  }

  /**
   * After unbind the fields are null, so dialog methods that touch these views must not run until
   * the next bind.
   */
  @Override public void unbind(T target) {
    target.pb_progress = null;
    target.tv_message = null;
    target.tv_progress_item = null;
    target.tv_progress_all = null;
    target.tv_cancel = null;
    target.tv_retry = null;
  }
}
