/*
 * Binds the fragment's pager and back-to-today view from the layout, and clears them again on
 * unbind. Bind must run before the fragment touches either field. Unbind resets both to null so
 * later code can detect a torn-down view.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NewBabyFragment$$ViewBinder<T extends NewBabyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.viewpager, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.back_today, "field 'back_today' and method 'onViewClick'");
    target.back_today = finder.castView(view, R.id.back_today, "field 'back_today'");
    // Debounced, so rapid repeat taps do not fire several scrolls at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.back_today = null;
  }
}
