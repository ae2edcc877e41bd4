/*
 * Stand-in for the app's ad network glue, which sits on an ad SDK that no reachable registry
 * serves. It serves no ads: banner and native ad calls leave their containers empty.
 */
package com.valdazo.sketchtrace.t;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

public class AdNetworkClass {

    public static void ShowBannerAd(Activity activity, RelativeLayout adLayout) {
    }

    public static void ShowNativeAd(Activity activity, FrameLayout nativeAdLayout, RelativeLayout adLayout, NativeAdView nativeAdView) {
    }

    public static void PauseNativeAd() {
    }

    public static void DestroyNativeAd() {
    }
}
