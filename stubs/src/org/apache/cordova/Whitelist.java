// Stand-in for Apache Cordova 3 (org.apache.cordova.Whitelist): the origins of config.xml's <access>
// entries, and whether a URL is one of them.
package org.apache.cordova;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Whitelist {
    private final List<String> origins = new ArrayList<>();

    /**
     * Cordova 3's version also takes a boolean that lets the entry match subdomains.
     */
    public void addWhiteListEntry(String origin) {
        origins.add(origin);
    }

    /** Whether uri matches an origin: "*", or scheme://host[/path], where * stands for any characters and no path for any path. */
    public boolean isUrlWhiteListed(String uri) {
        Uri parsed = Uri.parse(uri);
        for (String origin : origins) {
            if ("*".equals(origin)) {
                return true;
            }
            Uri pattern = Uri.parse(origin);
            String path = TextUtils.isEmpty(pattern.getPath()) ? "*" : pattern.getPath();
            if (matches(pattern.getScheme(), parsed.getScheme()) && matches(pattern.getHost(), parsed.getHost())
                    && matches(path, parsed.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String glob, String value) {
        return glob != null && value != null && value.matches("\\Q" + glob.replace("*", "\\E.*\\Q") + "\\E");
    }
}
