// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.OverlayOptions): what an overlay is made from.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    Bundle extraInfo;

    abstract Overlay createOverlay();
}
