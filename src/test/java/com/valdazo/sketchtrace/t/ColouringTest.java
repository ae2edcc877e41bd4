/*
 * Drives the colouring flow under Robolectric: the gallery grid starts the colouring screen, a
 * colour is picked through Screens.pickColour, a tap fills the shape under it, and save writes a
 * file and opens its preview. Pixels are checked on snapshots of the view and on the decoded saved
 * file.
 */
package com.valdazo.sketchtrace.t;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.sketchtrace.t.Activity.FillColorClickActivity;
import com.valdazo.sketchtrace.t.Activity.FillColorMainActivity;
import com.valdazo.sketchtrace.t.Activity.MyCreationActivity;
import com.valdazo.sketchtrace.t.Activity.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The gallery of drawings to colour, filling one and saving it.
 */
@RunWith(RobolectricTestRunner.class)
public class ColouringTest {

    @Test
    public void galleryOpensTheTappedDrawing() {
        FillColorMainActivity gallery = Robolectric.buildActivity(FillColorMainActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recyclerview);
        // Twelve drawings are expected in the gallery grid.
        assertEquals(12, grid.getAdapter().getItemCount());
        // Child 2 is the third drawing, so the colouring screen should show img3.
        grid.getChildAt(2).performClick();
        // Read from the application's shadow, not the activity's, because the adapter starts the
        // screen from its context with a new-task flag.
        Intent colour = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FillColorClickActivity.class.getName(), colour.getComponent().getClassName());

        // The started intent is replayed into a new activity; the chosen position travels in
        // preferences, not in this intent.
        FillColorClickActivity screen = Robolectric.buildActivity(FillColorClickActivity.class, colour).setup().get();
        Bitmap shown = Screens.shot(screen.findViewById(R.id.coloringView));
        // Only the centre pixel is compared, which tells the drawing apart without matching the
        // view's scaling pixel for pixel.
        assertEquals(Screens.centre(ContextCompat.getDrawable(screen, R.drawable.img3)),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        gallery.findViewById(R.id.image_color_history).performClick();
        // The history button belongs to the gallery, so its start is read from the gallery's
        // shadow.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapFillsTheAreaAndSaveWritesIt() throws Exception {
        FillColorClickActivity screen = Robolectric.buildActivity(FillColorClickActivity.class).setup().get();
        screen.findViewById(R.id.colorpick).performClick();
        // false asks for an ordinary colour; the faint test below shows true gives an alpha of 1
        // to 15.
        int colour = Screens.pickColour(false);
        // The colour is kept as "#" plus Integer.toHexString, e.g. opaque red 0xFFFF0000 gives
        // "#ffff0000"; an alpha of 0x10 or more always yields eight hex digits, so the plain
        // string compare holds here.
        assertEquals("#" + Integer.toHexString(colour), screen.getSharedPreferences("MySharedPref", 0).getString("colorspaint", null));

        View picture = screen.findViewById(R.id.coloringView);
        int x = picture.getWidth() / 2, y = picture.getHeight() / 2;
        int before = Screens.shot(picture).getPixel(x, y);
        // Without this check, a centre that already had the colour would let the fill assertions
        // pass with no fill at all.
        assertNotEquals(before, colour);
        // A down and an up at the same point make one tap at the centre.
        Screens.touch(picture, ACTION_DOWN, x, y);
        Screens.touch(picture, ACTION_UP, x, y);
        Bitmap filled = Screens.shot(picture);
        // The whole shape takes the colour, the white around it does not.
        assertEquals(colour, filled.getPixel(x, y));
        // The test takes a point a quarter width right of centre to lie in the same shape, so the
        // fill must spread beyond the touched pixel.
        assertEquals(colour, filled.getPixel(x + picture.getWidth() / 4, y));
        // (2, 2) is corner background, which stays opaque white.
        assertEquals(0xFFFFFFFF, filled.getPixel(2, 2));

        screen.findViewById(R.id.save).performClick();
        // Saving finishes later, so the looper is run until the screen is finishing.
        Screens.idleUntil(() -> screen.isFinishing());
        // Two starts are recorded in order, the preview and then the colouring screen again; each
        // getNextStartedActivity call consumes one.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(FillColorClickActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(preview.getStringExtra("click_img"));
        // The file lands in SketchCopy/FillColorPhotos under the app's external files directory.
        assertEquals(new File(screen.getExternalFilesDir("SketchCopy"), "FillColorPhotos"), saved.getParentFile());
        // The same (x, y) is read from the decoded file, so the test expects the saved bitmap to
        // share the view's coordinates.
        assertEquals(colour, BitmapFactory.decodeFile(saved.getPath()).getPixel(x, y));
    }

    @Test
    public void faintColourKeepsTheScreenOpening() {
        FillColorClickActivity screen = Robolectric.buildActivity(FillColorClickActivity.class).setup().get();
        screen.findViewById(R.id.colorpick).performClick();
        int colour = Screens.pickColour(true);
        // An alpha of 1 to 15 is a single hex digit, so the unpadded hex would have only seven
        // digits, e.g. 0x0AFF0000 gives aff0000.
        assertTrue(Color.alpha(colour) > 0 && Color.alpha(colour) < 0x10);
        // Color.parseColor accepts only six or eight hex digits, so parsing the kept text checks
        // that it is a readable colour equal to the picked one.
        assertEquals(colour, Color.parseColor(screen.getSharedPreferences("MySharedPref", 0).getString("colorspaint", null)));
        // The kept colour is read again when the screen opens.
        Robolectric.buildActivity(FillColorClickActivity.class).setup();
    }
}
