/*
 * Starts MainActivity from the package's real launch intent and follows the two ways a picture
 * reaches the home screen: a file picked through the chooser and a tapped bundled drawing. The
 * static bitmapPath is cleared before each test because it lives on the class and would carry one
 * test's pick into the next; in onResume a set path wins over the stored position.
 */
package com.valdazo.sketchtrace.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.valdazo.sketchtrace.t.Activity.Add_Image_Activity;
import com.valdazo.sketchtrace.t.Activity.FillColorMainActivity;
import com.valdazo.sketchtrace.t.Activity.JustDrawingActivity;
import com.valdazo.sketchtrace.t.Activity.MainActivity;
import com.valdazo.sketchtrace.t.Activity.Static_Image_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The launcher opens the home screen, which shows a picture picked from the gallery
 * or a bundled drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    Intent launcher;
    ActivityController<MainActivity> controller;
    MainActivity home;

    @Before
    public void launch() {
        MainActivity.bitmapPath = null;
        // A throwaway activity supplies the package manager, which resolves the launcher entry
        // from the manifest.
        Activity app = Robolectric.setupActivity(Activity.class);
        launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        home = controller.get();
    }

    @Test
    public void launcherOpensHome() {
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // With no picture path and no stored position, onResume sets neither image, so the view
        // stays empty.
        assertNull(((ImageView) home.findViewById(R.id.image)).getDrawable());
        home.findViewById(R.id.draw).performClick();
        assertEquals(JustDrawingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.fill_color).performClick();
        assertEquals(FillColorMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPictureReachesHome() throws Exception {
        // Gallery also resets the stored position to -1 before starting Add_Image_Activity.
        home.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals("pick", pick.getStringExtra("from"));
        Add_Image_Activity adder = Robolectric.buildActivity(Add_Image_Activity.class, pick).setup().get();
        // With from=pick, Add_Image_Activity starts a chooser for a result once it opens.
        Intent chooser = shadowOf(adder).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File picked = Screens.picture(new File(home.getCacheDir(), "picked.png"), Color.MAGENTA);
        // A file Uri is delivered as the chooser result, and bitmapPath must become the file's
        // plain path.
        shadowOf(adder).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getPath(), MainActivity.bitmapPath);
        assertTrue(adder.isFinishing());

        // A new home screen is built from the intent Add_Image_Activity started; Glide loads
        // asynchronously, so the drawable is polled.
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, shadowOf(adder).getNextStartedActivity()).setup().get();
        ImageView image = shown.findViewById(R.id.image);
        Screens.idleUntil(() -> image.getDrawable() != null);
        assertEquals(Color.MAGENTA, Screens.centre(image.getDrawable()));
    }

    @Test
    public void bundledDrawingReachesHome() {
        // A stale pick shows that choosing a bundled drawing clears it; otherwise onResume would
        // still prefer the path.
        MainActivity.bitmapPath = "/an/earlier/pick.png";
        home.findViewById(R.id.images).performClick();
        Intent images = shadowOf(home).getNextStartedActivity();
        // Only create is run, because with from=static the activity is already finishing after
        // onCreate, having started the grid.
        Add_Image_Activity adder = Robolectric.buildActivity(Add_Image_Activity.class, images).create().get();
        assertTrue(adder.isFinishing());

        Static_Image_Activity grid = Robolectric.buildActivity(Static_Image_Activity.class, shadowOf(adder).getNextStartedActivity()).setup().get();
        ((ViewGroup) grid.findViewById(R.id.grid)).getChildAt(4).performClick();
        assertTrue(grid.isFinishing());
        // Child 4 is the fifth drawing, so index 4 is stored and images[4] is img5.
        assertEquals(4, home.getSharedPreferences("mypref", 0).getInt("pos", -1));

        // Pausing and resuming the first home screen reruns onResume, which now finds bitmapPath
        // null and pos 4.
        controller.pause().resume();
        ImageView image = home.findViewById(R.id.image);
        assertEquals(Screens.centre(ContextCompat.getDrawable(home, R.drawable.img5)), Screens.centre(image.getDrawable()));
    }
}
