/*
 * Debounced click listener tied to one SignInHead. The binder argument is accepted but not kept.
 */
package cn.velrenex.ui.adapter.head;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that SignInHead$$ViewBinder puts on ll_userinfo; it forwards the click to
 * SignInHead.viewOnClick.
 */
class HeadClickListener extends DebouncingOnClickListener {
  private final SignInHead target;

  HeadClickListener(SignInHead$$ViewBinder binder, SignInHead target) {
    this.target = target;
  }

  /**
   * DebouncingOnClickListener calls doClick only for clicks it does not drop as rapid repeats.
   */
  @Override public void doClick(View view) {
    target.viewOnClick(view);
  }
}
