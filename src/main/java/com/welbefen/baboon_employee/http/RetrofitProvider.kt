/*
 * Builds the shared Retrofit instance on an OkHttp client that adds user headers, checks responses
 * and logs full bodies. It also offers a factory for services that need other timeouts. The client
 * and the Retrofit instance are both created on first use of create, then reused.
 */
package com.welbefen.baboon_employee.http

import com.welbefen.baboon_employee.BaboonApplication
import com.welbefen.baboon_employee.utils.JsonUtil
import com.orhanobut.logger.Logger

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider {
    /**
     * 线上服务器
     */
    private const val baseUrl = "https://service.example/ffdj_employee/"

    /**
     * 线下服务器
     */
    private const val testBaseUrl = "http://10.10.213.188:8085/ffdj_employee/"

    /**
     * 本地服务器
     */
    private const val zxBaseUrl = "http://10.10.183.27:8085/ffdj_employee/"

    /**
     * 本地服务器
     */
     private const val jgBaseUrl = "http://10.10.183.22:8085/ffdj_employee/"

    /**
     * 本地服务器
     */
    private const val lfBaseUrl = "http://10.10.183.124:8085/ffdj_employee/"


    private val okHttpClient by lazy {
        buildOkHttp()
    }

    /**
     * The base URL comes from JsonUtil.parseLocalIp once, at first access; later calls to create
     * keep that URL, while createWithTimeout reads it again each time.
     */
    val retrofit by lazy {
        buildRetrofit(okHttpClient)
    }

    fun buildRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(JsonUtil.parseLocalIp(BaboonApplication.appContext, baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun buildOkHttp(
        connectTimeout: Long = 30,
        readTimeout: Long = 30,
        writeTimeout: Long = 30,
    ): OkHttpClient {
        // Application interceptors run in the order added. Headers are set first, so the later
        // interceptors see them, and the logger, added last, sees the raw response before
        // ResponseInterceptor reads it.
        return OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(ResponseInterceptor())
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .apply {
                val httpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        Logger.d(message)
                    }
                })
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                // keep the auth token out of the logs
                httpLoggingInterceptor.redactHeader("Authorization")
                addInterceptor(httpLoggingInterceptor)
            }
            .build()
    }

    /**
     * Reified, so T::class.java names the caller's service interface, built on the shared
     * retrofit.
     */
    inline fun <reified T> create(): T {
        return retrofit.create(T::class.java)
    }

    /**
     * Builds a fresh client and Retrofit on each call; for example, timeout = 60 gives 60-second
     * connect, read and write limits without touching the shared client.
     */
    inline fun <reified T> createWithTimeout(timeout: Long = 30): T {
        return buildRetrofit(
            buildOkHttp(
                connectTimeout = timeout,
                readTimeout = timeout,
                writeTimeout = timeout
            )
        ).create(T::class.java)
    }
}
