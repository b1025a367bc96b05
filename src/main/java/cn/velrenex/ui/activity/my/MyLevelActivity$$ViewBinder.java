/*
 * Connects the level screen's fields to the views of its inflated layout and later clears them.
 * bind looks up each view by its resource id and casts it to the field's declared type. The
 * description string on each call names the target field. That lets an error name the field whose
 * required view is missing. unbind sets every one of the seven fields back to null.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MyLevelActivity$$ViewBinder<T extends MyLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so all seven ids must be present in the
    // layout passed as source.
    view = finder.findRequiredView(source, R.id.level_before_dian, "field 'level_before_dian'");
    target.level_before_dian = finder.castView(view, R.id.level_before_dian, "field 'level_before_dian'");
    view = finder.findRequiredView(source, R.id.level_before, "field 'level_before'");
    target.level_before = finder.castView(view, R.id.level_before, "field 'level_before'");
    view = finder.findRequiredView(source, R.id.level_now, "field 'level_now'");
    target.level_now = finder.castView(view, R.id.level_now, "field 'level_now'");
    view = finder.findRequiredView(source, R.id.level_later, "field 'level_later'");
    target.level_later = finder.castView(view, R.id.level_later, "field 'level_later'");
    // The progress bar id is bound to the field mProgress, so its description string names
    // mProgress rather than the id.
    view = finder.findRequiredView(source, R.id.progress_bar_level, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress_bar_level, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'progress_text'");
    target.progress_text = finder.castView(view, R.id.progress_text, "field 'progress_text'");
    view = finder.findRequiredView(source, R.id.specific, "field 'specific'");
    target.specific = finder.castView(view, R.id.specific, "field 'specific'");
  }

  /**
   * Clearing the fields drops the activity's references to the views; code that runs after unbind
   * would see null fields.
   */
  @Override public void unbind(T target) {
    target.level_before_dian = null;
    target.level_before = null;
    target.level_now = null;
    target.level_later = null;
    target.mProgress = null;
    target.progress_text = null;
    target.specific = null;
  }
}
