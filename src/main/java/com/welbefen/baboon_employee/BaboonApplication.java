/*
 * Runs once when the app process starts. It stores the application in a static field and sets up
 * the utility library and the logger. It also hands FlutterBoost a router that sends every page
 * request from Flutter to PageRouter.
 */
package com.welbefen.baboon_employee;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.INativeRouter;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.welbefen.baboon_employee.utils.PageRouter;

/**
 * Sets up what the app needs at start; the Flutter side's page requests reach PageRouter.
 */
public class BaboonApplication extends Application {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so getAppContext returns the application during the rest of the
        // setup; before onCreate it is null.
        appContext = this;
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The extras argument is dropped; only context, url, params and request code reach
        // PageRouter.
        INativeRouter router = (context, url, urlParams, requestCode, exts) ->
                PageRouter.INSTANCE.openPageByUrl(context, url, urlParams, requestCode);
        FlutterBoost.instance().init(new FlutterBoost.ConfigBuilder(this, router).build());
    }
}
