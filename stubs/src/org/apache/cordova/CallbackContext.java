// Stand-in for Apache Cordova (org.apache.cordova.CallbackContext): sends a plugin call's result to
// the page.
package org.apache.cordova;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        // No finished check: unlike Cordova, results sent after a final one still reach the page.
        webView.sendPluginResult(pluginResult, callbackId);
    }
}
