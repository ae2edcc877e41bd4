/*
 * Stand-in for the ad SDK's NativeAdView, which no reachable registry serves: a plain FrameLayout,
 * the root of layout_native_ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
