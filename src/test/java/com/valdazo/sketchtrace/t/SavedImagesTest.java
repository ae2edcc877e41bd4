/*
 * Checks both saved-image lists and both preview screens through two helpers, each given a screen
 * class, folder, view id and extra key. Files are written under the app's external SketchCopy
 * folder, where the list screens look. The list helper goes from an empty list to one file and
 * back to empty after deletion, then checks nested folders; the preview helper covers an
 * unreadable file, showing, sharing and deleting.
 */
package com.valdazo.sketchtrace.t;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.sketchtrace.t.Activity.DrawImagePreviewActivity;
import com.valdazo.sketchtrace.t.Activity.DrawingHistoryActivity;
import com.valdazo.sketchtrace.t.Activity.MyCreationActivity;
import com.valdazo.sketchtrace.t.Activity.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The lists of saved drawings and coloured pictures, and their previews.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {

    /**
     * Writes a green picture with a fixed name into SketchCopy/folder and returns that file.
     */
    private static File saved(String folder) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("SketchCopy"), folder);
        return Screens.picture(new File(dir, "20261218_003000.jpg"), Color.GREEN);
    }

    private static void listsOpensAndDeletes(Class<? extends Activity> listClass, String folder, int listId,
                                             Class<? extends Activity> previewClass, String extra) throws Exception {
        // Built before any file exists, so the no-history text must turn visible; it is polled
        // because the list may fill only after setup.
        Activity empty = Robolectric.buildActivity(listClass).setup().get();
        View emptyText = empty.findViewById(R.id.txt_no_history);
        Screens.idleUntil(() -> emptyText.getVisibility() == View.VISIBLE);

        File file = saved(folder);
        Activity screen = Robolectric.buildActivity(listClass).setup().get();
        RecyclerView list = screen.findViewById(listId);
        View text = screen.findViewById(R.id.txt_no_history);
        // One file in the folder gives exactly one row, and the empty text is then hidden.
        Screens.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(View.GONE, text.getVisibility());

        View item = list.getChildAt(0);
        item.findViewById(R.id.image).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(previewClass.getName(), open.getComponent().getClassName());
        // The tap passes the file's own path under the screen's extra key.
        assertEquals(file.getPath(), open.getStringExtra(extra));

        // Deleting the only row removes the file, and through the adapter callback the screen
        // swaps the list for the empty text.
        item.findViewById(R.id.delete).performClick();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Pictures in every subfolder are listed, not only those of the last one scanned.
        Screens.picture(new File(file.getParentFile(), "a/1.jpg"), Color.RED);
        // The top folder is empty now, so both rows can come only from subfolders a and b.
        Screens.picture(new File(file.getParentFile(), "b/2.jpg"), Color.BLUE);
        // A fresh screen rescans the folder; the adapter is polled because it appears only after
        // the scan.
        RecyclerView nested = Robolectric.buildActivity(listClass).setup().get().findViewById(listId);
        Screens.idleUntil(() -> nested.getAdapter() != null);
        assertEquals(2, nested.getAdapter().getItemCount());
    }

    @Test
    public void drawingHistoryListsOpensAndDeletes() throws Exception {
        listsOpensAndDeletes(DrawingHistoryActivity.class, "DrawImages", R.id.history_recyclerview,
                DrawImagePreviewActivity.class, "Click_HistoryImageFile");
    }

    @Test
    public void myCreationsListOpensAndDeletes() throws Exception {
        listsOpensAndDeletes(MyCreationActivity.class, "FillColorPhotos", R.id.creation_recyclerview,
                PreviewActivity.class, "click_img");
    }

    private static void showsSharesAndDeletes(Class<? extends Activity> previewClass, String extra,
                                              Class<? extends Activity> listClass) throws Exception {
        // A file that holds no picture can't be shared: the screen says so and opens nothing.
        File broken = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("SketchCopy"), "broken.jpg");
        // Three bytes that decode to no picture.
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        Activity unreadable = Robolectric.buildActivity(previewClass, new Intent().putExtra(extra, broken.getPath())).setup().get();
        unreadable.findViewById(R.id.shareBtn).performClick();
        // No started activity plus a toast show the share was refused.
        assertNull(shadowOf(unreadable).getNextStartedActivity());
        assertNotNull(ShadowToast.getLatestToast());

        // Placed in SketchCopy/any; the preview works on whatever path it is given.
        File file = saved("any");
        Activity preview = Robolectric.buildActivity(previewClass, new Intent().putExtra(extra, file.getPath())).setup().get();
        ImageView image = preview.findViewById(R.id.image_preview);
        Screens.idleUntil(() -> image.getDrawable() != null);
        assertEquals(Color.GREEN, Screens.centre(image.getDrawable()));

        preview.findViewById(R.id.shareBtn).performClick();
        // Share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        preview.findViewById(R.id.dltBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the delete dialog; the looper is idled so the deletion and
        // the navigation queued after it run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(preview.isFinishing());
        Intent back = shadowOf(preview).getNextStartedActivity();
        assertEquals(listClass.getName(), back.getComponent().getClassName());
        // CLEAR_TOP returns to an existing list screen, closing what sits above it, rather than
        // stacking a new list over the preview.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void drawingPreviewShowsSharesAndDeletes() throws Exception {
        showsSharesAndDeletes(DrawImagePreviewActivity.class, "Click_HistoryImageFile", DrawingHistoryActivity.class);
    }

    @Test
    public void creationPreviewShowsSharesAndDeletes() throws Exception {
        showsSharesAndDeletes(PreviewActivity.class, "click_img", MyCreationActivity.class);
    }
}
