/*
 * Runs a full-screen QR code scanner whose camera view reports back through the
 * QRCodeView.Delegate callbacks this activity implements. The camera starts in onStart once the
 * permission request's callback runs, stops in onStop and is torn down in onDestroy. Codes can
 * also come from a gallery image, whose content URI is turned into a file path and decoded by the
 * same view. A successful result closes the screen and is sent to the Flutter side as a scanNative
 * event, while the flashlight flag is shared by the toggle button and the brightness callback.
 */
package com.welbefen.baboon_employee.activity

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.ActivityQRCodeBinding
import com.welbefen.baboon_employee.extensions.toast
import com.welbefen.baboon_employee.utils.PermissionUtils
import com.blankj.utilcode.util.VibrateUtils
import com.idlefish.flutterboost.FlutterBoost
import com.orhanobut.logger.Logger
import com.qingmei2.rximagepicker.core.RxImagePicker
import cn.bingoogolapple.qrcode.core.QRCodeView
import androidx.appcompat.app.AppCompatActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class QRCodeActivity : AppCompatActivity(), QRCodeView.Delegate {
    lateinit var binding:ActivityQRCodeBinding
    /**
     * Tracks whether the torch is on; read both by the toggle button and by
     * onCameraAmbientBrightnessChanged, which keeps the controls visible while it is true.
     */
    private var isFlashlightOn = false

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQRCodeBinding.inflate(layoutInflater)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(binding.root)
        // Registers this activity to receive scan results, camera errors and brightness changes
        // from the scanner view.
        binding.zxingView.setDelegate(this)
        binding.back.setOnClickListener { finish() }
        //获取屏幕尺寸
        val point = Point()
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
        display.getSize(point)
        val width = point.x
        val height = point.y
        //打开相册
        binding.gallery.setOnClickListener {
            // The picked image's content URI is resolved to a file path before decoding, since
            // decodeQRCode is called here with a path string.
            RxImagePicker.create().openGallery(this).subscribe { result ->
                val contentUri = result.uri
                val realPath = getRealPathFromURI(this, contentUri)
                binding.zxingView.decodeQRCode(realPath)
            }
        }
        //闪光灯
        binding.flashlight.setOnClickListener {
            // Icon and hint switch to the opposite action: turning the torch on shows the off icon
            // and a tap-to-close hint, and the reverse; the flag flips only after the view call.
            if (!isFlashlightOn) {
                //开光
                binding.zxingView.openFlashlight()
                binding.flashlight.setImageResource(R.drawable.flashlight_off)
                binding.tip.text = "轻触关闭"
            } else {
                //关光
                binding.zxingView.closeFlashlight()
                binding.flashlight.setImageResource(R.drawable.flashlight_on)
                binding.tip.text = "轻触照亮"
            }
            isFlashlightOn = !isFlashlightOn
        }
    }

    fun getFile(bitmap: Bitmap, width: Int, height: Int): File {
        val stream = ByteArrayOutputStream()
        // Compresses the bitmap as JPEG at quality 50 into memory, then copies those bytes to
        // temp.jpg in external storage.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
        val path = Environment.getExternalStorageDirectory()
            .toString() + "/temp.jpg" //创建File对象用于存储压缩后的图片
        val file = File(path)
        try {
            file.createNewFile()
            val fos = FileOutputStream(file)
            //创建ByteArrayInputStream将字节数组转为输入流
            val inputStream: InputStream =
                ByteArrayInputStream(stream.toByteArray())
            val buffer = ByteArray(1024 * 100)
            var count = 0
            // read returns -1 at end of stream, and each pass writes only the count bytes actually
            // read; a 250 KB image goes out as 100, 100 and 50 KB.
            while (inputStream.read(buffer).also { count = it } != -1) {
                fos.write(buffer, 0, count)
            }
            fos.close()
        } catch (e: Exception) {
            // Any failure while creating or writing the file is only printed; the same File object
            // is returned either way.
            e.printStackTrace()
        }
        return file
    }

    fun getRealPathFromURI(context: Context, contentUri: Uri): String {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(contentUri, null, null, null, null)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // If the query throws or returns no cursor, or its row holds no file path, the URI's own
        // path is used instead.
        return if (cursor == null) {
            contentUri.path.toString()
        } else {
            // use closes the cursor also when reading the row throws.
            cursor.use {
                // An empty result, where moveToFirst is false, or a missing DATA column both give
                // -1. A provider without that column therefore falls back to the URI's own path.
                val idx = if (it.moveToFirst()) it.getColumnIndex(MediaStore.Images.ImageColumns.DATA) else -1
                (if (idx >= 0) it.getString(idx) else null) ?: contentUri.path.toString() // 图片文件路径
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Camera start and the scan frame run in the callback given to the permission request;
        // this repeats on every onStart, matching the stopCamera call in onStop.
        PermissionUtils.requestCameraPermission(this){
            binding.zxingView.startCamera()
            binding.zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别
        }
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Vibrates for 200 ms on every callback, including a null result.
        VibrateUtils.vibrate(200)
        if (result != null) {
            Logger.d("onScanQRCodeSuccess == $result")
            val map =HashMap<String,String>()
            map["scanResult"] = result
            // The screen is finished before the event goes out; the map carries the decoded text
            // under the key scanResult for the listener of scanNative.
            finish()
            FlutterBoost.instance().channel().sendEvent("scanNative", map)
        }else {
            toast("扫描失败，请重新扫描")
            // After a null result, spotting is restarted so the live camera keeps scanning.
            binding.zxingView.startSpot()
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        if (isDark) {
            binding.flightLayout.visibility = View.VISIBLE
        } else {
            // When brightness returns, the torch controls are hidden only if the torch is off, so
            // a lit torch can still be switched off.
            if (!isFlashlightOn) {
                binding.flightLayout.visibility = View.GONE
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged and the screen closes, with no message shown to the
        // user.
        Logger.d("打开相机出错")
        finish()
    }

    override fun onStop() {
        // Stops the preview before the superclass call, pairing with startCamera in onStart.
        binding.zxingView.stopCamera() // 关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    override fun onDestroy() {
        binding.zxingView.onDestroy() // 销毁二维码扫描控件
        super.onDestroy()
    }
}
