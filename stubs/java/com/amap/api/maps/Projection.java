/* Stand-in for the AMap 3D map SDK (its native renderer cannot load here): screen <-> geographic points, web-mercator
   with 256px tiles at the camera zoom, centred on the view centre. */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private static final double MAX_LAT = 85.05112878;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.zoom);
        double px = (x(point.longitude) - x(camera.target.longitude)) * scale + map.width() / 2.0;
        double py = (y(point.latitude) - y(camera.target.latitude)) * scale + map.height() / 2.0;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.zoom);
        double wx = x(camera.target.longitude) + (point.x - map.width() / 2.0) / scale;
        double wy = y(camera.target.latitude) + (point.y - map.height() / 2.0) / scale;
        return new LatLng(lat(wy), lng(wx));
    }

    /** World size in pixels at a zoom. */
    static double scale(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    /** Longitude to world x in [0, 1]. */
    static double x(double lng) {
        return (lng + 180) / 360;
    }

    /** Latitude to world y in [0, 1], growing southwards. */
    static double y(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lng(double x) {
        return x * 360 - 180;
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh((0.5 - y) * 2 * Math.PI)));
    }
}
