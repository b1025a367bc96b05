/*
 * Connects the four-tab title view to its inflated layout: bind looks up each child view by id in
 * source, casts it to the target field's type and stores it, and unbind nulls the same thirteen
 * fields. The four clickable rows each get a listener that hands the click to target.onViewClick
 * with the clicked view, so the target's id switch decides which tab reacts. bind needs the layout
 * already inflated into source, because every lookup is required.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SelectTitleNormalView$$ViewBinder<T extends cn.velrenex.view.layout.SelectTitleNormalView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the click method, so the error raised when this
    // id is absent from source says what needed it.
    view = finder.findRequiredView(source, R.id.ll_one, "field 'll_one' and method 'onViewClick'");
    target.ll_one = finder.castView(view, R.id.ll_one, "field 'll_one'");
    // DebouncingOnClickListener ignores further clicks until the pending one has been handled, so
    // a quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    // Text and icon views get no listener; only the four rows react to taps.
    view = finder.findRequiredView(source, R.id.tv_one, "field 'tv_one'");
    target.tv_one = finder.castView(view, R.id.tv_one, "field 'tv_one'");
    view = finder.findRequiredView(source, R.id.iv_one, "field 'iv_one'");
    target.iv_one = finder.castView(view, R.id.iv_one, "field 'iv_one'");
    view = finder.findRequiredView(source, R.id.ll_two, "field 'll_two' and method 'onViewClick'");
    target.ll_two = finder.castView(view, R.id.ll_two, "field 'll_two'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_two, "field 'tv_two'");
    target.tv_two = finder.castView(view, R.id.tv_two, "field 'tv_two'");
    view = finder.findRequiredView(source, R.id.iv_two, "field 'iv_two'");
    target.iv_two = finder.castView(view, R.id.iv_two, "field 'iv_two'");
    view = finder.findRequiredView(source, R.id.ll_three, "field 'll_three' and method 'onViewClick'");
    target.ll_three = finder.castView(view, R.id.ll_three, "field 'll_three'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_three, "field 'tv_three'");
    target.tv_three = finder.castView(view, R.id.tv_three, "field 'tv_three'");
    view = finder.findRequiredView(source, R.id.iv_three, "field 'iv_three'");
    target.iv_three = finder.castView(view, R.id.iv_three, "field 'iv_three'");
    // view_four is stored without a cast because the target field is a plain View.
    view = finder.findRequiredView(source, R.id.view_four, "field 'view_four'");
    target.view_four = view;
    view = finder.findRequiredView(source, R.id.ll_four, "field 'll_four' and method 'onViewClick'");
    target.ll_four = finder.castView(view, R.id.ll_four, "field 'll_four'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_four, "field 'tv_four'");
    target.tv_four = finder.castView(view, R.id.tv_four, "field 'tv_four'");
    view = finder.findRequiredView(source, R.id.iv_four, "field 'iv_four'");
    target.iv_four = finder.castView(view, R.id.iv_four, "field 'iv_four'");
  }

  /**
   * Clears the view references held by the target; the click listeners set in bind stay attached
   * to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ll_one = null;
    target.tv_one = null;
    target.iv_one = null;
    target.ll_two = null;
    target.tv_two = null;
    target.iv_two = null;
    target.ll_three = null;
    target.tv_three = null;
    target.iv_three = null;
    target.view_four = null;
    target.ll_four = null;
    target.tv_four = null;
    target.iv_four = null;
  }
}
