/*
 * Lists saved drawings in a two-column grid. onCreate makes sure the "DrawImages" folder under the
 * app's "SketchCopy" external files directory exists, then runs LoadImages. That task shows a
 * progress dialog, fills the static history_model by walking the folder for .jpg files off the UI
 * thread, and then shows either the grid or the "no history" text. The adapter gets the same list
 * and this activity as its AdapterCallback, so onMethodCallback can switch the two views when the
 * list empties or refills. A native ad is loaded on resume and paused and destroyed with the
 * activity.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.Adapter.DrawingHistoryAdapter;
import com.valdazo.sketchtrace.t.Model.DrawingHistoryModel;
import com.valdazo.sketchtrace.t.R;
import com.valdazo.sketchtrace.t.eu_consent_Helper;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing AdapterCallback lets DrawingHistoryAdapter call onMethodCallback on this activity.
 */
public class DrawingHistoryActivity extends AppCompatActivity implements DrawingHistoryAdapter.AdapterCallback {

    /**
     * Static, so the list outlives this activity and is the same instance handed to the adapter.
     * It is cleared before each load, once, so walkdir's descent into subdirectories only adds.
     */
    public static ArrayList<DrawingHistoryModel> history_model = new ArrayList<>();
    RecyclerView history_recyclerview;
    TextView txt_no_history;
    DrawingHistoryAdapter history_adapter;
    /**
     * Holds the activity itself, which ProgressDialog needs in onPreExecute; an application
     * context cannot host a dialog window.
     */
    Context context;
    LinearLayout back;
    File storeFilePath;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_history);

        context = this;

        txt_no_history = findViewById(R.id.txt_no_history);
        history_recyclerview = findViewById(R.id.history_recyclerview);
        history_recyclerview.setHasFixedSize(true);
        // Placeholder grid manager; onPostExecute installs a new two-column one when there are
        // images.
        layoutManager = new GridLayoutManager(this, 2);
        history_recyclerview.setLayoutManager(layoutManager);

        eu_consent_Helper.is_show_open_ad = true;
        // The folder sits in app-specific external storage, for example
        // ".../SketchCopy/DrawImages", so no storage permission is requested here.
        String outPath = getExternalFilesDir("SketchCopy").getAbsolutePath() + File.separator + "DrawImages";
        storeFilePath = new File(outPath);
        // mkdirs also creates missing parents; on first run this leaves an empty folder, and the
        // list stays empty.
        if (!storeFilePath.exists()) {
            storeFilePath.mkdirs();
        }
        // execute runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
        // worker thread.
        new DrawingHistoryActivity.LoadImages().execute();
    }

    @Override
    public void onMethodCallback() {
        // Reads the shared list, so changes the adapter makes to that same instance show up here
        // without reloading.
        if (history_model.size() > 0) {
            txt_no_history.setVisibility(View.GONE);
            history_recyclerview.setVisibility(View.VISIBLE);

        } else {
            txt_no_history.setVisibility(View.VISIBLE);
            history_recyclerview.setVisibility(View.GONE);

        }

    }


    /**
     * Inner, not static, so it can reach the activity's list, folder, views and adapter field.
     */
    class LoadImages extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progress = null;

        @Override
        protected Void doInBackground(Void... params) {
            history_model.clear();
            walkdir(storeFilePath);
            // The adapter is only built when images were found; otherwise onPostExecute shows the
            // empty text and never touches the adapter.
            if (history_model.size() > 0) {
                history_adapter = new DrawingHistoryAdapter(getApplicationContext(),
                        DrawingHistoryActivity.this, history_model, DrawingHistoryActivity.this);
            }
            Log.e("TAG", "" + history_model.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (history_model.size() > 0) {
                layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                history_recyclerview.setLayoutManager(layoutManager);
                txt_no_history.setVisibility(View.GONE);
                history_recyclerview.setVisibility(View.VISIBLE);
                history_recyclerview.setAdapter(history_adapter);
            } else {
                txt_no_history.setVisibility(View.VISIBLE);
                history_recyclerview.setVisibility(View.GONE);
            }
            progress.dismiss();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // The dialog appears before the background walk starts and is dismissed in
            // onPostExecute.
            progress = ProgressDialog.show(context, null, "Loading Images..");
            super.onPreExecute();
        }
    }

    /**
     * Recursive depth-first walk. listFiles returns null for an unreadable path or a
     * non-directory, and then nothing is added. Only names ending in lowercase ".jpg" are kept, so
     * "a.JPG" or "a.png" are skipped. Order follows listFiles, which is unspecified. For example,
     * DrawImages/a.jpg and DrawImages/sub/b.jpg both end up in history_model.
     */
    public void walkdir(File dir) {
        File listFile[] = dir.listFiles();

        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    walkdir(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".jpg")) {
                        DrawingHistoryModel history = new DrawingHistoryModel();
                        history.setName(listFile[i].getName());
                        history.setPath(listFile[i].getAbsolutePath());
                        history_model.add(history);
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
        RelativeLayout rel = findViewById(R.id.ad_layout);
        // Inflates a fresh NativeAdView on each resume and passes it with the two ad containers to
        // AdNetworkClass.
        AdNetworkClass.ShowNativeAd(this, findViewById(R.id.native_ad_layout),
                rel, (NativeAdView) getLayoutInflater().inflate(R.layout.layout_native_ad, null));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and destroying are forwarded to AdNetworkClass's static calls, matching the
        // native ad loaded in onResume.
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


}
