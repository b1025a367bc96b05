/*
 * Binds the crop screen's views into an OvulationCutImgActivity. The container, mask, back and
 * again views are looked up by id and stored in fields, and back, again and cut clicks all go
 * through a debouncing listener to onViewClick. unbind clears the four stored fields.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.OvulationCameraMaskView;

public class OvulationCutImgActivity$$ViewBinder<T extends OvulationCutImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_select, "field 'll_select'");
    target.ll_select = (LinearLayout) finder.castView(view, R.id.ll_select, "field 'll_select'");
    view = finder.findRequiredView(source, R.id.v_mask, "field 'v_mask'");
    target.v_mask = (OvulationCameraMaskView) finder.castView(view, R.id.v_mask, "field 'v_mask'");
    // Back and again are both stored and clickable, so one lookup serves both the field and the
    // listener; a missing id fails binding with the quoted description.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_again, "field 'tv_again' and method 'onViewClick'");
    target.tv_again = (TextView) finder.castView(view, R.id.tv_again, "field 'tv_again'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The cut view is only clicked, never stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cut, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_select = null;
    target.v_mask = null;
    target.iv_back = null;
    target.tv_again = null;
  }
}
