/*
 * Tests real pinging of this machine. Before each test the app starts on the stored local target,
 * the main screen's button is tapped, and frames are drawn until the buffer holds two replies. The
 * tests check the running state, the ping process's arguments and the indicator icon, and that a
 * second tap or an interrupted ping thread stops it all.
 */
package com.pellenex.lagmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.ping.LagIndicator;
import com.pellenex.lagmeter.ping.PingTask;
import com.pellenex.lagmeter.screens.MainScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PingTest {
    private Phone phone;
    private MainScreen screen;
    private PingTask pingTask;
    private Actor button;

    /**
     * Starts the app on the stored local target, taps the button and waits for two replies.
     */
    @Before
    public void startPinging() {
        Phone.storeLocalTarget();
        phone = new Phone();
        screen = (MainScreen) phone.screen();
        pingTask = (PingTask) Phone.field(screen, "pingTask");
        button = (Actor) Phone.field(screen, "buttonImage");

        phone.tap(button);
        // The wall clock bounds the wait, so a host where ping gets no reply fails with a message
        // instead of hanging.
        for (long end = System.currentTimeMillis() + 10000; pingTask.getBuffer().toList().size() < 2; ) {
            assertTrue("no replies from 127.0.0.1", System.currentTimeMillis() < end);
            phone.frames(1);
        }
    }

    @Test
    public void tapStartsThePingToTheStoredTargetAndASecondTapStopsIt() throws Exception {
        LagIndicator lagIndicator = (LagIndicator) Phone.field(screen, "lagIndicator");
        assertTrue(pingTask.running);
        // The process's first argument is the stored address, so the ping went to the target Phone
        // stored.
        assertTrue(pingTask.getProcess().info().arguments().get()[0].equals("127.0.0.1"));
        assertTrue(Float.parseFloat(pingTask.getField(pingTask.indexTime)) >= 0);
        assertTrue(pingTask.getBuffer().average() >= 0);
        assertEquals("running", Phone.field(screen, "statusKey"));
        String level = lagIndicator.getIcon();
        boolean known = false;
        // A running icon must be one of the keys 0p to 10p.
        for (int i = 0; i <= 10; i++) known |= level.equals(Localizer.get(i + "p"));
        assertTrue(level, known);

        phone.tap(button);
        // Waits for the process to exit before drawing frames, so the stopped state is checked
        // after the ping has ended.
        assertTrue(pingTask.getProcess().waitFor(5, TimeUnit.SECONDS));
        phone.frames(2);
        assertFalse(pingTask.running);
        assertTrue(pingTask.getBuffer().toList().isEmpty());
        assertEquals("stopped", Phone.field(screen, "statusKey"));
        assertEquals(Localizer.get("p"), lagIndicator.getIcon());
    }

    @Test
    public void anInterruptedPingShowsAsStoppedAndEndsItsProcess() throws Exception {
        Thread thread = (Thread) Phone.field(screen, "pingThread");
        // Interrupts repeatedly, joining for 100 ms between tries, until the thread ends or ten
        // seconds pass.
        for (long end = System.currentTimeMillis() + 10000; thread.isAlive(); thread.join(100)) {
            assertTrue(System.currentTimeMillis() < end);
            thread.interrupt();
        }
        phone.frames(1);
        assertEquals("stopped", Phone.field(screen, "statusKey"));
        assertTrue(pingTask.getProcess().waitFor(5, TimeUnit.SECONDS));
    }
}
