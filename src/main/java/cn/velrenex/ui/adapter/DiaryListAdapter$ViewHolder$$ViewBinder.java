/*
 * Connects a DiaryListAdapter.ViewHolder to the nine views of one diary list row. bind looks up
 * each required id in the source, casts the view to the holder field's type and stores it, and it
 * is run from the holder's ButterKnife.bind call. unbind sets the same nine fields back to null.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class DiaryListAdapter$ViewHolder$$ViewBinder<T extends DiaryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field when the id is missing from the
   * layout, so every one of these ids must exist in item_diary_list.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag = finder.castView(view, R.id.tv_tag, "field 'tv_tag'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gv_imgs'");
    target.gv_imgs = finder.castView(view, R.id.gv_imgs, "field 'gv_imgs'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'tv_see'");
    target.tv_see = finder.castView(view, R.id.tv_see, "field 'tv_see'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
  }

  /**
   * Clears only the view references. No listeners are set by this binder.
   */
  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.tv_title = null;
    target.tv_tag = null;
    target.gv_imgs = null;
    target.tv_see = null;
    target.tv_reply = null;
  }
}
