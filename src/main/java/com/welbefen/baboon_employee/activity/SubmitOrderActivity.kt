/*
 * Collects a recycling order (per-category prices and weights plus up to six compressed photos),
 * validates it and submits it through SubmitOrderViewModel. Launch extras supply the order, the
 * user, the role and the merchant coordinates. onCreate wires the views, requests the category
 * list and observes two LiveData streams: one switches the screen between progress, error and
 * form, the other reacts to the submit result. A submit tap runs validation and a confirmation
 * dialog, then takes one of two paths: with a userId the order is sent at once with the extra
 * coordinates; without one the device is located once and may be checked against a configured
 * distance from the merchant. Photos come back from a camera screen through onActivityResult, are
 * compressed off the main thread and are inserted into imageList ahead of its add tile.
 */
package com.welbefen.baboon_employee.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.adapter.RecyclableWasteAdapter
import com.welbefen.baboon_employee.adapter.SubmitOrderConfirmAdapter
import com.welbefen.baboon_employee.adapter.SubmitOrderQuickAdapter
import com.welbefen.baboon_employee.databinding.ActivitySubmitOrderBinding
import com.welbefen.baboon_employee.entity.Category
import com.welbefen.baboon_employee.entity.UploadImageEntity
import com.welbefen.baboon_employee.extensions.toast
import com.welbefen.baboon_employee.utils.ImageLoader
import com.welbefen.baboon_employee.utils.IntentUtils
import com.welbefen.baboon_employee.utils.PageRouter
import com.welbefen.baboon_employee.utils.PermissionUtils
import com.welbefen.baboon_employee.viewmodel.SubmitOrderViewModel
import com.welbefen.baboon_employee.widgets.CenterDialog
import com.welbefen.baboon_employee.widgets.CenterListDialog
import com.welbefen.baboon_employee.widgets.LoadingDialog
import com.welbefen.baboon_employee.widgets.PermissionRationalDialog
import com.blankj.utilcode.util.FileUtils
import com.idlefish.flutterboost.FlutterBoost
import com.jakewharton.rxbinding4.view.clicks
import com.lxj.xpopup.XPopup
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import top.zibin.luban.Luban

/**
 * Values the view model holds (recyclableData, orderRiskConfig, organizationInfo) are read at
 * submit time rather than copied into fields here.
 */
class SubmitOrderActivity : AppCompatActivity() {
    private val submitOrderViewModel by viewModels<SubmitOrderViewModel>()

    /**
     * The fixed add tile has no image URL and cannot be removed. That is why mapNotNull on
     * imageUrl drops it when submitting, and why imageList.size == 1 means no photo was taken.
     * removeImage re-appends this same instance.
     */
    private val addImageEntity = UploadImageEntity(imageUrl = null, canRemove = false)
    /**
     * Holds the photos in the order taken, followed by the add tile while fewer than six photos
     * exist. For example, two photos give [p1, p2, add], size 3.
     */
    private val imageList = arrayListOf(addImageEntity)
    /**
     * The adapter is built on imageList itself, so each change to the list needs a matching notify
     * call.
     */
    private val submitOrderAdapter by lazy { SubmitOrderQuickAdapter(imageList) }
    /**
     * Starts empty and is filled by the recyclableData observer.
     */
    private val recyclableWasteAdapter by lazy { RecyclableWasteAdapter(arrayListOf()) }
    /**
     * Shared by photo compression and both submit paths. Each new LoadingDialog replaces the
     * reference, and the response observer and the error branches dismiss whichever one is
     * current.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * True only when roleName equals BABOON_MSD. It decides which phone number, button text and
     * confirm action the code 7 dialog uses.
     */
    private var isEmployee: Boolean = false
    private var userIdentityType: String? = null
    private lateinit var binding: ActivitySubmitOrderBinding
    private var source: String = ""
    private var roleName: String = ""
    /**
     * These two are read only when the key is present. An empty userId selects the located submit
     * path and triggers the location permission request in onCreate.
     */
    private var orderId: String? = null
    private var userId: String? = null
    private var latitude: String? = null
    private var longitude: String? = null
    /**
     * Phone number for non-employee roles in the code 7 dialog; employees get the administrator's
     * number from organizationInfo instead.
     */
    private var hotLine: String? = null


    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        // 白色状态栏，深色状态栏图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window flags are set before the content view is inflated. The light status bar icon
            // flag exists only from API 23, so older versions get just the layout flags.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.WHITE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
        super.onCreate(savedInstanceState)
        binding = ActivitySubmitOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Logger.d("SubmitOrderActivity onCreate Method has been called. $savedInstanceState")

        //获取订单ID
        if (null != intent.extras && intent.extras!!.containsKey("orderId")) {
            orderId = intent.getStringExtra("orderId")
        }

        if (null != intent.extras && intent.extras!!.containsKey("userId")) {
            userId = intent.getStringExtra("userId")
        }

        userIdentityType = intent.getStringExtra("userIdentityType")
        latitude = intent.getStringExtra("latitude")
        longitude = intent.getStringExtra("longitude")
        hotLine = intent.getStringExtra("hotLine")

        // A missing source or roleName falls back to empty text, so the equality checks here and
        // in the response observer simply fail instead of meeting null.
        source = intent.getStringExtra("source") ?: ""
        roleName = intent.getStringExtra("roleName") ?: ""
        isEmployee = roleName == "BABOON_MSD"

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        binding.toolbar.setNavigationOnClickListener { finish() }

        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap opens only one confirmation dialog.
        binding.submitOrderBtn.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { onSubmitClick() }

        // Hides the error panel and the form and shows the progress bar before refetching. The
        // recyclableData observer then picks the next visible panel.
        binding.retryBtn.setOnClickListener {
            binding.errorCl.visibility = View.GONE
            binding.submitContentGroup.visibility = View.GONE
            binding.progress.visibility = View.VISIBLE
            submitOrderViewModel.listRecyclableOfCity(orderId, userId)
        }

        // Three photos per row, so six photos fill two rows.
        binding.uploadRv.layoutManager = GridLayoutManager(this, 3)
        binding.uploadRv.adapter = submitOrderAdapter

        binding.recycleWasteRv.layoutManager = LinearLayoutManager(this)
        binding.recycleWasteRv.adapter = recyclableWasteAdapter

        // position indexes imageList directly because the adapter shares that list.
        submitOrderAdapter.setOnItemChildClickListener { _, view, position ->
            val uploadImageEntity = imageList[position]
            when (view.id) {
                R.id.uploadImgIv -> {
                    // A removable entry is a photo and opens the viewer; the add tile starts the
                    // camera flow instead.
                    if (uploadImageEntity.canRemove) {
                        // The viewer receives only the photos' URLs. Because photos precede the
                        // add tile, the adapter position is also the index in that filtered list.
                        // The callback looks up the tile at the viewer's current position so the
                        // viewer stays tied to that thumbnail.
                        XPopup.Builder(this).asImageViewer(
                                view as ImageView, position,
                                imageList.filter { it.canRemove }.map { it.imageUrl },
                                { popupView, position ->
                                    popupView.updateSrcView(binding.uploadRv.getChildAt(position).findViewById(R.id.uploadImgIv))
                                }, ImageLoader()
                        ).show()
                    } else {
                        pickImage()
                    }
                }

                // Delete button of a photo tile; removeImage decides whether the add tile has to
                // come back.
                R.id.removeImgIb -> {
                    removeImage(position)
                }
            }
        }

        submitOrderViewModel.getOtherConfig()
        // A non-null list shows the form. A null value is the failure signal and shows the error
        // panel with its retry button.
        submitOrderViewModel.recyclableData.observe(this) {
            it?.let {
                recyclableWasteAdapter.setNewInstance(it.toMutableList())
                binding.progress.visibility = View.GONE
                binding.errorCl.visibility = View.GONE
                binding.submitContentGroup.visibility = View.VISIBLE
            } ?: run {
                binding.progress.visibility = View.GONE
                binding.submitContentGroup.visibility = View.GONE
                binding.errorCl.visibility = View.VISIBLE
            }
        }

        // Each response dismisses the loading dialog first. Code 0 notifies the Flutter pages
        // through FlutterBoost events and closes the screen, and code 7 opens a blocking dialog.
        // Any other code, or a null response, leaves the form open for another try.
        submitOrderViewModel.submitOrderResponse.observe(this) {
            loadingDialog?.dismiss()
            if (it?.code == "0") {
                toast("\u63d0\u4ea4\u6210\u529f")
                FlutterBoost.instance().channel().sendEvent("refreshMinePage", null)
                // When opened from the recycle order detail, that page also gets a refresh event;
                // refreshVisitProject is sent in both cases.
                if (source == "recycleOrderDetail") {
                    FlutterBoost.instance().channel().sendEvent("refreshRecycleOrderDetail", null)
                    FlutterBoost.instance().channel().sendEvent("refreshVisitProject", null)
                } else {
                    FlutterBoost.instance().channel().sendEvent("refreshVisitProject", null)
                }
                finish()
            } else if (it?.code == "7") {
                // Employees call the organization administrator and BABOON_CP partners open the
                // recharge page. Any other role gets a button with no action on confirm.
                val isPartner = roleName == "BABOON_CP"

                var phoneNum = hotLine ?: ""
                var btnDesc = if (isPartner) "\u5145\u503c" else "\u6211\u77e5\u9053\u4e86"

                if (isEmployee) {
                    phoneNum = submitOrderViewModel.organizationInfo?.administratorInfo?.phoneNum ?: ""
                    btnDesc = "\u8054\u7cfb\u7ba1\u7406\u5458"
                }
                CenterDialog(this@SubmitOrderActivity, "\u63d0\u4ea4\u5931\u8d25", "\u60a8\u7684\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c", btnDesc, confirmCallback = {
                    if (isEmployee) {
                        IntentUtils.makePhoneCall(this@SubmitOrderActivity, phoneNum)
                    } else if (isPartner) {
                        PageRouter.openPageByUrl(this@SubmitOrderActivity, "baboon://communityPartnerRechargePage", emptyMap())
                    }
                }, cancelCallback = {
                    this@SubmitOrderActivity.finish()
                }).apply {
                    // Not cancelable, so the user must choose; the cancel callback closes this
                    // screen.
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                }.show()
            }
        }

        //图片列表更新以及回收物列表数据更新
        if (savedInstanceState != null) {
            (savedInstanceState.getParcelableArrayList<UploadImageEntity>("imageList"))?.run {
                // Photos are restored only if the saved list has entries. clear and addAll keep
                // the same list object the adapter was built on.
                if (isNotEmpty()) {
                    Logger.d("SubmitOrderActivity \u56fe\u7247\u5217\u8868\u6062\u590d\u4e86")
                    imageList.clear()
                    imageList.addAll(this)

                    submitOrderAdapter.setNewInstance(imageList)
                }
            }
            (savedInstanceState.getParcelableArrayList<Category>("recyclableList"))?.run {
                // Saved categories are handed back to the view model instead of being fetched
                // again.
                if (isNotEmpty()) {
                    Logger.d("SubmitOrderActivity \u56de\u6536\u7269\u5217\u8868\u6570\u636e\u6062\u590d\u4e86")
                    submitOrderViewModel.setNewRecyclableData(this)
                }
            }
        } else {
            // Fresh start: fetch the categories for this order and user. The progress bar stays
            // until the observer receives a value.
            submitOrderViewModel.listRecyclableOfCity(orderId, userId)
        }

        // 未指定用户时，需要定位权限
        if (userId.isNullOrEmpty()) {
            // Without a user the order is submitted with the device location, so the permission is
            // asked up front. A refusal opens the rationale dialog, whose negative button closes
            // the screen.
            PermissionX.init(this)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request { allGranted, _, _ ->
                        if (!allGranted) {
                            showPermissionDialog()
                        }
                    }
        }
    }

    private var locationClient: AMapLocationClient? = null
    private lateinit var locationClientOption: AMapLocationClientOption


    private val rect by lazy { Rect() }

    private fun listenKeyboard() {
        binding.contentScrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                window.decorView.getWindowVisibleDisplayFrame(rect)

                val diff = window.decorView.height - rect.bottom

                val location = IntArray(2)
                currentFocus?.getLocationOnScreen(location)

                Logger.d("${location[1]} -------- $diff -------- ${binding.contentScrollView.bottom}")
                if (diff > 0 && location[1] > diff) {
                    binding.contentScrollView.fullScroll(View.FOCUS_DOWN)
                    binding.contentScrollView.clearFocus()
                } else {
                    binding.contentScrollView.smoothScrollTo(0, 0)
                }
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentUtils.SETTING_REQUEST_CODE) {
            // 从设置页返回后重新申请定位权限
            PermissionX.init(this)
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                    .request { allGranted, _, _ ->
                        if (!allGranted) {
                            showPermissionDialog()
                        }
                    }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // Request code 1001 with RESULT_OK carries the path of the taken photo under
            // photoFile. A cancelled camera screen therefore adds nothing.
            val file = data?.getStringExtra("photoFile") ?: ""
            compressImage(file)
        }
    }

    /**
     * Blocks the screen until the user either opens system settings (onActivityResult then asks
     * again) or gives up, which finishes the activity.
     */
    private fun showPermissionDialog() {
        PermissionRationalDialog(this,
                message = "\u4f7f\u7528\u5b9a\u4f4d\u529f\u80fd\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u754c\u9762\u786e\u8ba4\u5f00\u542f\u5b9a\u4f4d\u6743\u9650",
                permission = arrayListOf(),
                onPositiveClick = {
                    it.dismiss()
                    IntentUtils.forwardToSetting(this)
                },
                onNegativeClick = {
                    it.dismiss()
                    this@SubmitOrderActivity.finish()
                }
        ).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()
        }
    }

    /**
     * Removes a photo and restores the add tile when none is left. For example, removing one of
     * six photos [p1..p6] leaves five photos and appends add at index 5. If an add tile is already
     * present, nothing is appended.
     */
    private fun removeImage(position: Int) {
        submitOrderAdapter.notifyItemRemoved(position)
        imageList.removeAt(position)
        // -1 means the add tile was dropped when the sixth photo arrived.
        val addImageIndex = imageList.indexOfFirst { !it.canRemove }
        if (addImageIndex == -1) {
            imageList.add(addImageEntity)
            submitOrderAdapter.notifyItemInserted(imageList.size - 1)
        }
    }

    private fun pickImage() {
        // Drops focus from any edited field before leaving for the camera.
        currentFocus?.clearFocus()
        // Seven entries would be six photos plus the add tile. The add tile is already removed at
        // six photos, so this check guards the upper bound of six.
        if (imageList.size >= 7) {
            toast("\u6700\u591a\u53ea\u80fd\u4e0a\u4f206\u5f20\u7167\u7247")
            return
        } else {
            // On devices that PermissionUtils marks as special, a missing camera permission stops
            // here with a toast instead of prompting. Elsewhere, requestCameraPermission receives
            // the callback that opens TakePictureActivity.
            if (PermissionUtils.isSpecialDevice() && !PermissionUtils.isHasCameraPermission()) {
                toast("\u9700\u8981\u60a8\u6388\u4e88\u62cd\u7167\u6743\u9650\uff0c\u624d\u80fd\u4f7f\u7528\u76f8\u673a")
                return
            }
            PermissionUtils.requestCameraPermission(this) {
                TakePictureActivity.actionStart(this)
            }
        }

    }

    /**
     * 压缩图片文件
     * @param path
     * @return
     */
    private fun lubanCompress(path: String): List<File> {
        // get() compresses synchronously and writes into the app's private files directory, so it
        // has to run off the main thread.
        return Luban.with(this)
                .load(path)                                  //传入要压缩的图片路径
                .setTargetDir(filesDir.toString())        //设置压缩后文件存储位置
                .get()
    }

    /**
     * The loading dialog covers the compression. Flowable.just emits on the calling thread; the
     * first observeOn moves lubanCompress onto the io scheduler, and the second brings the files
     * back to the main thread, where imageList and the adapter are changed.
     */
    @SuppressLint("CheckResult")
    private fun compressImage(path: String) {
        loadingDialog = LoadingDialog(this).also {
            it.show()
        }
        Flowable.just(path)
                .observeOn(Schedulers.io())
                .map {
                    lubanCompress(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ files ->
                    if (files.isNotEmpty()) {
                        Logger.d("\u6587\u4ef6\u5927\u5c0f\u4e3a\uff1a${FileUtils.getSize(files[0])}")
                        // Inserts before the add tile at the end, and both branches notify the new
                        // photo's index. With [add], the photo goes to index 0 and size becomes 2.
                        // With [p1, p2, add], it goes to index 2, which is size 4 minus 2.
                        imageList.add(imageList.size - 1, UploadImageEntity(imageUrl = files[0]))
                        if (imageList.size == 2) {
                            submitOrderAdapter.notifyItemInserted(0)
                        } else {
                            submitOrderAdapter.notifyItemInserted(imageList.size - 2)
                        }
                        // After the sixth photo the list is [p1..p6, add], size 7, so the add tile
                        // is removed and no further photo can be picked.
                        if (imageList.size >= 7) {
                            val position = imageList.indexOfFirst { !it.canRemove }
                            imageList.removeAt(position)
                            submitOrderAdapter.notifyItemRemoved(position)
                        }
                    }
                    loadingDialog?.dismiss()
                }, {
                    loadingDialog?.dismiss()
                })
    }

    /**
     * 点击提交按钮
     */
    private fun onSubmitClick() {
        // A non-charity category counts as filled once a price or an amount is entered; a charity
        // category counts only with an amount. If both lists are empty, nothing was entered.
        val submitList = submitOrderViewModel.recyclableData.value
                ?.filter { !it.isCharityRecycle } //取非公益回收
                ?: arrayListOf()
        val filledList = ArrayList<Category>()

        filledList.addAll(submitList.filter { it.price != null || it.amount != null })
        val charitySubmitList = submitOrderViewModel.recyclableData.value
                ?.filter { it.isCharityRecycle && it.amount != null } //取公益回收
                ?: arrayListOf()
        if (filledList.isEmpty() && charitySubmitList.isEmpty()) {
            toast("\u8bf7\u8f93\u5165\u56de\u6536\u4ef7\u683c\u548c\u8d27\u7269\u6570\u91cf")
            return
        }

        // return inside this inline forEach leaves onSubmitClick, so the first invalid category
        // stops the submit with its toast. Each filled category needs a non-negative price, at
        // most maxPrice, and a weight above zero.
        filledList.forEach { wasteModel ->
            if (wasteModel.price == null || wasteModel.price!! < 0.0) {
                toast("\u8bf7\u8f93\u5165${wasteModel.wasteTypeName}\u56de\u6536\u4ef7\u683c")
                return
            }

            // No maxPrice means no cap. For example, maxPrice 3 with price 3.5 shows the limit as
            // 3.0 in the toast and stops.
            val maxPrice = wasteModel.maxPrice?.toDouble() ?: Double.MAX_VALUE
            if (wasteModel.price!! > maxPrice) {
                toast("${wasteModel.wasteTypeName}\u7684\u56de\u6536\u4ef7\u683c\u4e0d\u80fd\u9ad8\u4e8e${maxPrice}\u5143")
                return
            }

            // A missing amount counts as 0.0 and fails, so a category with only a price entered is
            // rejected here.
            if ((wasteModel.amount ?: 0.0) <= 0.0) {
                toast("\u8bf7\u8f93\u5165${wasteModel.wasteTypeName}\u8d27\u7269\u91cd\u91cf")
                return
            }
        }

        // Charity categories were selected with a non-null amount, so only zero or negative
        // weights fail here.
        charitySubmitList.forEach {
            if ((it.amount ?: 0.0) <= 0.0) {
                toast("\u8bf7\u8f93\u5165${it.wasteTypeName}\u8d27\u7269\u91cd\u91cf")
                return
            }
        }


        // Charity items are appended after the priced ones, so the confirmation list and the
        // submitted list share this order.
        if (charitySubmitList.isNotEmpty()) {
            filledList.addAll(charitySubmitList)
        }
        // Size 1 means only the add tile is present, i.e. no photo was taken.
        if (imageList.size == 1) {
            toast("\u8bf7\u4e0a\u4f20\u8d27\u7269\u7167\u7247")
            return
        }

        // Submission starts only from the dialog's confirm callback. userId decides between the
        // located path and the direct face-to-face path.
        CenterListDialog(this@SubmitOrderActivity, "\u63d0\u4ea4\u786e\u8ba4",
                adapter = SubmitOrderConfirmAdapter(filledList),
                confirmCallback = {
            if (userId.isNullOrEmpty()) {
                submitOrder(filledList)
            } else {
                submitFaceToFaceOrder(filledList)
            }
        }, totalAmount = calcTotalAmount(filledList)
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }

    }

    /**
     * 合计回收总价
     */
    private fun calcTotalAmount(submitList: MutableList<Category>): String {
        // Sums price times amount over the list and formats it with two decimals; %.2f on a
        // BigDecimal rounds half up. For example, 2.5 × 4 plus 1.2 × 3 gives 13.6, shown as 13.60.
        // Both fields are dereferenced with !!, so every entry must carry a price and an amount.
        var totalAmount = 0.0
        submitList.forEach { category ->
            totalAmount += (category.price!! * category.amount!!)
        }
        return String.format("%.2f", BigDecimal.valueOf(totalAmount).apply { setScale(2, BigDecimal.ROUND_HALF_UP) })
    }

    /**
     * 已指定用户时直接提交，不需要获取定位信息
     */
    private fun submitFaceToFaceOrder(submitList: MutableList<Category>) {
        // The intent's merchant coordinates are sent as the order location, with no location
        // request or distance check. The loading dialog stays until submitOrderResponse arrives.
        loadingDialog = LoadingDialog(this).also { it.show() }
        submitOrderViewModel.submitRecycleOrder(
                userId = userId,
                orderId = orderId,
                categoryList = submitList,
                imageList = imageList.mapNotNull { it.imageUrl },
                latitude = latitude.toString(),
                longitude = longitude.toString()
        )
    }

    /**
     * 未指定用户时，需要获取定位信息后提交
     */
    private fun submitOrder(submitList: MutableList<Category>) {
        // The permission is checked again at submit time because it may have been revoked since
        // onCreate. Without it the rationale dialog opens and nothing is sent.
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        loadingDialog = LoadingDialog(this).also { it.show() }

                        // One high-accuracy fix is enough for one submission.
                        locationClientOption = AMapLocationClientOption().apply {
                            setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                            //设置只定位一次
                            setOnceLocation(true)

                        }
                        // The client of an earlier tap is released before it is replaced.
                        locationClient?.onDestroy()
                        locationClient = AMapLocationClient(this).apply {
                            setLocationOption(locationClientOption)
                            setLocationListener {
                                // Any error code or a null location dismisses the loading dialog
                                // and shows a toast.
                                if (null != it && it.errorCode == AMapLocation.LOCATION_SUCCESS) {
                                    //风险配置中无有效安全距离时，有商户坐标即直接提交
                                    if (submitOrderViewModel.orderRiskConfig?.commitOrderSecurityDistance?.isNotEmpty() != true || (submitOrderViewModel.orderRiskConfig?.commitOrderSecurityDistance?.toDouble() ?: 0.0) <= 0) {
                                        // With no positive security distance, the device
                                        // coordinates are submitted as long as the merchant
                                        // coordinates exist; the distance is not measured.
                                        if (latitude?.isNotEmpty() == true && longitude?.isNotEmpty() == true) {
                                            submitOrderViewModel.submitRecycleOrder(
                                                    userId = userId,
                                                    orderId = orderId,
                                                    categoryList = submitList,
                                                    imageList = imageList.mapNotNull { it.imageUrl },
                                                    latitude = it.latitude.toString(),
                                                    longitude = it.longitude.toString()
                                            )
                                            return@setLocationListener
                                        }
                                    }

                                    // Reached when a positive distance is configured, or when
                                    // merchant coordinates are missing. In the missing case the
                                    // dialog just closes without a message.
                                    if (latitude?.isNotEmpty() != true || longitude?.isNotEmpty() != true) {
                                        loadingDialog?.dismiss()
                                        return@setLocationListener
                                    }

                                    // calculateLineDistance returns meters between the merchant
                                    // and the device. For example, with a security distance of
                                    // 500, a fix 620 m away shows a toast and stops, while one 300
                                    // m away submits with the device coordinates.
                                    val merchantLocation = LatLng(latitude!!.toDouble(), longitude!!.toDouble())
                                    val distance = AMapUtils.calculateLineDistance(merchantLocation, LatLng(it.latitude, it.longitude))
                                    if (distance > (submitOrderViewModel.orderRiskConfig?.commitOrderSecurityDistance?.toDouble()
                                                    ?: 0.0)
                                    ) {
                                        loadingDialog?.dismiss()
                                        toast("\u5f53\u524d\u63d0\u4ea4\u8ba2\u5355\u4f4d\u7f6e\u4e0e\u5546\u6237\u5b9e\u9645\u4f4d\u7f6e\u8ddd\u79bb\u8fc7\u8fdc")
                                    } else {
                                        submitOrderViewModel.submitRecycleOrder(
                                                userId = userId,
                                                orderId = orderId,
                                                categoryList = submitList,
                                                imageList = imageList.mapNotNull { uploadImage -> uploadImage.imageUrl },
                                                latitude = it.latitude.toString(),
                                                longitude = it.longitude.toString()
                                        )
                                    }
                                } else {
                                    loadingDialog?.dismiss()
                                    toast("\u5b9a\u4f4d\u5931\u8d25,\u8bf7\u91cd\u65b0\u5c1d\u8bd5")
                                }
                            }
                            // Starts the single fix; the listener above runs once it arrives.
                            startLocation()
                        }
                    } else {
                        showPermissionDialog()
                    }
                }
    }

    /**
     * Both lists are saved so onCreate can rebuild the photos and categories when the activity is
     * recreated, without fetching categories again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.d("SubmitOrderActivity onSaveInstanceState has been called.")

        outState.putParcelableArrayList("imageList", imageList)
        outState.putParcelableArrayList("recyclableList", submitOrderViewModel.recyclableData.value)
    }

    /**
     * Only logs the memory level.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Logger.d("SubmitOrderActivity onTrimMemory $level")
    }

    override fun onDestroy() {
        // Releases the location client from the last submit attempt, if one was created.
        locationClient?.onDestroy()
        super.onDestroy()
    }
}
