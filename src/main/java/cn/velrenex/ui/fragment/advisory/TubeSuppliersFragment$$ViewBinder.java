/*
 * Binds the single ListView of TubeSuppliersFragment's layout to lv_main and clears it on unbind.
 * A missing id makes bind throw.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TubeSuppliersFragment$$ViewBinder<T extends TubeSuppliersFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
  }

  @Override
  public void unbind(T target) {
    target.lv_main = null;
  }
}
