/*
 * Wires a PlusWeekAdapter.ViewHolder to its cell layout for ButterKnife. bind looks up tv_day,
 * tv_tag and ll_main by id in source and stores them in the holder, and unbind clears those
 * references.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class PlusWeekAdapter$ViewHolder$$ViewBinder<T extends PlusWeekAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
  }

  @Override
  public void unbind(T target) {
    target.tv_day = null;
    target.tv_tag = null;
    target.ll_main = null;
  }
}
