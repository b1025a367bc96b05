/*
 * Connects the gift-detail layout to its fields: bind looks up eight required views by id and
 * casts each into the matching field, failing if any id is missing. No click listeners are
 * attached here. unbind sets the same eight fields back to null.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.widget.viewpager.InfiniteViewPager;
import cn.velrenex.widget.viewpager.indicator.CirclePageIndicator;

public class DailyDetalActivity$$ViewBinder<T extends DailyDetalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups is not significant; each view is found and assigned on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.daily_name, "field 'daily_name'");
    target.daily_name = finder.castView(view, R.id.daily_name, "field 'daily_name'");
    view = finder.findRequiredView(source, R.id.daily_money, "field 'daily_money'");
    target.daily_money = finder.castView(view, R.id.daily_money, "field 'daily_money'");
    view = finder.findRequiredView(source, R.id.haisheng_num, "field 'haisheng_num'");
    target.haisheng_num = finder.castView(view, R.id.haisheng_num, "field 'haisheng_num'");
    view = finder.findRequiredView(source, R.id.shangpingtext, "field 'shangpingtext'");
    target.shangpingtext = finder.castView(view, R.id.shangpingtext, "field 'shangpingtext'");
    view = finder.findRequiredView(source, R.id.go_duihuan, "field 'go_duihuan'");
    target.go_duihuan = finder.castView(view, R.id.go_duihuan, "field 'go_duihuan'");
    // The pager and its indicator are bound here, and showCarousel in the activity joins them by
    // passing the pager to the indicator.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.viewpager_dian_viewGroup, "field 'viewpager_dian_viewGroup'");
    target.viewpager_dian_viewGroup = finder.castView(view, R.id.viewpager_dian_viewGroup, "field 'viewpager_dian_viewGroup'");
    view = finder.findRequiredView(source, R.id.viewpager_layout, "field 'viewpager_layout'");
    target.viewpager_layout = finder.castView(view, R.id.viewpager_layout, "field 'viewpager_layout'");
  }

  /**
   * After this runs, any code that touches these fields throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.daily_name = null;
    target.daily_money = null;
    target.haisheng_num = null;
    target.shangpingtext = null;
    target.go_duihuan = null;
    target.viewpager = null;
    target.viewpager_dian_viewGroup = null;
    target.viewpager_layout = null;
  }
}
