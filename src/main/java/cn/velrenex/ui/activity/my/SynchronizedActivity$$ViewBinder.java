/*
 * Connects the seven view fields of SynchronizedActivity to the views in its layout by resource
 * id. bind runs before the activity touches those fields, and unbind clears the same seven fields
 * afterwards.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SynchronizedActivity$$ViewBinder<T extends SynchronizedActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * For each id, findRequiredView looks up the view in source and reports the given field
   * description if it is absent. castView then converts the view to the field's declared type
   * before it is assigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'tv_percent'");
    target.tv_percent = finder.castView(view, R.id.tv_percent, "field 'tv_percent'");
    view = finder.findRequiredView(source, R.id.tv_syn_title, "field 'tv_syn_title'");
    target.tv_syn_title = finder.castView(view, R.id.tv_syn_title, "field 'tv_syn_title'");
    view = finder.findRequiredView(source, R.id.tv_syn_content, "field 'tv_syn_content'");
    target.tv_syn_content = finder.castView(view, R.id.tv_syn_content, "field 'tv_syn_content'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh'");
    target.iv_refresh = finder.castView(view, R.id.iv_refresh, "field 'iv_refresh'");
    view = finder.findRequiredView(source, R.id.tv_local, "field 'tv_local'");
    target.tv_local = finder.castView(view, R.id.tv_local, "field 'tv_local'");
    view = finder.findRequiredView(source, R.id.tv_local_point, "field 'tv_local_point'");
    target.tv_local_point = finder.castView(view, R.id.tv_local_point, "field 'tv_local_point'");
    view = finder.findRequiredView(source, R.id.tv_net, "field 'tv_net'");
    target.tv_net = finder.castView(view, R.id.tv_net, "field 'tv_net'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tv_percent = null;
    target.tv_syn_title = null;
    target.tv_syn_content = null;
    target.iv_refresh = null;
    target.tv_local = null;
    target.tv_local_point = null;
    target.tv_net = null;
  }
}
