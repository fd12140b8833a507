// Stand-in for Flurry's FlurryAgent: keeps sessions and events in memory; nothing is sent.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {
    private static final List<String> sLog = new ArrayList<String>();

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(final Context pContext, final String pApiKey) {
        sLog.add("session start");
    }

    public static synchronized void onEndSession(final Context pContext) {
        sLog.add("session end");
    }

    public static synchronized void logEvent(final String pEvent) {
        sLog.add(pEvent);
    }

    /** A copy of what was recorded, in order: "session start", events, "session end" (for tests). */
    public static synchronized List<String> getLog() {
        return new ArrayList<String>(sLog);
    }
}
