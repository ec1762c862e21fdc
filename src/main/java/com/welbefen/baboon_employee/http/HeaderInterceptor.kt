package com.welbefen.baboon_employee.http

import com.welbefen.baboon_employee.BaboonApplication
import com.welbefen.baboon_employee.utils.JsonUtil

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求拦截器，为请求添加用户验证信息
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The user is read from prefs on every request, so login and logout take effect without
        // rebuilding the client.
        val user = JsonUtil.parseUserFromPrefs(BaboonApplication.appContext)
        // With no saved user or no role, every header is still sent, as an empty string.
        val role = user?.roleList?.firstOrNull()?.roleCode.orEmpty()
        val request = chain.request().newBuilder()
            .addHeader("Authorization", user?.token.orEmpty())
            .addHeader("phoneCode", user?.phoneCode.orEmpty())
            .addHeader("orderFromType", "3")
            .addHeader("roleCode", role)
            .build()
        return chain.proceed(request)
    }
}
