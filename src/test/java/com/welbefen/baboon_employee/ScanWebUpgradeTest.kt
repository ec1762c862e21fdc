/*
 * Covers the scan page, the in-app web page, the WeChat entry activity and the upgrade download.
 * mainPage launches a logged-in Host up to MainActivity. picture writes a QR-code PNG into the
 * cache for the gallery picker. fromWeChat starts WXEntryActivity with the extras the WeChat SDK
 * reads. Results come from the Host's external intents, toasts and Flutter events, from
 * Robolectric shadows of WebView, DownloadManager and Vibrator, and from FluwxResponseHandler's
 * last response.
 */
package com.welbefen.baboon_employee

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jarvan.fluwx.handlers.FluwxResponseHandler
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.welbefen.baboon_employee.activity.QRCodeActivity
import com.welbefen.baboon_employee.activity.WebViewActivity
import com.welbefen.baboon_employee.wxapi.WXEntryActivity
import com.welbefen.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.tencent.mm.opensdk.channel.a.a as WXChecksum

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanWebUpgradeTest {

    private fun mainPage(): Host = Host().apply {
        login()
        launch()
        settleUntil { top is MainActivity }
    }

    /** A white picture, with the QR code of the text drawn on it. */
    private fun picture(host: Host, text: String): Uri {
        // In ARGB, -1 is opaque white and -0x1000000 is opaque black.
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) }
        // The QR matrix is 300×300 like the bitmap, so each set cell becomes exactly one black
        // pixel.
        QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300).let { m ->
            for (x in 0 until 300) for (y in 0 until 300) if (m[x, y]) bitmap.setPixel(x, y, -0x1000000)
        }
        // Naming the file by the text's hash gives each text its own file within the cache.
        val file = File(host.app.cacheDir, "pick${text.hashCode()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun scanPageAsksTheCameraSwitchesTheTorchAndDecodesAPickedPicture() {
        val host = mainPage()
        host.open("baboon://scanQRPage")
        // Opening the page requests the camera permission and nothing else.
        assertEquals(Manifest.permission.CAMERA, shadowOf(host.top).lastRequestedPermission.requestedPermissions.single())
        host.answerPermissions(true)
        // The torch toggles, and the tip text changes to "轻触关闭".
        host.tap("flashlight")
        assertEquals("轻触关闭", (host.find("tip") as TextView).text)

        host.tap("gallery")
        // A picker's content URI whose row has no file path, as the app's own file provider gives.
        host.answer(Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.welbefen.baboon_employee.provider/download/blank.png")))
        // A failed decode only toasts, and the scan page stays open for another try.
        assertTrue(host.settleUntil { host.toast() == "扫描失败，请重新扫描" })
        assertTrue(host.top is QRCodeActivity)

        host.tap("gallery")
        host.answer(Activity.RESULT_OK, Intent().setData(picture(host, "cabinet:C1001")))
        assertTrue(host.settleUntil { host.events().isNotEmpty() })
        // The decoded text goes to Flutter as scanNative with scanResult; the phone then vibrates
        // for 200 ms and the scan page closes.
        assertEquals(listOf("scanNative" to mapOf("scanResult" to "cabinet:C1001")), host.events().map { it.key to it.value })
        assertEquals(200L, shadowOf(host.app.getSystemService(Vibrator::class.java)).milliseconds)
        assertTrue(host.top is MainActivity)
    }

    /**
     * Reads the shared URL and scene from the last external intent, the one handed to WeChat.
     */
    private fun sentToWeChat(host: Host) = host.external.last().extras!!.let {
        it.getString("_wxwebpageobject_webpageUrl") to it.getInt("_wxapi_sendmessagetowx_req_scene")
    }

    @Test
    fun webPageLoadsInsideSharesToWeChatAndGoesBackInItsHistory() {
        val host = mainPage()
        // fromType "2" is added to the loaded URL as type=2.
        val page = host.open("baboon://nativeWebPage", mapOf("url" to "https://m.example/invite", "title" to "邀请",
            "content" to "来回收", "fromType" to "2")) as WebViewActivity
        // The SDK WebView's view is a platform WebView here, so its Robolectric shadow records
        // loads and history.
        val web = shadowOf(page.findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).view as WebView)
        assertEquals("https://m.example/invite?type=2", web.lastLoadedUrl)
        web.performSuccessfulPageLoadClientCallbacks()
        // Returning true means the client handles the link itself by loading it in the same view.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(null, "https://m.example/rule"))
        host.settle()
        assertEquals("https://m.example/rule", web.lastLoadedUrl)
        // The progress bar is hidden once the page has loaded.
        assertEquals(View.GONE, page.findViewById<View>(R.id.progress).visibility)

        host.menu("share_session")
        assertEquals("未安装微信客户端", host.toast())
        // Without WeChat installed, sharing only toasts and sends no intent.
        assertTrue(host.external.isEmpty())
        // WeChat installed: the SDK checks the package and its signing certificate (the one the SDK holds).
        val certificate = Regex("308202eb[0-9a-f]+").find(String(javaClass.classLoader.getResourceAsStream(
            "com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!.readBytes(), Charsets.ISO_8859_1))!!.value
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; signatures = arrayOf(Signature(certificate)) })
        host.menu("share_session")
        // The shared link carries type=6 instead of the page's type=2.
        assertEquals("https://m.example/invite?type=6" to SendMessageToWX.Req.WXSceneSession, sentToWeChat(host))
        host.menu("share_timeline")
        assertEquals("https://m.example/invite?type=6" to SendMessageToWX.Req.WXSceneTimeline, sentToWeChat(host))

        // Two history entries let back go back inside the WebView instead of closing the page.
        web.pushEntryToHistory("https://m.example/invite?type=2")
        web.pushEntryToHistory("https://m.example/rule")
        host.back()
        assertEquals(1, web.goBackInvocations)
        assertTrue(host.top is WebViewActivity)
        host.back()
        // The page below is the main page, marked by its url extra.
        assertEquals("mainPage", host.top.intent.getStringExtra("url"))
    }

    @Test
    fun splashAdOpensTheWebPageAndBackOpensTheMainPage() {
        // A fresh Host with no login and the ad left as the server data has it.
        val host = Host()
        host.launch()
        host.settleUntil { host.views().any { it.id == R.id.adIv && it.isShown } }
        host.tap("adIv")
        val page = host.top as WebViewActivity
        val web = shadowOf(page.findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).view as WebView)
        // The ad URL is the server base plus static/ad.html with type=5.
        assertEquals("${host.server.baseUrl()}static/ad.html?type=5", web.lastLoadedUrl)
        // Back goes on to MainActivity, not back to the splash screen.
        host.back()
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun shareMenuIsShownUnlessTheParamsSayOtherwise() {
        val host = mainPage()
        // Each call opens a new web page and counts its toolbar items; share "1" gives two
        // (session and timeline) and "0" gives none.
        fun menuItems(share: String) = (host.open("baboon://nativeWebPage", mapOf("url" to "https://m.example/a", "share" to share))
            .findViewById<Toolbar>(R.id.toolbar)).menu.size()
        assertEquals(2, menuItems("1"))
        assertEquals(0, menuItems("0"))
    }

    /** Starts the app's WeChat entry as WeChat does, with the SDK's checksum over the message. */
    private fun fromWeChat(host: Host, message: (Bundle) -> Unit) {
        val content = "weixin://sendresp"
        // The checksum extra is computed from the same content, version number and package as the
        // extras next to it.
        host.app.startActivity(Intent(host.app, WXEntryActivity::class.java).putExtras(Bundle().also(message))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 638058496)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WXChecksum.a(content, 638058496, "com.tencent.mm")))
        host.settle()
    }

    @Test
    fun weChatEntryHandsResponsesOnAndReopensTheAppOnAShowMessageRequest() {
        val host = Host()
        // A SendMessageToWX response with transaction share1 must reach FluwxResponseHandler.
        fromWeChat(host) { SendMessageToWX.Resp().apply { errCode = -2; transaction = "share1" }.toBundle(it) }
        assertEquals("share1", FluwxResponseHandler.lastResponse().transaction)
        // runCatching covers a host.top that throws; either way, no activity is left open after a
        // response.
        assertNull(runCatching { host.top }.getOrNull())
        // A ShowMessageFromWX request reopens the app at MainActivity.
        fromWeChat(host) { ShowMessageFromWX.Req().apply { message = WXMediaMessage(WXAppExtendObject()) }.toBundle(it) }
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun upgradeDownloadsIntoTheAppFolderAndInstallsTheCompletedOrSameVersionApk() {
        val host = Host()
        // The static instance field is cleared by reflection so that getInstance builds a manager
        // for this test's app.
        AppUpgradeManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val upgrade = AppUpgradeManager.getInstance(host.app)
        val apk = File(host.app.getExternalFilesDir("Download/Baboon"), "baboon_employee.apk")
        val downloads = shadowOf(host.app.getSystemService(DownloadManager::class.java))
        upgrade.downLoadApk("https://dl.example/baboon.apk", "v1.3.0")
        val request = shadowOf(downloads.getRequest(upgrade.downloadReqId))
        assertEquals(apk.path, request.destination.path)
        // Marking the request as running makes the next call toast instead of enqueueing, so the
        // request count stays at 1.
        request.status = DownloadManager.STATUS_RUNNING
        upgrade.downLoadApk("https://dl.example/baboon.apk", "v1.3.0")
        assertEquals("文件正在下载中", host.toast())
        assertEquals(1, downloads.requestCount)

        fun complete(id: Long) {
            host.app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            host.settle()
        }
        // A completion for a different id starts no install.
        complete(upgrade.downloadReqId + 1)
        assertTrue(host.external.isEmpty())
        complete(upgrade.downloadReqId)
        val install = host.external.single()
        // The install goes through the file provider's content URI, with the package archive type.
        assertEquals(Uri.parse("content://com.welbefen.baboon_employee.provider/download/baboon_employee.apk"), install.data)
        assertEquals("application/vnd.android.package-archive", install.type)

        apk.writeText("apk")
        // The file on disk reports version 1.3.0, which matches the requested v1.3.0, so it is
        // installed again without a new download: two installs and still one request.
        shadowOf(host.app.packageManager).setPackageArchiveInfo(apk.path, PackageInfo().apply { versionName = "1.3.0" })
        upgrade.downLoadApk("https://dl.example/baboon.apk", "v1.3.0")
        host.settle()
        assertEquals(2, host.external.size)
        assertEquals(1, downloads.requestCount)
        // A different version deletes the old file and enqueues a second request.
        upgrade.downLoadApk("https://dl.example/baboon.apk", "v1.4.0")
        assertFalse(apk.exists())
        assertEquals(2, downloads.requestCount)
    }
}
