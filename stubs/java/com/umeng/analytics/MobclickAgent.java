// Plain stand-in for the analytics SDK (the served com.umeng.umsdk:analytics 8.0.0 fails here without a matching
// common SDK): events are written to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " label " + label);
    }
}
