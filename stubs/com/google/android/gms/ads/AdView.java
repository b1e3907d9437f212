// Stand-in for the ads SDK's banner AdView: the ad service is not rebuilt here. It is a plain
// strip in the layout that says "Ad" once an ad has been asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the SDK, no ad is fetched; only the text is set.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
    }
}
