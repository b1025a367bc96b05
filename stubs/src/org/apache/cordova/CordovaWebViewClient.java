// Stand-in for Apache Cordova 3 (org.apache.cordova.CordovaWebViewClient): the WebViewClient of a
// Cordova web view.
package org.apache.cordova;

import android.webkit.WebViewClient;

/**
 * Overrides nothing; Cordova's handles page loads and URL overrides.
 */
public class CordovaWebViewClient extends WebViewClient {
    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }
}
