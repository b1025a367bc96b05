// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.UiSettings): the map's gestures.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
