/*
 * Binds the views of TianJiaBingChengActivity_Other. bind looks up five required views by id and
 * casts each into the matching field of the target. It also gives right_btn2, ll_time and
 * ll_yiyuan debouncing click listeners that all forward to target.onViewClick, which then tells
 * them apart by view id. unbind clears only the five fields and leaves the listeners attached to
 * their views.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TianJiaBingChengActivity_Other$$ViewBinder<T extends cn.velrenex.ui.activity.home.TianJiaBingChengActivity_Other> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView reports if the layout lacks this id, so a
    // missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_beizhu, "field 'et_beizhu'");
    target.et_beizhu = finder.castView(view, R.id.et_beizhu, "field 'et_beizhu'");
    view = finder.findRequiredView(source, R.id.ll_tupian, "field 'll_tupian'");
    target.ll_tupian = finder.castView(view, R.id.ll_tupian, "field 'll_tupian'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_yiyuan, "field 'tv_yiyuan'");
    target.tv_yiyuan = finder.castView(view, R.id.tv_yiyuan, "field 'tv_yiyuan'");
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap on the finish
    // button from starting two submits.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_time, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_yiyuan, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClick(v);
        }
      });
  }

  /**
   * The click listeners are not removed here, only the field references.
   */
  @Override public void unbind(T target) {
    target.et_title = null;
    target.et_beizhu = null;
    target.ll_tupian = null;
    target.tv_time = null;
    target.tv_yiyuan = null;
  }
}
