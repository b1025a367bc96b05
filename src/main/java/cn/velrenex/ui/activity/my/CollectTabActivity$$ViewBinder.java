/*
 * Binds CollectTabActivity's tab strip mt_title and pager vp_main from source into the target, and
 * sends clicks on iv_left to target.onClick; unbind nulls the two fields.
 */
package cn.velrenex.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CollectTabActivity$$ViewBinder<T extends CollectTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    // iv_left has no field on the activity; it only gets a debounced click route to onClick.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mt_title = null;
    target.vp_main = null;
  }
}
