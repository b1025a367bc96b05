// Stand-in for Apache Cordova 4 (org.apache.cordova.engine.SystemWebViewEngine): binds a
// SystemWebView to its CordovaWebViewImpl.
package org.apache.cordova.engine;

/**
 * Only holds the view, unlike Cordova's engine.
 */
public class SystemWebViewEngine {
    private final SystemWebView webView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    public SystemWebView getView() {
        return webView;
    }
}
