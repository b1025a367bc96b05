/*
 * Copies nine views from the activity's layout into its fields and hooks clicks on six of them:
 * the five setting rows go to onLineClick and the save button goes to save. bind must run before
 * the activity touches any of these fields, and unbind clears the same fields afterwards. Each
 * view is looked up with findRequiredView, so a layout missing one of these ids fails at bind time
 * rather than leaving a null field.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.MyLineView;

public class PhaseStateInfoActivity$$ViewBinder<T extends PhaseStateInfoActivity> implements ViewBinder<T> {
  /**
   * Each view is found once and then cast to its field's type. The description string only names
   * the binding in the error raised when the id is absent or the view has another type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phase_pregnant, "field 'phase_pregnant'");
    target.phase_pregnant = finder.<LinearLayout>castView(view, R.id.phase_pregnant, "field 'phase_pregnant'");
    view = finder.findRequiredView(source, R.id.phase_born, "field 'phase_born'");
    target.phase_born = finder.<LinearLayout>castView(view, R.id.phase_born, "field 'phase_born'");
    view = finder.findRequiredView(source, R.id.mlv_menst_days, "field 'mlv_menst_days' and method 'onLineClick'");
    target.mlv_menst_days = finder.<MyLineView>castView(view, R.id.mlv_menst_days, "field 'mlv_menst_days'");
    // The debouncing listener drops a click that lands while an earlier one is still being
    // handled, so a fast double tap opens one dialog or picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLineClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_menst_period, "field 'mlv_menst_period' and method 'onLineClick'");
    target.mlv_menst_period = finder.<MyLineView>castView(view, R.id.mlv_menst_period, "field 'mlv_menst_period'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLineClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_menst_calendar, "field 'mlv_menst_calendar' and method 'onLineClick'");
    target.mlv_menst_calendar = finder.<MyLineView>castView(view, R.id.mlv_menst_calendar, "field 'mlv_menst_calendar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLineClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_born_day, "field 'mlv_born_day' and method 'onLineClick'");
    target.mlv_born_day = finder.<MyLineView>castView(view, R.id.mlv_born_day, "field 'mlv_born_day'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLineClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_last_menst, "field 'mlv_last_menst' and method 'onLineClick'");
    target.mlv_last_menst = finder.<MyLineView>castView(view, R.id.mlv_last_menst, "field 'mlv_last_menst'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onLineClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alert, "field 'tv_alert'");
    target.tv_alert = finder.<TextView>castView(view, R.id.tv_alert, "field 'tv_alert'");
    // The save field is filled from the toolbar id right_btn2, not from an id named after the
    // field, so the layout must provide that id.
    view = finder.findRequiredView(source, R.id.right_btn2, "field 'tv_save' and method 'save'");
    target.tv_save = finder.<TextView>castView(view, R.id.right_btn2, "field 'tv_save'");
    // Debouncing here also keeps one tap from sending the update request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.save(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.phase_pregnant = null;
    target.phase_born = null;
    target.mlv_menst_days = null;
    target.mlv_menst_period = null;
    target.mlv_menst_calendar = null;
    target.mlv_born_day = null;
    target.mlv_last_menst = null;
    target.tv_alert = null;
    target.tv_save = null;
  }
}
