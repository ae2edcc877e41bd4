/*
 * Shows the twelve coloring drawings in a two-column grid and runs ads through the screen's
 * lifecycle. onCreate refills the static arrData list with img1 to img12 in order and passes it to
 * FillColor_adapter. Its indices 0 to 11 match the pos values that FillColorClickActivity maps
 * back to the same drawables. A native ad is loaded on every resume, paused in onPause and
 * destroyed in onDestroy. Pressing back goes through MyInterstitialAdsManager, whose success
 * callback finishes the screen.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.Adapter.FillColor_adapter;
import com.valdazo.sketchtrace.t.MyInterstitialAdsManager;
import com.valdazo.sketchtrace.t.R;
import com.valdazo.sketchtrace.t.eu_consent_Helper;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class FillColorMainActivity extends AppCompatActivity {


    MyInterstitialAdsManager interstitialAdManager;
    ImageView image_color_history;
    /**
     * Static, so it lives as long as the process and is shared with anything that reads
     * FillColorMainActivity.arrData.
     */
    public static ArrayList<Integer> arrData = new ArrayList<>();
    RecyclerView recyclerview;
    FillColor_adapter madapter;
    Animation myAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_color_main);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        recyclerview = findViewById(R.id.recyclerview);

        eu_consent_Helper.is_show_open_ad = true;

        LoadInterstitialAd();

        //arraylist data
        arrData.clear();
        // arrData is cleared just before these adds, so a second onCreate leaves twelve entries,
        // not twenty-four.
        arrData.add(R.drawable.img1);
        arrData.add(R.drawable.img2);
        arrData.add(R.drawable.img3);
        arrData.add(R.drawable.img4);
        arrData.add(R.drawable.img5);
        arrData.add(R.drawable.img6);
        arrData.add(R.drawable.img7);
        arrData.add(R.drawable.img8);
        arrData.add(R.drawable.img9);
        arrData.add(R.drawable.img10);
        arrData.add(R.drawable.img11);
        arrData.add(R.drawable.img12);

        //fill color main adapter calling
        if (arrData.size() > 0) {
            // Two columns put the twelve drawings in six rows.
            madapter = new FillColor_adapter(getApplicationContext(), arrData);
            recyclerview.setLayoutManager(new GridLayoutManager(FillColorMainActivity.this, 2));
            recyclerview.setAdapter(madapter);
        }

        // Opens the list of saved pictures, the same screen that FillColorClickActivity's history
        // button opens.
        image_color_history = findViewById(R.id.image_color_history);
        image_color_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                Intent intent = new Intent(getApplicationContext(), MyCreationActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The native ad is requested again on each resume, matching PauseNativeAd in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadNativeAd();
    }

    private void LoadNativeAd() {
        RelativeLayout big_ad_layout = findViewById(R.id.ad_layout);

        // A new NativeAdView is inflated on each call and handed to AdNetworkClass together with
        // the two ad containers.
        AdNetworkClass.ShowNativeAd(this, findViewById(R.id.native_ad_layout), big_ad_layout, (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null));
    }

    private void LoadInterstitialAd() {
        // onSuccessInterstitialAd closes the screen through BackScreen, and onFailedInterstitialAd
        // does nothing.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdNetworkClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdNetworkClass.DestroyNativeAd();
    }

    /**
     * If a manager exists the interstitial is shown, otherwise BackScreen finishes the screen
     * directly. super.onBackPressed() then runs in both cases.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(FillColorMainActivity.this);
        } else {
            BackScreen();
        }

        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the open-ad flag again and finishes the screen with no exit animation.
     */
    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;

        finish();
        overridePendingTransition(0, 0);
    }
}
