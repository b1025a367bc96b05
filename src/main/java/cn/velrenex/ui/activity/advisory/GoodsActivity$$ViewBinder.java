/*
 * Butter Knife binder that fills GoodsActivity's four @Bind fields from the inflated layout in
 * bind and nulls them in unbind. findRequiredView fails when an id is absent from the layout, and
 * castView checks that the found view matches the field's widget type.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GoodsActivity$$ViewBinder<T extends GoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_submit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'"), R.id.tv_submit, "field 'tv_submit'");
    target.ll_main = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
    // No castView here because the field is declared as a plain View.
    target.v_loading = (View) finder.findRequiredView(source, R.id.v_loading, "field 'v_loading'");
    target.sv_main = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'"), R.id.sv_main, "field 'sv_main'");
  }

  /**
   * After this runs, any code that still touches these fields sees null rather than a stale view.
   */
  @Override public void unbind(T target) {
    target.tv_submit = null;
    target.ll_main = null;
    target.v_loading = null;
    target.sv_main = null;
  }
}
