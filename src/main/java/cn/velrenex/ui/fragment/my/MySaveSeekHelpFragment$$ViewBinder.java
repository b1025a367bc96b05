package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

/**
 * Binds the five views of the shared layout to MySaveSeekHelpFragment fields. Each id is required,
 * and a missing one fails with the field description.
 */
public class MySaveSeekHelpFragment$$ViewBinder<T extends MySaveSeekHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.tv_null_title, "field 'tv_null_title'");
    target.tv_null_title = finder.castView(view, R.id.tv_null_title, "field 'tv_null_title'");
    view = finder.findRequiredView(source, R.id.tv_null_text, "field 'tv_null_text'");
    target.tv_null_text = finder.castView(view, R.id.tv_null_text, "field 'tv_null_text'");
    view = finder.findRequiredView(source, R.id.rl_null, "field 'rl_null'");
    target.rl_null = finder.castView(view, R.id.rl_null, "field 'rl_null'");
  }

  /**
   * Clears all bound fields. finishRefreshOrLoad checks refresh_Layout for null after this.
   */
  @Override public void unbind(T target) {
    target.lv_main = null;
    target.refresh_Layout = null;
    target.tv_null_title = null;
    target.tv_null_text = null;
    target.rl_null = null;
  }
}
