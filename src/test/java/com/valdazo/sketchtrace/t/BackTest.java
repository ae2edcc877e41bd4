/*
 * Opens each screen under Robolectric with the extras it needs, sends a full back press and checks
 * that the activity is finishing. The drawing preview runs twice, before and after the
 * perviewadsshow flag is set, since that flag changes the path back takes.
 */
package com.valdazo.sketchtrace.t;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.valdazo.sketchtrace.t.Activity.Add_Image_Activity;
import com.valdazo.sketchtrace.t.Activity.DrawImagePreviewActivity;
import com.valdazo.sketchtrace.t.Activity.DrawingHistoryActivity;
import com.valdazo.sketchtrace.t.Activity.FillColorClickActivity;
import com.valdazo.sketchtrace.t.Activity.FillColorMainActivity;
import com.valdazo.sketchtrace.t.Activity.JustDrawingActivity;
import com.valdazo.sketchtrace.t.Activity.MainActivity;
import com.valdazo.sketchtrace.t.Activity.MyCreationActivity;
import com.valdazo.sketchtrace.t.Activity.PreviewActivity;
import com.valdazo.sketchtrace.t.Activity.Static_Image_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The back key closes every screen, the ones that first try an interstitial included.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    /**
     * setup drives create, start, post-create, resume and visible, so the screen is fully shown
     * before the key arrives.
     */
    private static void backCloses(Class<? extends Activity> screenClass, Intent intent) {
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // Both down and up are sent because Activity handles back on key up after a tracked key
        // down; a lone down would not finish the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The simple class name is the failure message, so a failing run names the screen.
        assertTrue(screenClass.getSimpleName(), screen.isFinishing());
    }

    @Test
    public void backClosesEveryScreen() {
        Intent none = new Intent();
        backCloses(MainActivity.class, none);
        // from=pick is one of the two values MainActivity sends; the other is static.
        backCloses(Add_Image_Activity.class, new Intent().putExtra("from", "pick"));
        backCloses(Static_Image_Activity.class, none);
        backCloses(JustDrawingActivity.class, none);
        backCloses(DrawingHistoryActivity.class, none);
        backCloses(FillColorMainActivity.class, none);
        backCloses(FillColorClickActivity.class, none);
        backCloses(MyCreationActivity.class, none);
        // The path points at no file; the check only needs the screen to open and close.
        backCloses(PreviewActivity.class, new Intent().putExtra("click_img", "/none.jpg"));
        Intent drawing = new Intent().putExtra("Click_HistoryImageFile", "/none.jpg");
        backCloses(DrawImagePreviewActivity.class, drawing);
        // With "perviewadsshow" set, back goes through the interstitial first.
        Pref.setBooleanValue(RuntimeEnvironment.getApplication(), "perviewadsshow", true);
        // Same screen and intent as above, now with the flag set; preferences persist within this
        // test, because Robolectric resets app state only between tests.
        backCloses(DrawImagePreviewActivity.class, drawing);
    }
}
