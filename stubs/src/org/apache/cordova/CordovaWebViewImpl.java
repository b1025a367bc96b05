// Stand-in for Apache Cordova 4 (org.apache.cordova.CordovaWebViewImpl): the Cordova side of a
// SystemWebView; the page is shown and the bridge installed in the engine's view.
package org.apache.cordova;

import android.webkit.WebView;

import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebViewImpl extends CordovaWebView {
    private final SystemWebViewEngine engine;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        // Cordova 4's CordovaWebViewImpl is not a view; this one's own WebView stays unused.
        super(engine.getView().getContext());
        this.engine = engine;
    }

    @Override
    public WebView getView() {
        return engine.getView();
    }
}
