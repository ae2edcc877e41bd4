/*
 * Lists the .jpg images found under the FillColorPhotos folder of app-specific external storage in
 * a two-column grid. LoadImages clears the static creation_model list, walks the folder
 * recursively off the UI thread and builds the adapter only when something was found. It then
 * shows either the grid or the empty-state text on the UI thread. The adapter can call
 * onMethodCallback, which makes the same show-or-hide choice against the list's current size
 * without rescanning. A native ad is loaded on each resume, paused in onPause and destroyed in
 * onDestroy.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.Adapter.MyCreationAdapter;
import com.valdazo.sketchtrace.t.Model.MyCreationModel;
import com.valdazo.sketchtrace.t.R;
import com.valdazo.sketchtrace.t.eu_consent_Helper;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity implements MyCreationAdapter.AdapterCallback {

    LinearLayout back;
    Context context;
    File storeFilePath;
    MyCreationAdapter creation_adapter;
    LinearLayoutManager layoutManager;
    RecyclerView creation_recyclerview;
    TextView txt_no_history;
    /**
     * Static, so it outlives this activity and is shared with any code that reads it. Each load
     * clears it first so entries are not duplicated.
     */
    public static ArrayList<MyCreationModel> creation_model = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        context = this;
        txt_no_history = findViewById(R.id.txt_no_history);
        // Sets the shared open-ad flag on entry.
        eu_consent_Helper.is_show_open_ad = true;
        creation_recyclerview = findViewById(R.id.creation_recyclerview);
        // Fixed-size hint: the RecyclerView's own size does not depend on its adapter's contents.
        creation_recyclerview.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        creation_recyclerview.setLayoutManager(layoutManager);

        //Initialize Store file path
        final String path = getExternalFilesDir("SketchCopy").getAbsolutePath() + File.separator + "FillColorPhotos";
        storeFilePath = new File(path);

        /*Create the folder whose images are listed here*/
        if (!storeFilePath.exists()) {

            // Creating the folder lets a first run list an empty folder and show the empty-state
            // text.
            storeFilePath.mkdirs();
        }
        new LoadImages().execute();
    }

    @Override
    public void onMethodCallback() {
        if (creation_model.size() > 0) {
            layoutManager = new GridLayoutManager(getApplicationContext(),2);
            creation_recyclerview.setLayoutManager(layoutManager);
            txt_no_history.setVisibility(View.GONE);
            creation_recyclerview.setVisibility(View.VISIBLE);
            creation_recyclerview.setAdapter(creation_adapter);
        } else {
            txt_no_history.setVisibility(View.VISIBLE);
            creation_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first walk that adds a model for each file whose name ends in ".jpg". The match is
     * case-sensitive, so ".JPG" or ".png" files are skipped. Results follow listFiles order, which
     * is not guaranteed.
     */
    public void walkdir(File dir) {
        File listFile[] = dir.listFiles();

        // listFiles returns null when the path is not a directory or cannot be read; that
        // directory is then skipped.
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    walkdir(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".jpg")) {
                        MyCreationModel creation = new MyCreationModel();
                        creation.setName(listFile[i].getName());
                        creation.setPath(listFile[i].getAbsolutePath());
                        creation_model.add(creation);
                    }


                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {

        LoadNativeAd();

    }

    private void LoadNativeAd() {
        RelativeLayout ll_native = findViewById(R.id.ad_layout);
        FrameLayout native_ad_layout = findViewById(R.id.native_ad_layout);
        // Inflated without a parent, which is why the lint warning is suppressed; the ad helper
        // attaches it.
        @SuppressLint("InflateParams") NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null);
        AdNetworkClass.ShowNativeAd(MyCreationActivity.this, native_ad_layout, ll_native, nativeAdView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Native ad playback follows the activity's pause and destroy.
        AdNetworkClass.PauseNativeAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdNetworkClass.DestroyNativeAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class LoadImages extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(context, null, "Loading Images..");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            creation_model.clear();
            walkdir(storeFilePath);
            if (creation_model.size() > 0) {
                // The adapter is built only for a non-empty list. onPostExecute uses it only in
                // the non-empty branch, so a stale or null adapter is never attached.
                creation_adapter = new MyCreationAdapter(getApplicationContext(), MyCreationActivity.this, creation_model, MyCreationActivity.this);

            }
            Log.e("TAG", "" + creation_model.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);


            // Same show-or-hide choice as onMethodCallback, made once the scan finishes.
            if (creation_model.size() > 0) {
                layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                creation_recyclerview.setLayoutManager(layoutManager);
                txt_no_history.setVisibility(View.GONE);
                creation_recyclerview.setVisibility(View.VISIBLE);
                creation_recyclerview.setAdapter(creation_adapter);
            } else {
                txt_no_history.setVisibility(View.VISIBLE);
                creation_recyclerview.setVisibility(View.GONE);
            }

            // Dismissed after either branch.
            progress.dismiss();
            super.onPostExecute(result);
        }


    }

}
