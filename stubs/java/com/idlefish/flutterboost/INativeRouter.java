/* Stand-in for FlutterBoost 1.x (not served by any registry): the native router the app registers. */
package com.idlefish.flutterboost;

import android.content.Context;

import java.util.Map;

public interface INativeRouter {
    void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode,
                       Map<String, Object> exts);
}
