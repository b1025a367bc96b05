/*
 * Fills the tag row holder's rl_main and tv_name from a row view by resource id, throwing if
 * either is absent, and unbind nulls both so the holder releases those views.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DiaryTagsAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.DiaryTagsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.rl_main = null;
    target.tv_name = null;
  }
}
