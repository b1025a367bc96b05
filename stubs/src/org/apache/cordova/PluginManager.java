// Stand-in for Apache Cordova (org.apache.cordova.PluginManager): makes the plugins of config.xml and
// runs the page's calls on them.
package org.apache.cordova;

import android.util.Log;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private final CordovaWebView webView;
    private final CordovaInterface cordova;
    private final Map<String, PluginEntry> entries = new HashMap<>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();

    PluginManager(CordovaWebView webView, CordovaInterface cordova, List<PluginEntry> pluginEntries) {
        this.webView = webView;
        this.cordova = cordova;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        PluginEntry entry = entries.get(service);
        if (plugin == null && entry != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot make plugin " + entry.pluginClass, e);
                return null;
            }
            plugin.initialize(cordova, webView);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** Whether a page at url may call plugins: a plugin's answer, else local files and the origins of config.xml's <access>. */
    boolean shouldAllowBridgeAccess(String url) {
        for (String service : entries.keySet()) {
            CordovaPlugin plugin = getPlugin(service);
            Boolean result = plugin == null ? null : plugin.shouldAllowBridgeAccess(url);
            if (result != null) {
                return result;
            }
        }
        return url != null && (url.startsWith("file://") || Config.getWhitelist().isUrlWhiteListed(url));
    }

    void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION, (String) null));
            return;
        }
        try {
            if (!plugin.execute(action, new CordovaArgs(new JSONArray(rawArgs)), callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION, (String) null));
            }
        } catch (Exception e) {
            // Here any exception answers JSON_EXCEPTION; Cordova's uses that only for a
            // JSONException and sends other exceptions' messages as an error.
            Log.e(TAG, "plugin call failed", e);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, (String) null));
        }
    }
}
