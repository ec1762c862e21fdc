/*
 * Checks that the package's launch intent targets SplashActivity and that, once built from that
 * same intent, the splash screen resolves colorPrimary from its theme to the app's colour resource
 * and shows its countdown label text.
 */
package com.welbefen.baboon_employee

import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.welbefen.baboon_employee.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherActivityStartsWithTheAppsResourcesAndTheme() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // With resolveRefs true, resolveAttribute follows theme references, so data holds the
        // final colour int rather than a resource id, which is what getColor returns for
        // comparison.
        val primary = TypedValue().also { splash.theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), primary.data)
        assertEquals("跳过6s", splash.findViewById<android.widget.TextView>(R.id.countDownTv).text.toString())
    }
}
