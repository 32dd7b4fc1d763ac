// Stand-in for the AppLovin SDK's banner, which these machines cannot reach: an empty view in the
// banner area, where no ad ever loads.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

public class MaxAdView extends View {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
