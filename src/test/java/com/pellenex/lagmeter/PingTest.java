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
    private PingTask loader;
    private Actor button;

    /**
     * Starts the app on the stored local target, taps the button and waits for two replies.
     */
    @Before
    public void startPinging() {
        Phone.storeLocalTarget();
        phone = new Phone();
        screen = (MainScreen) phone.screen();
        loader = (PingTask) Phone.field(screen, "loader");
        button = (Actor) Phone.field(screen, "buttonImage");

        phone.tap(button);
        for (long end = System.currentTimeMillis() + 10000; loader.getBuffer().toList().size() < 2; ) {
            assertTrue("no replies from 127.0.0.1", System.currentTimeMillis() < end);
            phone.frames(1);
        }
    }

    @Test
    public void tapStartsThePingToTheStoredTargetAndASecondTapStopsIt() throws Exception {
        LagIndicator lagIndicator = (LagIndicator) Phone.field(screen, "lagIndicator");
        assertTrue(loader.running);
        assertTrue(loader.getProcess().info().arguments().get()[0].equals("127.0.0.1"));
        assertTrue(Float.parseFloat(loader.getField(loader.indexTime)) >= 0);
        assertTrue(loader.getBuffer().average() >= 0);
        assertEquals("running", Phone.field(screen, "statusKey"));
        String level = lagIndicator.getIcon();
        boolean known = false;
        for (int i = 0; i <= 10; i++) known |= level.equals(Localizer.get(i + "p"));
        assertTrue(level, known);

        phone.tap(button);
        assertTrue(loader.getProcess().waitFor(5, TimeUnit.SECONDS));
        phone.frames(2);
        assertFalse(loader.running);
        assertTrue(loader.getBuffer().toList().isEmpty());
        assertEquals("stopped", Phone.field(screen, "statusKey"));
        assertEquals(Localizer.get("p"), lagIndicator.getIcon());
    }

    @Test
    public void anInterruptedPingShowsAsStoppedAndEndsItsProcess() throws Exception {
        Thread thread = (Thread) Phone.field(screen, "loaderThread");
        for (long end = System.currentTimeMillis() + 10000; thread.isAlive(); thread.join(100)) {
            assertTrue(System.currentTimeMillis() < end);
            thread.interrupt();
        }
        phone.frames(1);
        assertEquals("stopped", Phone.field(screen, "statusKey"));
        assertTrue(loader.getProcess().waitFor(5, TimeUnit.SECONDS));
    }
}
