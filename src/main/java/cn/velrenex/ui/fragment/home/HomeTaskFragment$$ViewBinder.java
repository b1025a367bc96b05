/*
 * Binds HomeTaskFragment's ll_main, dp_progress and tv_progress fields by finding each required id
 * in the source and casting it into place. It also sets a click listener on R.id.fl_main that
 * calls the target's onClick(); unbind nulls only the three fields.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HomeTaskFragment$$ViewBinder<T extends HomeTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
    target.dp_progress = finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.fl_main, "method 'onClick'");
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a double tap opens the task screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_main = null;
    target.dp_progress = null;
    target.tv_progress = null;
  }
}
