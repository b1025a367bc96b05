/*
 * Copies the six views of the result edit dialog's layout into the matching fields of the dialog,
 * looking each one up by its resource id, and clears them again on unbind. ButterKnife.bind on the
 * dialog drives this class, so the fields can be used only after that call.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class JianChaJieGuoEditDialog$$ViewBinder<T extends cn.velrenex.view.dialog.JianChaJieGuoEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: a layout without one of these ids makes the finder throw, with the
    // quoted field name in the message, before any later field is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.et_text, "field 'et_text'");
    target.et_text = finder.castView(view, R.id.et_text, "field 'et_text'");
    view = finder.findRequiredView(source, R.id.sp_unit, "field 'sp_unit'");
    target.sp_unit = finder.castView(view, R.id.sp_unit, "field 'sp_unit'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.et_text = null;
    target.sp_unit = null;
    target.tv_cancel = null;
    target.tv_ok = null;
    target.tv_unit = null;
  }
}
