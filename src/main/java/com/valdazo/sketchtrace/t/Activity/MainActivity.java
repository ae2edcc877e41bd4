package com.valdazo.sketchtrace.t.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valdazo.sketchtrace.t.R;

/**
 * Home screen. Shows the picked file at bitmapPath, else the bundled drawing kept in
 * "mypref"/"pos", and opens the other screens from its buttons.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set by Add_Image_Activity to the path of the picture picked from the gallery.
     */
    public static String bitmapPath;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        image = findViewById(R.id.image);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int pos = getSharedPreferences("mypref", MODE_PRIVATE).getInt("pos", -1);
        if (bitmapPath != null) {
            Glide.with(this).load(bitmapPath).into(image);
        } else if (pos != -1) {
            image.setImageResource(Static_Image_Activity.images[pos]);
        }
    }

    public void onGallery(View view) {
        getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("pos", -1).apply();
        startActivity(new Intent(this, Add_Image_Activity.class).putExtra("from", "pick"));
    }

    public void onImages(View view) {
        startActivity(new Intent(this, Add_Image_Activity.class).putExtra("from", "static"));
    }

    public void onDraw(View view) {
        startActivity(new Intent(this, JustDrawingActivity.class));
    }

    public void onFillColor(View view) {
        startActivity(new Intent(this, FillColorMainActivity.class));
    }
}
