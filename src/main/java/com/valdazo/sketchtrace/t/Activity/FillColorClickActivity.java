/*
 * Lets the user fill one of twelve bundled drawings with a chosen color and save the result as an
 * image. onCreate reads the stored paint color from the "MySharedPref" preferences and the picture
 * index "pos" from the "fillcolor" preferences, then loads the matching drawable into the
 * ColoringView. Each color chosen in the picker is written back to the same "colorspaint" key, so
 * the next opening of this screen starts with it. Save captures the view's drawing cache into bmp.
 * SaveImage then builds a timestamped path on a background thread, writes the bitmap on the UI
 * thread and opens PreviewActivity with that path.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.R;
import com.seotm.coloringview.ColoringState;
import com.seotm.coloringview.ColoringView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class FillColorClickActivity extends AppCompatActivity {

    /**
     * Holds the last color chosen in the picker as "#" plus the eight hex digits of its ARGB int.
     */
    public static String pickcolor = "#3F51B5";
    /**
     * Rebuilt on every click of the picker button, so each dialog starts from a fresh builder.
     */
    ColorPickerDialog.Builder builderColor;
    /**
     * Reset to null by Save and set again in doInBackground, so each save gets its own timestamped
     * name.
     */
    private String storeFilename;
    /**
     * Set once in onCreate to the "FillColorPhotos" folder; every saved file goes inside it.
     */
    File storeFilePath;
    /**
     * Full path of the file being written; onPostExecute reads it after doInBackground has set it.
     */
    File storeFilepathNname;
    private ColoringView coloringView;
    private ColoringState coloringState;
    ImageView save, history;
    Animation myAnim;
    ImageView colorpick;
    /**
     * Picture index read in onCreate; only 0 to 11 select a drawable.
     */
    int pos;
    /**
     * Bitmap taken from the view's drawing cache in Save and compressed later in onPostExecute.
     */
    Bitmap bmp;
    /**
     * The view whose drawing cache Save enables; SaveImage turns that cache off again when it
     * finishes.
     */
    View img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_color_click);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        coloringView = findViewById(R.id.coloringView);
        save = findViewById(R.id.save);
        history = findViewById(R.id.history);
        colorpick = findViewById(R.id.colorpick);


        SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // "#6000EA" is used only when nothing has been stored yet; later values come from the
        // picker.
        String restoredText = prefs.getString("colorspaint", "#6000EA");
        coloringView.setPaintColor(Color.parseColor(restoredText));

        colorpick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                builderColor = new ColorPickerDialog.Builder(
                        FillColorClickActivity.this,
                        4
                );

                builderColor.setCancelable(false)
                        .setTitle("Choose color")
                        .setPreferenceName("MyColorPickerDialog")
                        .setPositiveButton(
                                "Choose",
                                new ColorEnvelopeListener() {
                                    @Override
                                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                                        // Always eight digits ("#ffff0000", "#08ff0000"), leading
                                        // zeros kept, so parseColor reads any alpha back here and
                                        // in onCreate.
                                        pickcolor = String.format("#%08x", envelope.getColor());

                                        // Stored under the same key onCreate reads, so the color
                                        // survives closing and reopening the screen.
                                        SharedPreferences settings = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString("colorspaint", pickcolor);
                                        editor.apply();

                                        // Color.parseColor throws IllegalArgumentException on text
                                        // it cannot read; the catch logs it and the view keeps its
                                        // previous paint color.
                                        try {
                                            coloringView.setPaintColor(
                                                    Color.parseColor(pickcolor)
                                            );
                                        } catch (Exception e) {
                                            Log.d("TAG", "" + e.getMessage());
                                        }
                                    }
                                })
                        .setNegativeButton(
                                "Dismiss",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                        .attachAlphaSlideBar(true)
                        .attachBrightnessSlideBar(true);

                builderColor.show();

            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("fillcolor", MODE_PRIVATE);
        pos = sharedPreferences.getInt("pos", 0);

        // getExternalFilesDir gives the app's own "SketchCopy" folder on external storage, and
        // file_path adds "FillColorPhotos" below it.
        storeFilePath = getExternalFilesDir("SketchCopy");
        String file_path = storeFilePath.getAbsolutePath() + File.separator + "FillColorPhotos";
        storeFilePath = new File(file_path);
        // mkdirs also creates any missing parent folders, so both levels exist before the first
        // save.
        if (!storeFilePath.exists()) {
            storeFilePath.mkdirs();
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                Save(coloringView);
                Log.d("checkcolor", "onClick:Save ");
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(myAnim);
                Intent intent = new Intent(getApplicationContext(), MyCreationActivity.class);
                startActivity(intent);
            }
        });

        // Maps pos to a drawable: pos 0 gives img1, pos 3 gives img4, and pos 11 gives img12. This
        // is the same order as arrData in FillColorMainActivity, so a grid index lines up with an
        // image here. Any other value skips every branch and sets no image.
        if (pos == 0) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img1);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 1) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img2);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 2) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img3);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 3) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img4);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 4) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img5);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 5) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img6);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 6) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img7);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 7) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img8);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 8) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img9);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 9) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img10);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 10) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img11);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        } else if (pos == 11) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.img12);
            coloringView.setImage(drawable);
            coloringView.setState(coloringState);
        }
    }

    /**
     * Enables and builds the view's drawing cache, then takes the bitmap from it before SaveImage
     * starts. The cache stays on until onPostExecute has compressed bmp. The file fields are
     * cleared so that nothing from an earlier save is reused.
     */
    public void Save(View img) {
        this.img = img;
        img.setDrawingCacheEnabled(true);
        bmp = null;
        this.img.buildDrawingCache();
        storeFilename = null;
        storeFilepathNname = null;
        bmp = this.img.getDrawingCache();
        Log.d("checkcolor", "onClick:Save " + this.img.getDrawingCache());
        new SaveImage().execute();
    }

    /**
     * Detaches the view from its parent. The cast throws ClassCastException if the parent is not a
     * ViewGroup, and getParent() returns null for a view that is not attached.
     */
    public void remove(View img) {
        this.img = img;
        img.setDrawingCacheEnabled(true);
        ((ViewGroup) img.getParent()).removeView(img);
    }

    /**
     * The banner is requested on every resume, so it is shown again after returning from
     * MyCreationActivity or PreviewActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdMobConsent();
    }

    /**
     * Only forwards to LoadBannerAd.
     */
    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout banner_ad_view = findViewById(R.id.ad_layout);

        AdNetworkClass.ShowBannerAd(this, banner_ad_view);
    }

    /**
     * The three steps run in order: onPreExecute shows a blocking progress dialog, doInBackground
     * only works out the file path, and onPostExecute writes the file and changes screens.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        @Override
        protected void onPreExecute() {
            progress = ProgressDialog.show(FillColorClickActivity.this, null, "Saving image..");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The pattern "yyyyMMdd_HHmmss" gives one name per second. Two saves in the same
            // second produce the same path, and FileOutputStream replaces the earlier file.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            storeFilename = timeStampFormat.format(System.currentTimeMillis());
            storeFilepathNname = new File(storeFilePath.getPath() + File.separator + "/" + storeFilename + ".jpg");
            Log.e("checkcolor", "onClick:storeFilepathNname " + storeFilepathNname);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // try-with-resources closes the stream on both success and failure. A
            // FileNotFoundException from the constructor is an IOException, so it also reaches the
            // catch.
            try (FileOutputStream out = new FileOutputStream(storeFilepathNname)) {

                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                Log.d("checkcolor", "onClick:storeFilepathNname " + bmp);

                Toast.makeText(FillColorClickActivity.this, "Image saved!", Toast.LENGTH_SHORT).show();
                // Starts a fresh copy of this screen with no transition and finishes this one. The
                // new copy reloads the picture for the stored pos with a blank coloring.
                Intent intent = new Intent(FillColorClickActivity.this, FillColorClickActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();

                // The cache is released here, after compress has read bmp, or in the catch below.
                img.setDrawingCacheEnabled(false);
                img.destroyDrawingCache();
                Intent intent1 = new Intent(FillColorClickActivity.this, PreviewActivity.class);
                Log.d("checkpath", "onCreate: " + storeFilepathNname);
                // PreviewActivity receives the saved file's path under the "click_img" extra.
                intent1.putExtra("click_img", storeFilepathNname.getPath());
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } catch (IOException e) {
                e.printStackTrace();
                img.setDrawingCacheEnabled(false);
                img.destroyDrawingCache();
                Toast.makeText(FillColorClickActivity.this, "Image not saved!", Toast.LENGTH_SHORT).show();
            }
            // Runs after both the success and the failure path, so the progress dialog is always
            // closed.
            progress.dismiss();

            super.onPostExecute(result);

        }
    }

}
