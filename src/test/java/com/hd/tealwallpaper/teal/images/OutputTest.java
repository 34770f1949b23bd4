package com.hd.tealwallpaper.teal.images;

import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Keeps what a test prints, so that it can read the lines with which the ad stand-ins show an ad.
 */
public abstract class OutputTest
{
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void keepOutput()
    {
        console = System.out;
        System.setOut(new PrintStream(output, true));
    }

    @After
    public void restoreOutput()
    {
        System.setOut(console);
    }

    /** How many lines printed since the last call contain the text; what was read is let go. */
    protected int printed(String text)
    {
        int count = 0;
        for (String line : output.toString().split("\n"))
        {
            if (line.contains(text))
            {
                count++;
            }
        }
        output.reset();
        return count;
    }
}
