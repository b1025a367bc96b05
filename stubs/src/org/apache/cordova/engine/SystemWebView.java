// Stand-in for Apache Cordova 4 (org.apache.cordova.engine.SystemWebView): the WebView that shows a
// Cordova page. It is a CordovaWebView too, because the same layouts serve the 3.x screens.
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.CordovaWebView;

/**
 * Cordova 4's SystemWebView extends WebView; CordovaWebView there is an interface.
 */
public class SystemWebView extends CordovaWebView {
    public SystemWebView(Context context) {
        super(context);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
