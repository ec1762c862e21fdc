/*
 * Wraps PermissionX runtime requests for the camera and for coarse location around caller-supplied
 * callbacks, and adds two device checks. Each request method initialises PermissionX on the given
 * FragmentActivity and asks for one permission. When the result arrives asynchronously, it runs
 * the success callback only if everything was granted. The camera requests also show a
 * PermissionRationalDialog that points to the settings screen for permissions that can no longer
 * be requested in the app. isHasCameraPermission skips PermissionX entirely and probes the camera
 * hardware through reflection.
 */
package com.welbefen.baboon_employee.utils

import android.Manifest
import android.hardware.Camera
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.welbefen.baboon_employee.widgets.PermissionRationalDialog
import com.orhanobut.logger.Logger
import com.permissionx.guolindev.PermissionX
import java.util.Locale

object PermissionUtils {
    fun requestCameraPermission(
        activity: FragmentActivity,
        callback: () -> Unit
    ) {
        // If the permission ends up denied, including after the settings dialog, nothing is
        // invoked, because this variant takes no denial callback.
        PermissionX.init(activity).permissions(Manifest.permission.CAMERA)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    PermissionRationalDialog(
                        activity,
                        message = "使用拍照功能，请前往设置界面确认开启相机权限",
                        permission = deniedList
                    )
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    callback.invoke()
                }
            }
    }

    fun requestLocationPermission(
        activity: FragmentActivity,
        callback: () -> Unit,
        deniedCallback: () -> Unit
    ) {
        PermissionX.init(activity).permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    callback.invoke()
                    // Returning here keeps deniedCallback from also running after a full grant.
                    return@request
                }
                deniedCallback.invoke()
            }
    }

    fun isSpecialDevice(): Boolean {
        Logger.d("Build.BRAND:" + Build.BRAND)
        // Returns true below API 23, which has no runtime permissions, or when the brand is "vivo"
        // in any letter case. Using Locale.ROOT keeps the device locale from changing how the
        // brand is lowercased.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.BRAND.lowercase(Locale.ROOT) == "vivo"
    }

    /**
     * Reads the hidden "mHasPermission" field of an opened camera; assumes granted if it can't be read.
     */
    fun isHasCameraPermission(): Boolean {
        var hasPermission = true
        var camera: Camera? = null
        try {
            // If no camera is found, Camera.open() yields null, and the next line throws. The
            // catch absorbs that, so the method returns the initial true.
            camera = Camera.open()
            val hasPermissionField = camera.javaClass.getDeclaredField("mHasPermission")
            hasPermissionField.isAccessible = true
            hasPermission = hasPermissionField.get(camera) as Boolean
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // Releasing in finally frees the camera on both the success and the exception path, so
            // other code can open it afterwards.
            camera?.release()
        }
        return hasPermission
    }

    /**
     * deniedCallback runs whenever the result reports that not all permissions were granted. With
     * the default null, a denial is silent, just as in requestCameraPermission.
     */
    fun requestCameraAndVideoPermission(
        activity: FragmentActivity,
        callback: () -> Unit,
        deniedCallback: (() -> Unit)? = null
    ) {
        PermissionX.init(activity).permissions(Manifest.permission.CAMERA)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    PermissionRationalDialog(
                        activity,
                        message = "使用拍照功能，请前往设置界面确认开启相机权限",
                        permission = deniedList
                    )
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    callback.invoke()
                    return@request
                }
                deniedCallback?.invoke()
            }
    }
}
