/*
 * Decodes each response body as a BaseResponse and reacts to its code with a toast, or by clearing
 * the saved user and restarting the app. It then puts the body back so that Retrofit's converter
 * can still read it.
 */
package com.welbefen.baboon_employee.http

import android.util.Log

import com.welbefen.baboon_employee.entity.BaseResponse
import com.welbefen.baboon_employee.extensions.toast
import com.welbefen.baboon_employee.utils.JsonUtil
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.orhanobut.logger.Logger

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 全局响应拦截器，判断是否返回错误信息，有错误信息则 toast 提示
 */
class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        if (response.body != null) {
            // Bodies without a content type, and AMap responses, whose JSON is not a BaseResponse,
            // pass through untouched.
            if (response.body?.contentType() != null && !response.request.url.host.contains("restapi.amap.com")) {
                var mediaType = response.body?.contentType()
                // string() consumes the body, so the response must be rebuilt below.
                var errorInfo: String? = response.body?.string()
                if (errorInfo != null) {
                    try {
                        val errorInfoObj = Gson().fromJson(errorInfo, BaseResponse::class.java)
                        // Codes "0" and "7" show nothing; "500" shows a fixed message whatever
                        // data holds.
                        when (errorInfoObj.code) {
                            "0", "7" -> {}
                            "10006", "44003" -> {
                                toast("登录信息已失效，请重新登录")
                                JsonUtil.clearUser()
                                AppUtils.relaunchApp()
                            }
                            "500" -> {
                                toast("未知错误")
                            }
                            else -> {
                                // For any other code, data's text is shown only when it is
                                // non-empty; a null data shows nothing.
                                errorInfoObj.data?.toString()?.run {
                                    if (isNotEmpty()) {
                                        toast(errorInfoObj.data.toString())
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e(Log.getStackTraceString(e))
                    } finally {
                        // Runs even when parsing throws, such as for a non-JSON body, so callers
                        // still get the text with its original media type.
                        response = response.newBuilder().body(errorInfo.toResponseBody(mediaType)).build()
                    }
                }
            }
        }
        return response
    }
}
