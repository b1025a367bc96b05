/*
 * Binds the single text view of a sign-in cell holder and fails if the id is missing or is not a
 * TextView. unbind clears the field again.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SignInAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.SignInAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_main, "field 'tv_main'");
    target.tv_main = finder.castView(view, R.id.tv_main, "field 'tv_main'");
  }

  @Override public void unbind(T target) {
    target.tv_main = null;
  }
}
