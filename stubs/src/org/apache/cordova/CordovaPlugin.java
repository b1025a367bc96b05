// Stand-in for Apache Cordova (org.apache.cordova.CordovaPlugin): the base of native plugins that the
// page calls through cordova.exec.
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONException;

public class CordovaPlugin {
    public CordovaWebView webView;
    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * Cordova's execute overloads taking a raw string or a JSONArray are absent; only this one is
     * called.
     */
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public Boolean shouldAllowRequest(String url) {
        return null;
    }

    public Boolean shouldAllowNavigation(String url) {
        return null;
    }

    public Boolean shouldAllowBridgeAccess(String url) {
        return shouldAllowNavigation(url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
