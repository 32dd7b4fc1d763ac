// Stand-in for the AppLovin SDK's ad listener, which these machines cannot reach: the callbacks
// that MainActivity overrides.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdHidden(MaxAd ad);
}
