/*
 * Shows a site's area on an AMap map, built from strings passed in the launching intent. onCreate
 * reads the extras and checks the site type code. It either draws a circle of a given radius
 * around a point, or parses a semicolon-separated list of "longitude,latitude" pairs into a
 * polygon. For polygons, getZoom picks a zoom level from the diagonal of their bounding box,
 * measured by calculateLineDistance. The other lifecycle overrides pass each callback on to the
 * MapView, so the map follows the activity's lifecycle.
 */
package com.welbefen.baboon_employee.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.ActivitySiteRangeBinding
import com.orhanobut.logger.Logger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class SiteRangeActivity : BaseActivity() {
    private lateinit var binding: ActivitySiteRangeBinding
    /**
     * Code compared against the "siteType" extra: "1" selects the circle view, while "2" and "3"
     * both select the polygon view; any other value draws nothing.
     */
    private val siteTypeCityScope = "1"
    private val siteTypeCityRail = "2"
    private val siteTypeCommunityRail = "3"
    private var siteType: String? = null
    private var latitude: String? = null
    private var longitude: String? = null
    private var businessDistance: String? = null
    private var enclosureCenter: String? = null
    private var siteEnclosure: String? = null
    private var siteName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.let {
            // statusBarColor exists only from API 21, hence the version guard; it is set before
            // super.onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.statusBarColor = Color.WHITE
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivitySiteRangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The MapView must receive onCreate with the saved state before its map is configured or
        // drawn on.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.map?.let {
            it.mapType = AMap.MAP_TYPE_NORMAL
            val uiSettings = it.uiSettings
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.isRotateGesturesEnabled = false
        }
        binding.finishIb.setOnClickListener {
            finish()
        }
        siteType = intent.getStringExtra("siteType")
        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
        businessDistance = intent.getStringExtra("businessDistance")
        enclosureCenter = intent.getStringExtra("enclosureCenter")
        siteEnclosure = intent.getStringExtra("siteEnclosure")
        siteName = intent.getStringExtra("siteName")
        binding.title.text = siteName
        Logger.d("siteType = $siteType; latitude = $latitude;longitude = $longitude" +
                "; businessDistance = $businessDistance;enclosureCenter = $enclosureCenter" +
                "; siteEnclosure = $siteEnclosure;")
        if (siteType == siteTypeCityScope) {
            // 按商圈距离展现
            val latLng = LatLng(latitude!!.toDouble(), longitude!!.toDouble())
            val circleOptions = CircleOptions()
            circleOptions.center(latLng)
            circleOptions.radius(businessDistance!!.toDouble())
            circleOptions.fillColor(Color.parseColor("#33336699"))
            circleOptions.strokeColor(Color.parseColor("#1F0d0d0d"))
            circleOptions.strokeWidth(2F)
            binding.mapView.map.addCircle(circleOptions)
            // The camera is centred first and then zoomed, as two separate updates applied at once
            // without animation.
            binding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(
                LatLng(latitude!!.toDouble(), longitude!!.toDouble())))
            binding.mapView.map.moveCamera(CameraUpdateFactory.zoomTo(14F))
            binding.mapView.map.addMarker(createMarker(LatLng(latitude!!.toDouble(),
                longitude!!.toDouble())))

        } else if (siteType == siteTypeCityRail || siteType == siteTypeCommunityRail) {
            val pointList = arrayListOf<LatLng>()
            if (siteEnclosure != null && siteEnclosure!!.isNotEmpty()) {
                val splitEnclosure = siteEnclosure!!.split(";")
                if (splitEnclosure.isNotEmpty()) {
                    for (enclosure in splitEnclosure) {
                        // Each pair is ordered longitude first, so "116.40,39.90" becomes
                        // LatLng(39.90, 116.40); split.last() is taken as latitude, so any middle
                        // fields are ignored.
                        val split = enclosure.split(",")
                        pointList.add(LatLng(split.last().toDouble(), split[0].toDouble()))
                    }
                }
            }
            // With no parsed points nothing is drawn, and the camera keeps its default position.
            if (pointList.size > 0) {
                val polygon = PolygonOptions()
                polygon.addAll(pointList)
                polygon.strokeWidth(2F)
                polygon.strokeColor(Color.parseColor("#1F0d0d0d"))
                polygon.fillColor(Color.parseColor("#33336699"))
                // When a centre pair (also "longitude,latitude") is given, the camera centres on
                // it and a marker is placed there; otherwise the camera centres on the first
                // vertex and no marker is shown.
                if (enclosureCenter != null && enclosureCenter!!.isNotEmpty()) {
                    val split = enclosureCenter!!.split(",")
                    binding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(split.last().toDouble(),
                        split[0].toDouble())))
                    binding.mapView.map.moveCamera(CameraUpdateFactory.zoomTo(getZoom(pointList)))
                    binding.mapView.map.addMarker(createMarker(LatLng(split.last().toDouble(),
                        split[0].toDouble())))
                } else {
                    binding.mapView.map.moveCamera(CameraUpdateFactory.changeLatLng(pointList[0]))
                    binding.mapView.map.moveCamera(CameraUpdateFactory.zoomTo(getZoom(pointList)))
                }
                // The polygon is added after the camera moves; this order does not change the
                // drawn shape.
                binding.mapView.map.addPolygon(polygon)
            }
        }
    }

    /**
     * Builds a visible, draggable marker with the current-address icon and no info window; the
     * caller adds it to the map.
     */
    private fun createMarker(position : LatLng) : MarkerOptions {
        val markerOptions = MarkerOptions()
        markerOptions.visible(true)
        markerOptions.draggable(true)
        markerOptions.position(position)
        markerOptions.infoWindowEnable(false)
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_address))
        return markerOptions
    }

    /**
     * Requires a non-empty list, since the bounds are seeded from element 0; the caller ensures
     * this with its size check.
     */
    private fun getZoom(polygon : MutableList<LatLng>) : Float {
        var maxLng = polygon[0].longitude
        var minLng = polygon[0].longitude
        var maxLat = polygon[0].latitude
        var minLat = polygon[0].latitude
        for (item in polygon) {
            if (item.longitude > maxLng) {
                maxLng = item.longitude
            }
            if (item.longitude < minLng) {
                minLng = item.longitude
            }
            if (item.latitude > maxLat) {
                maxLat = item.latitude
            }
            if (item.latitude < minLat) {
                minLat = item.latitude
            }
        }

        // 缩放级别对应的距离（米）
        val zoomList = doubleArrayOf(
            50.0,
            100.0,
            200.0,
            500.0,
            1000.0,
            2000.0,
            5000.0,
            10000.0,
            20000.0,
            25000.0,
            50000.0,
            100000.0,
            200000.0,
            500000.0,
            1000000.0,
            2000000.0
        )
        // Distance in metres between opposite corners of the bounding box, used as a rough measure
        // of the polygon's extent.
        val distance = calculateLineDistance(
            LatLng(maxLat, maxLng),
            LatLng(minLat, minLng)
        )

        // Returns 20 - i for the first threshold strictly above the distance. A 1500 m diagonal
        // passes 50 to 1000 and matches 2000 at i = 5, giving zoom 15. Exactly 2000 m moves on to
        // i = 6 and zoom 14. A diagonal of 2,000,000 m or more falls through to 17.
        for (i in 0..15) {
            if (zoomList[i] - distance > 0) {
                return (17 - i + 3).toFloat()
            }
        }
        return 17F
    }

    private fun calculateLineDistance(start: LatLng?, end: LatLng?): Double {
        if (start == null || end == null) {
            throw IllegalArgumentException("非法坐标值，不能为null")
        }
        // The constant is π/180, converting degrees to radians.
        val startLng: Double = start.longitude * 0.01745329251994329
        val startLat: Double = start.latitude * 0.01745329251994329
        val endLng: Double = end.longitude * 0.01745329251994329
        val endLat: Double = end.latitude * 0.01745329251994329
        val sinStartLng: Double = sin(startLng)
        val sinStartLat: Double = sin(startLat)
        val cosStartLng: Double = cos(startLng)
        val cosStartLat: Double = cos(startLat)
        val sinEndLng: Double = sin(endLng)
        val sinEndLat: Double = sin(endLat)
        val cosEndLng: Double = cos(endLng)
        val cosEndLat: Double = cos(endLat)
        val vector1 = DoubleArray(3)
        val vector2 = DoubleArray(3)
        // Each point becomes a unit vector on a sphere; the straight-line chord between them,
        // halved and passed to asin, gives half the central angle.
        vector1[0] = cosStartLng * cosStartLat
        vector1[1] = cosStartLat * sinStartLng
        vector1[2] = sinStartLat
        vector2[0] = cosEndLng * cosEndLat
        vector2[1] = cosEndLat * sinEndLng
        vector2[2] = sinEndLat
        // Multiplying the half-angle by this factor gives the arc length in metres, so the factor
        // acts as the sphere's diameter.
        return asin(
            sqrt(
                (vector1[0] - vector2[0]) * (vector1[0] - vector2[0])
                        + (vector1[1] - vector2[1]) * (vector1[1] - vector2[1])
                        + (vector1[2] - vector2[2]) * (vector1[2] - vector2[2])
            ) / 2
        ) * 12742001.5798544
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        // The MapView is destroyed before super.onDestroy, the reverse of the creation order.
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }
}
