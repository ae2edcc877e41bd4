/*
 * Exercises the drawing screen through its buttons and synthetic touches, reading pixels back from
 * view snapshots and from the saved file. Each test resets the static seek_progress to 10 before
 * the activity is built, because the field outlives the activity and the size test leaves it above
 * 90; without the reset, a later test would draw wide strokes.
 */
package com.valdazo.sketchtrace.t;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.valdazo.sketchtrace.t.Activity.DrawImagePreviewActivity;
import com.valdazo.sketchtrace.t.Activity.JustDrawingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Drawing with the chosen colour and size, eraser, undo and redo; saving the drawing.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

    JustDrawingActivity screen;
    View paper;

    @Before
    public void open() {
        JustDrawingActivity.seek_progress = 10;
        screen = Robolectric.buildActivity(JustDrawingActivity.class).setup().get();
        paper = screen.findViewById(R.id.drawingView);
    }

    /**
     * A horizontal stroke from x=20 to x=180 at height y, passing x=100, so pixel (100, y) lies on
     * the line.
     */
    private void stroke(float y) {
        Screens.touch(paper, ACTION_DOWN, 20, y);
        Screens.touch(paper, ACTION_MOVE, 100, y);
        Screens.touch(paper, ACTION_UP, 180, y);
    }

    @Test
    public void drawsEraseUndoesAndRedoes() throws Exception {
        screen.findViewById(R.id.brush_color).performClick();
        int colour = Screens.pickColour(false);
        // The picked colour must differ from black, the colour the save test finds with no pick,
        // or the pixel checks below could pass without a pick.
        assertNotEquals(Color.BLACK, colour);
        // This screen keeps the colour as an int under "colors", unlike the colouring screen's hex
        // string.
        assertEquals(colour, screen.getSharedPreferences("MySharedPref", 0).getInt("colors", 0));

        stroke(100);
        assertEquals(colour, Screens.shot(paper).getPixel(100, 100));
        screen.findViewById(R.id.undo).performClick();
        // Undo removes the only stroke, so the pixel is back to the white paper.
        assertEquals(Color.WHITE, Screens.shot(paper).getPixel(100, 100));
        screen.findViewById(R.id.redo).performClick();
        assertEquals(colour, Screens.shot(paper).getPixel(100, 100));

        screen.findViewById(R.id.eraser).performClick();
        // The eraser stroke over the same line paints it white again.
        stroke(100);
        assertEquals(Color.WHITE, Screens.shot(paper).getPixel(100, 100));

        // The size button shows the slider; a touch at its far end makes the brush wide.
        screen.findViewById(R.id.brush_size).performClick();
        SeekBar size = screen.findViewById(R.id.SeekBar);
        // The slider has zero width until it is shown and laid out, so the test waits before
        // aiming at its far end.
        Screens.idleUntil(() -> size.getWidth() > 0);
        Screens.touch(size, ACTION_DOWN, size.getWidth() - 1, size.getHeight() / 2f);
        Screens.touch(size, ACTION_UP, size.getWidth() - 1, size.getHeight() / 2f);
        assertTrue(JustDrawingActivity.seek_progress > 90);
        stroke(200);
        // y=235 is 35 pixels below a stroke centred on y=200, so it is covered only if the brush
        // is at least about 70 pixels wide.
        assertEquals(colour, Screens.shot(paper).getPixel(100, 235));
    }

    @Test
    public void saveWritesTheDrawingAndOpensItsPreview() throws Exception {
        stroke(100);
        screen.findViewById(R.id.save).performClick();
        Intent[] preview = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls, since
        // getNextStartedActivity consumes the entry it returns.
        Screens.idleUntil(() -> (preview[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(DrawImagePreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        File saved = new File(preview[0].getStringExtra("Click_HistoryImageFile"));
        assertEquals(new File(screen.getExternalFilesDir("SketchCopy"), "DrawImages"), saved.getParentFile());
        // The file name is eight digits, an underscore, six digits and .jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(picture);
        // No colour was picked in this test, so the stroke is black.
        assertEquals(Color.BLACK, picture.getPixel(100, 100));
        // Fifty pixels below the line stays white, so a size-10 brush is well under 100 pixels
        // wide.
        assertEquals(Color.WHITE, picture.getPixel(100, 150));
        // The page is blank again after saving.
        assertEquals(Color.WHITE, Screens.shot(paper).getPixel(100, 100));
    }
}
