package com.welbefen.baboon_employee

import android.view.View
import com.google.gson.JsonNull
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.welbefen.baboon_employee.activity.SiteRangeActivity
import com.welbefen.baboon_employee.activity.SplashActivity
import com.welbefen.baboon_employee.activity.WebViewActivity
import com.welbefen.baboon_employee.utils.JsonUtil
import com.welbefen.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket

/** Start and splash ad, page routing, server session. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * The name of the Flutter page MainActivity is showing.
     */
    private fun flutterPage(host: Host) = (host.top as BoostFlutterActivity).containerUrl

    /**
     * True only while the splash is on top and its ad image is on screen.
     */
    private fun adShown(host: Host) = host.top is SplashActivity && host.top.findViewById<View>(R.id.adIv).isShown

    @Test
    fun splashShowsTheServersAdCountsDownAndOpensTheMainPage() {
        val host = Host()
        host.login()
        // A 2-second ad, so the main page must follow within the 4-second wait below.
        host.server.data.getAsJsonObject("ad").addProperty("loadingBannerDuration", "2")
        host.launch()
        assertTrue(host.settleUntil { adShown(host) })
        // The countdown label shows a single digit of seconds.
        assertTrue(host.texts().any { it.matches(Regex("跳过\\ds")) })
        // The fetched ad is cached in preferences.
        assertEquals("ad1", JsonUtil.parseAdInfoFromPrefs(host.app)!!.id)
        assertTrue(host.settleUntil(4000) { host.top is MainActivity })
        assertEquals("mainPage", flutterPage(host))
    }

    @Test
    fun skipOpensTheMainPageAndTheAdOpensItsPage() {
        val host = Host()
        host.launch()
        host.settleUntil { adShown(host) }
        // Skip goes straight to MainActivity without waiting for the countdown.
        host.tap("countDownTv")
        assertTrue(host.top is MainActivity)
        host.launch()
        host.settleUntil { adShown(host) }
        host.tap("adIv")
        val web = host.top as WebViewActivity
        // Tapping the ad opens its page in WebViewActivity. The URL is resolved against the
        // server's base URL, and fromType is "5".
        assertEquals(host.server.baseUrl() + "static/ad.html", web.intent.getStringExtra("url"))
        assertEquals("5", web.intent.getStringExtra("fromType"))
    }

    @Test
    fun withoutTheServerTheCachedAdShowsAndWithoutAnAdTheMainPageFollows() {
        val host = Host()
        host.launch()
        host.settleUntil { host.top is MainActivity }
        host.prefs().edit().putString("flutter.ip", "http://127.0.0.1:9/ffdj_employee/").commit()
        host.launch()
        assertTrue(host.settleUntil { adShown(host) })
        host.tap("countDownTv")
        // Clears the cached ad and makes the server send a JSON null ad. The main page must then
        // follow within 3 seconds, and no ad is cached.
        host.prefs().edit().putString("flutter.ip", host.server.baseUrl()).putString("flutter.adInfo", "").commit()
        host.server.data.add("ad", JsonNull.INSTANCE)
        host.launch()
        assertTrue(host.settleUntil(3000) { host.top is MainActivity })
        assertNull(JsonUtil.parseAdInfoFromPrefs(host.app))
    }

    @Test
    fun leavingTheSplashWhileTheAdIsAskedForShowsAndOpensNothingAfter() {
        val host = Host()
        host.launch()
        host.settleUntil { adShown(host) } // the ad is cached
        host.tap("countDownTv")
        val main = host.top
        // The socket is never accepted: the connection is made but no answer comes, so the ad
        // request is still pending when back leaves the splash.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent -> // takes the request, never answers
            host.prefs().edit().putString("flutter.ip", "http://127.0.0.1:${silent.localPort}/ffdj_employee/").commit()
            val splash = host.launch()
            host.back()
            host.settle(1500)
            // 1.5 seconds later the ad group is still gone and the earlier MainActivity is on top,
            // so the late request neither shows the ad nor opens a page.
            assertEquals(View.GONE, splash.findViewById<View>(R.id.adGroup).visibility)
        }
        assertSame(main, host.top)
    }

    /** A missing, bad or non-positive duration counts down from 6 s: the ad is still up after 1.8 s. */
    @Test
    fun aBadDurationCountsDownFromSix() {
        val host = Host()
        // Each bad value is set in turn, and the countdown tap closes each splash before the next
        // launch.
        for (duration in listOf("-3", "soon")) {
            host.server.data.getAsJsonObject("ad").addProperty("loadingBannerDuration", duration)
            host.launch()
            assertTrue(host.settleUntil { adShown(host) })
            host.settle(1800)
            assertTrue(adShown(host))
            host.tap("countDownTv")
        }
    }

    @Test
    fun pageRouterOpensFlutterPagesThroughMainActivityAndNativePagesWithTheirParams() {
        val host = Host()
        host.login()
        host.launch()
        host.tap("countDownTv")
        host.open("baboon://cabinetDetailPage", mapOf("type" to ""))
        assertEquals("cabinetDetailPage", flutterPage(host))
        // A Flutter page opens through MainActivity with its params unchanged, even an empty
        // string.
        assertEquals(mapOf("type" to ""), (host.top as BoostFlutterActivity).containerUrlParams)
        host.open("baboon://siteRangePage", mapOf("siteType" to "1", "latitude" to "39.99", "longitude" to "116.47",
            "businessDistance" to "500", "zoom" to 15, "visible" to true, "radius" to 500.0, "points" to listOf("1")))
        val extras = (host.top as SiteRangeActivity).intent.extras!!
        // Only these six keys reach the intent; radius, a Double, and points, a list, are dropped.
        // The Int and the Boolean keep their types.
        assertEquals(setOf("siteType", "latitude", "longitude", "businessDistance", "zoom", "visible"), extras.keySet())
        assertEquals(15, extras.getInt("zoom"))
        assertTrue(extras.getBoolean("visible"))
    }

    @Test
    fun flutterPagesNeedAStoredUserAndTheFirstFlagButTheWebPageDoesNot() {
        val host = Host()
        host.launch()
        host.tap("countDownTv")
        // Without a stored user, the main page resolves to loginPage.
        assertEquals("loginPage", flutterPage(host))
        host.open("baboon://webPage", mapOf("url" to "https://example.com"))
        // webPage opens without a login.
        assertEquals("webPage", flutterPage(host))
        host.login()
        // With a user stored but flutter.first set to false, a Flutter page again resolves to
        // loginPage.
        host.prefs().edit().putBoolean("flutter.first", false).commit()
        host.open("baboon://warehouseListPage")
        assertEquals("loginPage", flutterPage(host))
    }

    @Test
    fun choosePicturePageOpensTheGalleryAndSendsThePickedFile() {
        val host = Host()
        host.allow()
        host.launch()
        host.tap("countDownTv")
        host.open("baboon://choosePicturePage", mapOf("eventName" to "avatarPicked"))
        assertTrue(host.top.javaClass.name.startsWith("com.luck.picture.lib"))
        // Calls PictureSelector's result listener directly, and the compressed path is what gets
        // sent in the event.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { compressPath = "/sdcard/avatar.jpg" }))
        assertEquals("avatarPicked", host.events().last().key)
        assertEquals(mapOf("filePath" to "/sdcard/avatar.jpg"), host.events().last().value)
    }

    @Test
    fun requestsCarryTheStoredUsersHeaders() {
        val host = Host()
        host.login("u2")
        host.allow()
        host.launch()
        host.tap("countDownTv")
        host.open("baboon://cabinetPage")
        assertTrue(host.settleUntil { host.server.requests.any { it.path.endsWith("api/recycleCabinet/list/map") } })
        // These are the headers of the first cabinet map request, made while user u2 is stored.
        val headers = host.server.requests.first { it.path.endsWith("api/recycleCabinet/list/map") }.headers
        assertEquals("token-lisi", headers["authorization"])
        assertEquals("86", headers["phonecode"])
        assertEquals("3", headers["orderfromtype"])
        assertEquals("BABOON_CP", headers["rolecode"])
    }

    @Test
    fun anEndedSessionClearsTheUserAndRelaunchesTheApp() {
        val host = Host()
        host.login("u4")
        host.allow()
        host.launch()
        host.tap("countDownTv")
        host.open("baboon://warehouseMapPage")
        // The request for user u4 ends the session. The app goes back to the splash, toasts the
        // message and clears the stored user.
        assertTrue(host.settleUntil { host.top is SplashActivity })
        assertEquals("登录信息已失效，请重新登录", host.toast())
        assertNull(JsonUtil.parseUserFromPrefs(host.app))
    }

    @Test
    fun errorCodesToastTheServersMessageOrUnknownError() {
        val host = Host()
        host.login()
        host.allow()
        host.launch()
        host.tap("countDownTv")
        host.open("baboon://submitOrderPage", mapOf("orderId" to "o404"))
        // A server error code toasts the server's message.
        assertTrue(host.settleUntil { host.toast() == "订单不存在" })
        host.server.data.remove("orders")
        host.open("baboon://submitOrderPage", mapOf("orderId" to "o1001"))
        assertTrue(host.settleUntil { host.toast() == "未知错误" })
        // When the orders data is missing, the generic toast shows and, unlike an ended session,
        // the user is kept.
        assertFalse(JsonUtil.parseUserFromPrefs(host.app) == null)
    }
}
