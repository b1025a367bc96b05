/*
 * Binds the sd_img view into the fragment's sdImg field and gives that same view a debounced click
 * listener that calls onViewClicked. A missing sd_img therefore fails both the field and the
 * listener at once. unbind clears only sdImg and leaves the listener on the view.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HybHomeHeaderSpecialTabFragment$$ViewBinder<T extends HybHomeHeaderSpecialTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sd_img, "field 'sdImg' and method 'onViewClicked'");
    target.sdImg = finder.<SimpleDraweeView>castView(view, R.id.sd_img, "field 'sdImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sdImg = null;
  }
}
