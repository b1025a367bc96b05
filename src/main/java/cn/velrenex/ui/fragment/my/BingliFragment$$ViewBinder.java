/*
 * Connects BingliFragment's Cordova web view, loading image, add button and the ll_refresh and
 * ll_nonet layouts to the views with the matching ids in the given source. Every one of the five
 * is required, so Butter Knife fails the bind if a view is missing or of another type.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.velrenex.R;

import org.apache.cordova.CordovaWebView;

public class BingliFragment$$ViewBinder<T extends BingliFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bingli_webview, "field 'bingli_webview'");
    target.bingli_webview = (CordovaWebView) finder.castView(view, R.id.bingli_webview, "field 'bingli_webview'");
    view = (View) finder.findRequiredView(source, R.id.iv_loading, "field 'loadingImageView'");
    target.loadingImageView = (ImageView) finder.castView(view, R.id.iv_loading, "field 'loadingImageView'");
    view = (View) finder.findRequiredView(source, R.id.ll_refresh, "field 'net_refreash'");
    target.net_refreash = (LinearLayout) finder.castView(view, R.id.ll_refresh, "field 'net_refreash'");
    view = (View) finder.findRequiredView(source, R.id.ll_nonet, "field 'nonet_layout'");
    target.nonet_layout = (LinearLayout) finder.castView(view, R.id.ll_nonet, "field 'nonet_layout'");
    view = (View) finder.findRequiredView(source, R.id.transition_add, "field 'transition_add'");
    target.transition_add = (ImageButton) finder.castView(view, R.id.transition_add, "field 'transition_add'");
  }

  /**
   * Nulls all five fields so the fragment stops holding the views once unbound; code that may run
   * afterwards, such as loadUrl and destroyWebView, checks bingli_webview for null.
   */
  @Override public void unbind(T target) {
    target.bingli_webview = null;
    target.loadingImageView = null;
    target.net_refreash = null;
    target.nonet_layout = null;
    target.transition_add = null;
  }
}
