package com.hd.tealwallpaper.teal.images;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The screen before an ad: shows the "jesse" text, then after "darren" milliseconds gives RESULT_OK,
 * on which AdManager.onResult shows the ad. Left earlier with Back, it gives RESULT_CANCELED.
 */
public class linux extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("jesse"));
        setContentView(text);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isFinishing())
                {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("darren", 0));
    }
}
