/*
 * Provides a freehand drawing screen on a PaintView, with brush, eraser, brush-size, colour,
 * undo/redo and save controls whose click handlers are bound from the layout. The brush colour is
 * kept in the "MySharedPref" preferences under "colors": the colour picker writes it, and
 * onCreate, onBrush and onBrushSize read it back. The brush size is kept in the static
 * seek_progress, which changes only when the user lets go of the seek bar. Saving runs SaveImage,
 * which picks a file name off the UI thread and then, back on the UI thread, captures the canvas,
 * writes it into the DrawImages folder, opens the preview and clears the canvas. Back presses go
 * through an interstitial ad manager before the screen finishes.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.MyInterstitialAdsManager;
import com.valdazo.sketchtrace.t.Pref;
import com.valdazo.sketchtrace.t.R;
import com.valdazo.sketchtrace.t.eu_consent_Helper;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.tolunaykan.drawinglibrary.PaintView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class JustDrawingActivity extends AppCompatActivity {

    //SeekBar
    public static int seek_progress = 10;
    /**
     * Shown in brush-size and eraser modes and hidden again by onBrush.
     */
    SeekBar seekBar;
    /*-- Main PaintView */
    private PaintView paintView;

    /*-- Saved image file */
    private String storeFilename;
    /**
     * Target file of the current save: doInBackground sets it and onPostExecute reads it, so both
     * phases use the same path.
     */
    File storeFilepathNname;
    /**
     * DrawImages folder under the app-specific external files directory, created in onCreate if it
     * is missing.
     */
    private File storeFilePath;
    /**
     * Bitmap captured by the most recent save; each save replaces it.
     */
    Bitmap screen;
    Pref pref;
    Animation myAnim;
    /**
     * Assigned in onCreate, so it is non-null by the time onBackPressed can run.
     */
    MyInterstitialAdsManager interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_just_drawing);
        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        pref = new Pref();
        LoadInterstitialAd();
        /*-- Initialize Main PaintView */
        paintView = findViewById(R.id.drawingView);

        /*--SeekBar */
        seekBar = findViewById(R.id.SeekBar);

        //Drawing History
        history = findViewById(R.id.history);

        //------Default Background color
        paintView.setBackgroundColor(Color.WHITE);

        //shared pref for use saving brush color
        SharedPreferences pref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // This local SharedPreferences shadows the Pref field. It falls back to black when no
        // colour has been saved yet.
        int currentColor = pref.getInt("colors", getColor(R.color.black));
        //*pref saved brush color
        paintView.setBrushColor(currentColor);

        //Initialize Store file path
        final String path = getExternalFilesDir("SketchCopy").getAbsolutePath() + File.separator + "DrawImages";
        // The mkdirs result is ignored. If the folder cannot be made, the later FileOutputStream
        // throws an IOException, which SaveImage catches.
        storeFilePath = new File(path);
        /*Create the folder where saved drawings are stored*/
        if (!storeFilePath.exists()) {

            storeFilePath.mkdirs();
        }

        //Create SeekBar Listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Tracks every movement of the bar, but only onStopTrackingTouch commits it, so the
            // brush size changes once per drag rather than on each step.
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Toast.makeText(JustDrawingActivity.this,
                        "Seek bar progress is :" + progressChangedValue,
                        Toast.LENGTH_SHORT).show();
                // Committing to the static field lets onBrushSize re-apply the same size later.
                seek_progress = progressChangedValue;
                paintView.setBrushSize(seek_progress);
            }
        });

        // The history icon opens the list of saved drawings.
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(myAnim);
                Intent intent = new Intent(JustDrawingActivity.this, DrawingHistoryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Layout click handler; the View parameter lets it be bound from XML.
     */
    public void onBrushColor(final View view) {
        view.startAnimation(myAnim);
        pickColor();
    }//onBrushColor()


    public void onSave(View view) {
        view.startAnimation(myAnim);
        // A new task is created on each click because an AsyncTask instance can be executed only
        // once.
        new SaveImage().execute();
    }

    //Brush
    public void onBrush(View view) {
        view.startAnimation(myAnim);
        Log.d("checkeraser", "onBrush: ");
        // Leaving eraser mode re-applies the persisted colour, so the brush draws with the last
        // colour picked.
        paintView.disableEraser();
        //shared pref for use saving brush color
        SharedPreferences pref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        int currentColor = pref.getInt("colors", getColor(R.color.black));
        //*pref saved brush color
        paintView.setBrushColor(currentColor);
        /*--SeekBar */
        seekBar.setVisibility(View.GONE);
    }

    //Brush_Size
    public void onBrushSize(View view) {
        view.startAnimation(myAnim);
        Log.d("checkeraser", "onBrushSize: ");
        seekBar.setVisibility(View.VISIBLE);
        // Re-applies the committed size before turning the eraser off.
        paintView.setBrushSize(seek_progress);
        paintView.disableEraser();
        //shared pref for use saving brush color
        SharedPreferences pref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        int currentColor = pref.getInt("colors", getColor(R.color.black));
        //*pref saved brush color
        paintView.setBrushColor(currentColor);
    }

    public void onUndo(View view) {
        view.startAnimation(myAnim);
        paintView.undoDrawing();
    }

    //Eraser
    public void onEraser(View view) {
        view.startAnimation(myAnim);
        Log.d("checkeraser", "onEraser: ");
        seekBar.setVisibility(View.VISIBLE);
        // The seek bar stays visible here, and dragging it still goes through setBrushSize.
        paintView.enableEraser();
    }

    public void onRedo(View view) {
        view.startAnimation(myAnim);
        paintView.redoDrawing();
    }

    ImageView history;

    public void pickColor() {

        // setPreferenceName keys the picker library's own saved selector state; this is separate
        // from the "colors" key written below.
        new ColorPickerDialog.Builder(this, 4)
                .setTitle("Choose color")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton("Choose",
                        new ColorEnvelopeListener() {
                            @Override
                            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                // The colour is applied at once and then persisted with apply(),
                                // which writes asynchronously, so onBrush, onBrushSize and the
                                // next onCreate read it back.
                                paintView.setBrushColor(envelope.getColor());
                                envelope.getHexCode();
                                SharedPreferences pref = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putInt("colors", envelope.getColor());
                                editor.apply();
                            }
                        })
                .setNegativeButton("Dismiss",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume.
        AdMobConsent();
    }

    private void AdMobConsent() {

        LoadBannerAd();

    }

    private void LoadBannerAd() {
        RelativeLayout ll_banner = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(JustDrawingActivity.this, ll_banner);
    }

    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                // A successful interstitial closes this screen.
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }

    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            // With the manager present, the ad is shown; otherwise the screen finishes directly.
            // super.onBackPressed runs in both paths.
            interstitialAdManager.ShowInterstitialAd(JustDrawingActivity.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // Sets the shared open-ad flag before finishing.
        eu_consent_Helper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }


    /**
     * Saves the canvas in two phases: name and path off the UI thread, then capture and write on
     * the UI thread, because the capture touches the view.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(JustDrawingActivity.this, null, "Saving image..");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The pattern gives eight date digits, an underscore and six time digits. Two saves
            // within the same second get the same name, and the second one overwrites the first
            // because FileOutputStream truncates.
            storeFilename = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());

            // The separator plus "/" makes a doubled slash, which File collapses when it
            // normalises the path.
            storeFilepathNname = new File(storeFilePath.getPath() + File.separator + "/" + storeFilename + ".jpg");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            // Try-with-resources closes the stream on both success and IOException.
            try (FileOutputStream out = new FileOutputStream(storeFilepathNname)) {

                // BitMap is data structure of image file which store the
                // image in memory
                paintView.buildDrawingCache();
                paintView.setDrawingCacheEnabled(true);
                // The cache bitmap is copied before the cache is disabled, since disabling it
                // discards that bitmap.
                screen = Bitmap.createBitmap(paintView
                        .getDrawingCache());
                paintView.setDrawingCacheEnabled(false);

                // Compress method is used to write the bitmap of saved image to output stream
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
                Toast.makeText(JustDrawingActivity.this, "Image saved!", Toast.LENGTH_SHORT).show();
                // Resets the "perviewadsshow" flag before the preview opens.
                Pref.setBooleanValue(JustDrawingActivity.this, "perviewadsshow", false);
                Intent i = new Intent(JustDrawingActivity.this, DrawImagePreviewActivity.class);
                // The preview receives the absolute path under "Click_HistoryImageFile".
                i.putExtra("Click_HistoryImageFile", storeFilepathNname.getPath());
                startActivity(i);
                // The canvas is cleared only after a successful write. On IOException the drawing
                // stays on screen.
                paintView.clearCanvas();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The progress dialog is dismissed after both success and failure.
            progress.dismiss();
            super.onPostExecute(result);
        }


    }


}
