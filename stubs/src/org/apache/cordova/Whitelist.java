// Stand-in for Apache Cordova 3 (org.apache.cordova.Whitelist): the origins of config.xml's <access>
// entries.
package org.apache.cordova;

import java.util.ArrayList;
import java.util.List;

public class Whitelist {
    private final List<String> origins = new ArrayList<>();

    public void addWhiteListEntry(String origin) {
        origins.add(origin);
    }
}
