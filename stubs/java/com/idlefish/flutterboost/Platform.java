/* Stand-in for FlutterBoost 1.x (not served by any registry): the configuration built by ConfigBuilder. */
package com.idlefish.flutterboost;

import android.app.Application;

public class Platform {
    final Application app;
    final INativeRouter router;

    Platform(Application app, INativeRouter router) {
        this.app = app;
        this.router = router;
    }
}
