/*
 * Generated view binder that stores the horizontal list and its container in the fragment. It also
 * sends clicks on the two "more" views to the fragment's onClick.
 */
package cn.velrenex.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HomeHotRecomFragment$$ViewBinder<T extends HomeHotRecomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    target.ll_main = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // opens the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();

      }
    });
    view = finder.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();

      }
    });
  }

  /**
   * Only the two fields are cleared here. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.rv_main = null;
    target.ll_main = null;
  }
}
