/*
 * Starts the linux screen with a 2000 ms wait and checks both ways it can end: RESULT_OK once the
 * delayed task runs, and RESULT_CANCELED when Back comes first.
 */
package com.hd.tealwallpaper.teal.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class linuxTest
{
    private linux start()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), linux.class);
        intent.putExtra("darren", 2000L);
        intent.putExtra("jesse", "Your ad is coming");
        return Robolectric.buildActivity(linux.class, intent).setup().get();
    }

    @Test
    public void showsTheTextThenGivesOkOnceItsTimeHasPassed()
    {
        linux screen = start();
        assertEquals("Your ad is coming", ((TextView) Launch.shown(screen)).getText().toString());
        // At 1000 ms the delayed task has not run yet, so the screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        // The second 1000 ms reaches the 2000 ms in "darren", so the task sets RESULT_OK and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void backBeforeItsTimeGivesCanceled()
    {
        linux screen = start();
        // Back finishes the activity with the default RESULT_CANCELED.
        screen.onBackPressed();
        // The delayed task still runs, but it sees isFinishing and leaves the canceled result in
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
