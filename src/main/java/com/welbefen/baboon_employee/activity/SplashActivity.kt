/*
 * Shows a launch screen that fetches an ad from the server, falls back to the copy saved in
 * preferences, and then leaves for the main page. A fetch with an image is saved and shown, while
 * a failed fetch or one without an image reads the saved copy instead. With no image at all, the
 * screen waits half a second and opens the main page. While an ad shows, a one-second timer counts
 * down to navigation; the skip label, the ad and the timer share the isAlreadyNav flag, so only
 * the first of them navigates.
 */
package com.welbefen.baboon_employee.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.welbefen.baboon_employee.databinding.ActivitySplashBinding
import com.welbefen.baboon_employee.entity.AdInfo
import com.welbefen.baboon_employee.http.BaboonService
import com.welbefen.baboon_employee.http.RetrofitProvider
import com.welbefen.baboon_employee.utils.JsonUtil
import com.welbefen.baboon_employee.utils.PageRouter
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jakewharton.rxbinding4.view.clicks
import com.orhanobut.logger.Logger
import com.tendcloud.tenddata.TCAgent

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

import java.util.Timer
import java.util.concurrent.TimeUnit

import kotlin.concurrent.timer

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Seconds left on the countdown; showAd resets it from the ad, and the timer thread decrements
     * it.
     */
    private var duration = 6L
    private var timer: Timer? = null
    private var adInfo: AdInfo? = null
    /**
     * Set by whichever of the skip tap, ad tap or countdown end navigates first; later ones see it
     * and return.
     */
    private var isAlreadyNav = false

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.statusBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "baboonHomeEmployee_release")
        TCAgent.setReportUncaughtExceptions(true)
        // Relaunched on top of an existing task: close this duplicate splash
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        // throttleFirst keeps only the first tap in each one-second window, so double taps are
        // dropped before reaching the flag check.
        binding.countDownTv.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            if (isAlreadyNav) return@subscribe
            isAlreadyNav = true
            timer?.cancel()
            navToNextPage()
        }
        binding.adIv.setOnClickListener {
            if (isAlreadyNav) return@setOnClickListener
            isAlreadyNav = true
            timer?.cancel()
            navToWebPage()
        }
        // The block starts once the activity is resumed and is suspended while it is not, so the
        // request and the half-second delays wait for the screen to be visible.
        lifecycleScope.launchWhenResumed {
            try {
                val okHttpClient = RetrofitProvider.buildOkHttp(3L, 3L, 3L)
                val retrofit = RetrofitProvider.buildRetrofit(okHttpClient)
                val service = retrofit.create(BaboonService::class.java)
                val res = service.getAdInfo()
                // Only code "0" with a body counts as success; any other response skips the saved
                // ad and goes straight to the main page.
                if (res.code == "0" && res.data != null) {
                    adInfo = res.data
                    if (adInfo?.imageUrl.isNullOrEmpty()) {
                        loadDiskCacheAd()
                    } else {
                        JsonUtil.saveAdInfoToPrefs(this@SplashActivity, adInfo)
                        showAd()
                    }
                } else {
                    delay(500)
                    navToNextPage()
                }
            } catch (e: Exception) {
                // Leaving the splash cancels the request; that ends here, with no ad and no page.
                if (e is CancellationException) throw e
                Logger.d(Log.getStackTraceString(e))
                loadDiskCacheAd()
            }
        }
    }

    /**
     * Used both when the fetch throws and when it succeeds without an image, so a stale saved ad
     * can still be shown.
     */
    private suspend fun loadDiskCacheAd() {
        adInfo = JsonUtil.parseAdInfoFromPrefs(this)
        if (!adInfo?.imageUrl.isNullOrEmpty()) {
            showAd()
        } else {
            delay(500)
            navToNextPage()
        }
    }

    private fun showAd() {
        binding.adGroup.visibility = View.VISIBLE
        // A missing, non-numeric, zero or negative value gives 6; for example "abc" or "0" both
        // become 6, while "5" stays 5.
        duration = adInfo?.loadingBannerDuration?.toLongOrNull() ?: 6L
        if (duration <= 0) {
            duration = 6
        }
        Glide.with(this@SplashActivity).load(adInfo?.imageUrl ?: "").centerCrop().skipMemoryCache(true)
            .thumbnail(0.9f).override(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            .diskCacheStrategy(DiskCacheStrategy.DATA).listener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning true stops Glide from setting an error drawable, so a failed image
                    // leaves the ad area blank while the countdown still runs.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    TCAgent.onEvent(
                        this@SplashActivity,
                        "广告页访问次数",
                        adInfo?.title ?: "",
                        mapOf("android广告页访问次数" to (adInfo?.title ?: ""))
                    )
                    binding.adIv.setImageDrawable(resource)
                    // Returning true tells Glide not to set the drawable itself, which is why the
                    // line above sets it by hand.
                    return true
                }

            }).into(binding.adIv)
        binding.countDownTv.text = "跳过${duration}s"
        // The timer thread is not the UI thread, so text updates and navigation are posted with
        // runOnUiThread. With duration 5 the label shows 5, 4, 3 and 2, and after about four
        // seconds it reaches 1 and navigates.
        timer = timer(initialDelay = 1000, period = 1000) {
            duration--
            runOnUiThread {
                binding.countDownTv.text = "跳过${duration}s"
            }
            if (duration <= 1) {
                cancel()
                // Set by the skip and ad click handlers, so an earlier tap keeps the countdown
                // from navigating a second time. Checked on the UI thread, where the taps run.
                runOnUiThread {
                    if (!isAlreadyNav) {
                        isAlreadyNav = true
                        navToNextPage()
                    }
                }
            }
        }
    }

    /**
     * Finishing afterwards removes the splash from the back stack, so Back from the main page does
     * not return here.
     */
    fun navToNextPage() {
        PageRouter.openPageByUrl(this, "baboon://mainPage", emptyMap())
        finish()
    }

    private fun navToWebPage() {
        TCAgent.onEvent(
            this, "广告页点击", adInfo?.title ?: "", mutableMapOf(
                "android广告页点击" to (adInfo?.title ?: "")
            )
        )
        WebViewActivity.actionStart(
            this, adInfo?.url ?: "", adInfo?.title ?: "", adInfo?.content ?: "", "5"
        )
        finish()
    }

    override fun onDestroy() {
        // Stops the countdown so it cannot update views or navigate after the activity is
        // destroyed.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

}
