/*
 * Binds the SignInHead header's avatar, name, two counters and sign-in grid by id. It also
 * attaches a HeadClickListener, built from this binder and the target, to ll_userinfo. Each lookup
 * fails with its quoted description when the id is missing.
 */
package cn.velrenex.ui.adapter.head;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SignInHead$$ViewBinder<T extends SignInHead> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.tv_userName, "field 'tv_userName'");
    view = finder.findRequiredView(source, R.id.tv_stickNum, "field 'tv_stickNum'");
    target.tv_stickNum = finder.castView(view, R.id.tv_stickNum, "field 'tv_stickNum'");
    view = finder.findRequiredView(source, R.id.tv_signDays, "field 'tv_signDays'");
    target.tv_signDays = finder.castView(view, R.id.tv_signDays, "field 'tv_signDays'");
    view = finder.findRequiredView(source, R.id.gv_signin, "field 'gv_signin'");
    target.gv_signin = finder.castView(view, R.id.gv_signin, "field 'gv_signin'");
    // ll_userinfo has no field; it is looked up only to receive the click listener, and the
    // lookup's description names viewOnClick.
    view = finder.findRequiredView(source, R.id.ll_userinfo, "method 'viewOnClick'");
    view.setOnClickListener(new HeadClickListener(this, target));
  }

  /**
   * Only the five view fields are nulled; the click listener stays set on ll_userinfo.
   */
  @Override public void unbind(T target) {
    target.iv_avatar = null;
    target.tv_userName = null;
    target.tv_stickNum = null;
    target.tv_signDays = null;
    target.gv_signin = null;
  }
}
