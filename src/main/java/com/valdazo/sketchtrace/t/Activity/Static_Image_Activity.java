/*
 * Builds the grid of bundled drawings in code, one ImageView per entry of images, and hands the
 * choice back through shared state instead of an activity result. The picture path kept on
 * MainActivity is cleared, so MainActivity.onResume falls through to its bundled-drawing branch.
 */
package com.valdazo.sketchtrace.t.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdazo.sketchtrace.t.R;

/**
 * The twelve bundled drawings. A tap keeps its position in "mypref"/"pos" and returns to
 * MainActivity, which shows it.
 */
public class Static_Image_Activity extends AppCompatActivity {

    /**
     * A stored position indexes this array, both here and in MainActivity.onResume, so reordering
     * or removing entries changes which drawing a kept position shows; twelve entries give
     * positions 0 to 11.
     */
    public static final int[] images = {R.drawable.img1, R.drawable.img2, R.drawable.img3,
            R.drawable.img4, R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8,
            R.drawable.img9, R.drawable.img10, R.drawable.img11, R.drawable.img12};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_image);
        GridLayout grid = findViewById(R.id.grid);
        // Each cell is a square one third of the screen width, e.g. 1080 pixels wide gives 360 by
        // 360 cells.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        for (int i = 0; i < images.length; i++) {
            // Copied into a final local so each anonymous listener captures its own index, not the
            // loop variable.
            final int pos = i;
            ImageView image = new ImageView(this);
            image.setImageResource(images[i]);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // apply writes to disk later but updates the in-memory value at once, so
                    // MainActivity reading it in onResume after finish already sees the new
                    // position.
                    getSharedPreferences("mypref", MODE_PRIVATE).edit().putInt("pos", pos).apply();
                    // The bundled drawing replaces a picture picked before.
                    MainActivity.bitmapPath = null;
                    finish();
                }
            });
            grid.addView(image, size, size);
        }
    }
}
