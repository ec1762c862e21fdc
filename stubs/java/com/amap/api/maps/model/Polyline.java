/* Stand-in for the AMap 3D map SDK (its native renderer cannot load here): a line placed on the map. */
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> owner;
    private final Runnable onChange;

    /** Made by AMap: the line lives in owner, and onChange redraws the map. */
    public Polyline(PolylineOptions options, List<Polyline> owner, Runnable onChange) {
        this.options = options;
        this.owner = owner;
        this.onChange = onChange;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
        onChange.run();
    }
}
