/*
 * Binds the views of MyServiceActivity's layout into its fields through Butter Knife. bind looks
 * up each id in the source, casts the view to the field's type and stores it on the target, and
 * unbind sets the same fields back to null. The target gets a tab strip, a view pager and four
 * red-dot indicator views.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

// Generated code from Butter Knife. Do not modify!
public class MyServiceActivity$$ViewBinder<T extends MyServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id or a view of the wrong type stops binding with an
   * error that quotes the field, rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.material_tabs, "field 'materialTabs'");
    target.materialTabs = finder.castView(view, R.id.material_tabs, "field 'materialTabs'");
    view = finder.findRequiredView(source, R.id.zixun_red_dian, "field 'zixunRedDian'");
    target.zixunRedDian = finder.castView(view, R.id.zixun_red_dian, "field 'zixunRedDian'");
    view = finder.findRequiredView(source, R.id.suizhen_red_dian, "field 'suizhenRedDian'");
    target.suizhenRedDian = finder.castView(view, R.id.suizhen_red_dian, "field 'suizhenRedDian'");
    view = finder.findRequiredView(source, R.id.hushi_red_dian, "field 'hushiRedDian'");
    target.hushiRedDian = finder.castView(view, R.id.hushi_red_dian, "field 'hushiRedDian'");
    view = finder.findRequiredView(source, R.id.yuyue_red_dian, "field 'yuyueRedDian'");
    target.yuyueRedDian = finder.castView(view, R.id.yuyue_red_dian, "field 'yuyueRedDian'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  /**
   * Clears the same six fields that bind set, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.materialTabs = null;
    target.zixunRedDian = null;
    target.suizhenRedDian = null;
    target.hushiRedDian = null;
    target.yuyueRedDian = null;
    target.viewPager = null;
  }
}
