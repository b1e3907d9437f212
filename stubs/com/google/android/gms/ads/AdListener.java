// Stand-in for the ads SDK's AdListener: the ad service is not rebuilt here. Callers override
// the callbacks they want; the rest do nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
