// Stand-in for Apache Cordova 4 (org.apache.cordova.engine.SystemWebViewClient): the WebViewClient of
// a SystemWebView.
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

/**
 * Overrides no WebViewClient callbacks, unlike Cordova's.
 */
public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
