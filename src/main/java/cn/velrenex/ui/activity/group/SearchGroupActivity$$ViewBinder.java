/*
 * Connects SearchGroupActivity to its layout. bind looks up each view id in source and casts it
 * into the matching field of target. For four of the ids it also attaches a click listener that
 * forwards to target.onViewClick. unbind clears the eight view fields, so the activity holds no
 * views after unbinding, but the listeners stay attached to the views.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SearchGroupActivity$$ViewBinder<T extends SearchGroupActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every id looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rll_main, "field 'rll_main'");
    target.rll_main = finder.castView(view, R.id.rll_main, "field 'rll_main'");
    view = finder.findRequiredView(source, R.id.rfl_main, "field 'rfl_main' and method 'onViewClick'");
    target.rfl_main = finder.castView(view, R.id.rfl_main, "field 'rfl_main'");
    // DebouncingOnClickListener lets one click through and then ignores further clicks until the
    // main thread re-enables it, so a fast double tap triggers onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_title, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.fl_title, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.gv_tag, "field 'gv_tag'");
    target.gv_tag = finder.castView(view, R.id.gv_tag, "field 'gv_tag'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onViewClick'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // tv_all and tv_cancel are looked up only to attach the listener. The activity keeps no field
    // for them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_all, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rll_main = null;
    target.rfl_main = null;
    target.fl_title = null;
    target.ll_bottom = null;
    target.gv_tag = null;
    target.iv_search = null;
    target.iv_clear = null;
    target.et_search = null;
  }
}
