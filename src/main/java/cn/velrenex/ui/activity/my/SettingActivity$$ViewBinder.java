/*
 * Connects SettingActivity's layout to the activity through ButterKnife. bind looks up eleven
 * views by id in the given source and stores the cache row in the activity's mlv_clean_cache
 * field. It also sends clicks on every looked-up view to the single onViewClick handler, which
 * tells them apart by id. Each listener is a DebouncingOnClickListener, so rapid repeated taps on
 * these views are collapsed. unbind clears only the stored field, and the listeners stay attached
 * to their views.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.MyLineView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id in this method must exist in the inflated layout. This first view both gets
    // assigned to a field and receives a listener.
    view = finder.findRequiredView(source, R.id.mlv_clean_cache, "field 'mlv_clean_cache' and method 'onViewClick'");
    // castView turns the found View into the MyLineView type of the target field, using the
    // description in its error if the types do not match.
    target.mlv_clean_cache = finder.castView(view, R.id.mlv_clean_cache, "field 'mlv_clean_cache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on the view variable is reused for each remaining row. These rows only need a
    // click listener and are not kept in any field.
    view = finder.findRequiredView(source, R.id.mlv_good, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_reply, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_check_update, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_syn_data, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_function_switch, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_address, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_help, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_about_us, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_log_out, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mlv_cancellation, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the cache row was stored on the activity, so it is the one reference released here; the
    // click listeners set in bind are left in place.
    target.mlv_clean_cache = null;
  }
}
