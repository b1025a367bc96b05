// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap): the map's content. There is no map service here, so
// nothing is drawn; overlays are only kept.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection();
    private final List<Overlay> overlays = new ArrayList<>();

    /**
     * This setter and the others here (compass, location layer, map animation, marker clicks) are
     * empty, so none of them has any effect, unlike in the Baidu SDK.
     */
    public void setMaxAndMinZoomLevel(float max, float min) {
    }

    public void setCompassEnable(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    public Projection getProjection() {
        return projection;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
