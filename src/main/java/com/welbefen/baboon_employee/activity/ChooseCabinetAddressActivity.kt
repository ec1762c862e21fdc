/*
 * Lets the user pick a place by panning an AMap map. A one-shot location fix centres the camera,
 * and each time the camera stops the activity asks ChooseAddressMapViewModel for places near the
 * new centre, one page at a time. The view model's keyWordSearchItems LiveData feeds a paged list,
 * and isLoadMore decides whether an answer replaces the list or is appended to it. Tapping a place
 * closes the page and sends it to Flutter as a refreshAddress event. Location permission is asked
 * for when the map loads, when the locate button is tapped and on return from system settings.
 */
package com.welbefen.baboon_employee.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.adapter.KeyWordSearchQuickAdapter
import com.welbefen.baboon_employee.databinding.ActivityChooseCabinetAddressBinding
import com.welbefen.baboon_employee.entity.AMapSearchItem
import com.welbefen.baboon_employee.utils.IntentUtils
import com.welbefen.baboon_employee.viewmodel.ChooseAddressMapViewModel
import com.welbefen.baboon_employee.widgets.PermissionRationalDialog
import com.idlefish.flutterboost.FlutterBoost
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX

/**
 * Picks a cabinet's place: the user moves the map until the centre pin stands on it, then picks one
 * of the places nearby.
 */
class ChooseCabinetAddressActivity : BaseActivity(), AMapLocationListener, AMap.OnMapLoadedListener,
    AMap.OnCameraChangeListener {

    private val chooseAddressMapViewModel: ChooseAddressMapViewModel by viewModels()
    private lateinit var binding: ActivityChooseCabinetAddressBinding
    private var locationClient: AMapLocationClient? = null
    private val nearbyAdapter by lazy { KeyWordSearchQuickAdapter(ArrayList()) }
    /**
     * The last settled camera target; searchAround does nothing until onCameraChangeFinish sets
     * it.
     */
    private var centerLatLng: LatLng? = null
    /**
     * The page index sent with each search: every camera stop resets it to 1, and the load-more
     * listener increases it.
     */
    private var pageNum = 1
    /**
     * Tells the observer whether the next answer is a further page to append or a fresh search to
     * show in place of the list; it is cleared as soon as that answer arrives.
     */
    private var isLoadMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.statusBarColor = Color.WHITE
        super.onCreate(savedInstanceState)
        binding = ActivityChooseCabinetAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // MapView needs the activity's lifecycle calls forwarded by hand; this one and the
        // overrides at the end of the class do that.
        binding.mapView.onCreate(savedInstanceState)
        locationClient = AMapLocationClient(this).apply {
            setLocationOption(AMapLocationClientOption().apply {
                // This is a single fix with the location cache off, so each requestLocation gives
                // one onLocationChanged result rather than a stream of updates.
                isOnceLocation = true
                isOnceLocationLatest = true
                isLocationCacheEnable = false
            })
            setLocationListener(this@ChooseCabinetAddressActivity)
        }
        binding.mapView.map.let {
            it.setOnMapLoadedListener(this)
            it.setOnCameraChangeListener(this)
        }
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.locationBtn.setOnClickListener { requestLocation() }
        binding.searchResultRv.layoutManager = LinearLayoutManager(this)
        // Paging does not start on its own while the first page is shorter than the screen; it
        // starts only when the user scrolls to the end.
        nearbyAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        // Reaching the end of the list asks for the next page around the same centre, and
        // isLoadMore makes the observer append that answer.
        nearbyAdapter.loadMoreModule.setOnLoadMoreListener {
            pageNum++
            isLoadMore = true
            searchAround()
        }
        nearbyAdapter.setOnItemClickListener { _, _, position ->
            if (position < nearbyAdapter.data.size) {
                backToPrevPage(nearbyAdapter.data[position])
            }
        }
        binding.searchResultRv.adapter = nearbyAdapter
        chooseAddressMapViewModel.keyWordSearchItems.observe(this) {
            if (isLoadMore) {
                isLoadMore = false
                // An empty or null page ends paging. loadMoreEnd(false) keeps the end footer on
                // screen.
                if (it.isNullOrEmpty()) {
                    nearbyAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    nearbyAdapter.addData(it)
                    nearbyAdapter.loadMoreModule.loadMoreComplete()
                }
                return@observe
            }
            // A fresh search replaces the whole list, and the empty text and the list swap
            // visibility. INVISIBLE keeps the list's space in the layout.
            nearbyAdapter.setNewInstance(it?.toMutableList())
            binding.searchResultEmptyTv.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            binding.searchResultRv.visibility = if (it.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Runs after the map has loaded: it sets the map's look first and then asks for location.
     */
    override fun onMapLoaded() {
        binding.mapView.map.run {
            mapType = AMap.MAP_TYPE_NORMAL
            // The own-location marker uses the app's icon; zero stroke width and a transparent
            // colour hide the accuracy ring.
            myLocationStyle = MyLocationStyle().strokeWidth(0f).strokeColor(Color.TRANSPARENT)
                .myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
                .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location))
            uiSettings.run {
                // The map's own buttons are turned off; locationBtn calls requestLocation instead.
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = false
                isRotateGesturesEnabled = false
            }
        }
        requestLocation()
    }

    private fun requestLocation() {
        // Only coarse location is requested. If it is granted, the location layer is switched on
        // and the one-shot client starts; if it is refused, a dialog offers settings or closes the
        // page.
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    binding.mapView.map.isMyLocationEnabled = true
                    locationClient?.startLocation()
                } else {
                    showLocationPermissionDialog()
                }
            }
    }

    private fun showLocationPermissionDialog() {
        PermissionRationalDialog(this,
            message = "使用定位功能，请前往设置界面确认开启定位权限",
            permission = arrayListOf(),
            onPositiveClick = {
                it.dismiss()
                IntentUtils.forwardToSetting(this)
            }, onNegativeClick = {
                it.dismiss()
                finish()
            }).apply {
            setCanceledOnTouchOutside(false)
            // Neither back nor a touch outside dismisses the dialog, so the user must choose
            // settings or leave.
            setCancelable(false)
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On a return with IntentUtils.SETTING_REQUEST_CODE the permission is checked again, and
        // the dialog comes back if it is still refused.
        if (requestCode == IntentUtils.SETTING_REQUEST_CODE) {
            requestLocation()
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // A null location or any non-success errorCode only logs the code and message. The camera
        // does not move and no search runs.
        if (aMapLocation != null && aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            // The camera move ends in onCameraChangeFinish, which searches round the new centre.
            binding.mapView.map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(aMapLocation.latitude, aMapLocation.longitude), 15f)
            )
        } else {
            Logger.e("定位失败 ==> ${aMapLocation?.errorCode} ==> ${aMapLocation?.errorInfo}")
        }
    }

    override fun onCameraChange(position: CameraPosition?) {
    }

    override fun onCameraChangeFinish(position: CameraPosition?) {
        // A null position or target stops here.
        val target = position?.target ?: return
        // If either coordinate is exactly 0.0 there is no search; for example, a target of (0.0,
        // 116.4) is skipped.
        if (target.latitude == 0.0 || target.longitude == 0.0) return
        centerLatLng = target
        // A new centre restarts paging: page 1 and replace mode.
        pageNum = 1
        isLoadMore = false
        searchAround()
    }

    // AMap's web service takes the location as "longitude,latitude".
    private fun searchAround() {
        // There is nothing to search until a camera stop has set the centre.
        val center = centerLatLng ?: return
        // For example, a centre of (39.9933, 116.4761) on page 2 sends location
        // "116.4761,39.9933", page 2, offset 20, radius 500 and extensions all.
        chooseAddressMapViewModel.listPlaceAround(
            mapOf(
                "key" to "YOUR_AMAP_WEB_API_KEY",
                "location" to "${center.longitude},${center.latitude}",
                "types" to "汽车服务|汽车销售|汽车维修|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|商务住宅|科教文化服务",
                "radius" to "500",
                "page" to pageNum,
                "offset" to 20,
                "extensions" to "all"
            )
        )
    }

    // The place goes back as ChooseAddressMapActivity sends it: its location reads "longitude,latitude".
    private fun backToPrevPage(item: AMapSearchItem) {
        val location = item.location
        // location may not be a String, and anything without a comma gives empty latitude and
        // longitude. For example, "116.4772,39.9915" splits into [116.4772, 39.9915], so index 1
        // is the latitude.
        val lngAndLat = if (location is String && location.contains(",")) location.split(",") else listOf("", "")
        finish()
        // If the item's address is not a String, addressDetail is sent as an empty string.
        FlutterBoost.instance().channel().sendEvent(
            "refreshAddress", mutableMapOf(
                "city" to item.cityname,
                "cityCode" to item.citycode,
                "address" to item.name,
                "addressDetail" to ((item.address as? String) ?: ""),
                "latitude" to lngAndLat[1],
                "longitude" to lngAndLat[0],
            )
        )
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
        // The location client is stopped and released, and the map listeners are removed, before
        // the MapView is destroyed and super.onDestroy runs.
        locationClient?.run {
            stopLocation()
            onDestroy()
        }
        locationClient = null
        binding.mapView.map.run {
            removeOnMapLoadedListener(this@ChooseCabinetAddressActivity)
            removeOnCameraChangeListener(this@ChooseCabinetAddressActivity)
        }
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }
}
