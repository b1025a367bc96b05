/*
 * Binds the stage fragment's layout views into its fields and sends taps on the four stage rows to
 * onViewClick, then clears those fields on unbind. bind looks up each view with findRequiredView,
 * which fails when an id is absent from the layout. castView assigns the typed fields, and the
 * separator lines are stored as plain View. Every click listener is a DebouncingOnClickListener,
 * so repeated taps are debounced before they reach onViewClick.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class TubeStageFragment$$ViewBinder<T extends TubeStageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Rows 3 and 4 are both fields and click targets, so one lookup serves both the assignment and
    // the listener.
    view = finder.findRequiredView(source, R.id.ll_tube_stage3, "field 'll_tube_stage3' and method 'onViewClick'");
    target.ll_tube_stage3 = finder.castView(view, R.id.ll_tube_stage3, "field 'll_tube_stage3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tube_stage4, "field 'll_tube_stage4' and method 'onViewClick'");
    target.ll_tube_stage4 = finder.castView(view, R.id.ll_tube_stage4, "field 'll_tube_stage4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stage1, "field 'iv_stage1'");
    target.iv_stage1 = finder.castView(view, R.id.iv_stage1, "field 'iv_stage1'");
    view = finder.findRequiredView(source, R.id.iv_stage2, "field 'iv_stage2'");
    target.iv_stage2 = finder.castView(view, R.id.iv_stage2, "field 'iv_stage2'");
    view = finder.findRequiredView(source, R.id.iv_stage3, "field 'iv_stage3'");
    target.iv_stage3 = finder.castView(view, R.id.iv_stage3, "field 'iv_stage3'");
    view = finder.findRequiredView(source, R.id.iv_stage4, "field 'iv_stage4'");
    target.iv_stage4 = finder.castView(view, R.id.iv_stage4, "field 'iv_stage4'");
    view = finder.findRequiredView(source, R.id.tv_stage1, "field 'tv_stage1'");
    target.tv_stage1 = finder.castView(view, R.id.tv_stage1, "field 'tv_stage1'");
    view = finder.findRequiredView(source, R.id.tv_stage2, "field 'tv_stage2'");
    target.tv_stage2 = finder.castView(view, R.id.tv_stage2, "field 'tv_stage2'");
    view = finder.findRequiredView(source, R.id.tv_stage3, "field 'tv_stage3'");
    target.tv_stage3 = finder.castView(view, R.id.tv_stage3, "field 'tv_stage3'");
    view = finder.findRequiredView(source, R.id.tv_stage4, "field 'tv_stage4'");
    target.tv_stage4 = finder.castView(view, R.id.tv_stage4, "field 'tv_stage4'");
    // The three separator lines are plain View fields, so the found view is assigned directly with
    // no cast.
    view = finder.findRequiredView(source, R.id.v_line_1, "field 'v_line_1'");
    target.v_line_1 = view;
    view = finder.findRequiredView(source, R.id.v_line_2, "field 'v_line_2'");
    target.v_line_2 = view;
    view = finder.findRequiredView(source, R.id.v_line_3, "field 'v_line_3'");
    target.v_line_3 = view;
    // Rows 1 and 2 are click targets only: no field receives them, so unbind has nothing to clear
    // for these two.
    view = finder.findRequiredView(source, R.id.ll_tube_stage1, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tube_stage2, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_tube_stage3 = null;
    target.ll_tube_stage4 = null;
    target.iv_stage1 = null;
    target.iv_stage2 = null;
    target.iv_stage3 = null;
    target.iv_stage4 = null;
    target.tv_stage1 = null;
    target.tv_stage2 = null;
    target.tv_stage3 = null;
    target.tv_stage4 = null;
    target.v_line_1 = null;
    target.v_line_2 = null;
    target.v_line_3 = null;
  }
}
