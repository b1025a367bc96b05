/*
 * Binds the five views of MineBingliFragment by id: the Cordova web view, the loading image, the
 * refresh layout, the no-network layout and the add button. Each lookup is required, so a missing
 * id makes binding fail.
 */
package cn.velrenex.ui.fragment.my;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MineBingliFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.my.MineBingliFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.bingli_webview = finder.castView(finder.findRequiredView(source, R.id.bingli_webview, "field 'bingli_webview'"), R.id.bingli_webview, "field 'bingli_webview'");
    target.loadingImageView = finder.castView(finder.findRequiredView(source, R.id.iv_loading, "field 'loadingImageView'"), R.id.iv_loading, "field 'loadingImageView'");
    target.net_refreash = finder.castView(finder.findRequiredView(source, R.id.ll_refresh, "field 'net_refreash'"), R.id.ll_refresh, "field 'net_refreash'");
    target.nonet_layout = finder.castView(finder.findRequiredView(source, R.id.ll_nonet, "field 'nonet_layout'"), R.id.ll_nonet, "field 'nonet_layout'");
    target.transition_add = finder.castView(finder.findRequiredView(source, R.id.transition_add, "field 'transition_add'"), R.id.transition_add, "field 'transition_add'");
  }

  /**
   * Sets all five fields back to null. After this, fragment code that uses them, such as loadUrl
   * and destroyWebView, finds them null.
   */
  @Override public void unbind(T target) {
    target.bingli_webview = null;

    target.loadingImageView = null;

    target.net_refreash = null;

    target.nonet_layout = null;

    target.transition_add = null;
  }
}
