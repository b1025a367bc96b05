/*
 * Binds the views of GroupRecomTabFragment's layout to its fields and wires its click handling.
 * bind looks up each id in the source with findRequiredView, casts the view to the field's type
 * and assigns it, and the two clickable views both forward, through a debouncing listener, to
 * target.onViewClick. unbind nulls the four fields again.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class GroupRecomTabFragment$$ViewBinder<T extends GroupRecomTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    // ll_recomm is both a field and a click source, so its lookup description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.ll_recomm, "field 'll_recomm' and method 'onViewClick'");
    target.ll_recomm = finder.castView(view, R.id.ll_recomm, "field 'll_recomm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    // iv_add is only a click target: no field is assigned, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.fl_main = null;
    target.mt_title = null;
    target.vp_main = null;
    target.ll_recomm = null;
  }
}
