// Stand-in for the ad service's banner view, which is not rebuilt here: it inflates from a layout,
// takes the ad request and loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real view requests and shows an ad; this one does nothing.
     */
    public void loadAd(AdRequest request) {
    }
}
