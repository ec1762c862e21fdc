package com.welbefen.baboon_employee

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.google.gson.JsonNull
import com.otaliastudios.cameraview.CameraView
import com.welbefen.baboon_employee.activity.SubmitOrderActivity
import com.welbefen.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderSubmissionTest {

    private val host = Host()

    /** The merchant of o1001 stands near the GPS fix the host gives (AMap answers it in GCJ-02: 39.9933, 116.4761). */
    private val order = mapOf("orderId" to "o1001", "latitude" to "39.9935", "longitude" to "116.4755",
        "roleName" to "BABOON_MSD", "source" to "recycleOrderDetail", "hotLine" to "4000000000")

    private fun start() {
        host.login()
        host.allow()
        host.cameras()
        host.location(39.9920, 116.4700)
        // The ad is replaced by JSON null here, where MapPagesTest keeps the object and only
        // empties its image URL.
        host.server.data.add("ad", JsonNull.INSTANCE)
        host.launch()
        assertTrue(host.settleUntil { host.top is MainActivity })
    }

    private fun open(params: Map<String, Any>) {
        host.open("baboon://submitOrderPage", params)
        // The page counts as ready once its submit label is on screen.
        assertTrue(host.settleUntil { host.texts().contains("提交") })
    }

    /** Taps submit; it takes one tap a second. */
    private fun submit() {
        // The settle comes before the tap, so two submit() calls in a row are far enough apart for
        // both to count.
        host.settle(1000)
        host.tap("submitOrderBtn")
    }

    /**
     * Only views that are shown count, so hidden rows or tiles with the same id are left out of
     * the counts.
     */
    private fun shown(id: Int) = host.views().filter { it.id == id && it.isShown }

    /** Shoots in the camera page once its preview runs: the shutter, then the shot with retake and save. */
    private fun shoot() {
        assertTrue(host.settleUntil {
            host.views().any { it is CameraView && it.pictureSize != null } && shown(R.id.takePictureIb).any(View::isEnabled)
        })
        host.tap("takePictureIb")
        assertTrue(host.settleUntil { shown(R.id.saveFileCl).isNotEmpty() })
    }

    /** The add tile opens the camera; its saved picture comes back to the grid. */
    private fun addPhoto() {
        // The add tile follows the existing photos, so with n photos it is uploadImgIv#n; for
        // example, with 2 photos the tap goes to uploadImgIv#2.
        val photos = shown(R.id.removeImgIb).size
        host.tap("uploadImgIv#$photos")
        shoot()
        host.tap("saveFileIb")
        // The helper finishes only when the submit page is back on top with exactly one more
        // remove button than before.
        assertTrue(host.settleUntil { host.top is SubmitOrderActivity && shown(R.id.removeImgIb).size == photos + 1 })
    }

    @Test
    fun orderIsPostedWithItsPhotoAndDetails() {
        start()
        open(order)
        host.type("recyclePriceEt#0", "1.2")
        host.type("quantityEt#0", "10")
        host.type("recyclePriceEt#1", "1.5")
        host.type("quantityEt#1", "2.5")
        // Row 2 gets only a quantity; its price field is disabled and holds the charity text
        // checked below.
        host.type("quantityEt#2", "3")
        addPhoto()
        // Recreating the activity checks that the photo and every typed value survive a
        // configuration change.
        host.recreate()
        assertEquals(1, shown(R.id.removeImgIb).size)
        // Quantities come back with one decimal (10 becomes 10.0), and row 2's price field reads
        // "公益回收".
        assertEquals(listOf("1.2", "10.0", "1.5", "2.5", "公益回收", "3.0"),
            host.views().filterIsInstance<EditText>().map { it.text.toString() })
        submit()
        // The total is 1.2×10 + 1.5×2.5 + 0×3 = 12 + 3.75 = 15.75.
        assertTrue(host.texts().contains("总金额：15.75元"))
        host.tap("centerListDialogPositiveBtn")
        assertTrue(host.settleUntil { host.top is MainActivity })
        val commit = host.server.commits.single()
        assertEquals("o1001", commit["orderId"].asString)
        assertEquals(1, commit["photos"].asInt)
        // The latitude is the fix as AMap reports it (about 39.9933), not the 39.9920 given to the
        // host.
        assertEquals(39.9933, commit["latitude"].asDouble, 0.001)
        // Row 2 is sent with a price of 0.0 and its typed amount.
        assertEquals(listOf("c1 10.0 1.2", "c2 2.5 1.5", "c3 3.0 0.0"), commit["details"].asJsonArray.map {
            it.asJsonObject.let { d -> "${d["wasteTypeId"].asString} ${d["amount"].asDouble} ${d["price"].asDouble}" } })
        assertEquals("提交成功", host.toast())
        // All three events are sent, and in this order.
        assertEquals(listOf("refreshMinePage", "refreshRecycleOrderDetail", "refreshVisitProject"), host.events().map { it.key })
    }

    @Test
    fun savedPictureIsSentToTheFlutterPage() {
        start()
        // Opened as from Flutter with an event name, so the saved picture goes back as that event.
        host.open("baboon://pickCameraPage", mapOf("source" to "flutter", "eventName" to "photoTaken"))
        shoot()
        // Discarding the shot must bring back the live camera and hide the save bar before a
        // second shot is taken.
        host.tap("restoreIv")
        assertTrue(shown(R.id.cameraView).isNotEmpty() && shown(R.id.saveFileCl).isEmpty())
        shoot()
        host.tap("saveFileIb")
        val event = host.events().single()
        assertEquals("photoTaken", event.key)
        val photo = File(event.value["photoFile"] as String)
        assertEquals(host.app.filesDir, photo.parentFile)
        // The file sits in filesDir, is not empty, and is smaller than host.picture.
        assertTrue(photo.length() in 1 until host.picture.size)
    }

    @Test
    fun categoriesThatFailToLoadCanBeReloadedAndAnOrderFarFromTheMerchantIsNotPosted() {
        start()
        // These are the category ids of the first order in the server data.
        val categories = host.server.data["orders"].asJsonArray[0].asJsonObject["categories"].asJsonArray
        categories.add("c9") // no such category: the server's list holds a null
        // The far coordinates replace the order's own: 39.95, 116.40 against a fix at about
        // 39.993, 116.476.
        host.open("baboon://submitOrderPage", order + mapOf("latitude" to "39.9500", "longitude" to "116.4000"))
        assertTrue(host.settleUntil { host.texts().containsAll(listOf("加载失败", "重新加载")) })
        host.tap("retryBtn") // fails again, after the risk rules have come
        assertTrue(host.settleUntil { host.texts().contains("加载失败") })
        // Index 3 is the c9 added above, after the three categories whose names appear next.
        categories.remove(3)
        host.tap("retryBtn")
        assertTrue(host.settleUntil { host.texts().containsAll(listOf("废纸", "塑料瓶", "旧衣物", "提交")) })
        // The merchant is far off, and the risk rules still say so.
        host.type("recyclePriceEt#0", "1")
        host.type("quantityEt#0", "1")
        addPhoto()
        submit()
        host.tap("centerListDialogPositiveBtn")
        // Only the distance toast ends the flow; the commit list below stays empty.
        assertTrue(host.settleUntil { host.toast() == "当前提交订单位置与商户实际位置距离过远" })
        assertTrue(host.server.commits.isEmpty())
    }

    /** Types key by key, as a user does, through the fields' input filters. */
    private fun keys(target: String, keys: String): String {
        val field = host.find(target) as EditText
        // Clearing first and then appending one character at a time passes every key through the
        // field's filters, so a rejected key is dropped and the earlier ones stay.
        field.setText("")
        keys.forEach { field.text.append(it) }
        return field.text.toString()
    }

    @Test
    fun priceAndQuantityTakeWhatTheFiltersAllow() {
        start()
        open(order)
        // A leading point gains a 0.
        assertEquals("0.5", keys("recyclePriceEt#0", ".5"))
        // Price keeps two decimals, so the third is dropped.
        assertEquals("12.34", keys("recyclePriceEt#0", "12.345"))
        // The minus sign and the second point are rejected, so "-1.2.3" gives "1.23".
        assertEquals("1.23", keys("recyclePriceEt#0", "-1.2.3"))
        // Quantity takes at most seven integer digits.
        assertEquals("1234567", keys("quantityEt#0", "123456789"))
        // Quantity keeps one decimal.
        assertEquals("123456.7", keys("quantityEt#0", "123456.78"))
        val charity = host.find("recyclePriceEt#2")
        // Row 2, the charity row, cannot take a price.
        assertFalse(charity.isEnabled)
    }

    @Test
    fun submitChecksTheEntriesAndThePhotos() {
        start()
        open(order)
        // With nothing entered, the first check fails before any per-row check runs.
        submit()
        assertEquals("请输入回收价格和货物数量", host.toast())
        host.type("recyclePriceEt#0", "1.3")
        submit()
        // 1.3 is above the 1.2 cap for this category, so the price check runs before the weight
        // check.
        assertEquals("废纸的回收价格不能高于1.2元", host.toast())
        host.type("recyclePriceEt#0", "1.2")
        submit()
        assertEquals("请输入废纸货物重量", host.toast())
        host.type("quantityEt#0", "2")
        submit()
        assertEquals("请上传货物照片", host.toast())
        addPhoto()
        // Tile 0 now holds a photo, so tapping it opens a dialog with the picture instead of the
        // camera.
        host.tap("uploadImgIv#0")
        assertTrue(host.settleUntil { ShadowDialog.getLatestDialog().isShowing && host.views().any { it is ImageView && it.drawable != null } })
        host.views().filterIsInstance<ImageView>().single { it.hasOnClickListeners() }.performClick()
        host.tap("removeImgIb")
        assertTrue(shown(R.id.removeImgIb).isEmpty())
        submit()
        assertEquals("请上传货物照片", host.toast())
    }

    @Test
    fun sixPhotosAtMost() {
        start()
        open(order)
        repeat(6) { addPhoto() }
        // Six tiles after six photos means no add tile is left.
        assertEquals(6, shown(R.id.uploadImgIv).size)
        host.tap("removeImgIb#2")
        assertEquals(5, shown(R.id.removeImgIb).size)
        // Removing one photo keeps six tiles: five photos plus the add tile again.
        assertEquals(6, shown(R.id.uploadImgIv).size)
    }

    /** Code 7: the balance (200) is short of the order; the employee calls the administrator, the partner recharges. */
    @Test
    fun shortBalanceOffersTheAdministratorOrTheRecharge() {
        start()
        // The same order is submitted twice, first as an employee and then as a partner; each pass
        // ends on a different page.
        for ((role, button) in listOf("BABOON_MSD" to "联系管理员", "BABOON_CP" to "充值")) {
            open(mapOf("userId" to "f2001", "roleName" to role, "latitude" to "39.99", "longitude" to "116.47"))
            // Row 3 gives 3.5×100 = 350, above the balance of 200.
            host.type("recyclePriceEt#3", "3.5")
            host.type("quantityEt#3", "100")
            addPhoto()
            submit()
            host.tap("centerListDialogPositiveBtn")
            assertTrue(host.settleUntil { host.texts().contains("您的余额不足，请充值") })
            host.tap(button)
        }
        // A single dial intent means only the employee pass dials, and it calls the
        // administrator's number.
        assertEquals(Intent.ACTION_DIAL, host.external.single().action)
        assertEquals("tel:13900000000", host.external.single().dataString)
        assertTrue(host.top is MainActivity)
        // The partner pass lands on MainActivity showing the recharge Flutter page.
        assertTrue(host.texts().any { it.contains("communityPartnerRechargePage") })
        assertTrue(host.server.commits.isEmpty())
    }
}
