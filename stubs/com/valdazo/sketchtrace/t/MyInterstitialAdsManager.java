/*
 * Stand-in for the app's interstitial ad glue, which sits on an ad SDK that no reachable registry
 * serves. No ad is ever loaded, so showing one reports failure.
 */
package com.valdazo.sketchtrace.t;

import android.app.Activity;

public abstract class MyInterstitialAdsManager {

    public MyInterstitialAdsManager(Activity activity) {
    }

    public void ShowInterstitialAd(Activity activity) {
        onFailedInterstitialAd();
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();
}
