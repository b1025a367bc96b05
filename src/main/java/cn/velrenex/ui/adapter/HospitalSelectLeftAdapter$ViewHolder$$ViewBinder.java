/*
 * Binds the single tv_content text view of a province list row into HospitalSelectLeftAdapter's
 * ViewHolder, throwing if the view is missing, and nulls it again on unbind.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HospitalSelectLeftAdapter$ViewHolder$$ViewBinder<T extends HospitalSelectLeftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
