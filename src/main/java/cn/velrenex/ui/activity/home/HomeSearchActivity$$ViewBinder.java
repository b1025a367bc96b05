/*
 * Wires a HomeSearchActivity's views into its fields and its click handler, and releases those
 * fields again. bind finds each required view by id in the source through the Finder, casts it to
 * the field's type and assigns it. It then gives the cancel view and the clear-history view
 * debounced click listeners, and both forward to the same onViewClick. unbind sets the ten bound
 * view fields back to null, but it does not remove the click listeners.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HomeSearchActivity$$ViewBinder<T extends HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source. The quoted text names the field or
    // method so that the failure message says which binding broke.
    view = finder.findRequiredView(source, R.id.et_search, "field 'city_hospital_seach'");
    target.city_hospital_seach = finder.castView(view, R.id.et_search, "field 'city_hospital_seach'");
    view = finder.findRequiredView(source, R.id.iv_input_clear, "field 'clear_search_text'");
    target.clear_search_text = finder.castView(view, R.id.iv_input_clear, "field 'clear_search_text'");
    view = finder.findRequiredView(source, R.id.rv_search_input, "field 'rv_search_input'");
    target.rv_search_input = finder.castView(view, R.id.rv_search_input, "field 'rv_search_input'");
    view = finder.findRequiredView(source, R.id.sv_search, "field 'sv_search'");
    target.sv_search = finder.castView(view, R.id.sv_search, "field 'sv_search'");
    view = finder.findRequiredView(source, R.id.ll_search_everybody_history, "field 'll_search_everybody_history'");
    target.ll_search_everybody_history = finder.castView(view, R.id.ll_search_everybody_history, "field 'll_search_everybody_history'");
    view = finder.findRequiredView(source, R.id.ll_search_everybody, "field 'll_search_everybody'");
    target.ll_search_everybody = finder.castView(view, R.id.ll_search_everybody, "field 'll_search_everybody'");
    view = finder.findRequiredView(source, R.id.tv_search_everybody_title, "field 'tv_search_everybody_title'");
    target.tv_search_everybody_title = finder.castView(view, R.id.tv_search_everybody_title, "field 'tv_search_everybody_title'");
    view = finder.findRequiredView(source, R.id.rv_search_everybody, "field 'rv_search_everybody'");
    target.rv_search_everybody = finder.castView(view, R.id.rv_search_everybody, "field 'rv_search_everybody'");
    view = finder.findRequiredView(source, R.id.ll_search_history, "field 'll_search_history'");
    target.ll_search_history = finder.castView(view, R.id.ll_search_history, "field 'll_search_history'");
    view = finder.findRequiredView(source, R.id.rv_search_history, "field 'rv_search_history'");
    target.rv_search_history = finder.castView(view, R.id.rv_search_history, "field 'rv_search_history'");
    // Cancel and clear-history share one handler method, which tells them apart by view id.
    // DebouncingOnClickListener drops rapid repeated clicks, so a burst of taps produces one
    // onViewClick call.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_search_history, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.city_hospital_seach = null;
    target.clear_search_text = null;
    target.rv_search_input = null;
    target.sv_search = null;
    target.ll_search_everybody_history = null;
    target.ll_search_everybody = null;
    target.tv_search_everybody_title = null;
    target.rv_search_everybody = null;
    target.ll_search_history = null;
    target.rv_search_history = null;
  }
}
