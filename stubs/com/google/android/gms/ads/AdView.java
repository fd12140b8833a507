// Stand-in for Google Mobile Ads' AdView: a plain, empty View in the layout; shown or hidden through its visibility.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(final Context pContext) {
        super(pContext);
    }

    public void setAdUnitId(final String pAdUnitId) {
    }

    public void setAdSize(final AdSize pAdSize) {
    }

    public void loadAd(final AdRequest pAdRequest) {
        // No network: there is nothing to fetch.
    }
}
