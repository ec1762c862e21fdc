/*
 * Shows a driving route on an embedded AMap view, from the device's current position to
 * coordinates passed in the launching intent, and offers a button that hands navigation to an
 * external map app or a browser. After the map finishes loading, coarse location permission is
 * requested. If granted, a one-shot location client is built, and its successful fix starts an
 * asynchronous drive route search whose callback draws the first returned path. If refused, a
 * non-cancelable dialog either finishes the activity or opens settings, and coming back from
 * settings repeats the request. Each matching activity lifecycle callback forwards to the MapView.
 */
package com.welbefen.baboon_employee.activity

import android.Manifest
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.content.Intent
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.welbefen.baboon_employee.MainActivity
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.ActivityRoutePlanBinding
import com.welbefen.baboon_employee.extensions.toast
import com.welbefen.baboon_employee.utils.IntentUtils
import com.welbefen.baboon_employee.widgets.DrivingRouteOverlay
import com.welbefen.baboon_employee.widgets.LoadingDialog
import com.welbefen.baboon_employee.widgets.PermissionRationalDialog
import com.blankj.utilcode.util.AppUtils
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX

/**
 * The activity is its own location listener and route search listener, so the fix and the route
 * result both arrive as callbacks on this instance.
 */
class RoutePlanActivity : BaseActivity(), AMapLocationListener,
    RouteSearch.OnRouteSearchListener {

    private var destination: String? = null
    private var userLatitude: String? = null
    private var userLongitude: String? = null

    private lateinit var binding: ActivityRoutePlanBinding

    companion object {
        /**
         * Checked with AppUtils.isAppInstalled to choose between launching that package through an
         * amapuri link and the browser fallback.
         */
        const val AUTONAVI_PACKAGENAME = "com.autonavi.minimap"
    }

    /**
     * Created lazily by initLocationClient and stopped, destroyed and nulled in onDestroy.
     */
    private var locationClient: AMapLocationClient? = null
    private var locationClientOption: AMapLocationClientOption? = null

    /**
     * Null until the first successful fix, and actionStartAMap treats null as a missing start
     * point for the browser fallback.
     */
    private var currentLocation: LatLng? = null
    private var loadingDialog: LoadingDialog? = null
    private var routeSearch: RouteSearch? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate, and only on API 21 and above, where
        // Window.statusBarColor exists.
        window?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusBarColor = Color.WHITE
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivityRoutePlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        destination = intent.getStringExtra("destination")
        userLatitude = intent.getStringExtra("userLatitude")
        userLongitude = intent.getStringExtra("userLongitude")

        // The MapView gets onCreate with the saved state before initMap and the load listener
        // touch its map.
        binding.mapView.onCreate(savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        initMap()
        // The permission request waits until the map has loaded, so the route overlay is always
        // drawn onto a ready map.
        binding.mapView.map.setOnMapLoadedListener {  //地图加载完成调用路线规划
            PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        // initLocationClient must run first, because startLocation does nothing
                        // while locationClient is null.
                        initLocationClient()
                        startLocation()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
        }
        binding.startNavBtn.setOnClickListener {
            actionStartAMap()
        }
    }

    /**
     * A safe call, so calling this before initLocationClient starts nothing.
     */
    fun startLocation() {
        locationClient?.startLocation()
    }

    private fun initMap() {
        with(binding.mapView.map) {
            mapType = AMap.MAP_TYPE_NORMAL
            isMyLocationEnabled = false
            with(uiSettings) {
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isRotateGesturesEnabled = false
            }
        }
    }

    /**
     * Builds a location style using the ic_my_location drawable, a zero-width transparent stroke
     * and LOCATION_TYPE_LOCATE.
     */
    private fun initMyLocationStyle(): MyLocationStyle {
        return MyLocationStyle().apply {
            strokeWidth(0f)
            showMyLocation(true)
            strokeColor(Color.TRANSPARENT)
            myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location))
            radiusFillColor(Color.parseColor("#242890ff"))
        }
    }

    fun initLocationClient() {
        // The null check means that repeated calls, such as after returning from settings, reuse
        // the existing client instead of creating a second one.
        if (locationClient == null) {
            locationClientOption = AMapLocationClientOption().apply {
                // With once-location set, each startLocation yields a single fix, and so a single
                // route search.
                isOnceLocation = true
                isOnceLocationLatest = true
                isLocationCacheEnable = true
                setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
            }
            locationClient = AMapLocationClient(this).apply {
                setLocationListener(this@RoutePlanActivity)
                setLocationOption(locationClientOption)
            }
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {
        Logger.d("AMap onLocationChanged.")
        // A failed fix is only logged, and no route search or loading dialog follows.
        if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            currentLocation = LatLng(location.latitude, location.longitude)
            //获取起点
            val from = LatLonPoint(location.latitude, location.longitude)
            //获取终点
            val end =
                LatLonPoint(userLatitude!!.toDouble(), userLongitude!!.toDouble())
            // For example, a fix at 31.20, 121.40 with extras "31.23" and "121.47" gives from
            // (31.20, 121.40) and end (31.23, 121.47).
            val fromAndTo = RouteSearch.FromAndTo(from, end)
            // The query uses the default single-route driving mode with no waypoints, null avoid
            // areas and an empty avoid-road string.
            val query = RouteSearch.DriveRouteQuery(
                fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT,
                null, null, ""
            )
            // The listener is set before calculateDriveRouteAsyn, so the result reaches
            // onDriveRouteSearched.
            routeSearch = RouteSearch(this)
            routeSearch?.setRouteSearchListener(this)
            routeSearch?.calculateDriveRouteAsyn(query)
            // The dialog is created and shown only while the field is null, so at most once per
            // activity, and onDriveRouteSearched dismisses it.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this, "路线规划中...", true)
                loadingDialog!!.show()
            }
        } else {
            Logger.e("定位失败 ==> ${location?.errorCode} ==> ${location?.errorInfo}")
        }
    }

    private fun actionStartAMap() {
        try {
            if (AppUtils.isAppInstalled(AUTONAVI_PACKAGENAME)) {
                // 调起高德地图App规划路线
                val uri = Uri.parse(
                    "amapuri://route/plan/?dlat=$userLatitude&dlon=$userLongitude" +
                            "&dev=0&style=2&m=0&t=0"
                )
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } else {
                // The browser fallback needs both ends, and currentLocation stays null when no fix
                // has arrived yet.
                if (currentLocation == null || userLatitude.isNullOrEmpty() || userLongitude.isNullOrEmpty()) {
                    //缺少起点或终点坐标
                    toast("路线规划失败")
                } else {
                    MainActivity.openBrowserGaodeMap(
                        this,
                        currentLocation!!.latitude, currentLocation!!.longitude,
                        userLatitude!!.toDouble(), userLongitude!!.toDouble(),
                        destination
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the installed-app check, starting the activity or number parsing
            // is only logged, and the user sees nothing.
            Logger.e(Log.getStackTraceString(e))
        }
    }

    fun showLocationPermissionDialog() { //要求定位先获取权限

        // The negative button finishes the activity, and the positive button opens settings
        // through IntentUtils.forwardToSetting.
        val dialog = PermissionRationalDialog(
            context = this,
            message = "使用定位功能，请前往设置界面确认开启定位权限",
            permission = arrayListOf(),
            onNegativeClick = {
                it.dismiss()
                finish()
            },
            onPositiveClick = {
                it.dismiss()
                IntentUtils.forwardToSetting(this)
            },
        )
        // With both cancel paths turned off, the dialog can only be left through its two buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    //从设置界面返回，重新请求定位权限
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Other request codes fall through without action, and this branch runs the same grant
            // or refuse flow as onCreate.
            IntentUtils.SETTING_REQUEST_CODE -> { //设置界面开启了权限，执行定位先获取权限
                PermissionX.init(this)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            initLocationClient()
                            startLocation()
                        } else {
                            showLocationPermissionDialog()
                        }
                    }
            }
        }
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
        // The location client is stopped and released, then MapView is destroyed before
        // super.onDestroy.
        locationClient?.run {
            stopLocation()
            onDestroy()
        }
        // Nulling the field means initLocationClient's guard would build a new client if it were
        // called again.
        locationClient = null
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

    /**
     * The dialog is dismissed before the null check, so it closes on failure too, and errorCode is
     * not examined.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        //关闭加载中提示框
        loadingDialog?.dismiss()
        if (result == null) {
            return
        }
        // clear removes everything drawn before, so a later result replaces the earlier route
        // instead of adding to it.
        binding.mapView.map.clear()
        //从查询结果中得到路径信息
        val path = result.paths.getOrNull(0) ?: return
        // Only the first path is drawn, and an empty path list returns after the clear, which
        // leaves the map blank.
        val routeOverlay: DrivingRouteOverlay =
            DrivingRouteOverlay(
                this, binding.mapView.map, path,
                result.startPos,
                result.targetPos, null
            )
        // Node icons are hidden and the width is set before addToMap, so the route is drawn with
        // these settings.
        routeOverlay.setNodeIconVisibility(false) //不显示路线节点图标
        routeOverlay.setRouteWidth(10f)
        routeOverlay.removeFromMap()
        routeOverlay.addToMap()
        routeOverlay.zoomToSpan()
    }

    /**
     * Only drive queries are issued by this activity, so this callback and the ride and walk
     * callbacks have empty bodies.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
    }

}
