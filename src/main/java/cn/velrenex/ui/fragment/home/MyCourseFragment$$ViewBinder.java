/*
 * Binds five views from the fragment's layout into its fields, routes clicks on the history row to
 * the fragment's onClick, and nulls those fields again on unbind. findRequiredView is
 * ButterKnife's required lookup, so a layout without one of these ids stops binding with an error
 * that names the field.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MyCourseFragment$$ViewBinder<T extends MyCourseFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hrl_content, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.hrl_content, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.ll_knowledge, "field 'll_knowledge'");
    target.ll_knowledge = finder.castView(view, R.id.ll_knowledge, "field 'll_knowledge'");
    view = finder.findRequiredView(source, R.id.ll_sport, "field 'll_sport'");
    target.ll_sport = finder.castView(view, R.id.ll_sport, "field 'll_sport'");
    view = finder.findRequiredView(source, R.id.ll_advice, "field 'll_advice'");
    target.ll_advice = finder.castView(view, R.id.ll_advice, "field 'll_advice'");
    // The history row is both a bound field and a click target, so its lookup message names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.ll_history, "field 'll_history' and method 'onClick'");
    target.ll_history = finder.castView(view, R.id.ll_history, "field 'll_history'");
    // ButterKnife's debouncing listener drops further clicks posted in the same frame, so a quick
    // double tap opens the history screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the fragment holds no views once it is unbound.
    target.refresh_Layout = null;
    target.ll_knowledge = null;
    target.ll_sport = null;
    target.ll_advice = null;
    target.ll_history = null;
  }
}
