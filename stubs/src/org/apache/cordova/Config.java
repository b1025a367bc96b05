// Stand-in for Apache Cordova 3 (org.apache.cordova.Config): the parsed config.xml, held statically.
package org.apache.cordova;

import android.app.Activity;

import java.util.List;

public class Config {
    /**
     * This is not null before init() here; Cordova's starts null, and its getters then log and
     * return null.
     */
    private static ConfigXmlParser parser = new ConfigXmlParser();

    public static void init(Activity activity) {
        parser = new ConfigXmlParser();
        parser.parse(activity);
    }

    public static List<PluginEntry> getPluginEntries() {
        return parser.getPluginEntries();
    }

    public static Whitelist getWhitelist() {
        return parser.getInternalWhitelist();
    }

    public static Whitelist getExternalWhitelist() {
        return parser.getExternalWhitelist();
    }

    public static CordovaPreferences getPreferences() {
        return parser.getPreferences();
    }
}
