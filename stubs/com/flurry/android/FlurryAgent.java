// Stand-in for Flurry's FlurryAgent: sessions and events go to the device log; nothing is sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(final Context pContext, final String pApiKey) {
        Log.i(TAG, "session start");
    }

    public static void onEndSession(final Context pContext) {
        Log.i(TAG, "session end");
    }

    public static void logEvent(final String pEvent) {
        Log.i(TAG, "event: " + pEvent);
    }
}
