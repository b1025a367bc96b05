/*
 * Looks up the three child views of a RotateTextview by resource id, stores them in its
 * package-private fields, and clears them again on unbind. bind must run after the layout holding
 * these ids has been inflated, because every lookup is required.
 */
package cn.velrenex.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class RotateTextview$$ViewBinder<T extends cn.velrenex.view.RotateTextview> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_text, "field 'top_text'");
    target.top_text = finder.castView(view, R.id.top_text, "field 'top_text'");
    view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottom_text'");
    target.bottom_text = finder.castView(view, R.id.bottom_text, "field 'bottom_text'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
  }

  /**
   * Setting the fields to null drops the target's references to its child views.
   */
  @Override public void unbind(T target) {
    target.top_text = null;
    target.bottom_text = null;
    target.imageview = null;
  }
}
