/*
 * Routes a page URL either to a Flutter page or to a native Android screen, and starts it from the
 * given Context. openPageByUrl cuts any query string off the URL and looks the rest up in
 * pageName. A match opens MainActivity with a new Flutter engine on the mapped page name, passing
 * params unchanged. Otherwise an ordered series of prefix checks each start one native activity,
 * copying only String, Boolean and Int params into Intent extras. The picture-chooser URL starts
 * no activity of its own: it opens a gallery picker and reports the chosen file back to Flutter as
 * a channel event.
 */
package com.welbefen.baboon_employee.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import com.welbefen.baboon_employee.MainActivity
import com.welbefen.baboon_employee.activity.CabinetActivity
import com.welbefen.baboon_employee.activity.ChooseAddressMapActivity
import com.welbefen.baboon_employee.activity.ChooseCabinetAddressActivity
import com.welbefen.baboon_employee.activity.QRCodeActivity
import com.welbefen.baboon_employee.activity.RoutePlanActivity
import com.welbefen.baboon_employee.activity.SiteRangeActivity
import com.welbefen.baboon_employee.activity.SubmitOrderActivity
import com.welbefen.baboon_employee.activity.TakePictureActivity
import com.welbefen.baboon_employee.activity.WarehouseMapActivity
import com.welbefen.baboon_employee.activity.WebViewActivity
import com.welbefen.baboon_employee.entity.User
import com.blankj.utilcode.util.ActivityUtils
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * A stateless singleton. Its URL constants and the pageName map are fixed, so calls do not affect
 * one another and need no particular order.
 */
object PageRouter {

    const val CHOOSE_PICTURE_PAGE_URL = "baboon://choosePicturePage"

    const val NATIVE_WEB_PAGE_URL = "baboon://nativeWebPage"

    const val MAIN_PAGE_URL = "baboon://mainPage"

    private const val LOGIN_PAGE_URL = "baboon://loginPage"

    const val CABINET_DETAIL_PAGE_URL = "baboon://cabinetDetailPage"

    const val WEB_PAGE_URL = "baboon://webPage"

    const val MANAGE_CABINET_LIST_PAGE_URL = "baboon://manageCabinetListPage"

    private const val CABINET_PAGE_URL = "baboon://cabinetPage"

    private const val QR_CODE_PAGE_URL = "baboon://scanQRPage"

    const val PARTNER_CABINET_LIST_PAGE_URL = "baboon://partnerCabinetListPage"

    const val ADD_CABINET_PAGE_URL = "baboon://addCabinetPage"

    private const val SUBMIT_ORDER_PAGE_URL = "baboon://submitOrderPage"

    const val ADD_WAREHOUSE_PAGE_URL = "baboon://addWarehousePage"

    private const val SITE_RANGE_PAGE_URL = "baboon://siteRangePage"

    private const val WAREHOUSE_MAP_PAGE_URL = "baboon://warehouseMapPage"

    private const val ROUTE_PLAN_PAGE_URL = "baboon://routePlanPage"

    private const val CHOOSE_ADDRESS_MAP_PAGE_URL = "baboon://chooseAddressMapPage"

    private const val CHOOSE_CABINET_ADDRESS_PAGE_URL = "baboon://chooseCabinetAddressPage"

    private const val PICK_CAMERA_PAGE_URL = "baboon://pickCameraPage"

    const val COMMUNITY_PARTNER_RECHARGE_PAGE = "baboon://communityPartnerRechargePage"

    const val WAREHOUSE_DATA_PAGE_URL = "baboon://warehouseDataPage"

    const val WAREHOUSE_LIST_PAGE_URL = "baboon://warehouseListPage"

    /**
     * Only URLs that are keys here open as Flutter pages, and each value is the page name given to
     * the engine's url(). LOGIN_PAGE_URL is private and listed so that its name can be the
     * fallback target below. Any URL not in this map is handled as a native screen.
     */
    private val pageName = mapOf(
        MAIN_PAGE_URL to "mainPage",
        LOGIN_PAGE_URL to "loginPage",
        CABINET_DETAIL_PAGE_URL to "cabinetDetailPage",
        ADD_CABINET_PAGE_URL to "addCabinetPage",
        PARTNER_CABINET_LIST_PAGE_URL to "partnerCabinetListPage",
        MANAGE_CABINET_LIST_PAGE_URL to "manageCabinetListPage",
        WAREHOUSE_LIST_PAGE_URL to "warehouseListPage",
        ADD_WAREHOUSE_PAGE_URL to "addWarehousePage",
        WAREHOUSE_DATA_PAGE_URL to "warehouseDataPage",
        WEB_PAGE_URL to "webPage",
        COMMUNITY_PARTNER_RECHARGE_PAGE to "communityPartnerRechargePage"
    )

    fun openPageByUrl (context: Context, url: String, params: Map<String, Any>, requestCode: Int = 0) {

        val domain = url.split("?")[0]

        if (pageName.containsKey(domain)) {
            // Flutter pages other than the web page fall back to login when no user is stored
            val flutterPageName = if (domain == WEB_PAGE_URL) {
                // The Flutter web page skips the stored-user check and always opens as itself.
                pageName.getValue(WEB_PAGE_URL)
            } else {
                val user : User? = JsonUtil.parseUserFromPrefs(context)
                val isFirst : Boolean = JsonUtil.isFirst(context)
                 // Any other Flutter page is swapped for the login page unless a user is returned
                 // and isFirst is true. For example, a call for addCabinetPage with a stored user
                 // but isFirst false opens loginPage, carrying the same params.
                 if (user == null || !isFirst) {
                     pageName.getValue(LOGIN_PAGE_URL)
                 } else {
                     pageName.getValue(domain)
                 }
            }
            // Every call builds a fresh engine through withNewEngine. Here params go to Flutter
            // whole, with no type filtering, unlike the native branches below. The page uses the
            // opaque background mode rather than a transparent one.
            val intent = MainActivity.withNewEngine().url(flutterPageName).params(params)
                .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque).build(context)
            context.startActivity(intent)
        } else {
            when {
                domain.startsWith(SUBMIT_ORDER_PAGE_URL) -> {
                    val intent = Intent(context, SubmitOrderActivity::class.java)

                    // Copies params into extras by runtime type. Only String, Boolean and Int
                    // values reach the activity; a Long, Double, list or nested map is skipped
                    // without notice. The same copy is repeated for every native screen below that
                    // accepts params.
                    if (params.isNotEmpty()) {
                        params.forEach { (key, value) ->
                            when (value) {
                                is String -> {
                                    intent.putExtra(key, value)
                                }
                                is Boolean -> {
                                    intent.putExtra(key, value)
                                }
                                is Int -> {
                                    intent.putExtra(key, value)
                                }
                            }
                        }
                    }
                    context.startActivity(intent)
                }
                // The cabinet, QR code, warehouse map and cabinet-address screens start with no
                // extras, so any params passed for them are ignored.
                domain.startsWith(CABINET_PAGE_URL) -> {
                    val intent = Intent(context, CabinetActivity::class.java)
                    context.startActivity(intent)
                }
                domain.startsWith(QR_CODE_PAGE_URL) -> {
                    val intent = Intent(context, QRCodeActivity::class.java)
                    context.startActivity(intent)
                }
                // Receives params as extras under the same three-type rule as the submit-order
                // screen.
                domain.startsWith(SITE_RANGE_PAGE_URL) -> {
                    val intent = Intent(context, SiteRangeActivity::class.java)
                    if (params.isNotEmpty()) {
                        params.forEach { (key, value) ->
                            when (value) {
                                is String -> {
                                    intent.putExtra(key, value)
                                }
                                is Boolean -> {
                                    intent.putExtra(key, value)
                                }
                                is Int -> {
                                    intent.putExtra(key, value)
                                }
                            }
                        }
                    }
                    context.startActivity(intent)
                }
                domain.startsWith(WAREHOUSE_MAP_PAGE_URL) -> {
                    val intent = Intent(context, WarehouseMapActivity::class.java)
                    context.startActivity(intent)
                }
                // Receives params as extras under the same three-type rule.
                domain.startsWith(ROUTE_PLAN_PAGE_URL) -> {
                    val intent = Intent(context, RoutePlanActivity::class.java)
                    if (params.isNotEmpty()) {
                        params.forEach { (key, value) ->
                            when (value) {
                                is String -> {
                                    intent.putExtra(key, value)
                                }
                                is Boolean -> {
                                    intent.putExtra(key, value)
                                }
                                is Int -> {
                                    intent.putExtra(key, value)
                                }
                            }
                        }
                    }
                    context.startActivity(intent)
                }
                // Receives params as extras under the same three-type rule.
                domain.startsWith(CHOOSE_ADDRESS_MAP_PAGE_URL)-> {
                    val intent = Intent(context, ChooseAddressMapActivity::class.java)
                    if (params.isNotEmpty()) {
                        params.forEach { (key, value) ->
                            when (value) {
                                is String -> {
                                    intent.putExtra(key, value)
                                }
                                is Boolean -> {
                                    intent.putExtra(key, value)
                                }
                                is Int -> {
                                    intent.putExtra(key, value)
                                }
                            }
                        }
                    }
                    context.startActivity(intent)
                }
                domain.startsWith(CHOOSE_CABINET_ADDRESS_PAGE_URL) -> {
                    val intent = Intent(context, ChooseCabinetAddressActivity::class.java)
                    context.startActivity(intent)
                }
                // Started with startActivity like the others, so no result comes back to this
                // method. Params are copied under the same three-type rule.
                domain.startsWith(PICK_CAMERA_PAGE_URL) -> {
                    val intent = Intent(context, TakePictureActivity::class.java)
                    if (params.isNotEmpty()) {
                        params.forEach { (key, value) ->
                            when (value) {
                                is String -> {
                                    intent.putExtra(key, value)
                                }
                                is Boolean -> {
                                    intent.putExtra(key, value)
                                }
                                is Int -> {
                                    intent.putExtra(key, value)
                                }
                            }
                        }
                    }
                    context.startActivity(intent)
                }
                // The native web view, separate from WEB_PAGE_URL, which opens the Flutter webPage
                // instead. Params become extras.
                domain.startsWith(NATIVE_WEB_PAGE_URL) -> {
                    val intent = Intent(context, WebViewActivity::class.java)
                    if (params.isNotEmpty()) {
                        params.forEach { (key, value) ->
                            when (value) {
                                is String -> {
                                    intent.putExtra(key, value)
                                }
                                is Boolean -> {
                                    intent.putExtra(key, value)
                                }
                                is Int -> {
                                    intent.putExtra(key, value)
                                }
                            }
                        }
                    }
                    context.startActivity(intent)
                }
                domain.startsWith(CHOOSE_PICTURE_PAGE_URL) -> {
                    // The picker is hosted on the top activity that ActivityUtils reports, not on
                    // context. It is set to pick exactly one image from the gallery, with camera
                    // and crop off, preview on, and compression at quality 80.
                    PictureSelector.create(ActivityUtils.getTopActivity())
                        .openGallery((PictureMimeType.ofImage()))
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isWeChatStyle(true)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .isReturnEmpty(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .compressQuality(80)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            // Runs after a selection is made. Since the minimum and maximum are
                            // both 1 in single mode, the first entry is the chosen image.
                            override fun onResult(result: MutableList<LocalMedia>) {
                                // 图片选择结果回调

                                val media = result[0]
                                // Flutter listens by event name. The default 'pictureResult' is
                                // replaced when params hold an 'eventName' entry, which is cast to
                                // String.
                                var eventName = "pictureResult"
                                if (params.isNotEmpty() && params.containsKey("eventName")) {
                                    eventName = params["eventName"] as String
                                }
                                // With compression on, the compressed file's path is sent under
                                // the key 'filePath', rather than the original path.
                                FlutterBoost.instance().channel()
                                    .sendEvent(eventName, mutableMapOf("filePath" to media.compressPath))
                            }

                            // No event is sent on cancel, so a Flutter listener waiting on the
                            // event name gets nothing in that case.
                            override fun onCancel() {
                                // 取消选择
                            }
                        })
                }
            }
        }
    }
}
