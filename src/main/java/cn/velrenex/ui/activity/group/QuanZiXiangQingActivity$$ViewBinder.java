/*
 * Connects QuanZiXiangQingActivity's ten @Bind fields to views found by id in the source, and
 * sends clicks on iv_group_change and tv_yisheng to the activity's onViewClick. Each view is
 * looked up with findRequiredView and then cast to the field's type, and the quoted description
 * appears in the exception when a view is missing or has the wrong type. unbind nulls the same ten
 * fields.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class QuanZiXiangQingActivity$$ViewBinder<T extends QuanZiXiangQingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = finder.findRequiredView(source, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
    target.tv_group_jieshao = finder.castView(view, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
    view = finder.findRequiredView(source, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
    target.tv_huaiyunrenshu = finder.castView(view, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
    // This id is both stored in a field and given a click handler, which is why the description
    // names the method too.
    view = finder.findRequiredView(source, R.id.iv_group_change, "field 'iv_group_change' and method 'onViewClick'");
    target.iv_group_change = finder.castView(view, R.id.iv_group_change, "field 'iv_group_change'");
    // Butter Knife's debouncing listener ignores further clicks until a reset posted to the main
    // thread runs, so a fast double tap on the follow icon is unlikely to send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.ll_material_tabs, "field 'll_material_tabs'");
    target.ll_material_tabs = finder.castView(view, R.id.ll_material_tabs, "field 'll_material_tabs'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    // Same pattern as the follow icon: the doctor line is stored and wired to onViewClick.
    view = finder.findRequiredView(source, R.id.tv_yisheng, "field 'tv_yisheng' and method 'onViewClick'");
    target.tv_yisheng = finder.castView(view, R.id.tv_yisheng, "field 'tv_yisheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
  }

  /**
   * Clears every bound field so the activity no longer holds the views; the click listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_group_name = null;
    target.tv_group_jieshao = null;
    target.tv_huaiyunrenshu = null;
    target.iv_group_change = null;
    target.mt_title = null;
    target.ll_material_tabs = null;
    target.vp_main = null;
    target.tv_yisheng = null;
    target.rl_main = null;
  }
}
