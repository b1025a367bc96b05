/*
 * Connects a PrepareFragment to its inflated layout. bind looks up thirteen views by resource id
 * and stores them in the fragment's fields. For six of them it also installs a click listener that
 * forwards to the fragment's single onClick, which tells the views apart by id. unbind clears the
 * same thirteen fields so the fragment stops holding views after teardown. bind must run before
 * any code reads these fields.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class PrepareFragment$$ViewBinder<T extends PrepareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, and for click sources the
   * method too, so that when an id is absent from source ButterKnife's failure message says which
   * binding broke. The lookup fails instead of returning null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
    target.dp_progress = finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tv_percent' and method 'onClick'");
    target.tv_percent = finder.castView(view, R.id.tv_percent, "field 'tv_percent'");
    // DebouncingOnClickListener drops clicks that arrive right after one it accepted, so a double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_percent_hint, "field 'tv_percent_hint'");
    target.tv_percent_hint = finder.castView(view, R.id.tv_percent_hint, "field 'tv_percent_hint'");
    view = finder.findRequiredView(source, R.id.iv_follicle, "field 'iv_follicle' and method 'onClick'");
    target.iv_follicle = finder.castView(view, R.id.iv_follicle, "field 'iv_follicle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.v_follicle, "field 'v_follicle'");
    // v_follicle is declared as a plain View, so it is stored without a cast.
    target.v_follicle = view;
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top' and method 'onClick'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_percent, "field 'll_percent'");
    target.ll_percent = finder.castView(view, R.id.ll_percent, "field 'll_percent'");
    view = finder.findRequiredView(source, R.id.tv_none, "field 'tv_none' and method 'onClick'");
    target.tv_none = finder.castView(view, R.id.tv_none, "field 'tv_none'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.tv_hint_img, "field 'tv_hint_img' and method 'onClick'");
    target.tv_hint_img = finder.castView(view, R.id.tv_hint_img, "field 'tv_hint_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hint_img, "field 'iv_hint_img' and method 'onClick'");
    target.iv_hint_img = finder.castView(view, R.id.iv_hint_img, "field 'iv_hint_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_base, "field 'll_base'");
    target.ll_base = finder.castView(view, R.id.ll_base, "field 'll_base'");
  }

  /**
   * Only the fields are cleared. The click listeners installed in bind stay on the views, and each
   * still holds the target it captured.
   */
  @Override public void unbind(T target) {
    target.dp_progress = null;
    target.tv_percent = null;
    target.tv_unit = null;
    target.tv_percent_hint = null;
    target.iv_follicle = null;
    target.v_follicle = null;
    target.ll_top = null;
    target.ll_percent = null;
    target.tv_none = null;
    target.tv_hint = null;
    target.tv_hint_img = null;
    target.iv_hint_img = null;
    target.ll_base = null;
  }
}
