/*
 * Generated ButterKnife binder for AnalysisHomeActivity. It looks up the four ChartRoundBar views
 * by id and casts them into the activity's fields, and unbind clears them. findRequiredView fails
 * with a message naming the field when the layout lacks one of these ids.
 */
package cn.velrenex.ui.activity.home.chart;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class AnalysisHomeActivity$$ViewBinder<T extends AnalysisHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.round_one, "field 'round_one'");
    target.round_one = finder.castView(view, R.id.round_one, "field 'round_one'");
    view = finder.findRequiredView(source, R.id.round_two, "field 'round_two'");
    target.round_two = finder.castView(view, R.id.round_two, "field 'round_two'");
    view = finder.findRequiredView(source, R.id.round_three, "field 'round_three'");
    target.round_three = finder.castView(view, R.id.round_three, "field 'round_three'");
    view = finder.findRequiredView(source, R.id.round_four, "field 'round_four'");
    target.round_four = finder.castView(view, R.id.round_four, "field 'round_four'");
  }

  /**
   * Drops the view references so the activity stops holding them after unbinding.
   */
  @Override public void unbind(T target) {
    target.round_one = null;
    target.round_two = null;
    target.round_three = null;
    target.round_four = null;
  }
}
