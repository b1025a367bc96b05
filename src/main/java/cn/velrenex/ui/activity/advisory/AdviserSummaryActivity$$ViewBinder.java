/*
 * Wires AdviserSummaryActivity's nine view fields to their layout views and sends clicks on
 * tv_next to the activity's no-argument onClick; unbind nulls those nine fields. Each lookup text
 * names the field or method in the error raised if the view is missing or has the wrong type.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AdviserSummaryActivity$$ViewBinder<T extends AdviserSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView never yields null here, so the layout must contain every one of these ids,
    // and castView fixes each view to its field's type.
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'iv_banner'");
    target.iv_banner = finder.castView(view, R.id.iv_banner, "field 'iv_banner'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lv_content'");
    target.lv_content = finder.castView(view, R.id.lv_content, "field 'lv_content'");
    view = finder.findRequiredView(source, R.id.lv_crowd, "field 'lv_crowd'");
    target.lv_crowd = finder.castView(view, R.id.lv_crowd, "field 'lv_crowd'");
    view = finder.findRequiredView(source, R.id.lv_know, "field 'lv_know'");
    target.lv_know = finder.castView(view, R.id.lv_know, "field 'lv_know'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    // Because onClick takes no View, the listener ignores p0; debouncing drops a quick second tap
    // so the doctor list opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clearing the fields drops the activity's references to the views once binding ends.
   */
  @Override public void unbind(T target) {
    target.fl_main = null;
    target.iv_banner = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_content = null;
    target.lv_content = null;
    target.lv_crowd = null;
    target.lv_know = null;
    target.tv_notice = null;
  }
}
