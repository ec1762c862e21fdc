/*
 * Reads and writes the current user, ad info, a server address and a first-run flag in the
 * "FlutterSharedPreferences" file, under keys prefixed "flutter.", so every reader and writer of
 * those keys shares the same values. The user and ad info are stored as JSON strings and parsed
 * with Gson, and parse failures become null.
 */
package com.welbefen.baboon_employee.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.welbefen.baboon_employee.BaboonApplication
import com.welbefen.baboon_employee.entity.AdInfo
import com.welbefen.baboon_employee.entity.User
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.orhanobut.logger.Logger

object JsonUtil {
    fun clearUser() {
        val sharedPref: SharedPreferences = BaboonApplication.getAppContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // An empty string is stored instead of removing the key; parseUserFromPrefs then gets no
        // user back.
        editor.putString("flutter.user", "")
        editor.apply()
    }

    fun parseUserFromPrefs(context: Context): User? {
        val sharedPref: SharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val userJson: String? = sharedPref.getString("flutter.user", "")
        var user: User?
        try {
            // An empty or missing entry makes Gson return null, and malformed JSON is caught
            // below, so callers must handle null.
            user = Gson().fromJson(userJson, User::class.java)
        } catch (e: Exception) {
            println(e)
            user = null
        }
        return user
    }

    fun parseLocalIp(context: Context, defaultIpUrl: String): String {
        val sharedPref: SharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // The default is used only when the key was never written.
        return sharedPref.getString("flutter.ip", defaultIpUrl)!!
    }

    fun isFirst(context: Context): Boolean {
        val sharedPref: SharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // False when the key is absent.
        return sharedPref.getBoolean("flutter.first", false)
    }

    fun parseAdInfoFromPrefs(context: Context): AdInfo? {
        val sharedPref: SharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val adInfoJson: String? = sharedPref.getString("flutter.adInfo", "")
        var adInfo: AdInfo?
        try {
            adInfo = GsonUtils.fromJson(adInfoJson, AdInfo::class.java)
        } catch (e: Exception) {
            Logger.e(Log.getStackTraceString(e))
            adInfo = null
        }
        return adInfo
    }

    //保存数据
    fun saveAdInfoToPrefs(context: Context, adInfo: AdInfo?) {
        val sharedPref: SharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        try {
            editor.putString("flutter.adInfo", GsonUtils.toJson(adInfo, AdInfo::class.java))
        } catch (e: Exception) {
            Logger.e(Log.getStackTraceString(e))
            // If serialization fails an empty string is stored, which parseAdInfoFromPrefs later
            // reads back as null.
            editor.putString("flutter.adInfo", "")
        }
        // apply() saves in the background without blocking.
        editor.apply()
    }
}
