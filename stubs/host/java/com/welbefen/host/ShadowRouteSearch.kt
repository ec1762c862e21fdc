/*
 * Stand-in for AMap's driving route service, which can't be reached here: a Robolectric shadow of
 * the search SDK's RouteSearch (listed in robolectric.properties). A drive search answers one path
 * of one step going straight from the query's start to its end, with its straight-line distance,
 * and calls the listener on the main thread with code 1000, as the SDK does.
 */
package com.welbefen.host

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.DriveStep
import com.amap.api.services.route.RouteSearch
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(RouteSearch::class)
class ShadowRouteSearch {
    private var listener: RouteSearch.OnRouteSearchListener? = null

    @Implementation
    fun setRouteSearchListener(listener: RouteSearch.OnRouteSearchListener?) {
        this.listener = listener
    }

    @Implementation
    fun calculateDriveRouteAsyn(query: RouteSearch.DriveRouteQuery) {
        val from = query.fromAndTo.from
        val to = query.fromAndTo.to
        val distance = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, distance)
        val step = DriveStep().apply { polyline = listOf(from, to); this.distance = distance[0] }
        val result = DriveRouteResult().apply {
            paths = listOf(DrivePath().apply { steps = listOf(step); this.distance = distance[0] })
            startPos = from
            targetPos = to
            driveQuery = query
        }
        Handler(Looper.getMainLooper()).post { listener?.onDriveRouteSearched(result, 1000) }
    }
}
