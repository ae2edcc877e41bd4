/*
 * Lets the user pick a gallery image, turns its content Uri into a file path, and hands that path
 * to MainActivity. When the "from" extra is "pick", onCreate opens a chooser and onActivityResult
 * resolves the result through getPath, stores the path in MainActivity's static bitmapPath and
 * goes back. Any other "from" value forwards straight to Static_Image_Activity. onResume checks a
 * stored "pos" preference, clearing bitmapPath and leaving when it is set, and loads a banner ad.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.sketchtrace.t.AdNetworkClass;
import com.valdazo.sketchtrace.t.R;

public class Add_Image_Activity extends AppCompatActivity {

    /**
     * Request code sent with the chooser and matched in onActivityResult, so results from other
     * launches are ignored.
     */
    private static final int SELECT_PICTURE = 1;
    String from;

    private String selectedImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_image);
        from = getIntent().getStringExtra("from");
        // The "from" extra must be present; every value other than "pick" takes the
        // Static_Image_Activity branch.
        if (from.equals("pick")) {

            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
        } else {
            Intent intent = new Intent(this, Static_Image_Activity.class);
            // Finishing before starting the next screen keeps this activity off the back stack, so
            // Back from Static_Image_Activity does not return here.
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("StickerView", "onActivityResult: ");
        // A cancelled pick leaves this activity open with bitmapPath unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == SELECT_PICTURE) {
                Uri selectedImageUri = data.getData();
                selectedImagePath = getPath(selectedImageUri);
                // The path reaches MainActivity through a static field rather than an intent
                // extra, so it must be set before onBackPressed starts MainActivity.
                MainActivity.bitmapPath = selectedImagePath;
                onBackPressed();
            }
        }
    }

    /**
     * A null Uri gives null. With a cursor, the path is read from the DATA column of the first
     * row, or "" when there are no rows. Without a cursor, the Uri's own path is returned.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            // Stays 0 if the column lookup throws, which is still the DATA column because it is
            // the only one projected.
            int column_index = 0;
            try {
                column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            } catch (Exception e) {
                Log.d("TAG", " " + e.getMessage());
            }
            cursor.moveToFirst();
            String path = "";
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
            cursor.close();
            return path;

        }
        return uri.getPath();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // -1 is the default for a missing "pos"; any stored value clears the picked path and
        // returns to MainActivity.
        if (prefs.getInt("pos", -1) != -1) {
            MainActivity.bitmapPath = null;
            onBackPressed();
        }
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    /**
     * Back never just pops this screen: it always starts MainActivity and then finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
