/*
 * Draws a DrivePath on an AMap map and can take it off again. addToMap adds one blue polyline
 * through the start, every step's points and the end. It also adds start and end markers and,
 * while nodeIconVisible is true, a marker at each step's first point and at each waypoint. Each
 * added object is kept so that removeFromMap can remove it. The setters only change the next
 * addToMap, and zoomToSpan fits the camera to the same list of points.
 */
package com.welbefen.baboon_employee.widgets

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.extensions.getDp

/**
 * Draws a driving route: the path's steps as one polyline, start and end markers, and optionally
 * a marker at the start of each step and at each waypoint.
 */
class DrivingRouteOverlay(
    private val context: Context,
    private val aMap: AMap,
    private val path: DrivePath,
    private val start: LatLonPoint,
    private val end: LatLonPoint,
    private val throughPoints: List<LatLonPoint>?
) {
    private var nodeIconVisible = true
    /**
     * The line width in pixels, starting at 6 dp.
     */
    private var routeWidth = getDp(6)
    private var polyline: Polyline? = null
    /**
     * Holds every marker addToMap adds, so that removeFromMap can take them off.
     */
    private val markers = arrayListOf<Marker>()

    fun setNodeIconVisibility(visible: Boolean) {
        nodeIconVisible = visible
    }

    fun setRouteWidth(width: Float) {
        routeWidth = width
    }

    fun addToMap() {
        polyline = aMap.addPolyline(
            PolylineOptions().addAll(routePoints()).width(routeWidth).color(Color.parseColor("#2890FF"))
        )
        markers.add(aMap.addMarker(marker(start.toLatLng(), "起点", R.drawable.ic_my_location)))
        markers.add(aMap.addMarker(marker(end.toLatLng(), "终点", R.drawable.ic_current_address)))
        if (nodeIconVisible) {
            // A step whose polyline is null or empty adds no marker.
            path.steps.mapNotNull { it.polyline?.firstOrNull() }.forEach {
                markers.add(aMap.addMarker(marker(it.toLatLng(), null, R.drawable.ic_other_address)))
            }
            throughPoints?.forEach {
                markers.add(aMap.addMarker(marker(it.toLatLng(), "途经点", R.drawable.ic_other_address)))
            }
        }
    }

    fun removeFromMap() {
        polyline?.remove()
        polyline = null
        // The list is cleared, so a second call finds nothing left to remove.
        markers.forEach { it.remove() }
        markers.clear()
    }

    /**
     * Moves the camera so the whole route fits, with a margin.
     */
    fun zoomToSpan() {
        val builder = LatLngBounds.Builder()
        // The bounds use the same points as the line, so they always include the start and the
        // end.
        routePoints().forEach { builder.include(it) }
        // 50 dp of padding, converted to pixels, keeps the route away from the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), getDp(50).toInt()))
    }

    private fun routePoints(): List<LatLng> {
        // For example, start A, steps with points [p1, p2] and [p3], and end B give A, p1, p2, p3,
        // B. A point repeated where two steps meet is kept twice.
        val points = arrayListOf(start.toLatLng())
        path.steps.forEach { step -> step.polyline?.forEach { points.add(it.toLatLng()) } }
        points.add(end.toLatLng())
        return points
    }

    private fun marker(position: LatLng, title: String?, icon: Int): MarkerOptions {
        return MarkerOptions().position(position).title(title)
            .icon(BitmapDescriptorFactory.fromView(MarkerView(context, icon, getDp(30).toInt(), getDp(30).toInt())))
    }

    /**
     * LatLonPoint and LatLng both take latitude first, so the order is kept.
     */
    private fun LatLonPoint.toLatLng() = LatLng(latitude, longitude)
}
