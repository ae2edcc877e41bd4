/*
 * Shows the single image whose path arrives in the "click_img" extra, with delete and share
 * actions, a banner ad and an interstitial on back. Delete asks for confirmation, removes the file
 * and, on success, returns to MyCreationActivity with FLAG_ACTIVITY_CLEAR_TOP. In the default
 * launch mode, that finishes and recreates an existing instance, so its onCreate rescans the
 * folder. Share decodes the file, inserts a copy into MediaStore and sends the returned content
 * URI through a chooser. Back presses show the interstitial when the manager exists, otherwise the
 * screen finishes directly.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.MyInterstitialAdsManager;
import com.valdazo.sketchtrace.t.R;
import com.valdazo.sketchtrace.t.eu_consent_Helper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class PreviewActivity extends AppCompatActivity {
    ImageView image_preview;
    LinearLayout dltBtn,shareBtn;
    String path;
    Animation myAnim;
    MyInterstitialAdsManager interstitialAdManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        LoadInterstitialAd();
        image_preview = findViewById(R.id.image_preview);
        dltBtn = findViewById(R.id.dltBtn);
        shareBtn = findViewById(R.id.shareBtn);
        // The same path feeds the preview, delete and share.
        path = getIntent().getStringExtra("click_img");
        Log.d("checkpath", "onCreate: "+path);
        // Glide loads with centre-crop into the preview.
        Glide.with(getApplicationContext()).load(path).apply(new RequestOptions().centerCrop()).into(image_preview);
        dltBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
                builder.setTitle("Delete all files");
                builder.setMessage("Are you sure you want to delete this file?");
                builder.setIcon(R.drawable.delete_icn);
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // If the file is already gone, nothing happens and the dialog simply
                        // closes.
                        File file = new File(path);
                        if(file.exists()){

                            boolean deleted = file.delete();
                            if (deleted) {
                                Toast.makeText(getApplicationContext(), "Image deleted", Toast.LENGTH_LONG).show();
                                // This screen is finished before the list is started, so it does
                                // not stay in the back stack.
                                finish();
                                Intent intent = new Intent(getApplicationContext(), MyCreationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Image not deleted", Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });
                // NO does nothing itself; the dialog closes on any button click.
                builder.setNeutralButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.show();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Bitmap icon = BitmapFactory.decodeFile(path);
                Intent share = new Intent(Intent.ACTION_SEND);
                // The declared MIME type is image/png for every shared file.
                share.setType("image/png");
                // Every share inserts another copy into the device gallery. This local path
                // shadows the field. A null result (no picture, or the insert failed) shares
                // nothing and the user is told so.
                String path = MediaStore.Images.Media.insertImage(
                        getContentResolver(), icon, "Image", "share image");
                if (path == null) {
                    Toast.makeText(getApplicationContext(), "Image not shared", Toast.LENGTH_LONG).show();
                    return;
                }
                // insertImage returns a content URI string, which is parsed for EXTRA_STREAM.
                Uri uri = Uri.parse(path);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser is shown on every share, even if a default app is set.
                startActivity(Intent.createChooser(share, "Share"));
            }
        });

    }
    @Override
    public void onResume(){
        super.onResume();
        // The banner is requested again on every resume.
        AdMobConsent();
    }
    private void AdMobConsent() {

        LoadBannerAd();

    }

    private void LoadBannerAd() {
        RelativeLayout ll_banner = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(PreviewActivity.this, ll_banner);
    }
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
        if (interstitialAdManager != null){
            // super.onBackPressed runs after either path.
            interstitialAdManager.ShowInterstitialAd(PreviewActivity.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
    private void BackScreen() {
        // Sets the shared open-ad flag before finishing without a transition animation.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}
