// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Projection): converts between positions and screen points. The map
// is not drawn here, so a plain linear scale (10000 px per degree) stands for the real projection.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private static final double SCALE = 10000;

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(latLng.longitude * SCALE), (int) Math.round(-latLng.latitude * SCALE));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(-point.y / SCALE, point.x / SCALE);
    }
}
