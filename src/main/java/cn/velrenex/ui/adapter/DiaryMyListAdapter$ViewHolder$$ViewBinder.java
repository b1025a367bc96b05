/*
 * Fills each view field of the diary row holder from an inflated row and later clears them;
 * ButterKnife runs bind when the holder binds itself and unbind to drop the references. Each field
 * is found by its resource id with findRequiredView, so bind throws if the row lacks any of the
 * six ids. castView then converts the found view to the field's declared type.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DiaryMyListAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.DiaryMyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_d, "field 'tv_time_d'");
    target.tv_time_d = finder.castView(view, R.id.tv_time_d, "field 'tv_time_d'");
    view = finder.findRequiredView(source, R.id.tv_time_m, "field 'tv_time_m'");
    target.tv_time_m = finder.castView(view, R.id.tv_time_m, "field 'tv_time_m'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gv_imgs'");
    target.gv_imgs = finder.castView(view, R.id.gv_imgs, "field 'gv_imgs'");
  }

  /**
   * Nulls every bound field so the holder stops keeping the row's views reachable; bind has to run
   * again before the holder is used.
   */
  @Override public void unbind(T target) {
    target.tv_time_d = null;
    target.tv_time_m = null;
    target.tv_content = null;
    target.tv_title = null;
    target.tv_tag = null;
    target.gv_imgs = null;
  }
}
