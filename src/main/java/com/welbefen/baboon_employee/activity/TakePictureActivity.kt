/*
 * A full-screen camera screen. It asks for camera permission, opens a CameraView tied to the
 * activity lifecycle, and on each capture shows a preview bitmap while writing the JPEG to the
 * app's external "photos" folder. That file is then compressed with Luban on an IO thread. If
 * Luban returns nothing, the raw capture data is quality-compressed instead, and only after that
 * does the save bar appear. photoFile is shared state: it is set at capture, replaced by the
 * compressed result, and read on save, where its path goes back either as a FlutterBoost event or
 * as the activity result.
 */
package com.welbefen.baboon_employee.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.welbefen.baboon_employee.databinding.ActivityTakePictureBinding
import com.welbefen.baboon_employee.utils.PermissionUtils
import com.bumptech.glide.Glide
import com.idlefish.flutterboost.FlutterBoost
import com.orhanobut.logger.Logger
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Engine
import com.blankj.utilcode.util.ImageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import top.zibin.luban.Luban

class TakePictureActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTakePictureBinding
    companion object {
        /**
         * The context is cast to Activity, so callers must pass an Activity. The caller's
         * onActivityResult receives the result under request code 1001.
         */
        fun actionStart(context: Context){
            val intent = Intent(context, TakePictureActivity::class.java)
            (context as Activity).startActivityForResult(intent,1001)
        }
    }
    private lateinit var photoFile: File
    override fun onCreate(savedInstanceState: Bundle?) {
        hideBar()
        super.onCreate(savedInstanceState)
        binding = ActivityTakePictureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On grant the camera is opened only if it is not already open. On denial the screen
        // closes.
        PermissionUtils.requestCameraAndVideoPermission(this, {
            if (!binding.cameraView.isOpened) {
                binding.cameraView.open()
            }
        }) {
            finish()
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Force CameraView to create a Camera1 instance
            binding.cameraView.engine = Engine.CAMERA1
        }
        // The shutter stays disabled until onCameraOpened enables it, so takePicture is never
        // reached before the camera is open.
        binding.takePictureIb.isEnabled = false
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(object : CameraListener(){
            override fun onCameraOpened(options: CameraOptions) {
                binding.takePictureIb.isEnabled = true
            }

            override fun onCameraError(exception: CameraException) {
                Logger.e(Log.getStackTraceString(exception))
            }

            override fun onPictureTaken(result: PictureResult) {
                // The name is the current time in milliseconds, so each capture gets a new file
                // and photoFile is reset for it.
                photoFile = File("${getExternalFilesDir("photos")}/${System.currentTimeMillis()}.jpeg")
                result.toBitmap(object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        binding.cameraView.visibility = View.GONE
                        binding.cameraActionCl.visibility = View.GONE
                        binding.previewResultIv.visibility = View.VISIBLE
                        // The preview is loaded only while the activity is alive, so a late
                        // callback does not load into a finishing or destroyed screen.
                        if (bitmap != null && !isFinishing && !isDestroyed) {
                            Glide.with(binding.previewResultIv).load(bitmap).into(binding.previewResultIv)
                        }
                    }
                })
                result.toFile(photoFile, object : FileCallback {
                    override fun onFileReady(file: File?) {
                        Logger.d("文件大小：${FileUtils.getSize(photoFile)}")
                        // lubanCompress blocks, so the map step runs on Schedulers.io(). The
                        // result is observed on the main thread because the subscriber changes
                        // views.
                        lifecycleScope.launch {
                            Flowable
                                .just(file?.path)
                                .observeOn(Schedulers.io())
                                .map { lubanCompress(it!!) }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // Luban writes into filesDir, and its first output replaces
                                    // photoFile. Otherwise the raw data is decoded and compressed
                                    // to at most 150*1024 = 153600 bytes, then written over the
                                    // original photoFile path.
                                    if (!it.isNullOrEmpty()){
                                        photoFile = it[0]
                                    }else{  // Luban produced nothing, fall back to quality compression of the raw data
                                        CameraUtils.writeToFile(
                                            ImageUtils.compressByQuality(CameraUtils.decodeBitmap(
                                                result.data
                                            ),150*1024L,true),photoFile
                                        )
                                    }
                                    Logger.d("文件大小：${FileUtils.getSize(photoFile)}")
                                    binding.saveFileCl.visibility = View.VISIBLE
                                    // This re-enables the shutter, which the click handler
                                    // disabled before the capture.
                                    binding.takePictureIb.isEnabled = true
                                }
                        }
                    }
                })
            }
        })
        // Retake hides the preview and the save bar and shows the live camera again. photoFile
        // keeps its value until the next capture.
        binding.restoreIv.setOnClickListener {
            binding.previewResultIv.visibility = View.GONE
            binding.saveFileCl.visibility = View.GONE
            binding.cameraView.visibility = View.VISIBLE
            binding.cameraActionCl.visibility = View.VISIBLE
        }
        binding.saveFileIb.setOnClickListener {
           // With source "flutter" the activity finishes first and then sends the path under the
           // event name from the extras. Otherwise the path is returned as RESULT_OK data.
           if (intent?.getStringExtra("source") == "flutter"){
               val eventName = intent?.getStringExtra("eventName") ?: ""
               finish()
               FlutterBoost.instance().channel().sendEvent(eventName,mapOf("photoFile" to photoFile.path))
           }else{
               setResult(Activity.RESULT_OK, Intent().apply {
                   putExtra("photoFile", photoFile.path)
               })
               finish()
           }
        }
        binding.closeIb.setOnClickListener {
            // Closing is ignored while a capture is still in progress.
            if (binding.cameraView.isTakingPicture) return@setOnClickListener
            finish()
        }
        binding.takePictureIb.setOnClickListener {
            if (!binding.cameraView.isOpened) return@setOnClickListener
            it.isEnabled = false
            binding.cameraView.takePicture()
        }
    }
    /**
     * Luban's get() compresses synchronously on the calling thread and returns the produced files,
     * which may be empty.
     */
    @Throws(IOException::class)
    fun lubanCompress(path :String) : List<File>{
        return Luban.with(this)
            .load(path)
            .setTargetDir(filesDir.toString())
            .get()
    }
    private fun hideBar() {
        val decorView: View = window.decorView
        val uiOptions = decorView.systemUiVisibility
        // Only switch to immersive mode when sticky immersive is not already set
        if ((uiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != uiOptions) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
