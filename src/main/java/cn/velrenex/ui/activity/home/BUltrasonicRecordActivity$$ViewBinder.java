/*
 * Connects the activity's rv_main and ll_base fields to views found by resource id in the given
 * source, and clears both references again on unbind.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class BUltrasonicRecordActivity$$ViewBinder<T extends BUltrasonicRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws, naming the quoted field, when the layout lacks this id.
    target.rv_main = finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    target.ll_base = finder.castView((View) finder.findRequiredView(source, R.id.ll_base, "field 'll_base'"), R.id.ll_base, "field 'll_base'");
  }

  @Override
  public void unbind(T target) {
    target.rv_main = null;
    target.ll_base = null;
  }
}
