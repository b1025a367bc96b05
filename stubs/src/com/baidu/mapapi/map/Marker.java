// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Marker): a marker on the map; it is not drawn here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;

public class Marker extends Overlay {
    /**
     * Empty here, so no animation runs, unlike in the Baidu SDK.
     */
    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
