/*
 * Binds HomeHeadlinesFragment's list, title marker and title text by id, and forwards clicks on
 * tv_all to the no-argument onClick. v_title_left is stored as a plain View with no cast. unbind
 * clears those three fields and leaves the tv_all listener in place.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HomeHeadlinesFragment$$ViewBinder<T extends HomeHeadlinesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.v_title_left, "field 'v_title_left'");
    target.v_title_left = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_main = null;
    target.v_title_left = null;
    target.tv_title = null;
  }
}
