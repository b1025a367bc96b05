/*
 * Connects the mt_title tab strip and vp_main pager fields of MineBingliAcitivity to the views
 * with those ids in the given source. Each view is required, so Butter Knife fails the bind if one
 * is absent or of another type.
 */
package cn.velrenex.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MineBingliAcitivity$$ViewBinder<T extends MineBingliAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = (SmartTabLayout) finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = (View) finder.findRequiredView(source, R.id.vp_main, "field 'view_pager'");
    target.view_pager = (ViewPager) finder.castView(view, R.id.vp_main, "field 'view_pager'");
  }

  /**
   * Nulls both fields so the activity stops holding the views once unbound.
   */
  @Override public void unbind(T target) {
    target.mt_title = null;
    target.view_pager = null;
  }
}
