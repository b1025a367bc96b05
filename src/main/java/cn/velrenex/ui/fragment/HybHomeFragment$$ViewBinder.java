/*
 * Binds a HybHomeFragment to its views: it looks up the list, the refresh layout and the activity
 * image by id, casts each into the fragment's field, and sends clicks on the image to onViewClick.
 * unbind clears the same three fields.
 */
package cn.velrenex.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class HybHomeFragment$$ViewBinder<T extends HybHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the source, so each
    // of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.sdv_activity, "field 'sdv_activity' and method 'onViewClick'");
    target.sdv_activity = finder.castView(view, R.id.sdv_activity, "field 'sdv_activity'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays on the image view.
   */
  @Override public void unbind(T target) {
    target.rv_main = null;
    target.refresh_Layout = null;
    target.sdv_activity = null;
  }
}
