/*
 * Wires the views of the medical-record web screen into its activity and routes taps on the
 * refresh view to its click handler. Each required view is looked up by id and cast into the
 * matching field; a missing id makes the lookup fail with an error naming that field.
 */
package cn.velrenex.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import org.apache.cordova.CordovaWebView;

public class TubeBingLiActivity$$ViewBinder<T extends TubeBingLiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pwv_WebView = finder.castView((CordovaWebView) finder.findRequiredView(source, R.id.pwv_WebView, "field 'pwv_WebView'"), R.id.pwv_WebView, "field 'pwv_WebView'");
    target.nonet_layout = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ll_nonet, "field 'nonet_layout'"), R.id.ll_nonet, "field 'nonet_layout'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_refresh, "method 'viewOnClick'");
    // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
    // starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  /**
   * Clearing the fields stops the activity from holding its views after unbinding. The click
   * listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.pwv_WebView = null;
    target.nonet_layout = null;
  }
}
