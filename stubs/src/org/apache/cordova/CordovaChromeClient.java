// Stand-in for Apache Cordova 3 (org.apache.cordova.CordovaChromeClient): the WebChromeClient of a
// Cordova web view.
package org.apache.cordova;

import android.webkit.WebChromeClient;

/**
 * Overrides nothing; Cordova's handles the page's bridge prompts in onJsPrompt.
 */
public class CordovaChromeClient extends WebChromeClient {
    protected final CordovaInterface cordova;
    protected final CordovaWebView appView;

    public CordovaChromeClient(CordovaInterface cordova, CordovaWebView view) {
        this.cordova = cordova;
        this.appView = view;
    }
}
