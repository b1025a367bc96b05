/*
 * Binds the fragment's two view fields: bind looks up each required view by id in the source and
 * casts it into the target field, and unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TopicDetailReplyFragment$$ViewBinder<T extends TopicDetailReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's references to the views.
    target.refresh_Layout = null;
    target.rv_main = null;
  }
}
