// Stand-in for the ads SDK's AdRequest: the ad service is not rebuilt here. It only carries
// the members MainActivity calls.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
