// Stand-in for Google Mobile Ads' InterstitialAd: loads at once (no network); show() counts the show and opens and closes it through the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private static int sShowCount;

    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(final Context pContext) {
    }

    public void setAdUnitId(final String pAdUnitId) {
    }

    public void setAdListener(final AdListener pAdListener) {
        mAdListener = pAdListener;
    }

    public void loadAd(final AdRequest pAdRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        sShowCount++;
        if (mAdListener != null) {
            mAdListener.onAdOpened();
            mAdListener.onAdClosed();
        }
    }

    /** Interstitials shown in this process (for tests). */
    public static int getShowCount() {
        return sShowCount;
    }
}
