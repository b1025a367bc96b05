/*
 * Connects TubePeriodDialog to its layout: bind finds each required view by id within source,
 * casts the four clickable rows and four labels into the dialog's fields, and hooks six views to
 * target.onViewClick through debouncing listeners. The cancel and ok buttons get only a listener
 * and no field, so the dialog reacts to them without holding references. unbind clears the eight
 * fields that bind set.
 */
package cn.velrenex.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

@SuppressWarnings("unchecked")
public class TubePeriodDialog$$ViewBinder<T extends TubePeriodDialog> implements ButterKnife.ViewBinder<T> {

  /**
   * Call only once the content view exists; any id absent from it makes the required lookup fail,
   * with the description string naming what was being bound.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the four rows is both stored and made clickable, so a tap anywhere on the row, not
    // just on its label, opens the matching picker or screen.
    view = (View) finder.findRequiredView(source, R.id.rl_stage, "field 'rl_stage' and method 'onViewClick'");
    target.rl_stage = (RelativeLayout) finder.castView(view, R.id.rl_stage, "field 'rl_stage'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // With debouncing, a fast repeat tap that comes before clicks are re-enabled on the main
          // thread is ignored, so one tap opens a single selection screen.
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    view = (View) finder.findRequiredView(source, R.id.rl_period_num, "field 'rl_period_num' and method 'onViewClick'");
    target.rl_period_num = (RelativeLayout) finder.castView(view, R.id.rl_period_num, "field 'rl_period_num'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    view = (View) finder.findRequiredView(source, R.id.rl_city, "field 'rl_city' and method 'onViewClick'");
    target.rl_city = (RelativeLayout) finder.castView(view, R.id.rl_city, "field 'rl_city'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    view = (View) finder.findRequiredView(source, R.id.rl_hospital, "field 'rl_hospital' and method 'onViewClick'");
    target.rl_hospital = (RelativeLayout) finder.castView(view, R.id.rl_hospital, "field 'rl_hospital'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    // Labels that show the chosen values; they are only written to, so they get no listener.
    target.tv_stage = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_stage, "field 'tv_stage'"), R.id.tv_stage,
        "field 'tv_stage'");
    target.tv_period_num = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_period_num, "field 'tv_period_num'"), R.id.tv_period_num,
        "field 'tv_period_num'");
    target.tv_city = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'"), R.id.tv_city,
        "field 'tv_city'");
    target.tv_hospital = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'"), R.id.tv_hospital,
        "field 'tv_hospital'");
    // The description mentions only the method because no field is declared for this button.
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "method 'onViewClick'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
  }

  /**
   * Leaves btn_cancel and btn_ok alone since bind never stored them, and keeps all listeners
   * attached.
   */
  public void unbind(T target) {
    target.rl_stage = null;
    target.rl_period_num = null;
    target.rl_city = null;
    target.rl_hospital = null;
    target.tv_stage = null;
    target.tv_period_num = null;
    target.tv_city = null;
    target.tv_hospital = null;
  }
}
