/*
 * Shows a web page inside a WebView from the com.tencent.smtt SDK, under a toolbar that can share
 * the page link to WeChat friends or the WeChat timeline. Callers launch it through actionStart,
 * which packs url, title, content and fromType extras. onCreate reads these, sets up the toolbar
 * and WebView, and loads the url with fromType appended as a type parameter. Both the back key and
 * the toolbar navigation icon go through navToMain, which steps back through WebView history
 * before closing the screen. The lifecycle callbacks pass resume, pause, destroy and state saving
 * on to the WebView.
 */
package com.welbefen.baboon_employee.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.welbefen.baboon_employee.R
import com.welbefen.baboon_employee.databinding.ActivityWebViewBinding
import com.welbefen.baboon_employee.extensions.toast
import com.welbefen.baboon_employee.utils.PageRouter
import com.welbefen.baboon_employee.utils.ShareUtils
import com.welbefen.baboon_employee.utils.WechatShareModel
import com.blankj.utilcode.util.ImageUtils
import com.orhanobut.logger.Logger
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tendcloud.tenddata.TCAgent

class WebViewActivity : BaseActivity() {
    companion object{
        /**
         * Puts no "share" extra, so screens opened this way keep sharing enabled.
         */
        fun actionStart(
            activity: Activity,
            url:String,
            title:String,
            content:String,
            fromType:String
        ){
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("title",title)
            intent.putExtra("content",content)
            intent.putExtra("fromType", fromType)
            activity.startActivity(intent)
        }
    }
    private lateinit var binding: ActivityWebViewBinding
    private lateinit var urlStr: String
    private lateinit var titleStr: String
    private lateinit var content: String
    private lateinit var fromType: String
    /**
     * Stays true unless the intent carries a "share" extra. A null extra counts as "1", and any
     * other value turns sharing off.
     */
    private var canShare = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.WHITE
        }
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setFormat(PixelFormat.TRANSLUCENT)
        // For example, share="0" gives false, while share=null falls back to "1" and gives true.
        if (intent != null && intent.hasExtra("share")){
            canShare = (intent.getStringExtra("share")?: "1") == "1"
        }
        // A missing extra becomes an empty string, so the lateinit fields are always set before
        // later use.
        this.urlStr = intent?.getStringExtra("url")?: ""
        this.titleStr = intent?.getStringExtra("title")?: ""
        this.content = intent?.getStringExtra("content") ?: ""
        this.fromType = intent?.getStringExtra("fromType")?:""
        // The share menu only appears when canShare is true, so ShareUtils is initialised only in
        // that case.
        if (this.canShare){
            ShareUtils.init(this)
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = titleStr
        // The overflow icon is replaced with a share icon, so the inflated share menu appears as a
        // share button.
        binding.toolbar.overflowIcon = ContextCompat.getDrawable(this,R.drawable.baseline_share_black_24)
        // When fromType is "5", the icon is a home icon, because navToMain opens the main page in
        // that case.
        binding.toolbar.navigationIcon =
            if (fromType == "5"){
                ContextCompat.getDrawable(this,R.drawable.baseline_home_black_24)
            }else{
                ContextCompat.getDrawable(this,R.drawable.baseline_arrow_back_black_24)
            }

        binding.toolbar.setNavigationOnClickListener {
            navToMain()
        }
        with(binding.webView){
            // The client is a property initialised when the activity is constructed, so it is
            // ready here before the first load.
            webViewClient = client
            initWebViewSettings(this)
            loadUrl("${urlStr}?type=${fromType}")
        }
    }

    private fun initWebViewSettings(webView: WebView) {
        with(webView.settings) {
            javaScriptEnabled = true //支持js
            javaScriptCanOpenWindowsAutomatically = true // 让JS可以自动打开windows
            allowFileAccess = false  // 禁止访问文件数据
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 支持内容重新布局
            setSupportZoom(false)  // 设置不支持缩放
            builtInZoomControls = true  // 设置显示缩放按钮
            useWideViewPort = true // 设置webview推荐使用的窗口。
            setSupportMultipleWindows(true) // 设置webview是否支持多窗口。
            setAppCacheEnabled(false) // 启用或禁用H5缓存
            domStorageEnabled = true // 设置启用或禁用 DOM 本地存储
            setGeolocationEnabled(false) // 设置启用或禁用地理位置
            mediaPlaybackRequiresUserGesture = false// 是否需要用户手势来播放媒体
            setAppCacheMaxSize(java.lang.Long.MAX_VALUE) // 设置应用缓存的最大空间
            pluginState = WebSettings.PluginState.ON_DEMAND // 设置插件（plugins）的状态
            cacheMode = WebSettings.LOAD_NO_CACHE //设置不使用缓存
        }
    }

    /**
     * Keeps every link click inside this WebView rather than handing it to another app.
     */
    private val client:WebViewClient  = object : WebViewClient() {
        // URL loading
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            view.loadUrl(url)  // 强制使用 WebView 自己打开
            return true
        }
        // Returns true even when the SDK is below Lollipop or webView is null, so in those cases
        // the navigation is consumed without loading anything.
        override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webView != null) {
                // 强制使用 WebView 自己打开
                webView.loadUrl(webResourceRequest?.url.toString())
            }
            return true
        }

        // Hides the progress view after every finished page, and nothing in this activity shows it
        // again.
        override fun onPageFinished(webView: WebView?, url: String?) {
            Logger.d("WebViewActivity onPageFinished")
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * Reads the "share" extra again so the menu matches the intent. Returning false means no menu
     * is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (intent != null && intent.hasExtra("share")){
            canShare = ((intent.getStringExtra("share")?: "1") == "1")
        }
        if (canShare){
            menuInflater.inflate(R.menu.menu_share,menu)
        }
        return canShare
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.share_session-> {
                // Without WeChat installed, the method shows a toast and reports the item as
                // unhandled.
                if (!ShareUtils.isWechatInstalled()) {
                    toast("未安装微信客户端")
                    return false
                }
                val type = mapOf(
                    "类型" to "微信好友"
                )
                TCAgent.onEvent(this, "推广分享", "好友", type)
                // The shared link always uses type=6 rather than fromType. Its thumbnail is the
                // app icon compressed as JPEG at quality 90.
                ShareUtils.shareURL(
                    WechatShareModel(
                    "${urlStr}?type=6", titleStr, content,
                    ImageUtils.drawable2Bytes(
                        ContextCompat.getDrawable(this,R.drawable.baboon_employee_icon),
                        Bitmap.CompressFormat.JPEG, 90
                    ) ) ,ShareUtils.SharePlace.Friend)

            }
            R.id.share_timeline-> {
                if (!ShareUtils.isWechatInstalled()) {
                    toast("未安装微信客户端")
                    return false
                }
                val type =
                    mapOf(
                        "类型" to "微信朋友圈"
                    )
                TCAgent.onEvent(this, "推广分享", "朋友圈", type)
                ShareUtils.shareURL(WechatShareModel("${urlStr}?type=6", titleStr, content,
                    ImageUtils.drawable2Bytes(ContextCompat.getDrawable(this,R.drawable.baboon_employee_icon),
                        Bitmap.CompressFormat.JPEG, 90)), ShareUtils.SharePlace.Zone)
            }
        }
        // Returns true for any other item id as well, including ones that match neither branch.
        return true
    }


    /**
     * Steps back one page while history exists. Only when no history is left does it close the
     * screen, first opening the main page if fromType is "5".
     */
    private fun navToMain(){
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            if (fromType == "5"){
                PageRouter.openPageByUrl(this,"baboon://mainPage", mapOf())
            }
            finish()
        }
    }

    override fun onBackPressed() {
        navToMain()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }
    /**
     * The WebView is destroyed before super.onDestroy runs.
     */
    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    /**
     * Writes the WebView history into the bundle. Nothing in this activity reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

}
