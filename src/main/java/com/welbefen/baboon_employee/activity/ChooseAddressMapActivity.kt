/*
 * Lets the user pick a place on an AMap map and returns it by sending a "refreshAddress" event
 * through the FlutterBoost channel, then closing the screen. A place comes from one of two lists:
 * nearby places around the map centre (paged, refreshed whenever the camera stops), or input tips
 * for the text typed in the search box. Both searches go through ChooseAddressMapViewModel, whose
 * LiveData the observers in initListener turn into adapter contents. The starting centre is the
 * address passed in the intent, if any; otherwise it is a single device fix delivered to
 * onLocationChanged after the location permission is granted. Shared flags (isLoadMore,
 * isSearching, isTipsSearch, pageNum) link the request methods to these observers.
 */
package com.welbefen.baboon_employee.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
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
import com.welbefen.baboon_employee.adapter.TipsQuickAdapter
import com.welbefen.baboon_employee.databinding.ActivityChooseAddressMapBinding
import com.welbefen.baboon_employee.entity.AMapSearchItem
import com.welbefen.baboon_employee.entity.AddressInfo
import com.welbefen.baboon_employee.utils.IntentUtils
import com.welbefen.baboon_employee.viewmodel.ChooseAddressMapViewModel
import com.welbefen.baboon_employee.widgets.OpenCityBottomDialog
import com.welbefen.baboon_employee.widgets.PermissionRationalDialog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.idlefish.flutterboost.FlutterBoost
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX

class ChooseAddressMapActivity : BaseActivity(), AMapLocationListener, AMap.OnMapLoadedListener,
    AMap.OnCameraChangeListener {

    /**
     * Holds the open-city list, the selected and target city, and the LiveData that both search
     * lists are posted to.
     */
    private val chooseAddressMapViewModel: ChooseAddressMapViewModel by viewModels()
    private lateinit var binding: ActivityChooseAddressMapBinding
    private var locationClientOption: AMapLocationClientOption? = null
    private var locationClient: AMapLocationClient? = null
    private val openCityDialog by lazy {
        OpenCityBottomDialog()
    }
    /**
     * Centre of the most recent nearby search; load-more pages and the invalid-target fallback in
     * onCameraChangeFinish reuse it.
     */
    private var centerLatLng: LatLng? = null
    /**
     * True while an input-tips request is in flight; afterTextChanged sets it and the tipsItems
     * observer clears it.
     */
    private var isSearching: Boolean = false
    private val keyWordSearchAdapter by lazy {
        KeyWordSearchQuickAdapter(ArrayList())
    }
    private val tipsAdapter by lazy {
        TipsQuickAdapter(ArrayList())
    }
    /**
     * Tells the keyWordSearchItems observer whether the next result should be appended as a
     * further page or should replace the list.
     */
    private var isLoadMore = false
    /**
     * Mirrors the search box focus; while it is true, camera movements neither hide the marker
     * label nor trigger nearby searches.
     */
    private var isTipsSearch: Boolean = false
    /**
     * Parameters of the newest edit made while a tips request was running; the tipsItems observer
     * sends them once that request answers.
     */
    private var pendingTipsParams: Map<String, Any>? = null
    /**
     * Pipe-separated POI categories used as "types" by both the nearby search and the input-tips
     * search.
     */
    private val searchType by lazy {
        "汽车服务|汽车销售|汽车维修|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|商务住宅|科教文化服务"
    }
    /**
     * One-based page of the nearby search; reset to 1 for every new centre and incremented by
     * load-more.
     */
    private var pageNum = 1
    private var cityCode: String? = null
    private var addressInfo: AddressInfo? = null
    /**
     * Non-empty only when the intent carried an address with a non-empty address field, and then
     * addressInfo is non-null as well; onMapLoaded and onLocationChanged branch on it.
     */
    private var keyWord: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is set before super.onCreate, and only on API 21 or higher, where
        // Window.statusBarColor exists.
        window?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //获取Android版本号 调用对应版本的方法
                this.statusBarColor = Color.WHITE
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivityChooseAddressMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the map loads, because onMapLoaded decides between the passed address
        // and a device fix by reading keyWord.
        initIntent()
        // 此方法必须重写
        binding.mapView.onCreate(savedInstanceState)
        initLocationClient()
        // The listeners are registered here and removed again in onDestroy before the map view is
        // destroyed.
        binding.mapView.map.let {
            it.setOnMapLoadedListener(this)
            it.setOnCameraChangeListener(this)
        }

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.locationBtn.setOnClickListener {
            // Same permission flow as onMapLoaded with no address: initMap(true) shows the
            // location dot, then a single fix is requested.
            PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        //需要先初始化地图
                        initMap(true)
                        startLocation()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
        }
        initEditText()
        initListener()
        initKeyWordSearchList()
        initTipsAdapter()
        loadData()
        // The label starts hidden and is shown only while it has text, so clearing its text also
        // hides it.
        binding.markerInfoTv.let { markerInfoTv ->
            markerInfoTv.visibility = View.INVISIBLE
            markerInfoTv.doAfterTextChanged {
                markerInfoTv.visibility = if (it.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    private fun initTipsAdapter() {
        binding.poiSearchResultRv.let {
            it.layoutManager = LinearLayoutManager(this)
            // Fills in a missing city name or city code from the selected city and the current
            // cityCode before the tip is sent back.
            tipsAdapter.setOnItemClickListener { adapter, view, position ->
                chooseAddressMapViewModel.tipsItems.value!![position].let { aMapSearchItem ->
                    if (aMapSearchItem.cityname.isNullOrEmpty()) {
                        aMapSearchItem.cityname =
                                (chooseAddressMapViewModel.selectedCity.value ?: "")
                    }
                    if (aMapSearchItem.citycode.isNullOrEmpty()) {

                        aMapSearchItem.citycode = cityCode ?: ""
                    }
                }
                backToPrevPage(chooseAddressMapViewModel.tipsItems.value!![position])
            }
            it.adapter = tipsAdapter
        }
    }

    //返回数据给原生后关闭地图选择
    private fun backToPrevPage(aMapSearchItem: AMapSearchItem) {
        Logger.d(aMapSearchItem.location)
        val location = aMapSearchItem.location
        var latAndLng = listOf<String>("", "")
        if (location is String && location.contains(",")) {
            latAndLng = location.split(",")
        }
        // finish() only schedules the activity to close, so the event below is still sent.
        finish()
        FlutterBoost.instance().channel().sendEvent(
            "refreshAddress", mutableMapOf(
                "city" to aMapSearchItem.cityname,
                "cityCode" to aMapSearchItem.citycode,
                "address" to aMapSearchItem.name,
                "addressDetail" to ((aMapSearchItem.address as? String) ?: ""),
                "latitude" to latAndLng[1],
                "longitude" to latAndLng[0],
            )
        )
    }

    private fun initKeyWordSearchList() {
        binding.searchResultRv.let {
            it.layoutManager = LinearLayoutManager(this)
            keyWordSearchAdapter.run {
                // Load-more never fires on a page that does not fill the list. Each trigger asks
                // for the next page around the same centerLatLng.
                loadMoreModule.let {
                    it.isEnableLoadMoreIfNotFullPage = false
                    it.setOnLoadMoreListener {
                        pageNum++
                        isLoadMore = true
                        searchAround("${centerLatLng?.longitude},${centerLatLng?.latitude}", pageNum)
                    }
                }
                // Picking a nearby place returns it directly.
                setOnItemClickListener { adapter, view, position ->
                    if (position < this.data.size) {
                        // 避免特殊情况下position >数据长度
                        backToPrevPage(this.data[position])
                    }
                }
            }
            it.adapter = keyWordSearchAdapter
        }
    }

    /**
     * The "address" extra is a JSON AddressInfo. Its address becomes the keyword and its cityCode
     * the initial city code; a missing or empty extra leaves both unset.
     */
    private fun initIntent() {
        val address = intent.getStringExtra("address")
        if (!address.isNullOrEmpty()) {
            this.addressInfo = GsonUtils.fromJson(address, AddressInfo::class.java)
            this.keyWord = this.addressInfo?.address ?: ""
            this.cityCode = this.addressInfo?.cityCode ?: ""
            Logger.d(address)
        }

    }

    private fun loadData() {
        chooseAddressMapViewModel.listOpenCity()
    }

    /**
     * With isOnceLocation set in initLocationClient, each call produces a single onLocationChanged
     * callback.
     */
    fun startLocation() {
        locationClient?.startLocation()
    }

    private fun initListener() {
        chooseAddressMapViewModel.run {
            allOpenCity.observe(this@ChooseAddressMapActivity, {
            })
            // Shows the chosen city and takes its code from the open-city list by exact name
            // match. If the list is not loaded yet or has no such city, the previous cityCode is
            // kept.
            selectedCity.observe(this@ChooseAddressMapActivity, {
                if (it.isNullOrEmpty()) {
                    return@observe
                }
                binding.currCityTv.text=it
                cityCode = allOpenCity.value?.find { city -> city.cityName == it }?.cityCode ?: cityCode
            })

            keyWordSearchItems.observe(this@ChooseAddressMapActivity, {
                // An empty page while paging ends load-more. An empty fresh result empties the list
                // and shows the empty-state view.
                if (it.isNullOrEmpty()) {
                    //搜索结果为空
                    if (isLoadMore) {
                        isLoadMore = false
                        keyWordSearchAdapter.loadMoreModule.loadMoreEnd(false)
                    } else {
                        keyWordSearchAdapter.setNewInstance(ArrayList())
                        binding.searchResultEmptyTv.visibility = View.VISIBLE
                        binding.searchResultRv.visibility = View.INVISIBLE
                    }
                    return@observe
                }
                if (isLoadMore) {
                    keyWordSearchAdapter.addData(it)
                    isLoadMore = false
                    keyWordSearchAdapter.loadMoreModule.loadMoreComplete()
                } else {
                    keyWordSearchAdapter.setNewInstance(it.toMutableList())
                    // Setting the first result's name makes the marker label visible through the
                    // doAfterTextChanged listener set in onCreate.
                    binding.markerInfoTv.text = it[0].name
                }

                if (keyWordSearchAdapter.data.isNullOrEmpty()) {
                    binding.searchResultEmptyTv.visibility = View.VISIBLE
                    binding.searchResultRv.visibility = View.INVISIBLE
                } else {
                    binding.searchResultEmptyTv.visibility = View.INVISIBLE
                    binding.searchResultRv.visibility = View.VISIBLE
                }
                Logger.d("当前列表的长度:${keyWordSearchAdapter.data.size}")
            })

            tipsItems.observe(this@ChooseAddressMapActivity, {
                // Cleared first, so that a later edit can start a new request even when this
                // result is dropped below.
                isSearching = false
                // Text typed while the request ran is searched now, and these older tips are dropped.
                pendingTipsParams?.let { params ->
                    pendingTipsParams = null
                    isSearching = true
                    chooseAddressMapViewModel.listInputTips(params)
                    return@observe
                }
                if (it.isNullOrEmpty()) {
                    //搜索结果为空
                    tipsAdapter.setNewInstance(ArrayList())
                    return@observe
                }
                // The box may have been cleared after the request left, so late tips for old text
                // are not shown.
                if (binding.searchEt.text.isNullOrEmpty()) {
                    tipsAdapter.setNewInstance(ArrayList())
                    return@observe
                }
                tipsAdapter.setNewInstance(it.toMutableList())
            })
        }
    }


    /**
     * Public and taking a View, so it can be used as an XML onClick handler.
     */
    fun showOpenCityDialog(view: View) {
        openCityDialog.show(supportFragmentManager, null)
    }

    private fun initEditText() {
        binding.cancelInputBtn.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.searchEt)
            binding.searchEt.clearFocus()
        }
        binding.searchEt.run {
            // Focus switches between tips mode (tips list and cancel button shown) and map mode
            // (marker label and nearby results shown).
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                isTipsSearch = hasFocus
                if (hasFocus) {
                    binding.cancelInputBtn.visibility = View.VISIBLE
                    binding.poiSearchResultRv.visibility = View.VISIBLE
                    binding.markerInfoTv.visibility = View.INVISIBLE
                    binding.poiResultGroup.visibility = View.INVISIBLE
                } else {
                    binding.cancelInputBtn.visibility = View.GONE
                    binding.poiSearchResultRv.visibility = View.GONE
                    binding.markerInfoTv.visibility = View.VISIBLE
                    binding.poiResultGroup.visibility = View.VISIBLE
                }
                // Clearing the text fires afterTextChanged, so every focus change also sends, or
                // queues, a tips request with empty keywords.
                setText("")
            }

            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Only one tips request runs at a time. Edits made while it is pending clear the
                    // list, and the latest of them is searched when tipsItems posts.
                    val params = mapOf(
                        "key" to "YOUR_AMAP_WEB_API_KEY",
                        "keywords" to s.toString(),
                        "types" to searchType,
                        "city" to (chooseAddressMapViewModel.selectedCity.value ?: ""),
                        "citylimit" to true,
                        "datatype" to "poi",
                        "page" to 1
                    )
                    // For example, typing "ab" quickly sends "a" and stores "ab"; when the answer
                    // for "a" arrives it is discarded and "ab" is sent.
                    if (isSearching) {
                        tipsAdapter.setNewInstance(ArrayList())
                        pendingTipsParams = params
                    } else {
                        isSearching = true;
                        chooseAddressMapViewModel.listInputTips(params)
                    }

                }
            })
        }
    }

    /**
     * showMyLocation controls the device location dot; onMapLoaded passes false when the screen
     * opened with an address.
     */
    fun initMap(showMyLocation: Boolean = false) {
        binding.mapView.map.let { aMap ->
            aMap.mapType = AMap.MAP_TYPE_NORMAL
            aMap.myLocationStyle = initMyLocationStyle()
            aMap.isMyLocationEnabled = showMyLocation
            // The map's own location, zoom and compass controls are turned off, and so is rotation
            // by gesture.
            aMap.uiSettings.run {
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isRotateGesturesEnabled = false
            }
        }
    }

    /**
     * With a keyword, the map centres on the passed address and a fix is still requested, but only
     * to update the target city. Otherwise the centre waits for onLocationChanged.
     */
    override fun onMapLoaded() {
        if (this.keyWord.isNotEmpty()) {
            //检查定位权限，如果没有，弹窗提示前往开启
            PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        //需要先初始化地图
                        initMap(false)
                        startLocation()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
            pageNum = 1
            isLoadMore = false
            // The !! is backed by the keyWord invariant: a non-empty keyWord only comes from a
            // non-null addressInfo.
            centerLatLng = LatLng(this.addressInfo!!.latitude.toDouble(), this.addressInfo!!.longitude.toDouble())
            keyWordSearchAdapter.updateKeyWord(this.keyWord)
            chooseAddressMapViewModel.updateSelectedCity(this.addressInfo?.city)
            // Nearby search is called with longitude first, matching the "longitude,latitude"
            // order used everywhere else.
            searchAround("${this.addressInfo!!.longitude},${this.addressInfo!!.latitude}", pageNum)
            // Zoom 15 is the level used for every programmatic camera move in this screen.
            binding.mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 15f));
        } else {
            //检查定位权限，如果没有，弹窗提示前往开启
            PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        //需要先初始化地图
                        initMap(true)
                        startLocation()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
        }
    }

    //显示权限申请提示框，并设置是否继续，设置 前往开启 按钮的点击事件，以进入权限设置界面
    fun showLocationPermissionDialog() {
        // The dialog cannot be dismissed by tapping outside or going back. "Go to settings" opens
        // the settings page, and onActivityResult re-checks the permission when the request code
        // matches; the other button closes the screen.
        val dialog = PermissionRationalDialog(this,
            message = "使用定位功能，请前往设置界面确认开启定位权限",
            permission = ArrayList(),
            onPositiveClick = {
                it.dismiss()
                IntentUtils.forwardToSetting(this)
            }, onNegativeClick = {
                it.dismiss()
                finish()
            })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    //获取周围的地点列表
    private fun searchAround(location: String, page: Int, radius: String = "500") {
        val params = mapOf(
            "key" to "YOUR_AMAP_WEB_API_KEY",
            "location" to location,
            "types" to searchType,
            "radius" to radius,
            "page" to page,
            "offset" to 20,
            "extensions" to "all"
        )
        chooseAddressMapViewModel.listPlaceAround(params)
    }


    private fun initLocationClient() {
        // The null guard keeps a second client from being created; onDestroy resets the field to
        // null after destroying the client.
        if (locationClient == null) {
            locationClientOption = AMapLocationClientOption()
            // A single fix that waits for the latest position and does not use cached locations.
            locationClientOption?.isOnceLocation = true
            locationClientOption?.isOnceLocationLatest = true;
            locationClientOption?.isLocationCacheEnable = false
            locationClient = AMapLocationClient(this)
            locationClient?.let {
                it.setLocationListener(this)
                it.setLocationOption(locationClientOption)
            }
        }
    }

    private fun initMyLocationStyle(): MyLocationStyle {
        // No border is drawn around the accuracy circle, and the location is shown with the app's
        // own icon.
        return MyLocationStyle()
            .strokeWidth(0f)
            .showMyLocation(true)
            .strokeColor(Color.TRANSPARENT)
            .myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
            .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location))
            .radiusFillColor(Color.parseColor("#242890ff"))
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        Logger.d("AMap onLocationChanged.")
        // errorCode 0 is the only success case. Anything else, including a null location, puts the
        // failure text into the selected city, unless the screen opened with an address, whose city
        // stays.
        if (aMapLocation != null && aMapLocation.errorCode == AMapLocation.LOCATION_SUCCESS) {
            // When opened with an address, only the target city follows the device; the list, the
            // centre and the selected city stay on the passed address.
            if (keyWord.isNotEmpty()) {
                chooseAddressMapViewModel.updateTargetCity(aMapLocation.city)
            } else {
                // 当前条件可以获取定位信息
                chooseAddressMapViewModel.updateSelectedCity(aMapLocation.city)
                chooseAddressMapViewModel.updateTargetCity(aMapLocation.city)
                cityCode = aMapLocation.cityCode;

                // The fix becomes the new centre; the list restarts at page 1 and the camera moves
                // there at zoom 15.
                centerLatLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                //获取周围地点列表
                pageNum = 1
                isLoadMore = false
                searchAround("${centerLatLng?.longitude},${centerLatLng?.latitude}", pageNum)

                binding.mapView.map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(aMapLocation.latitude, aMapLocation.longitude), 15f
                    )
                )
            }

        } else {
            if (keyWord.isEmpty()) chooseAddressMapViewModel.updateSelectedCity("定位失败")
            Logger.e("定位失败 ==> ${aMapLocation?.errorCode} ==> ${aMapLocation?.errorInfo}");
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the settings page re-runs the permission check, so the dialog reappears
        // until the permission is granted.
        if (requestCode == IntentUtils.SETTING_REQUEST_CODE) {
            //检查定位权限，如果没有，弹窗提示前往开启
            PermissionX.init(this).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        //需要先初始化地图
                        initMap(true)
                        startLocation()
                    } else {
                        showLocationPermissionDialog()
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // 必须执行
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        // Location updates are stopped and the client released before the map listeners are
        // removed and the map view destroyed.
        locationClient?.apply {
            stopLocation()
            onDestroy()
        }
        locationClient = null
        binding.mapView.map.run {
            removeOnMapLoadedListener(this@ChooseAddressMapActivity)
            removeOnCameraChangeListener(this@ChooseAddressMapActivity)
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

    override fun onCameraChange(cameraPosition: CameraPosition?) {
        // Ignored in tips mode, because focus handling manages the label there.
        if (isTipsSearch) {
            return
        }
        // While the camera moves, the label is hidden and emptied; it is refilled by the next
        // fresh nearby result.
        if (binding.markerInfoTv.visibility == View.VISIBLE) {
            binding.markerInfoTv.visibility = View.INVISIBLE
            binding.markerInfoTv.text = ""
        }

    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        if (isTipsSearch) {
            return
        }
        // A target latitude or longitude of exactly 0.0 counts as invalid, and the camera returns
        // to the last centerLatLng at zoom 15.
        if (cameraPosition?.target?.latitude == 0.0 || cameraPosition?.target?.longitude == 0.0) {
            // 目标坐标无效时回到上次的中心点
            binding.mapView.map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(
                        centerLatLng, 15f
                    )
                )
            )
        } else {
            // For example, stopping at latitude 39.9, longitude 116.4 sends
            // searchAround("116.4,39.9", 1), and the results replace the list.
            centerLatLng = cameraPosition?.target
            //直接获取周围地点列表
            pageNum = 1
            isLoadMore = false
            searchAround("${centerLatLng?.longitude},${centerLatLng?.latitude}", pageNum)

        }
    }
}
