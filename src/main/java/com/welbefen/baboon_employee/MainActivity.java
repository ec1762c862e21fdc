package com.welbefen.baboon_employee;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

/**
 * Hosts the Flutter pages; started through the action com.welbefen.baboon_employee.FlutterActivity too.
 */
public class MainActivity extends BoostFlutterActivity {

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(MainActivity.class);
    }

    /**
     * Opens AMap's web route planner in a browser, driving from the current fix to the destination.
     */
    public static void openBrowserGaodeMap(Activity activity, Double fromLatitude, Double fromLongitude,
                                           Double toLatitude, Double toLongitude, String destination) {
        Uri uri = Uri.parse("https://uri.amap.com/navigation").buildUpon()
                .appendQueryParameter("from", fromLongitude + "," + fromLatitude + ",我的位置")
                .appendQueryParameter("to", toLongitude + "," + toLatitude + "," + (destination == null ? "终点" : destination))
                .appendQueryParameter("mode", "car")
                .appendQueryParameter("coordinate", "gaode")
                .appendQueryParameter("callnative", "0")
                .build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
