/*
 * Butter Knife binder that looks up each required child by id in source and stores it in the
 * matching field of PartCornersListView, which PartCornersListView's ButterKnife.bind call
 * triggers. unbind sets those fields back to null.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class PartCornersListView$$ViewBinder<T extends PartCornersListView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted field description appears in
    // that error. The cv_root view goes into the ll_root field.
    view = finder.findRequiredView(source, R.id.cv_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.cv_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.fl_top, "field 'fl_top'");
    target.fl_top = finder.castView(view, R.id.fl_top, "field 'fl_top'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    target.iv_arrow_right = finder.castView(view, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the target's references to the inflated views.
    target.ll_root = null;
    target.fl_top = null;
    target.tv_title = null;
    target.iv_arrow_right = null;
    target.rv_main = null;
  }
}
