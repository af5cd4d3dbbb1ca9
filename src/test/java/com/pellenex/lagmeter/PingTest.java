package com.pellenex.lagmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.ping.LagIndicator;
import com.pellenex.lagmeter.ping.PingTask;
import com.pellenex.lagmeter.screens.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PingTest {

    @Test
    public void tapStartsThePingToTheStoredTargetAndASecondTapStopsIt() throws Exception {
        Phone.storeLocalTarget();
        Phone phone = new Phone();
        MainScreen screen = (MainScreen) phone.screen();
        PingTask loader = (PingTask) Phone.field(screen, "loader");
        LagIndicator lagIndicator = (LagIndicator) Phone.field(screen, "lagIndicator");
        Actor button = (Actor) Phone.field(screen, "buttonImage");

        phone.tap(button);
        for (long end = System.currentTimeMillis() + 10000; loader.getBuffer().toList().size() < 2; ) {
            assertTrue("no replies from 127.0.0.1", System.currentTimeMillis() < end);
            phone.frames(1);
        }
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
}
