/*
 * Binds the three required views of a HospatalUserFragment: the rv_hospital list, the ll_empty
 * container and the message_info text. It looks each id up in the source, casts it to the field's
 * type, and fails with the quoted description when an id is missing. unbind sets all three fields
 * back to null.
 */
package cn.velrenex.ui.fragment.advisory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HospatalUserFragment$$ViewBinder<T extends HospatalUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rv_hospital = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_hospital, "field 'rv_hospital'"), R.id.rv_hospital, "field 'rv_hospital'");
    target.ll_empty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    target.message_info = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message_info, "field 'message_info'"), R.id.message_info, "field 'message_info'");
  }

  @Override
  public void unbind(T target) {
    target.rv_hospital = null;
    target.ll_empty = null;
    target.message_info = null;
  }
}
