/*
 * Binds the tab strip and the page container of the prop center screen into the activity's fields,
 * failing at bind time if either id is missing or has another type, and clears both on unbind.
 */
package cn.velrenex.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PropCenterActivity$$ViewBinder<T extends PropCenterActivity> implements ViewBinder<T> {
  /**
   * No listeners are set here; the activity passes both views to the adapter's setup.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.<SmartTabLayout>castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.<ViewPager>castView(view, R.id.vp_main, "field 'vp_main'");
  }

  @Override public void unbind(T target) {
    target.mt_title = null;
    target.vp_main = null;
  }
}
