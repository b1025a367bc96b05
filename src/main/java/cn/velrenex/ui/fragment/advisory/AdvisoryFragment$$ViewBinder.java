/*
 * Connects an AdvisoryFragment to its inflated layout. bind looks up each required view by
 * resource id, casts it to the type of the matching field and stores it on the target, then
 * attaches click listeners to the two title buttons that forward to the fragment's onViewClick.
 * unbind clears the same twelve view fields, so code that reads them after unbinding sees null.
 * bind has to run before any fragment code reads those fields.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AdvisoryFragment$$ViewBinder<T extends AdvisoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted description when the id is missing from
   * source, so binding stops at the first absent view. castView reuses the same description when
   * the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    target.gv_xiangmu = finder.castView(view, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    // The description names the field, not the id: vp_lunbo and vg_lunbo fill fields with other
    // names, so errors for them mention zixun_viewpager and zixun_viewpager_dian_viewGroup.
    view = finder.findRequiredView(source, R.id.vp_lunbo, "field 'zixun_viewpager'");
    target.zixun_viewpager = finder.castView(view, R.id.vp_lunbo, "field 'zixun_viewpager'");
    view = finder.findRequiredView(source, R.id.vg_lunbo, "field 'zixun_viewpager_dian_viewGroup'");
    target.zixun_viewpager_dian_viewGroup = finder.castView(view, R.id.vg_lunbo, "field 'zixun_viewpager_dian_viewGroup'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.hyhospital_red_number, "field 'hyhospital_red_number'");
    target.hyhospital_red_number = finder.castView(view, R.id.hyhospital_red_number, "field 'hyhospital_red_number'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    view = finder.findRequiredView(source, R.id.iv_right_top, "field 'iv_right_top'");
    target.iv_right_top = finder.castView(view, R.id.iv_right_top, "field 'iv_right_top'");
    view = finder.findRequiredView(source, R.id.iv_right_bottom, "field 'iv_right_bottom'");
    target.iv_right_bottom = finder.castView(view, R.id.iv_right_bottom, "field 'iv_right_bottom'");
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = finder.castView(view, R.id.ll_goods, "field 'll_goods'");
    view = finder.findRequiredView(source, R.id.mt_goods, "field 'mt_goods'");
    target.mt_goods = finder.castView(view, R.id.mt_goods, "field 'mt_goods'");
    view = finder.findRequiredView(source, R.id.vp_goods, "field 'vp_goods'");
    target.vp_goods = finder.castView(view, R.id.vp_goods, "field 'vp_goods'");
    // The title buttons are not stored in fields; only their listeners are set.
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClick once.
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    // Same forwarding as the left button; onViewClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.iv_title_right, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on their views and keep a
   * reference to the target.
   */
  @Override public void unbind(T target) {
    target.gv_xiangmu = null;
    target.zixun_viewpager = null;
    target.zixun_viewpager_dian_viewGroup = null;
    target.sv_main = null;
    target.refresh_Layout = null;
    target.hyhospital_red_number = null;
    target.iv_left = null;
    target.iv_right_top = null;
    target.iv_right_bottom = null;
    target.ll_goods = null;
    target.mt_goods = null;
    target.vp_goods = null;
  }
}
