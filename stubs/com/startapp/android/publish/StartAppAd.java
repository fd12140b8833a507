// Stand-in for StartApp's StartAppAd: an ad is always at hand (no network); showAd() counts the show.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    private static int sShowCount;

    public StartAppAd(final Context pContext) {
    }

    public static void init(final Context pContext, final String pDeveloperId, final String pAppId) {
    }

    public void loadAd() {
    }

    public void showAd() {
        sShowCount++;
    }

    public void onResume() {
    }

    /** Ads shown in this process (for tests). */
    public static int getShowCount() {
        return sShowCount;
    }
}
