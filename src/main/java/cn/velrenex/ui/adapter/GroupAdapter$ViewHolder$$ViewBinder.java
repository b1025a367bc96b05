/*
 * Fills the circle row holder's nine view fields from a row view and nulls them again on unbind.
 * Each field is found by its resource id with findRequiredView, so bind throws if any id is
 * missing. castView converts the found view to the field's declared type, such as the
 * SimpleDraweeView avatar or the LinearLayout row and header.
 */
package cn.velrenex.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GroupAdapter$ViewHolder$$ViewBinder<T extends cn.velrenex.ui.adapter.GroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.iv_add = finder.castView(view, R.id.iv_add, "field 'iv_add'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.v_head, "field 'v_head'");
    // v_head is a plain View field, so the found view is assigned without a cast.
    target.v_head = view;
  }

  /**
   * Nulls all nine fields so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_content = null;
    target.ll_main = null;
    target.iv_add = null;
    target.iv_delete = null;
    target.ll_head = null;
    target.tv_title = null;
    target.v_head = null;
  }
}
