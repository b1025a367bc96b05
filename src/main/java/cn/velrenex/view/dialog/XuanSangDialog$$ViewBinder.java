/*
 * Connects an XuanSangDialog's annotated fields and click handler to its layout. bind looks up
 * each view by ID as a required view and casts gv_xuans and tv_score into the target's fields. It
 * gives tv_clear and tv_ok debouncing listeners that both call onViewClick, which tells the two
 * apart by view ID. unbind clears only the two fields, and the click listeners stay on their
 * views.
 */
package cn.velrenex.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;

public class XuanSangDialog$$ViewBinder<T extends cn.velrenex.view.dialog.XuanSangDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_xuans, "field 'gv_xuans'");
    target.gv_xuans = finder.castView(view, R.id.gv_xuans, "field 'gv_xuans'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gv_xuans = null;
    target.tv_score = null;
  }
}
