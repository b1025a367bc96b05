/*
 * Binds the four views of a sign-in day cell holder. The score and day texts are cast to TextView,
 * while the two side lines stay plain Views. Each lookup fails the bind if its id is absent.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SignInDaysAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.SignInDaysAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_addSource, "field 'tv_addSource'");
    target.tv_addSource = finder.castView(view, R.id.tv_addSource, "field 'tv_addSource'");
    view = finder.findRequiredView(source, R.id.v_line_R, "field 'v_line_R'");
    target.v_line_R = view;
    view = finder.findRequiredView(source, R.id.v_line_L, "field 'v_line_L'");
    target.v_line_L = view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
  }

  /**
   * Clears the same four fields that bind set, releasing the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_addSource = null;
    target.v_line_R = null;
    target.v_line_L = null;
    target.tv_day = null;
  }
}
