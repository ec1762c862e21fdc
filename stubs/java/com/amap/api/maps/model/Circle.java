/* Stand-in for the AMap 3D map SDK (its native renderer cannot load here): a circle placed on the map. */
package com.amap.api.maps.model;

public final class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public CircleOptions getOptions() {
        return options;
    }
}
