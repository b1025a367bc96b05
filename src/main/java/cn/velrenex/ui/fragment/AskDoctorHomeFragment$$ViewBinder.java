/*
 * Wires an AskDoctorHomeFragment to its inflated layout. bind looks up each view id in source,
 * stores six of the views in the fragment's fields, and attaches click listeners that all forward
 * to the fragment's single onViewClicked method. unbind clears only those six fields, so it must
 * follow bind, and the listeners stay on the views. The string passed with each lookup names the
 * field or method being bound, and it appears in the error when that view is absent.
 */
package cn.velrenex.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AskDoctorHomeFragment$$ViewBinder<T extends AskDoctorHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws an exception carrying its description string when the id is
   * absent from source, so every one of these ids must exist in the layout. castView then converts
   * the view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mtTitle'");
    target.mtTitle = finder.castView(view, R.id.mt_title, "field 'mtTitle'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'slRoot'");
    target.slRoot = finder.castView(view, R.id.sl_root, "field 'slRoot'");
    // This image both fills a field and gets a click handler, so its description names both
    // bindings.
    view = finder.findRequiredView(source, R.id.iv_ask_suspension_doc, "field 'ivAskSuspensionDoc' and method 'onViewClicked'");
    target.ivAskSuspensionDoc = finder.castView(view, R.id.iv_ask_suspension_doc, "field 'ivAskSuspensionDoc'");
    // DebouncingOnClickListener suppresses rapid repeat taps, then passes the clicked view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ask_suspension_unscramble, "field 'ivAskSuspensionUnscramble' and method 'onViewClicked'");
    target.ivAskSuspensionUnscramble = finder.castView(view, R.id.iv_ask_suspension_unscramble, "field 'ivAskSuspensionUnscramble'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fresh, "field 'rlFresh'");
    target.rlFresh = finder.castView(view, R.id.rl_fresh, "field 'rlFresh'");
    // From here on the views are only click targets. No field keeps them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.et_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ask_banner, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fast_ask_doc, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ask_unscramble, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_expert, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_zhenliao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ask_hospital, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask_tubaby_zhibo_more, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are dropped. The debounced click listeners stay attached to the
   * views and still refer to target.
   */
  @Override
  public void unbind(T target) {
    target.mtTitle = null;
    target.vp_main = null;
    target.slRoot = null;
    target.ivAskSuspensionDoc = null;
    target.ivAskSuspensionUnscramble = null;
    target.rlFresh = null;
  }
}
