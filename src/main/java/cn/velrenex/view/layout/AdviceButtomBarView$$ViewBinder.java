/*
 * Binds the two LinearLayout buttons of an AdviceButtomBarView by id and sends a click on either
 * one to its onClickView, which tells them apart by view id. The target is final so that the
 * anonymous listeners can call it after bind returns. unbind clears the fields but leaves the
 * listeners on the views.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AdviceButtomBarView$$ViewBinder<T extends cn.velrenex.view.layout.AdviceButtomBarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_line_advise, "field 'll_line_advise' and method 'onClickView'");
    target.ll_line_advise = finder.castView(view, R.id.ll_line_advise, "field 'll_line_advise'");
    // DebouncingOnClickListener drops a repeated click that arrives before the first has been
    // handled, so a fast double tap leads to one onClickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_advise, "field 'll_phone_advise' and method 'onClickView'");
    target.ll_phone_advise = finder.castView(view, R.id.ll_phone_advise, "field 'll_phone_advise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_line_advise = null;
    target.ll_phone_advise = null;
  }
}
