/*
 * Binds the three required views of a HospatalDoctorFragment: the rv_hospital list, the ll_empty
 * container and the message_info text. It looks each id up in the source and casts it to the
 * field's type, and a missing id fails with the quoted description. unbind sets all three fields
 * back to null.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HospatalDoctorFragment$$ViewBinder<T extends HospatalDoctorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rv_hospital = (android.support.v7.widget.RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_hospital, "field 'rv_hospital'"), R.id.rv_hospital, "field 'rv_hospital'");
    target.ll_empty = (android.widget.LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    target.message_info = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_info, "field 'message_info'"), R.id.message_info, "field 'message_info'");
  }

  @Override
  public void unbind(T target) {
    target.rv_hospital = null;
    target.ll_empty = null;
    target.message_info = null;
  }
}
