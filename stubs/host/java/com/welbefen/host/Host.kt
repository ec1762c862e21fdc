/*
 * The host's part under Robolectric (stand-in for a phone, its launcher and the Flutter side):
 * runs the stand-in server and points the app at it, stores a user as the Flutter login does,
 * plays the devices (permissions a user allows, a location fix, cameras), starts the activities the
 * app asks for and hands results back, and taps, types and reads the screens as a user would.
 */
package com.welbefen.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Camera
import android.location.Location
import android.location.LocationManager
import android.media.CamcorderProfile
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.MapView
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.preview.CameraPreview
import com.welbefen.baboon_employee.http.RetrofitProvider
import com.welbefen.stubserver.BaboonServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

class Host(val server: BaboonServer = shared) {

    companion object {
        /** One server for the JVM's app classes: RetrofitProvider keeps the first base URL it reads. */
        val shared by lazy { BaboonServer(0) }
        @Volatile private var amapServer: BaboonServer? = null
    }

    val app: Application = RuntimeEnvironment.getApplication()

    /** The app's task, bottom first: each started activity with who started it for a result. */
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?)

    private val stack = ArrayList<Entry>()

    /** Intents for other apps (browser, dialer, settings, gallery, installer), oldest first. */
    val external = ArrayList<Intent>()
    private val externalCallers = HashMap<Intent, Activity>()
    private var fix: Location? = null
    private var lastFix = 0L

    private val eventsBefore = FlutterBoost.instance().channel().sentEvents().size

    init {
        server.reset()
        prefs().edit().putString("flutter.ip", server.baseUrl()).apply()
        amapWebService()
    }

    /**
     * AMap's web service (restapi.amap.com) can't be reached here, so its searches go to the
     * stand-in server: the app's one OkHttpClient gets a last interceptor that sends them there
     * and hands the answer back as AMap's, so the app's interceptors and log see AMap's request.
     */
    private fun amapWebService() {
        amapServer = server
        val client = RetrofitProvider.retrofit.callFactory() as OkHttpClient
        if (client.interceptors.any { it is AMapWebService }) return
        OkHttpClient::class.java.getDeclaredField("interceptors").apply { isAccessible = true }
            .set(client, client.interceptors + AMapWebService())
    }

    private class AMapWebService : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            if (request.url.host != "restapi.amap.com") return chain.proceed(request)
            val port = amapServer!!.baseUrl().toHttpUrl().port
            val url = request.url.newBuilder().scheme("http").host("127.0.0.1").port(port).build()
            return chain.proceed(request.newBuilder().url(url).build()).newBuilder().request(request).build()
        }
    }

    /** The events the app sent to the Flutter side since this host started. */
    fun events() = FlutterBoost.instance().channel().sentEvents().drop(eventsBefore)

    fun prefs() = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

    /** Stores the user as the Flutter login page does. */
    fun login(userId: String = "u1") {
        prefs().edit().putString("flutter.user", Gson().toJson(server.user(userId))).putBoolean("flutter.first", true).apply()
    }

    /** The permissions a user allows. */
    fun allow(vararg permissions: String = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        shadowOf(app).grantPermissions(*permissions)
    }

    /**
     * Turns location on and gives a GPS fix at this place every two seconds while the host waits. The
     * fix carries what a GPS fix has (satellites, altitude; AMap drops a fix without them as a mock one), and
     * the phone's GPS stays warm as it does with a map open: AMap answers a high-accuracy request
     * from the network at once (which fails here) unless its GPS had a fix in the last seconds.
     */
    fun location(latitude: Double, longitude: Double) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        fix = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            altitude = 40.0
            extras = Bundle().apply { putInt("satellites", 8) }
        }
        AMapLocationClient(app).apply {
            setLocationOption(AMapLocationClientOption().apply { locationMode = AMapLocationClientOption.AMapLocationMode.Device_Sensors })
            startLocation()
        }
    }

    /**
     * A back and a front camera with their recording profiles, as CameraView asks for them. While the
     * host waits, a CameraView on screen gets its preview surface (the GL preview has none here) and a
     * picture asked of the camera is taken: the camera hands [picture] to the app.
     */
    fun cameras() {
        listOf(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT).forEachIndexed { id, facing ->
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { this.facing = facing })
            listOf(CamcorderProfile.QUALITY_HIGH to 1080, CamcorderProfile.QUALITY_LOW to 480, CamcorderProfile.QUALITY_1080P to 1080,
                CamcorderProfile.QUALITY_720P to 720, CamcorderProfile.QUALITY_480P to 480).forEach { (quality, height) ->
                ShadowCamcorderProfile.addProfile(id, quality, ShadowCamcorderProfile.createProfile(
                    30, quality, 2, 2, 4_000_000, 30, height * 16 / 9, height, 3, 96_000, 44_100, 1))
            }
        }
    }

    /** What the cameras see: a JPEG of CameraView's capture size here, grainy as a photo is. */
    var picture: ByteArray = ByteArrayOutputStream().also { out ->
        val random = java.util.Random(6)
        val image = BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 600) for (x in 0 until 800) image.setRGB(x, y, (60 + y / 6 + random.nextInt(60) shl 16) +
            (120 + random.nextInt(80) shl 8) + 170 - x / 8 + random.nextInt(60))
        ImageIO.write(image, "jpg", out)
    }.toByteArray()

    private fun shoot() {
        if (stack.isEmpty()) return
        for (view in views().filterIsInstance<CameraView>().filter { it.isShown && it.width > 0 }) {
            val preview = field(view, "mCameraPreview") as? CameraPreview<*, *> ?: continue
            if (!preview.hasSurface()) CameraPreview::class.java.getDeclaredMethod("dispatchOnSurfaceAvailable", Int::class.java,
                Int::class.java).apply { isAccessible = true }.invoke(preview, view.width, view.height)
            val camera = field(field(view, "mCameraEngine") ?: continue, "mCamera") as? Camera ?: continue
            val jpeg = field(camera, "mJpegCallback") as? Camera.PictureCallback ?: continue
            Camera::class.java.getDeclaredField("mJpegCallback").apply { isAccessible = true }.set(camera, null)
            (field(camera, "mShutterCallback") as? Camera.ShutterCallback)?.onShutter()
            jpeg.onPictureTaken(picture, camera)
        }
    }

    private fun field(owner: Any, name: String): Any? {
        var type: Class<*>? = owner.javaClass
        while (type != null && type.declaredFields.none { it.name == name }) type = type.superclass
        return type?.getDeclaredField(name)?.apply { isAccessible = true }?.get(owner)
    }

    /** Starts the app as the launcher does. */
    fun launch(): Activity {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, null)
        settle()
        return top
    }

    /** What a Flutter page does to open a page: hands the URL and params to the native router. */
    fun open(url: String, params: Map<String, Any> = emptyMap()): Activity {
        FlutterBoost.instance().open(top, url, params)
        settle()
        return top
    }

    val top: Activity get() = stack.last().controller.get()

    /**
     * Lets the app run for a while: the main looper's clock moves with real time (network replies,
     * timers, coroutine delays), the location fix repeats, started activities are shown and
     * finished ones closed with their results handed back.
     */
    fun settle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            fix?.let {
                if (System.currentTimeMillis() - lastFix > 2000) {
                    lastFix = System.currentTimeMillis()
                    it.time = System.currentTimeMillis()
                    it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(it))
                }
            }
            drive()
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /** Waits up to a limit until the condition holds. */
    fun settleUntil(maxMillis: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + maxMillis
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            settle(50)
        }
        return condition()
    }

    private fun drive() {
        shoot()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val forResult = shadowOf(app).peekNextStartedActivityForResult()
            if (forResult != null && forResult.intent === intent) shadowOf(app).nextStartedActivityForResult
            val caller = if (forResult?.intent === intent && forResult.requestCode >= 0 && stack.isNotEmpty()) top else null
            start(intent, caller)
        }
        for (entry in stack.toList().asReversed()) {
            val activity = entry.controller.get()
            if (!activity.isFinishing) continue
            val wasTop = entry === stack.last()
            stack.remove(entry)
            entry.controller.pause().stop().destroy()
            entry.caller?.let { shadowOf(it).receiveResult(entry.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
            if (wasTop && stack.isNotEmpty()) stack.last().controller.restart().resume()
        }
    }

    private fun start(intent: Intent, caller: Activity?) {
        // An intent by action (WeChat's callback reopening the app, say) goes to the app's activity that declares it.
        val type = (intent.component ?: intent.resolveActivity(app.packageManager))?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (type == null || !Activity::class.java.isAssignableFrom(type)) {
            external.add(intent)
            caller?.let { externalCallers[intent] = it }
            println("Host: handed to another app -> $intent ${intent.extras?.keySet() ?: ""}")
            return
        }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.asReversed().forEach { it.controller.get().finish(); it.controller.pause().stop().destroy() }
            stack.clear()
        }
        stack.lastOrNull()?.controller?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(type as Class<Activity>, intent).setup()
        stack.add(Entry(controller, intent, caller))
    }

    /** Recreates the activity on top, as a configuration change (a rotation, say) does. */
    fun recreate() {
        stack.last().controller.recreate()
        settle()
    }

    /** Answers the latest request to another app that was made for a result (a picked file, say). */
    fun answer(resultCode: Int, data: Intent?) {
        val intent = external.last { externalCallers.containsKey(it) }
        shadowOf(externalCallers.remove(intent)!!).receiveResult(intent, resultCode, data)
        settle()
    }

    /** Answers the latest runtime permission request of the top activity. */
    fun answerPermissions(grant: Boolean) {
        val request = shadowOf(top).lastRequestedPermission ?: return
        if (grant) allow(*request.requestedPermissions) else shadowOf(app).denyPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) { if (grant) 0 else -1 }
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        settle()
    }

    private fun window(): View {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        return if (dialog != null && dialog.isShowing) dialog.window!!.decorView else top.window.decorView
    }

    fun views(root: View = window()): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** The view with this id name (the n-th of them), or showing this text, in the dialog or screen on top. */
    fun find(target: String): View {
        val (name, index) = target.split("#").let { it[0] to (it.getOrNull(1)?.toInt() ?: 0) }
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        val shown = views().filter { it.isShown }
        return shown.filter { id != 0 && it.id == id }.getOrNull(index)
            ?: shown.filterIsInstance<TextView>().firstOrNull { it.text.toString() == name }
            ?: shown.filterIsInstance<TextView>().firstOrNull { it.text.contains(name) }
            ?: error("Host: nothing on screen is '$target'; it shows ${texts()}")
    }

    /** Taps the view, or the nearest clickable view round it (a list row, say); a text box takes the focus. */
    fun tap(target: String) {
        var view: View? = find(target)
        if (view is EditText) view.requestFocus()
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    fun type(target: String, text: String) {
        (find(target) as EditText).setText(text)
        settle()
    }

    /** Taps the n-th marker of the map on screen where the map draws it. */
    fun marker(index: Int) {
        val map = views().filterIsInstance<MapView>().first()
        val point = map.map.projection.toScreenLocation(map.map.mapScreenMarkers[index].position)
        val time = SystemClock.uptimeMillis()
        map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
        map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
        settle()
    }

    fun menu(idName: String) {
        shadowOf(top).clickMenuItem(app.resources.getIdentifier(idName, "id", app.packageName))
        settle()
    }

    fun back() {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) dialog.onBackPressed() else top.onBackPressed()
        settle()
    }

    /** The texts the dialog or screen on top shows. */
    fun texts(): List<String> = views().filter { it.isShown }.filterIsInstance<TextView>()
        .map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /** The latest toast's text, also when it shows a view of its own (utilcode's ToastUtils). */
    fun toast(): String? = ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { views(it) }
        ?.filterIsInstance<TextView>()?.map { it.text.toString() }?.firstOrNull { it.isNotEmpty() }

    /** Draws the screen, and the dialog over it, into a PNG. */
    fun screenshot(file: File) {
        val screen = top.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            val view = dialog.window!!.decorView
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
            view.draw(canvas)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
