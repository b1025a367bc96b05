/*
 * Connects GroupTabFragment's tab strip, pager and layout fields to the views with those ids in
 * the inflated layout. It also routes clicks on the search icon to the fragment's onViewClick
 * method. unbind later drops the field references.
 */
package cn.velrenex.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GroupTabFragment$$ViewBinder<T extends GroupTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error with the given description if the id is missing, so each
    // layout using this fragment must contain all four ids.
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = (SmartTabLayout) finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = (ViewPager) finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onViewClick'");
    // The debouncing listener ignores a second click that arrives before the first one finishes
    // being handled, so a double tap opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Only the three field references are cleared; the click listener set in bind stays on the
   * search view.
   */
  @Override public void unbind(T target) {
    target.mt_title = null;
    target.vp_main = null;
    target.ll_main = null;
  }
}
