/*
 * Connects OvulationTestPaperExportActivity's six view fields and three click targets to views
 * found in the source, and clears those fields on unbind. bind must run once the layout is in
 * place, because each findRequiredView call expects its id to exist. unbind only nulls the fields
 * and leaves the click listeners on the views.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class OvulationTestPaperExportActivity$$ViewBinder<T extends OvulationTestPaperExportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reusable local: each required view is looked up, then either cast into the matching
    // target field or given a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_menst_period, "field 'tv_menst_period'");
    target.tv_menst_period = finder.castView(view, R.id.tv_menst_period, "field 'tv_menst_period'");
    view = finder.findRequiredView(source, R.id.tv_menst_day, "field 'tv_menst_day'");
    target.tv_menst_day = finder.castView(view, R.id.tv_menst_day, "field 'tv_menst_day'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    // The back, save-image and post-topic views are not stored; they only forward clicks to
    // onViewClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a second click posted before the first has been handled,
    // so a quick double tap does not run two captures or two finishes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save_img, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_post_topic, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared, so the activity stops holding view references; the
    // listeners set in bind stay attached.
    target.sv_main = null;
    target.rv_main = null;
    target.tv_username = null;
    target.tv_menst_period = null;
    target.tv_menst_day = null;
    target.ll_bottom = null;
  }
}
