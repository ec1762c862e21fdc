/*
 * Launches system screens from an activity: the app's own settings page, whose result comes back
 * with SETTING_REQUEST_CODE, and the dialer.
 */
package com.welbefen.baboon_employee.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import com.orhanobut.logger.Logger

object IntentUtils {
    const val SETTING_REQUEST_CODE = 40001
    fun forwardToSetting(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        // The result reaches the activity's onActivityResult with request code 40001, so callers
        // can check permissions again on return.
        activity.startActivityForResult(intent, SETTING_REQUEST_CODE)
    }

    //调用系统拨号
    fun makePhoneCall(activity: Activity, phoneNum: String) {
        try {
            val data = Uri.parse("tel:$phoneNum")
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // without the user.
            val intent = Intent(Intent.ACTION_DIAL, data)
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Failures, such as no app handling the intent, are logged and never thrown.
            Logger.e(Log.getStackTraceString(e))
        }
    }
}
