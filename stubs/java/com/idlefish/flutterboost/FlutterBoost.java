/* Stand-in for FlutterBoost 1.x and the Flutter engine (not served by any registry): the singleton
   holding the configured router and the event channel. No engine runs; open() is what the Flutter
   side's open(url, params) does. */
package com.idlefish.flutterboost;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoost {
    private static FlutterBoost instance;

    private final FlutterBoostPlugin channel = new FlutterBoostPlugin();
    private Platform platform;

    public static FlutterBoost instance() {
        if (instance == null) {
            instance = new FlutterBoost();
        }
        return instance;
    }

    public void init(Platform platform) {
        this.platform = platform;
    }

    public FlutterBoostPlugin channel() {
        return channel;
    }

    /** Host hook: the Flutter side opens a URL, which goes to the registered native router. */
    public void open(Context context, String url, Map<String, Object> urlParams) {
        if (platform == null) {
            throw new IllegalStateException("FlutterBoost.init() was not called");
        }
        platform.router.openContainer(context, url, urlParams, 0, new HashMap<>());
    }

    public static class ConfigBuilder {
        private final Application app;
        private final INativeRouter router;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.app = app;
            this.router = router;
        }

        public Platform build() {
            return new Platform(app, router);
        }
    }
}
