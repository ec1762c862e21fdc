/* Stand-in for the AMap 3D map SDK (its native renderer cannot load here): a change of the camera, applied by AMap.moveCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;        // null: keep the target
    final float zoom;           // NaN: keep the zoom
    final LatLngBounds bounds;  // non-null: fit these bounds
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
