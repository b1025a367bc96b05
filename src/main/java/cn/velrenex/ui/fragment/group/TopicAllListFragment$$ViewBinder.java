/*
 * Binds the fragment's list and refresh layout fields to their views by id, failing if either view
 * is missing, and clears both fields when unbound.
 */
package cn.velrenex.ui.fragment.group;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TopicAllListFragment$$ViewBinder<T extends TopicAllListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.rv_main = finder.castView(finder.findRequiredView(source, R.id.rv_main,  "field 'rv_main'"),R.id.rv_main, "field 'rv_main'");
    target.refresh_Layout = finder.castView(finder.findRequiredView(source, R.id.refresh_Layout,  "field 'refresh_Layout'"),R.id.refresh_Layout, "field 'refresh_Layout'");
  }

  @Override
  public void unbind(T target) {
    // The fragment checks refresh_Layout for null, so callbacks that arrive after this unbind skip
    // their view updates.
    target.rv_main = null;
    target.refresh_Layout = null;
  }
}
