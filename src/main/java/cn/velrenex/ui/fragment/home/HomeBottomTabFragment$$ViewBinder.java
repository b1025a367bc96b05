/*
 * Copies the tab strip and view pager that HomeBottomTabFragment needs from an inflated layout
 * into its fields, and clears them again on unbind.
 */
package cn.velrenex.ui.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeBottomTabFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.home.HomeBottomTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so a layout missing mt_title or vp_main fails at bind time with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = (SmartTabLayout) finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = (ViewPager) finder.castView(view, R.id.vp_main, "field 'vp_main'");
  }

  @Override public void unbind(T target) {
    // The fields are null after unbind, so nothing should use them once the view is gone.
    target.mt_title = null;
    target.vp_main = null;
  }
}
