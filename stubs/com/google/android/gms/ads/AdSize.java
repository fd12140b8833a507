// Stand-in for Google Mobile Ads' AdSize: the banner size constant the game picks.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
