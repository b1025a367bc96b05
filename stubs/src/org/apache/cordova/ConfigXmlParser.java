// Stand-in for Apache Cordova (org.apache.cordova.ConfigXmlParser): reads res/xml/config.xml (its
// <feature>, <preference> and <access> entries). Without that file there are no plugins.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class ConfigXmlParser {
    private static final String TAG = "ConfigXmlParser";

    private final List<PluginEntry> pluginEntries = new ArrayList<>();
    private final CordovaPreferences prefs = new CordovaPreferences();
    private final Whitelist internalWhitelist = new Whitelist();
    private final Whitelist externalWhitelist = new Whitelist();

    public List<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    Whitelist getInternalWhitelist() {
        return internalWhitelist;
    }

    Whitelist getExternalWhitelist() {
        return externalWhitelist;
    }

    public void parse(Context context) {
        // Only the package name is searched; Cordova first tries the package of the activity
        // class.
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            Log.e(TAG, "res/xml/config.xml is missing!");
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            String pluginClass = null;
            boolean onload = false;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if (service != null && "param".equals(name)) {
                        String paramName = xml.getAttributeValue(null, "name");
                        // Only android-package names the class; Cordova also takes a package param
                        // and a service param that names the feature, and reads the start page
                        // from <content src>.
                        if ("android-package".equals(paramName)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(paramName)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    } else if ("preference".equals(name)) {
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    } else if ("access".equals(name)) {
                        String origin = xml.getAttributeValue(null, "origin");
                        boolean external = "true".equals(xml.getAttributeValue(null, "launch-external"));
                        (external ? externalWhitelist : internalWhitelist).addWhiteListEntry(origin);
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    if (pluginClass != null) {
                        pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    }
                    service = null;
                    pluginClass = null;
                    onload = false;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "config.xml cannot be read", e);
        } finally {
            xml.close();
        }
    }
}
