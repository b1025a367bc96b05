/*
 * Connects the seven view fields of DoctorsListView to views found by id in the given source, and
 * later clears them. bind looks each id up with findRequiredView and casts the found view to the
 * field's declared type; the text argument names the field in the library's error when the id is
 * missing. unbind sets every field back to null, so the target holds no views afterwards.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DoctorsListView$$ViewBinder<T extends DoctorsListView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, and a missing id throws, so any later fields stay unassigned.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    target.iv_arrow_right = finder.castView(view, R.id.iv_arrow_right, "field 'iv_arrow_right'");
    view = finder.findRequiredView(source, R.id.rv_doctors, "field 'rv_doctors'");
    target.rv_doctors = finder.castView(view, R.id.rv_doctors, "field 'rv_doctors'");
    view = finder.findRequiredView(source, R.id.ll_more_h, "field 'll_more_h'");
    target.ll_more_h = finder.castView(view, R.id.ll_more_h, "field 'll_more_h'");
    view = finder.findRequiredView(source, R.id.iv_look_more, "field 'iv_look_more'");
    target.iv_look_more = finder.castView(view, R.id.iv_look_more, "field 'iv_look_more'");
    view = finder.findRequiredView(source, R.id.tv_look_more, "field 'tv_look_more'");
    target.tv_look_more = finder.castView(view, R.id.tv_look_more, "field 'tv_look_more'");
  }

  @Override
  public void unbind(T target) {
    target.ll_root = null;
    target.tv_title = null;
    target.iv_arrow_right = null;
    target.rv_doctors = null;
    target.ll_more_h = null;
    target.iv_look_more = null;
    target.tv_look_more = null;
  }
}
