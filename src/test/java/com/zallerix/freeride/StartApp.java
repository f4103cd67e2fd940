/*
 * Drives one session through AppDriver: it launches the app, lets 6000 ms pass and prints the
 * screen, then taps each non-blank entry of the taps property, letting 6000 ms pass and printing
 * the screen after each tap, and finally writes one screenshot.
 */
package com.zallerix.freeride;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start: runs the app under Robolectric as Android would (the Application and the launcher from
 * the manifest) against the backend stand-in, taps what -Dtaps names (comma-separated visible texts), prints
 * each screen (after letting 6 s pass) and saves the last one as target/screen.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver().launch().pass(6000);
        System.out.println(app.screen());
        // With taps unset, the empty default splits into one empty entry, which the blank check
        // skips, so only the first screen is printed; "a, ,b" taps a and then b, with their spaces
        // trimmed.
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.trim().isEmpty()) {
                System.out.println("-- tap " + text.trim());
                System.out.println(app.tap(text.trim()).pass(6000).screen());
            }
        }
        // The relative path resolves against the JVM's working directory, and the file is written
        // even when no tap was made.
        app.screenshot(new File("target/screen.png"));
        System.out.println("screenshot: target/screen.png");
    }
}
