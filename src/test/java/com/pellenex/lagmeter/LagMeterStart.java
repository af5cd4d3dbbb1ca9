/*
 * Runs the app against the stored local target for about five seconds of wall-clock time and
 * prints how many frames RendererStandIn drew. It then pauses, resumes and draws one more frame.
 */
package com.pellenex.lagmeter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens the app as a phone does: the stored target points at this machine, the launcher goes
 * through its lifecycle and the renderer stand-in draws frames for a few seconds, then the app is
 * paused and resumed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LagMeterStart {

    @Test
    public void start() {
        Phone.storeLocalTarget();
        Phone phone = new Phone();
        // Starts at 1 to count the frame the Phone constructor draws, so after n loop passes it
        // reads n + 1.
        int frames = 1;
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; frames++) {
            phone.frames(1);
        }
        System.out.println("LagMeter drew " + frames + " frames at " + Phone.WIDTH + "x" + Phone.HEIGHT);
        phone.controller.pause();
        phone.controller.resume();
        phone.frames(1);
    }
}
