/*
 * The start command (README): under Robolectric, with the stand-in server running, launches the
 * app from its launcher activity to the main page, then optionally opens a baboon:// URL as the
 * Flutter side does and plays a few user steps. Prints each screen's texts and saves its PNG in
 * target/start/. Settings (-D…): start.user (a user id of the data file, or "none"),
 * start.location ("lat,lng"), start.url, start.params (JSON object), start.steps (";"-separated:
 * tap:<id or text>, type:<id>=<text>, marker:<n>, menu:<id>, back, wait:<ms>, event:<name>,
 * pick:<file>).
 */
package com.welbefen.host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    private var shots = 0
    private var shown: Activity? = null
    private var toast: Any? = null

    @Test
    fun start() {
        val host = Host()
        val user = System.getProperty("start.user", "u1")
        if (user != "none") host.login(user)
        host.allow()
        val (lat, lng) = System.getProperty("start.location", "39.9920,116.4700").split(",").map { it.trim().toDouble() }
        host.location(lat, lng)
        host.cameras()
        println("Host: stand-in server at ${host.server.baseUrl()}")
        host.launch()
        host.settle(1500)
        show(host, "start")
        // The splash shows the ad or moves on; follow it to the main page.
        host.settleUntil(15_000) { show(host, "splash"); host.top.localClassName == "MainActivity" }
        show(host, "main page")
        System.getProperty("start.url")?.let { url ->
            @Suppress("UNCHECKED_CAST")
            val params = Gson().fromJson(System.getProperty("start.params", "{}"), Map::class.java) as Map<String, Any>
            host.open(url, params)
            host.settle(3000)
            show(host, "open $url")
        }
        System.getProperty("start.steps")?.split(";")?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { step ->
            val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> host.tap(arg)
                "type" -> arg.split("=", limit = 2).let { host.type(it[0], it[1]) }
                "marker" -> host.marker(arg.toInt())
                "menu" -> host.menu(arg)
                "back" -> host.back()
                "wait" -> host.settle(arg.toLong())
                "event" -> FlutterBoost.instance().channel().dispatchEvent(arg, HashMap<String, Any>())
                "pick" -> host.answer(Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
                else -> error("unknown step $step")
            }
            host.settle(2000)
            show(host, step, force = true)
        }
    }

    /** Prints the screen on top when it changed (or when asked) and saves its picture. */
    private fun show(host: Host, why: String, force: Boolean = false) {
        if (!force && shown === host.top) return
        shown = host.top
        shots++
        println("== [$why] ${host.top.localClassName}")
        host.texts().forEach { println("   | $it") }
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let {
            toast = it
            println("   toast: ${host.toast()}")
        }
        host.screenshot(File("target/start/%02d-%s.png".format(shots, host.top.localClassName.substringAfterLast('.'))))
    }
}
