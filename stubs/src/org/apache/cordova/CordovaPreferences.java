// Stand-in for Apache Cordova (org.apache.cordova.CordovaPreferences): the preferences of config.xml.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(), value);
    }

    /**
     * Unlike Cordova's, this has no fallback to the activity's intent extras before the default.
     */
    public String getString(String name, String defaultValue) {
        String value = prefs.get(name.toLowerCase());
        return value != null ? value : defaultValue;
    }
}
