/*
 * Binds WebFragment's web view by id, failing with the field description when that view is
 * missing, and sets the field back to null on unbind.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.view.ProgressWebView;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwv_WebView, "field 'pwv_WebView'");
    target.pwv_WebView = finder.castView(view, R.id.pwv_WebView, "field 'pwv_WebView'");
  }

  @Override
  public void unbind(T target) {
    target.pwv_WebView = null;
  }
}
