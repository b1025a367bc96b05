/*
 * Binds the fragment's refresh_Layout and rv_main fields from the inflated source and sends clicks
 * on ll_speak to onViewClicked through a debouncing listener. unbind clears the two fields, while
 * the click listener stays attached to its view.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class ShortVideoDetailReplyFragment$$ViewBinder<T extends ShortVideoDetailReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.refresh_Layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
    target.rv_main = finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    View view;
    // findRequiredView fails at bind time if the layout has no ll_speak, instead of silently
    // leaving the reply button without a click handler.
    view = (View) finder.findRequiredView(source, R.id.ll_speak, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.rv_main = null;
  }
}
