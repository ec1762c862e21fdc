/*
 * Builds WeChat Open SDK share requests for text, images, music, video and web pages, and sends
 * them through a single IWXAPI held by this object. init must run first: it creates and registers
 * that API, and every share method throws NullPointerException while the API is still null. Each
 * share method puts its content into a media object inside a WXMediaMessage and stamps a
 * transaction from the current time. It then maps SharePlace to the SDK's scene constant and calls
 * sendReq. isWechatInstalled reports false before init.
 */
package com.welbefen.baboon_employee.utils

import android.content.Context
import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMusicObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.text.SimpleDateFormat
import java.util.Date

object ShareUtils {
    /**
     * Shared by every method of the object. It is null until init, and each later init call
     * replaces it.
     */
    private var iwxapi: IWXAPI? = null

    /**
     * The true argument asks the SDK to check the app signature. registerApp then registers appId
     * with the WeChat client so that later requests can be sent under it.
     */
    fun init(context: Context, appId: String = "YOUR_WECHAT_APP_ID") {
        iwxapi = WXAPIFactory.createWXAPI(context, appId, true)
        iwxapi?.registerApp(appId)
    }

    /**
     * 看看是否有微信的客户端
     */
    fun isWechatInstalled(): Boolean = iwxapi?.isWXAppInstalled ?: false

    /**
     * Produces a 14-digit stamp from year down to second, in the default time zone. Two requests
     * sent within the same second therefore get the same transaction value.
     */
    fun getCurrTime(): String {
        val date = Date()
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        return sdf.format(date)
    }

    /**
     * 分享Text
     * @param text 文字
     * @param sharePlace 分享的地点(好友，朋友圈，收藏)
     */
    fun shareText(text: String?, sharePlace: SharePlace?) {
        val textObject = WXTextObject()
        textObject.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObject
        // The text doubles as the message description.
        msg.description = text

        val req = SendMessageToWX.Req()

        req.transaction = getCurrTime()

        req.message = msg
        // When sharePlace is null, scene is never assigned and the request keeps whatever default
        // Req gives it.
        if (sharePlace != null)
            // The when covers all three enum values, so every non-null place sets a scene.
            when (sharePlace) {
                SharePlace.Friend -> {
                    req.scene = SendMessageToWX.Req.WXSceneSession
                }
                SharePlace.Zone -> {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                }
                SharePlace.Favorites -> {
                    req.scene = SendMessageToWX.Req.WXSceneFavorite
                }
            }

        (iwxapi
            ?: throw kotlin.NullPointerException("请先调用WechatShare.init()方法")).sendReq(req)
    }

    fun shareImage(bitmap: Bitmap, sharePlace: SharePlace?) {
        // The image object is built from the full-size bitmap before that bitmap is recycled
        // below.
        val wxImageObject = WXImageObject(bitmap)
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = wxImageObject

        // 圖片縮小
        val thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        // The caller's bitmap is recycled here, so it must not be drawn or reused after shareImage
        // returns.
        bitmap.recycle()
        // The thumbnail is stretched to exactly 100 by 100 whatever the source aspect ratio, then
        // encoded as JPEG at quality 100.
        wxMediaMessage.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG, 100)

        val request = SendMessageToWX.Req()
        request.transaction = getCurrTime()
        request.message = wxMediaMessage
        if (sharePlace != null)
            when (sharePlace) {
                SharePlace.Friend -> {
                    request.scene = SendMessageToWX.Req.WXSceneSession
                }
                SharePlace.Zone -> {
                    request.scene = SendMessageToWX.Req.WXSceneTimeline
                }
                SharePlace.Favorites -> {
                    request.scene = SendMessageToWX.Req.WXSceneFavorite
                }
            }

        (iwxapi
            ?: throw kotlin.NullPointerException("请先调用WechatShare.init()方法")).sendReq(request)
    }

    /**
     * The model's url becomes the music URL. Title, description and thumbData are copied from the
     * model unchanged, so unlike shareImage no thumbnail is scaled or compressed here.
     */
    fun shareMusic(shareModel: WechatShareModel, sharePlace: SharePlace?) {
        val musicObject = WXMusicObject()
        musicObject.musicUrl = shareModel.url
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = musicObject
        wxMediaMessage.title = shareModel.title
        wxMediaMessage.description = shareModel.description
        wxMediaMessage.thumbData = shareModel.thumbData
        val request = SendMessageToWX.Req()
        request.transaction = getCurrTime()
        request.message = wxMediaMessage
        if (sharePlace != null)
            when (sharePlace) {
                SharePlace.Friend -> {
                    request.scene = SendMessageToWX.Req.WXSceneSession
                }
                SharePlace.Zone -> {
                    request.scene = SendMessageToWX.Req.WXSceneTimeline
                }
                SharePlace.Favorites -> {
                    request.scene = SendMessageToWX.Req.WXSceneFavorite
                }
            }

        (iwxapi
            ?: throw kotlin.NullPointerException("请先调用WechatShare.init()方法")).sendReq(request)
    }

    fun shareVideo(shareModel: WechatShareModel, sharePlace: SharePlace?) {
        val videoObject = WXVideoObject()
        videoObject.videoUrl = shareModel.url
        // This constructor sets mediaObject directly, which matches the separate assignment used
        // in shareMusic.
        val wxMediaMessage = WXMediaMessage(videoObject)
        wxMediaMessage.title = shareModel.title
        wxMediaMessage.description = shareModel.description
        wxMediaMessage.thumbData = shareModel.thumbData
        val request = SendMessageToWX.Req()
        request.transaction = getCurrTime()
        request.message = wxMediaMessage
        if (sharePlace != null)
            when (sharePlace) {
                SharePlace.Friend -> {
                    request.scene = SendMessageToWX.Req.WXSceneSession
                }
                SharePlace.Zone -> {
                    request.scene = SendMessageToWX.Req.WXSceneTimeline
                }
                SharePlace.Favorites -> {
                    request.scene = SendMessageToWX.Req.WXSceneFavorite
                }
            }

        (iwxapi
            ?: throw kotlin.NullPointerException("请先调用WechatShare.init()方法")).sendReq(request)
    }

    /**
     * Same request shape as shareVideo, with the model's url used as the web page address.
     */
    fun shareURL(shareModel: WechatShareModel, sharePlace: SharePlace?) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = shareModel.url
        val wxMediaMessage = WXMediaMessage(webpage)
        wxMediaMessage.title = shareModel.title
        wxMediaMessage.description = shareModel.description
        wxMediaMessage.thumbData = shareModel.thumbData
        val request = SendMessageToWX.Req()
        request.transaction = getCurrTime()
        request.message = wxMediaMessage
        if (sharePlace != null)
            when (sharePlace) {
                SharePlace.Friend -> {
                    request.scene = SendMessageToWX.Req.WXSceneSession
                }
                SharePlace.Zone -> {
                    request.scene = SendMessageToWX.Req.WXSceneTimeline
                }
                SharePlace.Favorites -> {
                    request.scene = SendMessageToWX.Req.WXSceneFavorite
                }
            }

        (iwxapi
            ?: throw kotlin.NullPointerException("请先调用 WechatShare.init()方法")).sendReq(request)
    }

    /**
     * Friend maps to WXSceneSession, Zone to WXSceneTimeline and Favorites to WXSceneFavorite in
     * each share method.
     */
    enum class SharePlace {
        /**
         * 分享到朋友
         */
        Friend,

        /**
         * 分享到朋友圈
         */
        Zone,

        /**
         * 分享到收藏
         */
        Favorites
    }
}
