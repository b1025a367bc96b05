/*
 * Connects a sign-in screen's layout to its fields and click handling. bind runs first: for each
 * id it finds the required view in source, casts it into the matching field on the target, and for
 * five clickable ids attaches a debouncing listener that forwards the click to target.onViewClick.
 * unbind later clears the eight view fields, so the fields can be used only between the two calls.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.siv_main, "field 'siv_main'");
    target.siv_main = finder.castView(view, R.id.siv_main, "field 'siv_main'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.siv_reward, "field 'siv_reward'");
    target.siv_reward = finder.castView(view, R.id.siv_reward, "field 'siv_reward'");
    view = finder.findRequiredView(source, R.id.siv_rule, "field 'siv_rule'");
    target.siv_rule = finder.castView(view, R.id.siv_rule, "field 'siv_rule'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
    target.tv_source = finder.castView(view, R.id.tv_source, "field 'tv_source'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_signin_count, "field 'tv_signin_count'");
    target.tv_signin_count = finder.castView(view, R.id.tv_signin_count, "field 'tv_signin_count'");
    // The description mentions both the field and the method because this single lookup feeds the
    // iv_advert field and its click listener.
    view = finder.findRequiredView(source, R.id.iv_advert, "field 'iv_advert' and method 'onViewClick'");
    target.iv_advert = finder.castView(view, R.id.iv_advert, "field 'iv_advert'");
    // DebouncingOnClickListener drops clicks that arrive right after an earlier one, so a fast
    // double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The next four ids are looked up only to attach listeners; no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gift_center, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_task, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to their views.
    target.siv_main = null;
    target.sv_main = null;
    target.siv_reward = null;
    target.siv_rule = null;
    target.tv_source = null;
    target.tv_time = null;
    target.tv_signin_count = null;
    target.iv_advert = null;
  }
}
