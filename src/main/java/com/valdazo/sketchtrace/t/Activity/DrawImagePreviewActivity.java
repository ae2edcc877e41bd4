/*
 * Shows one saved drawing, whose file path comes in the "Click_HistoryImageFile" extra, and offers
 * delete and share. Glide loads the image center-cropped. Delete confirms in a dialog, removes the
 * file and returns to DrawingHistoryActivity. Share inserts the bitmap into MediaStore and sends
 * it through a chooser. Back may first try an interstitial ad, depending on the "perviewadsshow"
 * preference; that ad's success callback also finishes the screen through BackScreen.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.MyInterstitialAdsManager;
import com.valdazo.sketchtrace.t.Pref;
import com.valdazo.sketchtrace.t.R;
import com.valdazo.sketchtrace.t.eu_consent_Helper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class DrawImagePreviewActivity extends AppCompatActivity {

    ImageView savedimagepreview;
    Animation myAnim;
    LinearLayout dltBtn, shareBtn;
    /**
     * Raw file path taken from the intent and shared by the Glide load, the delete handler and the
     * share handler.
     */
    String path;
    Pref pref;
    MyInterstitialAdsManager interstitialAdManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_image_preview);

        // One animation instance gives press feedback for both buttons.
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        savedimagepreview = findViewById(R.id.image_preview);
        dltBtn = findViewById(R.id.dltBtn);
        shareBtn = findViewById(R.id.shareBtn);
        pref = new Pref();

        // Built before any click can happen, so onBackPressed finds the manager non-null once
        // onCreate has run.
        LoadInterstitialAd();
        path = getIntent().getStringExtra("Click_HistoryImageFile");

        Log.d("checkpath", "onCreate: " + path);

        // Loading with the application context ties the request to the app rather than to this
        // activity's lifecycle.
        Glide.with(getApplicationContext())
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(savedimagepreview);
        dltBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                AlertDialog.Builder builder = new AlertDialog.Builder(DrawImagePreviewActivity.this);
                builder.setTitle("Delete all files");
                builder.setMessage("Are you sure you want to delete this file?");
                builder.setIcon(R.drawable.delete_icn);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the file is already gone, the dialog closes with no toast and the
                        // screen stays open.
                        File file = new File(path);
                        if (file.exists()) {
                            boolean deleted = file.delete();
                            if (deleted) {
                                Toast.makeText(getApplicationContext(), "Image Deleted!", Toast.LENGTH_LONG).show();
                                // The history screen is started with CLEAR_TOP, so if it is
                                // already in the task, the activities above it are cleared instead
                                // of a second copy being stacked.
                                finish();
                                Intent intent = new Intent(getApplicationContext(), DrawingHistoryActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Image Not Deleted!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
                // The neutral "NO" button has an empty listener; the AlertDialog dismisses itself
                // on click.
                builder.setNeutralButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                // Sharing inserts the decoded bitmap into the MediaStore as a new gallery entry
                // and sends that content Uri, not the app-private file path. When the file can't
                // be decoded or the insert fails, nothing is shared and the user is told so.
                Bitmap icon = BitmapFactory.decodeFile(path);
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "Image", "share image");
                if (inserted == null) {
                    Toast.makeText(getApplicationContext(), "Image Not Shared!", Toast.LENGTH_LONG).show();
                    return;
                }
                Uri bmpUri = Uri.parse(inserted);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    /**
     * On interstitial success the screen closes through BackScreen. On failure nothing happens
     * here, because onBackPressed goes back on its own.
     */
    private void LoadInterstitialAd() {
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
    public void onBackPressed() {
        // The static Pref lookup decides whether an interstitial is tried; with the flag false,
        // Back is plain navigation.
        if (Pref.getBooleanValue(this, "perviewadsshow")) {
            if (interstitialAdManager != null) {
                // When the manager is missing, BackScreen closes the screen directly.
                interstitialAdManager.ShowInterstitialAd(this);
            } else {
                BackScreen();
            }
            // The default back step runs right after the ad attempt in this branch too, so leaving
            // does not wait for the ad callback.
            super.onBackPressed();
            // Passing 0, 0 turns off the exit animation for this transition.
            overridePendingTransition(0, 0);
        } else {
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Sets the shared static is_show_open_ad flag on eu_consent_Helper before finishing without a
     * transition animation.
     */
    private void BackScreen() {
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}
