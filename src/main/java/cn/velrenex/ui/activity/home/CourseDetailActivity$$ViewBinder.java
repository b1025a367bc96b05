/*
 * Binds the course detail screen's views to its fields and wires the status text's click handler.
 * bind looks up each required view by id in the given source, casts it to the field's type and
 * stores it on the target. It also attaches a debouncing listener that forwards taps on tv_current
 * to onViewClick. unbind nulls the same eight fields so the activity no longer holds the views.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the layout lacks the id, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'");
    target.fl_content = finder.castView(view, R.id.fl_content, "field 'fl_content'");
    view = finder.findRequiredView(source, R.id.ll_punch, "field 'll_punch'");
    target.ll_punch = finder.castView(view, R.id.ll_punch, "field 'll_punch'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_class_desc, "field 'tv_class_desc'");
    target.tv_class_desc = finder.castView(view, R.id.tv_class_desc, "field 'tv_class_desc'");
    view = finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'");
    target.rv_reward = finder.castView(view, R.id.rv_reward, "field 'rv_reward'");
    view = finder.findRequiredView(source, R.id.rv_class, "field 'rv_class'");
    target.rv_class = finder.castView(view, R.id.rv_class, "field 'rv_class'");
    // The lookup message names both the field and the click method because this one view serves
    // both. The debouncing listener ignores taps that arrive too close together, so onViewClick
    // runs once per burst.
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tv_current' and method 'onViewClick'");
    target.tv_current = finder.castView(view, R.id.tv_current, "field 'tv_current'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onViewClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.fl_content = null;
    target.ll_punch = null;
    target.iv_image = null;
    target.tv_desc = null;
    target.tv_class_desc = null;
    target.rv_reward = null;
    target.rv_class = null;
    target.tv_current = null;
  }
}
