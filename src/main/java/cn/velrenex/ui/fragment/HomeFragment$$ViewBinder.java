/*
 * Binds HomeFragment's layout views to its fields and routes clicks on the activity image and the
 * add-tag button to target.onViewClick. bind looks each view up by id through the finder, casts it
 * into the matching target field, and attaches a DebouncingOnClickListener where a click binding
 * exists. unbind clears only the fields that bind assigned.
 */
package cn.velrenex.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup, so each listener is set on the view found just
    // before it.
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so the
    // layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.sdv_activity, "field 'sdv_activity' and method 'onViewClick'");
    target.sdv_activity = finder.castView(view, R.id.sdv_activity, "field 'sdv_activity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_add_tag has only a click binding and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_add_tag, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.sl_root = null;
    target.mt_title = null;
    target.vp_main = null;
    target.sdv_activity = null;
  }
}
