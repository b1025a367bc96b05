// Stand-in for Apache Cordova (org.apache.cordova.CordovaWebView). The code uses both the 3.x form (a
// WebView set up with init(cordova, client, chromeClient, plugins, whitelists, prefs)) and the 4.x
// form (CordovaWebViewImpl over a SystemWebView, set up with init(cordova, plugins, prefs)), so this
// is a WebView that serves both. init exposes the _cordovaNative bridge to the page: a call from a
// page that may use the bridge runs the plugin on the main thread, and plugin results go back
// through cordova.callbackFromNative.
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.List;

public class CordovaWebView extends WebView {
    private PluginManager pluginManager;

    public CordovaWebView(Context context) {
        super(context);
    }

    public CordovaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The WebView that shows the page: this one, or the engine's for CordovaWebViewImpl. */
    public WebView getView() {
        return this;
    }

    public void init(CordovaInterface cordova, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient,
                     List<PluginEntry> pluginEntries, Whitelist internalWhitelist, Whitelist externalWhitelist,
                     CordovaPreferences preferences) {
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        init(cordova, pluginEntries, preferences);
    }

    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        WebView view = getView();
        view.getSettings().setJavaScriptEnabled(true);
        view.addJavascriptInterface(new ExposedJsApi(), "_cordovaNative");
    }

    public void sendJavascript(final String statement) {
        final WebView view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                view.evaluateJavascript(statement, null);
            }
        });
    }

    void sendPluginResult(PluginResult result, String callbackId) {
        int status = result.getStatus();
        boolean success = status == PluginResult.Status.OK.ordinal() || status == PluginResult.Status.NO_RESULT.ordinal();
        sendJavascript("cordova.callbackFromNative('" + callbackId + "'," + success + "," + status + ",["
                + result.getEncodedMessage() + "]," + result.getKeepCallback() + ");");
    }

    public void handleDestroy() {
        getView().loadUrl("about:blank");
    }

    private void exec(final String service, final String action, final String callbackId, final String arguments) {
        final WebView view = getView();
        // Plugins run on the main thread here; Cordova calls execute on the bridge's own thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (pluginManager.shouldAllowBridgeAccess(view.getUrl())) {
                    pluginManager.exec(service, action, callbackId, arguments);
                }
            }
        });
    }

    /** The object that the page's cordova.js calls (the 3.x form without the bridge secret, and the 4.x form). */
    private final class ExposedJsApi {
        @JavascriptInterface
        public String exec(String service, String action, String callbackId, String arguments) {
            CordovaWebView.this.exec(service, action, callbackId, arguments);
            return "";
        }

        @JavascriptInterface
        public String exec(int bridgeSecret, String service, String action, String callbackId, String arguments) {
            CordovaWebView.this.exec(service, action, callbackId, arguments);
            return "";
        }

        @JavascriptInterface
        public String retrieveJsMessages(boolean fromOnlineEvent) {
            // Always empty because results go out through evaluateJavascript; Cordova returns its
            // queued messages here.
            return "";
        }
    }
}
