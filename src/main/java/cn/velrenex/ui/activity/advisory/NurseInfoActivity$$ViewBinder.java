/*
 * Fills the eleven view fields that NurseInfoActivity declares with @Bind, using Butter Knife's
 * finder. bind resolves each layout id against the source, casts the view and stores it in the
 * target's field, and unbind sets every one back to null. NurseInfoActivity's setListeners and
 * bindDoctorInfo dereference these fields directly, so they depend on bind having filled them
 * first.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

// Generated code from Butter Knife. Do not modify!
public class NurseInfoActivity$$ViewBinder<T extends NurseInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved in declaration order. If one is absent from the layout, or its view cannot be
   * cast to the field's type, binding stops with an error that names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn_layout, "field 'left_btn_layout'");
    target.left_btn_layout = finder.castView(view, R.id.left_btn_layout, "field 'left_btn_layout'");
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = finder.castView(view, R.id.job, "field 'job'");
    view = finder.findRequiredView(source, R.id.hospital, "field 'hospital'");
    target.hospital = finder.castView(view, R.id.hospital, "field 'hospital'");
    view = finder.findRequiredView(source, R.id.shanchang_content, "field 'shanchang_content'");
    target.shanchang_content = finder.castView(view, R.id.shanchang_content, "field 'shanchang_content'");
    view = finder.findRequiredView(source, R.id.jiaoyu_content, "field 'jiaoyu_content'");
    target.jiaoyu_content = finder.castView(view, R.id.jiaoyu_content, "field 'jiaoyu_content'");
    view = finder.findRequiredView(source, R.id.xueshu_content, "field 'xueshu_content'");
    target.xueshu_content = finder.castView(view, R.id.xueshu_content, "field 'xueshu_content'");
    view = finder.findRequiredView(source, R.id.doctor_bunce_view, "field 'doctor_bunce_view'");
    target.doctor_bunce_view = finder.castView(view, R.id.doctor_bunce_view, "field 'doctor_bunce_view'");
    view = finder.findRequiredView(source, R.id.nextStep, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.nextStep, "field 'nextStep'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
  }

  /**
   * Mirrors bind field for field. Afterwards the activity's view fields are null, so code that
   * touches them, such as bindDoctorInfo or setListeners, would throw if it ran later.
   */
  @Override public void unbind(T target) {
    target.left_btn_layout = null;
    target.head_icon = null;
    target.name = null;
    target.job = null;
    target.hospital = null;
    target.shanchang_content = null;
    target.jiaoyu_content = null;
    target.xueshu_content = null;
    target.doctor_bunce_view = null;
    target.nextStep = null;
    target.bottom = null;
  }
}
