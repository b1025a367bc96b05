/*
 * Binds the state selection screen's views to its fields and click handler. iv_back and ll_login
 * become fields and are clickable, tec is a field only, and the prepare-pregnant, tube-baby and
 * pregnant rows are clickable only. Every listener forwards to onViewClick, which tells the rows
 * apart by view id. Because findRequiredView is used, a layout lacking any of these ids fails at
 * bind time with the quoted description.
 */
package cn.velrenex.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class StateSelectionActivity$$ViewBinder<T extends cn.velrenex.ui.activity.login.StateSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    // DebouncingOnClickListener drops clicks that follow too closely on a previous click, so a
    // quick double tap on back does not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onViewClick'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tec is bound as a field but gets no listener, so taps on it are not routed to onViewClick.
    view = finder.findRequiredView(source, R.id.tec, "field 'tec'");
    target.tec = finder.castView(view, R.id.tec, "field 'tec'");
    view = finder.findRequiredView(source, R.id.ll_prepare_pregnant, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tube_baby, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pregnant, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the three bound fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.ll_login = null;
    target.tec = null;
  }
}
