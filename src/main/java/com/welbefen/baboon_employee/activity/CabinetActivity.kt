/*
 * Shows cabinets on a map, centers the camera on the user's location, and opens pages through
 * PageRouter by URL. onCreate wires up the map view, the location client and the buttons, then
 * asks the view model for the cabinet list. The observer in initListener turns that list into
 * markers, each storing its list index in its snippet. onMarkerClick reads the index back to fill
 * the info card from the same list. Location permission is requested when the map loads, when the
 * location button is pressed, and on return from settings; a refusal opens a dialog that must be
 * answered.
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
import com.welbefen.baboon_employee.databinding.ActivityCabinetBinding
import com.welbefen.baboon_employee.entity.CabinetInfo
import com.welbefen.baboon_employee.extensions.getDp
import com.welbefen.baboon_employee.utils.IntentUtils
import com.welbefen.baboon_employee.utils.JsonUtil
import com.welbefen.baboon_employee.utils.PageRouter
import com.welbefen.baboon_employee.viewmodel.CabinetMapViewModel
import com.welbefen.baboon_employee.widgets.MarkerView
import com.welbefen.baboon_employee.widgets.PermissionRationalDialog
import com.blankj.utilcode.util.GsonUtils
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
 * The activity registers itself as the location, map-loaded and marker-click listener. onDestroy
 * unregisters the map listeners and destroys the location client.
 */
class CabinetActivity : BaseActivity(), AMapLocationListener,
    AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {

    private lateinit var binding: ActivityCabinetBinding

    /**
     * Created once in initLocationClient and set back to null in onDestroy, so every startLocation
     * call uses ?. and does nothing after teardown.
     */
    var locationClient: AMapLocationClient? = null
    private var locationClientOption: AMapLocationClientOption? = null
    private val cabinetViewModel: CabinetMapViewModel by viewModels()
    /**
     * Reused for every list update: entry i is built from element i of cabinetMapLiveData, and
     * onMarkerClick depends on that match through the snippet.
     */
    private val markerOptions = arrayListOf<MarkerOptions>()
    /**
     * Kept so onDestroy can remove the "refreshCabinet" listener; without that, the event would
     * still reach a finished activity.
     */
    private var refreshListenerRemover: FlutterBoostPlugin.ListenerRemover? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCabinetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The map view needs the activity lifecycle forwarded to it. It gets onCreate here, before
        // the map is used, and the later overrides forward resume, pause, destroy, low memory and
        // state saving.
        binding.mapView.onCreate(savedInstanceState)
        // The client must exist before any permission callback calls startLocation.
        initLocationClient()
        binding.mapView.map.run {
            setOnMapLoadedListener(this@CabinetActivity)
            setOnMarkerClickListener(this@CabinetActivity)
        }

        binding.locationBtn.setOnClickListener {
            PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // This asks only for a new one-shot fix to move the camera. It does not
                        // call initMap, so the my-location layer is set up only from onMapLoaded
                        // or after returning from settings.
                        locationClient?.startLocation()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
        }

        binding.finishIb.setOnClickListener {
            finish()
        }

        // throttleFirst drops any taps within one second of the first, so a double tap opens the
        // list page only once.
        binding.listModeTv.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                //获取本地存储的用户信息，根据用户角色打开对应的柜子列表
                val userInfo = JsonUtil.parseUserFromPrefs(this@CabinetActivity)
                val roleList = userInfo?.roleList?.map { it.roleCode }
                if (roleList.isNullOrEmpty()) return@subscribe

                // Any user holding BABOON_CP gets the partner list. Every other user with at least
                // one role gets the manage list; for example, roles [BABOON_OM] lead to
                // manageCabinetListPage.
                if (roleList.contains("BABOON_CP")) {
                    PageRouter.openPageByUrl(
                        this@CabinetActivity,
                        "baboon://partnerCabinetListPage", emptyMap()
                    )
                } else {
                    PageRouter.openPageByUrl(
                        this@CabinetActivity,
                        "baboon://manageCabinetListPage", emptyMap()
                    )
                }
            }

        binding.addCabinetLl.run {
            //获取本地存储的用户信息，判断是否显示添加柜子按钮
            val userInfo = JsonUtil.parseUserFromPrefs(this@CabinetActivity)
            val roleList = userInfo?.roleList?.map { it.roleCode }
            // Without stored roles the add button stays hidden; the map is still set up below.
            if (roleList.isNullOrEmpty()) return@run
            // Roles [BABOON_OM, BABOON_CP] hide the button because OM is present, while
            // [BABOON_CP] alone shows it.
            visibility = if (roleList.contains("BABOON_OM")) View.GONE else
                View.VISIBLE

            //添加柜子
            clicks().throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Opens the add page with an empty cabinetInfo string, unlike the detail page,
                    // which receives the cabinet converted to a map.
                    PageRouter.openPageByUrl(
                        this@CabinetActivity,
                        "baboon://addCabinetPage",
                        mapOf(
                            "cabinetInfo" to "",
                            "buildType" to "0"
                        )
                    )
                }
        }

        initListener()

        // The result arrives through cabinetMapLiveData, which initListener observes.
        cabinetViewModel.listCabinetMap()
    }


    /**
     * Called only after location permission is granted, because it turns on the my-location layer.
     * The built-in controls are hidden because locationBtn and finishIb provide their own
     * controls.
     */
    private fun initMap() {
        binding.mapView.map.run {
            mapType = AMap.MAP_TYPE_NORMAL
            setMyLocationStyle(initMyLocationStyle())
            uiSettings.run {
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isRotateGesturesEnabled = false
            }
            isMyLocationEnabled = true
        }
    }

    private fun initListener() {
        cabinetViewModel.cabinetMapLiveData.observe(this) {
            // A null value is ignored. Any non-null list, even an empty one, replaces all markers.
            it ?: return@observe
            binding.mapView.map.run {
                clear(true)
                // The card is hidden because the cabinet it showed may no longer be at the same
                // index in the new list.
                binding.cabinetInfoCl.visibility = View.GONE
                //显示柜子图标
                markerOptions.clear()
                // Each cabinet becomes one marker; for example, the third cabinet gets snippet
                // "2".
                it.forEachIndexed { index, cabinetInfo ->
                    markerOptions.add(
                        createMarker(
                            LatLng(
                                cabinetInfo.latitude.toDouble(),
                                cabinetInfo.longitude.toDouble()
                            ), index
                        )
                    )
                }
                // Passing false leaves the camera where it is instead of fitting it to the
                // markers, so the location fix keeps control of the view.
                addMarkers(markerOptions, false)
            }
        }

        // The empty list is posted first so the observer clears the markers and hides the card,
        // and taps are ignored until the reloaded list arrives.
        refreshListenerRemover = FlutterBoost.instance().channel()
            .addEventListener("refreshCabinet") { _, _ ->
                cabinetViewModel.cabinetMapLiveData.value = emptyList()
                cabinetViewModel.listCabinetMap()
            }
    }


    /**
     * Permission is asked for here, once the map is ready, because initMap configures the map
     * itself.
     */
    override fun onMapLoaded() {
        //查看定位权限
        PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    initMap()
                    locationClient?.startLocation()
                } else {
                    showLocationPermissionDialog()
                }
            }
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Markers whose snippet is missing or not a number give null and are ignored.
        val index = marker?.snippet?.toIntOrNull()
        if (!cabinetViewModel.cabinetMapLiveData.value.isNullOrEmpty() && index != null) {
            binding.cabinetInfoCl.visibility = View.VISIBLE
            setCabinetInfo(cabinetViewModel.cabinetMapLiveData.value!![index])
        }
        // Returning true marks the click as handled, so the map does not run its default marker
        // behaviour.
        return true
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        // Only a successful fix moves the camera. A null location or any error code is only
        // logged.
        if (amapLocation != null && amapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            //定位成功回调信息，设置相关消息
            binding.mapView.map?.run {
                amapLocation.let {
                    // Centers the camera on the fix, then zooms to level 15 in a second step.
                    moveCamera(CameraUpdateFactory.newLatLng(LatLng(it.latitude, it.longitude)))
                    moveCamera(CameraUpdateFactory.zoomTo(15f))
                }
            }
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            Logger.e("定位失败 ==> ${amapLocation?.errorCode} ==> ${amapLocation?.errorInfo}")
        }
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. Cancelling closes the
     * activity, and confirming opens the settings screen.
     */
    fun showLocationPermissionDialog() {
        PermissionRationalDialog(
            context = this,
            message = "使用定位功能，请前往设置界面确认开启定位权限",
            permission = arrayListOf(),
            onNegativeClick = {  //取消
                it.dismiss()
                finish()
            },
            onPositiveClick = {  //确定
                it.dismiss()
                IntentUtils.forwardToSetting(this)
            }).run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Checks the permission again after settings; a new refusal shows the dialog again, so the
        // user leaves only by granting or by cancelling.
        if (requestCode == IntentUtils.SETTING_REQUEST_CODE) {
            //查看定位权限
            PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        initMap()
                        locationClient?.startLocation()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
        }
    }


    private fun createMarker(
        position: LatLng,
        index: Int
    ): MarkerOptions {
        val markerOption = MarkerOptions()
        markerOption.run {
            visible(true)
            draggable(true)
            position(position)
            infoWindowEnable(false)
            // The index is the only link from a marker back to its CabinetInfo.
            snippet(index.toString())
            // A new MarkerView is rendered into a bitmap for each marker.
            icon(
                BitmapDescriptorFactory.fromView(
                    MarkerView(
                        this@CabinetActivity,
                        R.mipmap.ic_cabinet
                    )
                )
            )
        }

        return markerOption
    }

    //绑定柜子信息
    private fun setCabinetInfo(cabinetInfo: CabinetInfo) {
        //跳转到柜子详情
        binding.cabinetInfoCl.setOnClickListener {
            //将实体类转换成map
            val cabinetInfoMap = cabinetInfo.run {
                // The JSON round trip turns the entity into a Map for the router parameters. Gson
                // reads numeric fields back as Double in such a map.
                GsonUtils.fromJson(
                    GsonUtils.toJson(
                        this
                    ), Map::class.java
                )
            }
            // The click listener is replaced on every marker tap, so it always opens the cabinet
            // shown last.
            PageRouter.openPageByUrl(
                this,
                "baboon://cabinetDetailPage",
                mapOf("cabinetInfo" to cabinetInfoMap, "type" to "")
            )
        }

        //柜子图片
        Glide.with(this).load(cabinetInfo.image).apply(
            RequestOptions.bitmapTransform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        7.getDp().toInt(),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
            )
        ).skipMemoryCache(true).into(binding.cabinetIv)

        // The four text fields are overwritten on every tap, so no value from a previous cabinet
        // remains.
        binding.cabinetNameValueTv.text = cabinetInfo.cabinetName
        binding.cabinetCodeValueTv.text = cabinetInfo.cabinetCode
        binding.cabinetAddressValueTv.text = cabinetInfo.address
        binding.cabinetAddressDetailValueTv.text = cabinetInfo.addressDetail
    }


    /**
     * 初始化定位客户端
     */
    private fun initLocationClient() {
        // This guard keeps one client per activity, even if the method is called again.
        if (locationClient == null) {
            //初始化AMapLocationClientOption对象
            locationClientOption = AMapLocationClientOption()
            locationClientOption?.run {
                // One fix per startLocation call, so each button press or permission grant moves
                // the camera once.
                isOnceLocation = true
                isOnceLocationLatest = true
                isLocationCacheEnable = true
            }
            //初始化AMapLocationClient
            locationClient = AMapLocationClient(this)
            locationClient?.run {
                //设置定位监听
                setLocationListener(this@CabinetActivity)
                //设置定位参数
                setLocationOption(locationClientOption)
            }
        }
    }

    /**
     * 初始化MyLocationStyle
     */
    private fun initMyLocationStyle(): MyLocationStyle {
        return MyLocationStyle().apply {
            // A zero-width, transparent stroke leaves only the filled accuracy circle visible.
            strokeWidth(0f)
            showMyLocation(true)
            strokeColor(Color.TRANSPARENT)
            myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            myLocationIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location)
            )
            // The color is read as #AARRGGBB, so alpha 0x24 makes the fill mostly transparent.
            radiusFillColor(Color.parseColor("#242890ff"))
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
        // The client is stopped and destroyed before the reference is cleared.
        locationClient?.run {
            stopLocation()
            onDestroy()
            locationClient = null
        }
        // Removes the Flutter event listener so a later refresh does not touch this destroyed view
        // model or map.
        refreshListenerRemover?.remove()
        // The map listeners are removed before mapView.onDestroy releases the map.
        binding.mapView.map.run {
            removeOnMapLoadedListener(this@CabinetActivity)
            removeOnMarkerClickListener(this@CabinetActivity)
        }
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
