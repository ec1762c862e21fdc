/* Stand-in for the TalkingData SDK (not served by any registry): an analytics service, so events are
   only printed. */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {
    public static void init(Context context, String appId, String channel) {
        System.out.println("TalkingData init -> " + appId + " " + channel);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        System.out.println("TalkingData reportUncaughtExceptions -> " + enabled);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        System.out.println("TalkingData event -> " + eventId + " " + label + " " + params);
    }
}
