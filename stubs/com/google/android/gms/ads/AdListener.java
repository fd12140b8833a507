// Stand-in for Google Mobile Ads' AdListener: the ad's callbacks, empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
