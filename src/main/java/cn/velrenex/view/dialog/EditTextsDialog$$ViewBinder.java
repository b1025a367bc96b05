/*
 * Wires the views of the pre-pregnancy edit dialog layout to the fields of an EditTextsDialog. It
 * also sends clicks on the two row frames and on the cancel and OK buttons to the dialog's single
 * onClick method. bind looks up each view by id in the given source, casts it to the field's type
 * and stores it, and unbind sets every stored field back to null. A target must be bound before
 * its fields are read, and after unbind its views can no longer be reached through those fields.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class EditTextsDialog$$ViewBinder<T extends cn.velrenex.view.dialog.EditTextsDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when the id is missing from
   * source, so the layout must contain all nine ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_select_one_name, "field 'tv_select_one_name'");
    target.tv_select_one_name = finder.castView(view, R.id.tv_select_one_name, "field 'tv_select_one_name'");
    view = finder.findRequiredView(source, R.id.tv_select_one_result, "field 'tv_select_one_result'");
    target.tv_select_one_result = finder.castView(view, R.id.tv_select_one_result, "field 'tv_select_one_result'");
    // The same view is both stored and given a click listener, and the description names both uses
    // so that a missing view reports both.
    view = finder.findRequiredView(source, R.id.fl_one, "field 'fl_one' and method 'onClick'");
    target.fl_one = finder.castView(view, R.id.fl_one, "field 'fl_one'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. It then passes the clicked view to onClick, which tells the four click sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_two_name, "field 'tv_select_two_name'");
    target.tv_select_two_name = finder.castView(view, R.id.tv_select_two_name, "field 'tv_select_two_name'");
    view = finder.findRequiredView(source, R.id.tv_select_two_result, "field 'tv_select_two_result'");
    target.tv_select_two_result = finder.castView(view, R.id.tv_select_two_result, "field 'tv_select_two_result'");
    view = finder.findRequiredView(source, R.id.fl_two, "field 'fl_two' and method 'onClick'");
    target.fl_two = finder.castView(view, R.id.fl_two, "field 'fl_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_select_one_name = null;
    target.tv_select_one_result = null;
    target.fl_one = null;
    target.tv_select_two_name = null;
    target.tv_select_two_result = null;
    target.fl_two = null;
    target.tv_cancel = null;
    target.tv_ok = null;
  }
}
