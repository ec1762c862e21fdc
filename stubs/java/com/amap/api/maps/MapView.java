/* Stand-in for the AMap 3D map SDK (its native renderer cannot load here): the map view. It draws the
   overlays plainly on a light background and turns a tap on a marker icon into a marker click. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Paints the overlays on a flat background colour instead of map tiles. Touch is used only to turn
 * a tap into a marker click, so unlike the SDK map view it never pans or zooms on drag or pinch.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137;

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap defaultIcon;
    private boolean loadedPosted;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.setContext(context);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    // ---- lifecycle: nothing to load or release beyond the map-loaded callback ----

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * The map-loaded callback is posted once, on the first resume, rather than after any map data
     * loads; an onDestroy before it runs suppresses it.
     */
    public void onResume() {
        if (!loadedPosted) {
            loadedPosted = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!destroyed) {
                    map.notifyMapLoaded();
                }
            });
        }
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            PolygonOptions o = polygon.getOptions();
            Path path = path(projection, o.getPoints());
            path.close();
            fill(canvas, path, o.getFillColor());
            stroke(canvas, path, o.getStrokeColor(), o.getStrokeWidth());
        }
        for (Circle circle : map.circles) {
            CircleOptions o = circle.getOptions();
            if (o.getCenter() == null) {
                continue;
            }
            Point c = projection.toScreenLocation(o.getCenter());
            double metresPerPixel = Math.cos(Math.toRadians(o.getCenter().latitude)) * EARTH_CIRCUMFERENCE
                    / Projection.scale(map.getCameraPosition().zoom);
            Path path = new Path();
            path.addCircle(c.x, c.y, (float) (o.getRadius() / metresPerPixel), Path.Direction.CW);
            fill(canvas, path, o.getFillColor());
            stroke(canvas, path, o.getStrokeColor(), o.getStrokeWidth());
        }
        for (Polyline polyline : map.polylines) {
            PolylineOptions o = polyline.getOptions();
            stroke(canvas, path(projection, o.getPoints()), o.getColor(), o.getWidth());
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF000000);
        for (Marker marker : map.markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                Bitmap icon = icon(marker);
                Point p = projection.toScreenLocation(marker.getPosition());
                MarkerOptions o = marker.getOptions();
                canvas.drawBitmap(icon, p.x - o.getAnchorU() * icon.getWidth(),
                        p.y - o.getAnchorV() * icon.getHeight(), paint);
            }
        }
    }

    private static Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        return path;
    }

    private void fill(Canvas canvas, Path path, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        if (width <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    private Bitmap icon(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        if (icon != null) {
            return icon.getBitmap();
        }
        if (defaultIcon == null) {
            defaultIcon = BitmapDescriptorFactory.defaultMarker().getBitmap();
        }
        return defaultIcon;
    }

    // ---- touch: a tap on a marker icon clicks the topmost such marker ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Marker hit = markerAt(event.getX(), event.getY());
            if (hit != null) {
                map.notifyMarkerClick(hit);
            }
        }
        return true;
    }

    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Bitmap icon = icon(marker);
            Point p = projection.toScreenLocation(marker.getPosition());
            float left = p.x - marker.getOptions().getAnchorU() * icon.getWidth();
            float top = p.y - marker.getOptions().getAnchorV() * icon.getHeight();
            if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                return marker;
            }
        }
        return null;
    }
}
