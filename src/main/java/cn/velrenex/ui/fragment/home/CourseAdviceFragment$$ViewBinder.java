/*
 * Wires the views of CourseAdviceFragment to its fields at bind time and clears them at unbind
 * time. bind looks up each of the fifteen ids in the given source, casts each found view to its
 * field's type and stores it on the target. The five row containers also get a debounced click
 * listener that forwards to the target's onViewClick. unbind nulls the same fifteen fields, so the
 * target keeps no views once its layout is gone.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class CourseAdviceFragment$$ViewBinder<T extends CourseAdviceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, and its message uses the description string
   * naming the field and method, so the layout must contain all fifteen ids; each lookup is
   * independent of the others.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused so that the same instance cast into ll_current also receives the click
    // listener below.
    view = finder.findRequiredView(source, R.id.ll_current, "field 'll_current' and method 'onViewClick'");
    target.ll_current = finder.castView(view, R.id.ll_current, "field 'll_current'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap gives one
    // onViewClick; every row passes its own view, and onViewClick tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Text views need no listener, so the lookup and the cast are chained in one expression.
    target.tv_current_title = finder.castView(finder.findRequiredView(source, R.id.tv_current_title, "field 'tv_current_title'"), R.id.tv_current_title, "field 'tv_current_title'");
    target.tv_current = finder.castView(finder.findRequiredView(source, R.id.tv_current, "field 'tv_current'"), R.id.tv_current, "field 'tv_current'");
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'onViewClick'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_next_title = finder.castView(finder.findRequiredView(source, R.id.tv_next_title, "field 'tv_next_title'"), R.id.tv_next_title, "field 'tv_next_title'");
    target.tv_next = finder.castView(finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'"), R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.ll_haoyun, "field 'll_haoyun' and method 'onViewClick'");
    target.ll_haoyun = finder.castView(view, R.id.ll_haoyun, "field 'll_haoyun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_haoyun_title = finder.castView(finder.findRequiredView(source, R.id.tv_haoyun_title, "field 'tv_haoyun_title'"), R.id.tv_haoyun_title, "field 'tv_haoyun_title'");
    target.tv_haoyun = finder.castView(finder.findRequiredView(source, R.id.tv_haoyun, "field 'tv_haoyun'"), R.id.tv_haoyun, "field 'tv_haoyun'");
    view = finder.findRequiredView(source, R.id.ll_beiyun, "field 'll_beiyun' and method 'onViewClick'");
    target.ll_beiyun = finder.castView(view, R.id.ll_beiyun, "field 'll_beiyun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_beiyun_title = finder.castView(finder.findRequiredView(source, R.id.tv_beiyun_title, "field 'tv_beiyun_title'"), R.id.tv_beiyun_title, "field 'tv_beiyun_title'");
    target.tv_beiyun = finder.castView(finder.findRequiredView(source, R.id.tv_beiyun, "field 'tv_beiyun'"), R.id.tv_beiyun, "field 'tv_beiyun'");
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'onViewClick'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_pre_title = finder.castView(finder.findRequiredView(source, R.id.tv_pre_title, "field 'tv_pre_title'"), R.id.tv_pre_title, "field 'tv_pre_title'");
    target.tv_pre = finder.castView(finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'"), R.id.tv_pre, "field 'tv_pre'");
  }

  /**
   * Must mirror bind: any field added to bind needs a matching null here, or the fragment keeps a
   * reference to a detached view.
   */
  @Override
  public void unbind(T target) {
    target.ll_current = null;
    target.tv_current_title = null;
    target.tv_current = null;
    target.ll_next = null;
    target.tv_next_title = null;
    target.tv_next = null;
    target.ll_haoyun = null;
    target.tv_haoyun_title = null;
    target.tv_haoyun = null;
    target.ll_beiyun = null;
    target.tv_beiyun_title = null;
    target.tv_beiyun = null;
    target.ll_pre = null;
    target.tv_pre_title = null;
    target.tv_pre = null;
  }
}
