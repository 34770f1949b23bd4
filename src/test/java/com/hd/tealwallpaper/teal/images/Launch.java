package com.hd.tealwallpaper.teal.images;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command: Robolectric is the host. It launches the app, clicks its button, runs each
 * screen that a click starts to its end and prints what a user would see. The ads that the stand-ins
 * show print their own lines.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
    @Test
    public void run()
    {
        MainActivity main = start();
        Button button = (Button) shown(main);
        System.out.println("Button: " + button.getText());
        for (int click = 1; click <= 5; click++)
        {
            System.out.println("Click " + click);
            button.performClick();
            linux screen = openScreen(main);
            if (screen != null)
            {
                System.out.println("Screen: \"" + ((TextView) shown(screen)).getText() + "\"");
                finishScreen(main, screen);
            }
            System.out.println("Shows today for " + MainActivity.UNIT + ": " + AdManager.getDailyShowCount(main, MainActivity.UNIT));
        }
    }

    /** Starts the app from its launcher intent, as the launcher would. */
    static MainActivity start()
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The one view that an activity of the app shows. */
    static View shown(Activity activity)
    {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the linux screen that the caller last started, if any. */
    static linux openScreen(Activity caller)
    {
        Intent started = shadowOf(caller).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(linux.class, started).setup().get();
    }

    /** Lets the screen stand its time on the main looper and hands its result back to the caller. */
    static void finishScreen(Activity caller, linux screen)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(screen.getIntent().getLongExtra("darren", 0)));
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
