/*
 * Binds the red-packet send screen's views to the activity's fields and sends clicks to its single
 * onViewClick handler. bind looks up each id in the source with findRequiredView and casts the
 * view into the matching field. For each clickable id it attaches a DebouncingOnClickListener that
 * forwards to target.onViewClick. unbind clears the twelve view fields again. bind needs the
 * layout to be present, because every lookup is required and fails when an id is absent.
 */
package cn.velrenex.ui.activity.elves;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class RedPackageSendActivity$$ViewBinder<T extends RedPackageSendActivity> implements ButterKnife.ViewBinder<T>  {
  /**
   * The description string passed with each lookup names the field or method in the error raised
   * when that id is missing from the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // ll_add_image is stored in a field and also given a click listener, so one lookup serves
    // both. The listener goes on the local view, not through the field.
    view = finder.findRequiredView(source, R.id.ll_add_image, "field 'll_add_image' and method 'onViewClick'");
    target.ll_add_image = finder.castView(view, R.id.ll_add_image, "field 'll_add_image'");
    // The debouncing listener collapses rapid repeat taps, so a quick double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_images, "field 'rv_images'");
    target.rv_images = finder.castView(view, R.id.rv_images, "field 'rv_images'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'et_count'");
    target.et_count = finder.castView(view, R.id.et_count, "field 'et_count'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.tv_user_phase, "field 'tv_user_phase'");
    target.tv_user_phase = finder.castView(view, R.id.tv_user_phase, "field 'tv_user_phase'");
    view = finder.findRequiredView(source, R.id.iv_setting_arrow, "field 'iv_setting_arrow'");
    target.iv_setting_arrow = finder.castView(view, R.id.iv_setting_arrow, "field 'iv_setting_arrow'");
    view = finder.findRequiredView(source, R.id.ll_url, "field 'll_url'");
    target.ll_url = finder.castView(view, R.id.ll_url, "field 'll_url'");
    view = finder.findRequiredView(source, R.id.tv_money_pay, "field 'tv_money_pay'");
    target.tv_money_pay = finder.castView(view, R.id.tv_money_pay, "field 'tv_money_pay'");
    view = finder.findRequiredView(source, R.id.et_url_title, "field 'et_url_title'");
    target.et_url_title = finder.castView(view, R.id.et_url_title, "field 'et_url_title'");
    view = finder.findRequiredView(source, R.id.et_url, "field 'et_url'");
    target.et_url = finder.castView(view, R.id.et_url, "field 'et_url'");
    // The remaining four ids only get listeners and no field holds them. They all share
    // onViewClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting_more, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_phase, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulls the same twelve fields that bind filled, so the activity stops referencing its views.
   * Listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.sv_main = null;
    target.et_content = null;
    target.ll_add_image = null;
    target.rv_images = null;
    target.et_count = null;
    target.et_money = null;
    target.tv_user_phase = null;
    target.iv_setting_arrow = null;
    target.ll_url = null;
    target.tv_money_pay = null;
    target.et_url_title = null;
    target.et_url = null;
  }
}
