/*
 * Binds the title and tag grid of TagSelectDialog, and sets click listeners on the clear and OK
 * views, each built from this binder and the target.
 */
package cn.velrenex.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.view.gridview.HaoGridView;

public class TagSelectDialog$$ViewBinder<T extends TagSelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.gv_biaoqian, "field 'gv_biaoqian'");
    target.gv_biaoqian = finder.castView(view, R.id.gv_biaoqian, "field 'gv_biaoqian'");
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'onViewClick'");
    view.setOnClickListener(new TagClearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClick'");
    view.setOnClickListener(new TagOkClickListener(this, target));
  }

  /**
   * Only the two fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.gv_biaoqian = null;
  }
}
