/*
 * Connects HomeFragmentOld's view fields and click handler to an inflated layout. bind finds each
 * required view by id and casts it into the matching field, then attaches a debouncing click
 * listener to four container views; all four forward to target.onTopClick. unbind clears only the
 * seven fields and leaves the listeners on the views, so bind must run after inflation and unbind
 * once the view is torn down.
 */
package cn.velrenex.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class HomeFragmentOld$$ViewBinder<T extends HomeFragmentOld> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the field or method it serves, so a layout that lacks
   * one of these ids makes bind fail with that name instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup. Each find is followed at once by a cast into the typed
    // field of the target.
    view = finder.findRequiredView(source, R.id.hsl_main, "field 'hsl_main'");
    target.hsl_main = finder.castView(view, R.id.hsl_main, "field 'hsl_main'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.iv_qiandao, "field 'iv_qiandao'");
    target.iv_qiandao = finder.castView(view, R.id.iv_qiandao, "field 'iv_qiandao'");
    view = finder.findRequiredView(source, R.id.iv_heart_bg, "field 'iv_heart_bg'");
    target.iv_heart_bg = finder.castView(view, R.id.iv_heart_bg, "field 'iv_heart_bg'");
    view = finder.findRequiredView(source, R.id.iv_heart_main, "field 'iv_heart_main'");
    target.iv_heart_main = finder.castView(view, R.id.iv_heart_main, "field 'iv_heart_main'");
    view = finder.findRequiredView(source, R.id.tv_jianyi_number, "field 'tv_jianyi_number'");
    target.tv_jianyi_number = finder.castView(view, R.id.tv_jianyi_number, "field 'tv_jianyi_number'");
    view = finder.findRequiredView(source, R.id.tv_take_name, "field 'tv_take_name'");
    target.tv_take_name = finder.castView(view, R.id.tv_take_name, "field 'tv_take_name'");
    // Each of the four listeners passes the clicked view itself, so onTopClick tells the buttons
    // apart only by view id. The debouncing base class collapses rapid repeated taps.
    view = finder.findRequiredView(source, R.id.ll_haoyunjianyi, "method 'onTopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onTopClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tianjiabingcheng, "method 'onTopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onTopClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_meirijilu, "method 'onTopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onTopClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qiandao, "method 'onTopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onTopClick(clicked);
      }
    });
  }

  /**
   * Only fields are nulled. Code that runs after unbind and touches these fields must check for
   * null first.
   */
  @Override public void unbind(T target) {
    target.hsl_main = null;
    target.ll_head = null;
    target.iv_qiandao = null;
    target.iv_heart_bg = null;
    target.iv_heart_main = null;
    target.tv_jianyi_number = null;
    target.tv_take_name = null;
  }
}
