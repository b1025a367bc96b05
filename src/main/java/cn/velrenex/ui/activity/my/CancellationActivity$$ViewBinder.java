/*
 * Wires CancellationActivity's views: bind looks up tv_msg1 and iv_agreement in source and stores
 * them in the target's fields, then routes clicks on iv_agreement and tv_cancellation to
 * target.onViewClick. unbind clears the two fields.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class CancellationActivity$$ViewBinder<T extends CancellationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_msg1, "field 'tv_msg1'");
    target.tv_msg1 = finder.castView(view, R.id.tv_msg1, "field 'tv_msg1'");
    view = finder.findRequiredView(source, R.id.iv_agreement, "field 'iv_agreement' and method 'onViewClick'");
    target.iv_agreement = finder.castView(view, R.id.iv_agreement, "field 'iv_agreement'");
    // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
    // handled, so a fast double tap on the checkbox image does not toggle agreement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_cancellation gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_cancellation, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_msg1 = null;
    target.iv_agreement = null;
  }
}
