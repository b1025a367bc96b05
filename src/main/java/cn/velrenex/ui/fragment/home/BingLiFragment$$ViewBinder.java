/*
 * Binds the Cordova web view and the no-network panel into the fragment's fields by id. It also
 * attaches a debouncing click listener to the refresh view that forwards to viewOnClick.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import org.apache.cordova.engine.SystemWebView;

public class BingLiFragment$$ViewBinder<T extends BingLiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwv_WebView, "field 'pwv_WebView'");
    target.pwv_WebView = finder.castView(view, R.id.pwv_WebView, "field 'pwv_WebView'");
    view = finder.findRequiredView(source, R.id.ll_nonet, "field 'nonet_layout'");
    target.nonet_layout = finder.castView(view, R.id.ll_nonet, "field 'nonet_layout'");
    // ll_refresh is not kept in a field. It is looked up only to attach the listener, which
    // collapses rapid repeat clicks into one viewOnClick call.
    view = finder.findRequiredView(source, R.id.ll_refresh, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the click listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.pwv_WebView = null;
    target.nonet_layout = null;
  }
}
