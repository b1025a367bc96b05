/*
 * Puts the views from the activity's layout into the target's fields and sends clicks on the back
 * button to onViewClick. bind must run after the layout is inflated, because each lookup is
 * required. unbind clears the five view fields but leaves the click listener attached to left_btn.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HomeSearchResultActivity$$ViewBinder<T extends HomeSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the given description, when the id has no view in the layout,
    // so a missing view fails at bind time.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.rv_search_input, "field 'rv_search_input'");
    target.rv_search_input = finder.castView(view, R.id.rv_search_input, "field 'rv_search_input'");
    view = finder.findRequiredView(source, R.id.ll_search_result, "field 'll_search_result'");
    target.ll_search_result = finder.castView(view, R.id.ll_search_result, "field 'll_search_result'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_search = null;
    target.rv_search_input = null;
    target.ll_search_result = null;
    target.mt_title = null;
    target.vp_main = null;
  }
}
