/*
 * Shows warehouses as markers on an AMap map, with a detail card for the tapped one. onCreate sets
 * up the map listeners, the location client, the buttons and the LiveData observer, then asks the
 * view model for the warehouse list. Each list it emits clears the map and rebuilds the markers,
 * and each marker's snippet stores the list index that onMarkerClick reads back to fill the card.
 * The location permission is requested when the map finishes loading, from the location button and
 * after returning from settings; a grant styles the map and runs a one-shot location that
 * recenters the camera.
 */
package com.welbefen.baboon_employee.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.ActivityWarehouseMapBinding
import com.welbefen.baboon_employee.entity.WarehouseInfo
import com.welbefen.baboon_employee.extensions.dp
import com.welbefen.baboon_employee.utils.IntentUtils
import com.welbefen.baboon_employee.utils.JsonUtil
import com.welbefen.baboon_employee.utils.PageRouter
import com.welbefen.baboon_employee.viewmodel.WarehouseMapViewModel
import com.welbefen.baboon_employee.widgets.MarkerView
import com.welbefen.baboon_employee.widgets.PermissionRationalDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostPlugin
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.util.concurrent.TimeUnit

/**
 * The activity itself serves as the location listener, the map-loaded listener and the
 * marker-click listener, so the callbacks below are its own overrides.
 */
class WarehouseMapActivity : BaseActivity(), AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {
    private lateinit var binding: ActivityWarehouseMapBinding
    private var locationClient: AMapLocationClient? = null
    private var locationClientOption: AMapLocationClientOption? = null
    private val warehouseMapViewModel: WarehouseMapViewModel by viewModels()
    /**
     * Reused across emissions and cleared before each rebuild, so it only ever holds the markers
     * for the latest list.
     */
    private val markerOptions: ArrayList<MarkerOptions> = ArrayList()
    /**
     * Set in initListener and removed in onDestroy, so the FlutterBoost event stops reaching this
     * activity once it is gone.
     */
    private var refreshListenerRemover: FlutterBoostPlugin.ListenerRemover? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWarehouseMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The MapView must receive onCreate with the saved state before its map is used; the other
        // lifecycle overrides keep forwarding calls to it.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.map.apply {
            // onMapLoaded is where the first permission request and the map styling happen.
            setOnMapLoadedListener(this@WarehouseMapActivity)
            setOnMarkerClickListener(this@WarehouseMapActivity)
        }
        // Creating the client here means startLocation has a non-null client by the time any
        // permission grant calls it.
        initLocationClient()
        binding.apply {
            locationBtn.setOnClickListener {
                PermissionX.init(this@WarehouseMapActivity)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            startLocation()
                        } else {
                            showLocationPermissionDialog()
                        }
                    }
            }
            finishIb.setOnClickListener {
                finish()
            }
            // throttleFirst drops taps within 1000 ms of the last accepted one, so a quick double
            // tap opens the list page only once.
            listModeTv.clicks().throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
                PageRouter.openPageByUrl(this@WarehouseMapActivity, "baboon://warehouseListPage", emptyMap())
            }
            // roles is null when no user is parsed from prefs or the user has no roleList.
            val roles = JsonUtil.parseUserFromPrefs(this@WarehouseMapActivity)?.roleList?.map { role ->
                role.roleCode
            }
            // Without any role the add-warehouse entry stays hidden; the map is still set up below.
            if (roles.isNullOrEmpty()) return@apply
            // Users holding the BABOON_OM role do not see the add entry; any other role shows it.
            addWarehouseLl.visibility = if (roles.contains("BABOON_OM")) View.GONE else View.VISIBLE
            // Uses a 2000 ms throttle and opens the add page with an empty warehouseInfo and
            // buildType "0".
            addWarehouseLl.clicks().throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe {
                PageRouter.openPageByUrl(
                    this@WarehouseMapActivity,
                    "baboon://addWarehousePage",
                    mapOf("warehouseInfo" to "", "buildType" to "0")
                )
            }
        }
        // The observer is registered before the list request goes out.
        initListener()
        warehouseMapViewModel.listWarehouse()
    }

    /**
     * Runs only after the location permission is granted. It turns on the my-location layer with
     * the custom style and hides the built-in location button, zoom, compass and rotate controls.
     */
    private fun initMap() {
        binding.mapView.map.apply {
            mapType = AMap.MAP_TYPE_NORMAL
            myLocationStyle = initMyLocationStyle()
            isMyLocationEnabled = true
            uiSettings.apply {
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isRotateGesturesEnabled = false
            }
        }
    }

    private fun initListener() {
        warehouseMapViewModel.warehouseMapLiveData.observe(this) {
            // A null emission is ignored. An empty list clears the map and the card and adds no
            // markers.
            it?.let { list ->
                binding.mapView.map.clear(true)
                markerOptions.clear()
                // The card is hidden because its indexes belong to the previous list and may no
                // longer match.
                binding.warehouseInfoCl.visibility = View.GONE
                // The marker snippet holds the index of the warehouse in the list
                list.forEachIndexed { index, item ->
                    markerOptions.add(
                        createMarker(
                            LatLng(
                                item.latitude.toDouble(),
                                item.longitude.toDouble()
                            ), index
                        )
                    )
                }
                // Passing false leaves the camera where it is instead of fitting it to the new
                // markers.
                binding.mapView.map.addMarkers(markerOptions, false)
            }
        }
        // Setting an empty list first clears the markers and the card through the observer at
        // once; listWarehouse then fills them again.
        refreshListenerRemover = FlutterBoost.instance().channel().addEventListener("refreshWarehouse") { _, _ ->
            warehouseMapViewModel.warehouseMapLiveData.value = emptyList()
            warehouseMapViewModel.listWarehouse()
        }
    }

    /**
     * Builds one marker for the warehouse at position index; for example, the third warehouse gets
     * index 2 and therefore snippet "2".
     */
    private fun createMarker(position: LatLng, index: Int): MarkerOptions {
        val options = MarkerOptions()
        options.visible(true)
        options.draggable(true)
        options.position(position)
        // The info window is disabled because the bottom card shows the details instead.
        options.infoWindowEnable(false)
        options.snippet(index.toString())
        // The icon is rendered from a MarkerView into a bitmap, so every marker uses the same
        // warehouse image.
        options.icon(
            BitmapDescriptorFactory.fromView(
                MarkerView(
                    this,
                    R.mipmap.ic_warehouse
                )
            )
        )
        return options
    }

    /**
     * The click listener is replaced on every call, so a tap on the card opens the data page for
     * the warehouse shown most recently.
     */
    private fun setWarehouseInfo(warehouseInfo: WarehouseInfo) {
        binding.warehouseInfoCl.setOnClickListener {
            PageRouter.openPageByUrl(
                this,
                "baboon://warehouseDataPage",
                mapOf("warehouseId" to warehouseInfo.id)
            )
        }
        // The image is center-cropped, then all corners are rounded by 7dp; skipMemoryCache keeps
        // Glide from serving it out of its memory cache.
        Glide.with(this).load(warehouseInfo.image)
            .apply(
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCornersTransformation(
                            7.dp.toInt(),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                )
                    .skipMemoryCache(true)
            )
            .into(binding.warehouseIv)
        binding.warehouseNameValueTv.text = warehouseInfo.warehouseName
        binding.warehouseCodeValueTv.text = warehouseInfo.warehouseCode
        binding.warehouseAddressValueTv.text = warehouseInfo.address
        binding.warehouseAddressDetailValueTv.text = warehouseInfo.addressDetail
    }

    private fun initLocationClient() {
        // The null check turns repeated calls into no-ops; onDestroy sets the client back to null.
        if (locationClient == null) {
            locationClientOption = AMapLocationClientOption().also {
                it.isOnceLocation = true
                it.isOnceLocationLatest = true
                it.isLocationCacheEnable = true
            }
            locationClient = AMapLocationClient(this).also {
                it.setLocationListener(this)
                it.setLocationOption(locationClientOption)
            }
        }
    }

    // The result arrives in onLocationChanged
    private fun startLocation() {
        // Does nothing once onDestroy has cleared the client.
        locationClient?.startLocation()
    }

    private fun initMyLocationStyle(): MyLocationStyle {
        return MyLocationStyle().apply {
            // A zero-width, transparent stroke leaves only the filled accuracy circle and the icon
            // visible.
            strokeWidth(0.0f)
            showMyLocation(true)
            strokeColor(Color.TRANSPARENT)
            myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location))
            radiusFillColor(Color.parseColor("#242890ff"))
        }
    }

    /**
     * On success the camera centers on the reported latitude and longitude at zoom 15.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        Logger.d("AMap onLocationChanged.")
        // An error code of 0 means the location succeeded
        if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            binding.mapView.map?.apply {
                moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15f))
                moveCamera(CameraUpdateFactory.zoomTo(15f))
            }
        } else {
            // A null location also ends up here, and then both the code and the info log as null.
            Logger.e("定位失败 ==> ${location?.errorCode} ==> ${location?.errorInfo}")
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose either settings or closing this
     * activity.
     */
    private fun showLocationPermissionDialog() {
        PermissionRationalDialog(
            context = this@WarehouseMapActivity,
            message = "使用定位功能，请前往设置界面确认开启定位权限",
            permission = ArrayList(),
            onPositiveClick = {
                it.dismiss()
                IntentUtils.forwardToSetting(this@WarehouseMapActivity)
            },
            onNegativeClick = {
                it.dismiss()
                finish()
            }
        ).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings request code is handled; any other result is ignored.
        when (requestCode) {
            IntentUtils.SETTING_REQUEST_CODE -> {
                PermissionX.init(this@WarehouseMapActivity)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            // Follows the same grant path as onMapLoaded, so the map gets styled
                            // even when permission is first granted in settings. A further denial
                            // shows the dialog again.
                            initMap()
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
        // The location client is stopped and destroyed first. The event listener and map listeners
        // are then removed, and the MapView is destroyed before super.
        locationClient?.apply {
            stopLocation()
            onDestroy()
        }
        locationClient = null
        refreshListenerRemover?.remove()
        binding.mapView.map.apply {
            removeOnMapLoadedListener(this@WarehouseMapActivity)
            removeOnMarkerClickListener(this@WarehouseMapActivity)
        }
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * The map's state goes into outState, which onCreate later passes back to mapView.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * Fires once the map has loaded and checks the coarse location permission before styling the
     * map and locating.
     */
    override fun onMapLoaded() {
        PermissionX.init(this@WarehouseMapActivity)
            .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    initMap()
                    startLocation()
                } else {
                    showLocationPermissionDialog()
                }
            }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // The snippet is turned back into the list index; for example, "2" selects the third item
        // of the current list.
        marker!!.snippet.toInt().let { index ->
            warehouseMapViewModel.warehouseMapLiveData.value?.let {
                // During a refresh the list is empty, so a tap leaves the card hidden.
                if (it.isNotEmpty()) {
                    binding.warehouseInfoCl.visibility = View.VISIBLE
                    setWarehouseInfo(it[index])
                }
            }
        }
        // Returning true marks the click as handled by this listener.
        return true
    }
}
