package com.welbefen.baboon_employee

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.gson.JsonParser
import com.welbefen.baboon_employee.viewmodel.ChooseAddressMapViewModel
import com.welbefen.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The two address pickers. AMap's web service is answered by the stand-in server (Host routes it
 * there), so its requests are read from host.server.requests. A fix with its city comes through the
 * page's own AMap listener: the location SDK here gives a simulated GPS fix no city.
 */
@RunWith(RobolectricTestRunner::class)
class AddressPickersTest {

    private lateinit var host: Host
    /**
     * Route params for chooseAddressMapPage: one key whose value is the starting address as a JSON
     * string.
     */
    private val address = mapOf("address" to """{"city":"北京市","cityCode":"010","address":"望京西园三区","latitude":"39.9949","longitude":"116.4729"}""")

    private fun start(): Host {
        host = Host()
        host.login()
        host.allow()
        // With no ad entry, the splash moves on to MainActivity, which settleUntil waits for.
        host.server.data.remove("ad")
        host.launch()
        host.settleUntil { host.top is MainActivity }
        return host
    }

    /**
     * The query maps of all recorded requests to one AMap path.
     */
    private fun amap(path: String) = host.server.requests.filter { it.path == path }.map { it.query }
    private fun shows(text: String) = host.settleUntil { text in host.texts() }
    /**
     * The value of the newest refreshAddress event; last throws if none was sent.
     */
    private fun picked() = host.events().last { it.key == "refreshAddress" }.value
    private fun map() = host.top.findViewById<MapView>(R.id.mapView).map
    /**
     * Calls the top activity's onLocationChanged directly with a successful fix, without going
     * through the location client.
     */
    private fun fix(lat: Double, lng: Double) = (host.top as AMapLocationListener).onLocationChanged(
        AMapLocation("gps").apply { latitude = lat; longitude = lng; city = "北京市"; cityCode = "010" })

    /** Moves the map onto 25 places, then scrolls the list to its end twice. */
    private fun moveAndPage(): RecyclerView {
        val places = host.server.data.getAsJsonArray("places")
        // The places lie along longitude 121.5, from latitude 31.2300 to 31.2324 in steps of
        // 0.0001; for example, place 10 sits at 31.231.
        repeat(25) {
            places.add(JsonParser.parseString("""{"name":"楼$it","type":"商务住宅","address":"$it 号","location":"121.5,${31.23 + it / 10000.0}",
                "pname":"上海市","cityname":"上海市","citycode":"021","adname":"浦东新区","adcode":"310115"}"""))
        }
        // A centre of (31.231, 121.5) makes the search location "121.5,31.231", which the filter
        // below picks out.
        map().moveCamera(CameraUpdateFactory.newLatLng(LatLng(31.231, 121.5)))
        assertTrue(shows("楼10"))
        val list = host.top.findViewById<RecyclerView>(R.id.searchResultRv)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        repeat(2) {
            // This is done twice. At 20 places per page, as ChooseCabinetAddressActivity asks, the
            // first scroll loads page 2 (rows 21 to 25) and the second gets an empty page 3, which
            // ends paging.
            host.settle(300)
            list.scrollToPosition(adapter.itemCount - 1)
            host.settle(100)
            // Waits for the load-more answer before the next scroll.
            assertTrue(host.settleUntil { adapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.Loading })
        }
        // Only requests at this centre count, so earlier searches elsewhere do not affect the page
        // list.
        assertEquals(listOf("1", "2", "3"), amap("/v3/place/around").filter { it["location"] == "121.5,31.231" }.map { it["page"] })
        assertEquals(25 to LoadMoreStatus.End, adapter.data.size to adapter.loadMoreModule.loadMoreStatus)
        return list
    }

    @Test
    fun chooseAddressCentresOnTheGivenAddressAndSendsThePickedPlace() {
        start().open("baboon://chooseAddressMapPage", address)
        assertTrue(shows("方恒购物中心"))
        // The camera sits on the coordinates of the given address.
        assertEquals(LatLng(39.9949, 116.4729), map().cameraPosition.target)
        amap("/v3/place/around").last().let {
            // The location goes longitude first, and the key is the one searchAround-style
            // requests carry.
            assertEquals("116.4729,39.9949" to "YOUR_AMAP_WEB_API_KEY", it["location"] to it["key"])
            assertEquals("1" to "500", it["page"] to it["radius"])
            assertTrue(it["types"]!!.startsWith("汽车服务|汽车销售|"))
        }
        // A failed fix leaves the given address's city.
        (host.top as AMapLocationListener).onLocationChanged(AMapLocation("gps").apply { errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION })
        host.settle()
        // The city label still shows the city of the given address.
        assertEquals("北京市", host.top.findViewById<TextView>(R.id.currCityTv).text)
        host.tap("方恒购物中心")
        assertTrue(host.top is MainActivity)
        assertEquals(mapOf("city" to "北京市", "cityCode" to "010", "address" to "方恒购物中心",
            "addressDetail" to "阜通东大街6号院", "latitude" to "39.992100", "longitude" to "116.474900"), picked())
    }

    @Test
    fun firstFixSetsTheCityAndSearchesRoundItLongitudeFirstAndTheMovedMapPages() {
        start().open("baboon://chooseAddressMapPage")
        fix(39.9933, 116.4761)
        assertTrue(shows("望京SOHO"))
        assertEquals("北京市", host.top.findViewById<TextView>(R.id.currCityTv).text)
        // distinct shows that every search so far used the fix as its centre.
        assertEquals(listOf("116.4761,39.9933"), amap("/v3/place/around").map { it["location"] }.distinct())
        assertEquals(LatLng(39.9933, 116.4761), map().cameraPosition.target)
        // Where nothing is near, the list empties and says so.
        map().moveCamera(CameraUpdateFactory.newLatLng(LatLng(40.5, 116.0)))
        assertTrue(shows("暂无搜索结果"))
        assertTrue("望京SOHO" !in host.texts())
        moveAndPage()
    }

    @Test
    fun typingSearchesTipsInTheCityPickedFromTheServersCities() {
        start().open("baboon://chooseAddressMapPage", address)
        assertTrue(shows("方恒购物中心"))
        host.tap("currCityTv")
        assertTrue(listOf("北京市", "上海市", "广州市").all { it in host.texts() })
        host.tap("上海市")
        assertEquals("上海市", host.top.findViewById<TextView>(R.id.currCityTv).text)
        var answers = 0
        // Counts every tips answer. observeForever counts without needing a lifecycle owner.
        ViewModelProvider(host.top as ComponentActivity)[ChooseAddressMapViewModel::class.java].tipsItems.observeForever { answers++ }
        host.tap("searchEt")
        assertTrue(host.settleUntil { answers == 1 }) // the focus clears the box: tips for "" first
        // The second edit comes while the first is being searched: it is searched once that answers.
        (host.find("searchEt") as EditText).run { setText("广"); setText("广场") }
        assertTrue(shows("正大广场"))
        amap("/v3/assistant/inputtips").last().let {
            // The tips search is limited to the chosen city and to POIs.
            assertEquals(listOf("广场", "上海市", "true", "poi"), listOf(it["keywords"], it["city"], it["citylimit"], it["datatype"]))
        }
        host.tap("正大广场")
        assertTrue(host.top is MainActivity)
        assertEquals(mapOf("city" to "上海市", "cityCode" to "021", "address" to "正大广场",
            "addressDetail" to "陆家嘴西路168号", "latitude" to "31.237000", "longitude" to "121.497700"), picked())
    }

    @Test
    fun chooseCabinetAddressSearchesRoundTheFixAndSendsThePickedPlace() {
        start().open("baboon://chooseCabinetAddressPage")
        // The hint is on screen before any fix arrives.
        assertTrue("请移动地图将中心点对准柜子位置" in host.texts())
        fix(39.9933, 116.4761)
        assertTrue(shows("花家地北里"))
        assertEquals("116.4761,39.9933", amap("/v3/place/around").last()["location"])
        host.tap("花家地北里")
        assertTrue(host.top is MainActivity)
        // The empty addressDetail is what backToPrevPage sends when the place's address is not a
        // String.
        assertEquals(mapOf("city" to "北京市", "cityCode" to "010", "address" to "花家地北里",
            "addressDetail" to "", "latitude" to "39.991500", "longitude" to "116.477200"), picked())
    }

    @Test
    fun chooseCabinetAddressShowsTheEmptyViewWhereNothingIsNearAndPagesOnScroll() {
        start().open("baboon://chooseCabinetAddressPage")
        // No fix is given; moving the camera alone starts the search.
        map().moveCamera(CameraUpdateFactory.newLatLng(LatLng(40.5, 116.0)))
        assertTrue(shows("暂无搜索结果"))
        assertEquals(View.INVISIBLE, host.top.findViewById<View>(R.id.searchResultRv).visibility)
        // Paging after the empty answer brings the list back, because a fresh search sets the
        // visibilities again.
        assertEquals(View.VISIBLE, moveAndPage().visibility)
        assertTrue("暂无搜索结果" !in host.texts())
    }
}
