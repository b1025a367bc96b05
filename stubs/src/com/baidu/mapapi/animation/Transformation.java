// Stand-in for the Baidu Map SDK (com.baidu.mapapi.animation.Transformation): moves a marker through the given positions.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    public Transformation(LatLng... points) {
    }
}
