/*
 * Binds SignSuccessActivity's views: iv_background and tv_score go into fields, and
 * tv_go_gift_center is looked up only to send its debounced clicks to onViewClick.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SignSuccessActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.SignSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    // This view is required even though no field keeps it, so a layout without tv_go_gift_center
    // fails binding.
    view = finder.findRequiredView(source, R.id.tv_go_gift_center, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // tv_go_gift_center has no field, so only the two bound fields are cleared here.
    target.iv_background = null;
    target.tv_score = null;
  }
}
