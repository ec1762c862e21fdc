package com.welbefen.baboon_employee

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.Polyline
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.idlefish.flutterboost.FlutterBoost
import com.welbefen.baboon_employee.activity.RoutePlanActivity
import com.welbefen.baboon_employee.widgets.LoadingDialog
import com.welbefen.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class MapPagesTest {

    /**
     * JUnit creates a new MapPagesTest for each test method, so each test gets its own Host and
     * its own server data to edit.
     */
    private val host = Host()

    /** A logged-in user on the main page, location allowed and a GPS fix near Wangjing. */
    private fun start(user: String = "u1", allow: Boolean = true, fix: Boolean = true) {
        host.login(user)
        if (allow) host.allow()
        if (fix) host.location(39.992, 116.470)
        // Only the ad's imageUrl is emptied; the ad object itself stays in the data, whereas
        // OrderSubmissionTest replaces the whole ad with JSON null.
        host.server.data.getAsJsonObject("ad").addProperty("imageUrl", "")
        host.launch()
        host.settleUntil { host.top is MainActivity }
    }

    /**
     * Takes the first MapView among the current views; first() throws if there is none, so calling
     * it before a map page is up fails the test.
     */
    private fun map(): AMap = host.views().filterIsInstance<MapView>().first().map

    /** The circles, polygons or polylines the map keeps. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> overlays(kind: String) = AMap::class.java.getDeclaredField(kind).apply { isAccessible = true }.get(map()) as List<T>

    /**
     * Both differences must lie strictly inside the tolerance in degrees; for example, within
     * 0.01, the point 39.9933, 116.4761 is near 39.992, 116.470, with differences of 0.0013 and
     * 0.0061.
     */
    private fun near(a: LatLng, lat: Double, lng: Double, within: Double) =
        abs(a.latitude - lat) < within && abs(a.longitude - lng) < within

    /** The Flutter page on top and its params. */
    private fun flutterPage(): Pair<String, Map<String, Any>> = (host.top as MainActivity).let { it.containerUrl to it.containerUrlParams }

    @Test
    fun cabinetMapShowsTheCabinetsOpensTheirPagesLocatesAndReloads() {
        start()
        host.open("baboon://cabinetPage")
        // Markers load asynchronously, so the result of settleUntil is asserted. Three markers is
        // the starting count, and the reload below expects one fewer.
        assertTrue(host.settleUntil { map().mapScreenMarkers.size == 3 })
        // The fix (turned into GCJ-02 by AMap) centres the map at zoom 15.
        assertTrue(host.settleUntil { map().cameraPosition.zoom == 15f && near(map().cameraPosition.target, 39.992, 116.470, 0.01) })
        // Selects the marker at index 1; its panel texts and the detail params below both belong
        // to cabinet cab2.
        host.marker(1)
        assertTrue(host.texts().containsAll(listOf("酒仙桥回收柜", "BJ-0002", "北京市朝阳区酒仙桥路", "12号院南门")))
        host.tap("cabinetInfoCl")
        val (page, params) = flutterPage()
        assertEquals("cabinetDetailPage", page)
        // cabinetInfo arrives as a map, so only its id is compared.
        assertEquals("cab2", (params["cabinetInfo"] as Map<*, *>)["id"])
        host.back()
        host.tap("listModeTv")
        assertEquals("manageCabinetListPage", flutterPage().first)
        host.back()
        host.tap("addCabinetLl")
        // The whole page-and-params pair is compared, so any extra param or a buildType other than
        // "0" fails.
        assertEquals("addCabinetPage" to mapOf("cabinetInfo" to "", "buildType" to "0"), flutterPage())
        host.back()
        // The locate button brings the map back to the fix.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(39.9, 116.3), 10f))
        host.tap("locationBtn")
        assertTrue(host.settleUntil { map().cameraPosition.zoom == 15f })
        // The Flutter side changed the cabinets: the event reloads them and hides the panel.
        host.server.data.getAsJsonArray("cabinets").remove(0)
        FlutterBoost.instance().channel().dispatchEvent("refreshCabinet", HashMap<String, Any>())
        assertTrue(host.settleUntil { map().mapScreenMarkers.size == 2 })
        // isShown is false if the view or any ancestor is not visible, so this passes however the
        // panel is hidden.
        assertFalse(host.top.findViewById<View>(R.id.cabinetInfoCl).isShown)
    }

    @Test
    fun warehouseMapShowsTheWarehousesOpensTheirPagesAndReloads() {
        start("u2")
        host.open("baboon://warehouseMapPage")
        assertTrue(host.settleUntil { map().mapScreenMarkers.size == 2 })
        assertTrue(host.settleUntil { map().cameraPosition.zoom == 15f && near(map().cameraPosition.target, 39.992, 116.470, 0.01) })
        // Index 1 is warehouse wh2, whose texts and id are checked next.
        host.marker(1)
        assertTrue(host.texts().containsAll(listOf("海淀社区仓", "WH-BJ-02", "北京市海淀区学院路", "30号院")))
        host.tap("warehouseInfoCl")
        // Unlike the cabinet panel, the warehouse panel passes only the id, and the pair must
        // match exactly.
        assertEquals("warehouseDataPage" to mapOf("warehouseId" to "wh2"), flutterPage())
        host.back()
        host.tap("listModeTv")
        assertEquals("warehouseListPage", flutterPage().first)
        host.back()
        host.tap("addWarehouseLl")
        assertEquals("addWarehousePage" to mapOf("warehouseInfo" to "", "buildType" to "0"), flutterPage())
        host.back()
        // One warehouse is removed, so refreshWarehouse should leave one marker where there were
        // two.
        host.server.data.getAsJsonArray("warehouses").remove(0)
        FlutterBoost.instance().channel().dispatchEvent("refreshWarehouse", HashMap<String, Any>())
        assertTrue(host.settleUntil { map().mapScreenMarkers.size == 1 })
    }

    @Test
    fun rolesChooseTheListPageAndHideTheAddButton() {
        // A community partner who is also an operations manager.
        host.server.data.getAsJsonArray("users")[1].asJsonObject.getAsJsonArray("roleList").add(JsonParser.parseString(
            """{"id":"r3","roleName":"运营经理","roleCode":"BABOON_OM","roleDescript":"运营","isDefault":"0"}"""))
        // The role list was edited on users[1] before start(), so it is in place before u2 logs
        // in.
        start("u2")
        host.open("baboon://cabinetPage")
        // With BABOON_OM added, the add button is hidden, and the list button leads to the partner
        // list rather than the manage list that u1 gets in the first test.
        assertFalse(host.top.findViewById<View>(R.id.addCabinetLl).isShown)
        host.tap("listModeTv")
        assertEquals("partnerCabinetListPage", flutterPage().first)
        // Two backs are needed: one leaves the Flutter list page, the other leaves the cabinet
        // map.
        host.back()
        host.back()
        host.open("baboon://warehouseMapPage")
        assertFalse(host.top.findViewById<View>(R.id.addWarehouseLl).isShown)
    }

    @Test
    fun withoutRolesTheMapsStillShowTheirPlacesButNoAddButtons() {
        // The user gets an empty roleList, not a missing one.
        host.server.data.getAsJsonArray("users")[1].asJsonObject.add("roleList", JsonArray())
        start("u2")
        host.open("baboon://cabinetPage")
        // Markers still load with no role; only the add buttons depend on the roles.
        assertTrue(host.settleUntil { map().mapScreenMarkers.size == 3 })
        assertFalse(host.top.findViewById<View>(R.id.addCabinetLl).isShown)
        host.back()
        host.open("baboon://warehouseMapPage")
        assertTrue(host.settleUntil { map().mapScreenMarkers.size == 2 })
        assertFalse(host.top.findViewById<View>(R.id.addWarehouseLl).isShown)
    }

    @Test
    fun refusedLocationShowsTheRationaleWhoseButtonsLeaveOrOpenSettings() {
        // Only the permission is withheld; the fix is still set, so the map can locate once
        // permission is granted later.
        start(allow = false)
        host.open("baboon://cabinetPage")
        // Denying the runtime request brings up the rationale whose text is checked next.
        host.answerPermissions(false)
        assertTrue(host.texts().contains("使用定位功能，请前往设置界面确认开启定位权限"))
        // Cancelling leaves the map page along with the dialog, so MainActivity is back on top.
        host.tap("取消")
        assertTrue(host.top is MainActivity)

        // The page is opened again because cancelling closed it.
        host.open("baboon://cabinetPage")
        host.answerPermissions(false)
        host.tap("确定")
        // The settings intent opens this app's details screen through a package: URI built from
        // the package name.
        val settings = host.external.last()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", host.app.packageName, null), settings.data)
        // The user allows location in the settings and comes back: the map locates.
        host.allow()
        host.answer(Activity.RESULT_CANCELED, null)
        assertTrue(map().isMyLocationEnabled)
        assertTrue(host.settleUntil { map().cameraPosition.zoom == 15f })
    }

    @Test
    fun siteRangeDrawsTheBusinessCircle() {
        start()
        // siteType "1" is the circle case; every value is passed as a string, and businessDistance
        // becomes the circle radius in metres.
        host.open("baboon://siteRangePage", mapOf("siteType" to "1", "latitude" to "39.99", "longitude" to "116.47",
            "businessDistance" to "1500", "siteName" to "望京站点"))
        assertTrue(host.texts().contains("望京站点"))
        val circle = overlays<Circle>("circles").single().options
        // Centre and radius are compared as one pair: "1500" must become a radius of 1500.0 around
        // 39.99, 116.47.
        assertEquals(LatLng(39.99, 116.47) to 1500.0, circle.center to circle.radius)
        assertEquals(LatLng(39.99, 116.47), map().cameraPosition.target)
        // A 1500 m circle is shown at zoom 14, while the 280 m enclosure below gets zoom 17.
        assertEquals(14f, map().cameraPosition.zoom)
        // Exactly one marker is placed, at the circle's centre.
        assertEquals(LatLng(39.99, 116.47), map().mapScreenMarkers.single().position)
    }

    @Test
    fun siteRangeParsesTheEnclosureAndCentresOnItsCentreOrFirstCorner() {
        start()
        // Corners are written as longitude,latitude and separated by semicolons; the polygon must
        // hold them as LatLng(latitude, longitude), in the same order.
        val enclosure = "116.470,39.990;116.472,39.990;116.472,39.992;116.470,39.992"
        host.open("baboon://siteRangePage", mapOf("siteType" to "3", "siteEnclosure" to enclosure, "enclosureCenter" to "116.471,39.991"))
        assertEquals(listOf(LatLng(39.990, 116.470), LatLng(39.990, 116.472), LatLng(39.992, 116.472), LatLng(39.992, 116.470)),
            overlays<Polygon>("polygons").single().options.points)
        // enclosureCenter is also longitude first, so "116.471,39.991" becomes LatLng(39.991,
        // 116.471).
        assertEquals(LatLng(39.991, 116.471), map().cameraPosition.target)
        // The enclosure's diagonal is about 280 m: the first band wider than it (500 m) gives zoom 17.
        assertEquals(17f, map().cameraPosition.zoom)
        assertEquals(LatLng(39.991, 116.471), map().mapScreenMarkers.single().position)
        host.back()
        // siteType "2" with no enclosureCenter falls back to the first corner for the camera and
        // places no marker.
        host.open("baboon://siteRangePage", mapOf("siteType" to "2", "siteEnclosure" to enclosure))
        assertEquals(LatLng(39.990, 116.470), map().cameraPosition.target)
        assertTrue(map().mapScreenMarkers.isEmpty())
    }

    @Test
    fun routePlanSearchesTheDrivingRouteDrawsItAndNavigatesInTheBrowser() {
        start()
        // userLatitude and userLongitude carry the destination's coordinates; the start of the
        // route is the GPS fix.
        host.open("baboon://routePlanPage", mapOf("destination" to "望京西园回收柜", "userLatitude" to "39.996794", "userLongitude" to "116.470293"))
        // The fix starts the route search; its answer, a straight step from the fix to the destination, closes the loading and is drawn.
        assertTrue(host.settleUntil { overlays<Polyline>("polylines").isNotEmpty() })
        // The latest dialog is cast to LoadingDialog, so any other dialog shown after it would
        // fail the cast.
        assertFalse((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)
        val route = overlays<Polyline>("polylines").single().options
        assertEquals(10f, route.width)
        // No AMap app is installed in this test, so navigation goes to the browser URI.
        host.tap("startNavBtn")
        val browser = host.external.last()
        assertEquals("uri.amap.com", browser.data!!.host)
        // The to parameter is longitude,latitude,name, taken from the page params as given.
        assertEquals("116.470293,39.996794,望京西园回收柜", browser.data!!.getQueryParameter("to"))
        // The from parameter is longitude,latitude,label, so index 1 is the latitude and index 0
        // the longitude.
        val from = browser.data!!.getQueryParameter("from")!!.split(",")
        val fix = LatLng(from[1].toDouble(), from[0].toDouble())
        assertTrue(near(fix, 39.992, 116.470, 0.01) && from[2] == "我的位置")
        val destination = LatLng(39.996794, 116.470293)
        // The line holds the start point, the step's two points, then the end point; with one step
        // from fix to destination, each end appears twice.
        assertEquals(listOf(fix, fix, destination, destination), route.points)
        assertEquals(listOf(fix, destination), map().mapScreenMarkers.map { it.position })
        // The camera centres on the midpoint of the two ends, within 0.0001 degrees.
        assertTrue(near(map().cameraPosition.target, (fix.latitude + destination.latitude) / 2, (fix.longitude + destination.longitude) / 2, 0.0001))
    }

    @Test
    fun navigationOpensTheAMapAppWhenInstalledElseNeedsBothEnds() {
        // Without a fix the browser route has no start, so the tap only toasts the failure.
        start(fix = false)
        host.open("baboon://routePlanPage", mapOf("destination" to "望京西园回收柜", "userLatitude" to "39.996794", "userLongitude" to "116.470293"))
        host.tap("startNavBtn")
        assertEquals("路线规划失败", host.toast())
        // Installing a package with AUTONAVI_PACKAGENAME switches the same button to the app's
        // amapuri scheme, which works without the fix; dlat is the destination latitude.
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply {
            packageName = RoutePlanActivity.AUTONAVI_PACKAGENAME
            applicationInfo = ApplicationInfo().apply { packageName = RoutePlanActivity.AUTONAVI_PACKAGENAME; enabled = true }
        })
        host.tap("startNavBtn")
        val app = host.external.last()
        assertEquals(Intent.ACTION_VIEW, app.action)
        assertEquals("amapuri", app.data!!.scheme)
        assertEquals("39.996794", app.data!!.getQueryParameter("dlat"))
    }
}
