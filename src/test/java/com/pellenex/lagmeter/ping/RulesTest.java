/*
 * Tests the ping rules without the network: LatencyBuffer's window and average, LatencyStats'
 * score, PingTask's parsing of output lines, PingResult's rounding and LagIndicator's bands,
 * colours and icons. The last test checks the fallback when the server and language files are
 * missing. task builds a reachable PingTask over a 20-sample buffer holding the given samples, and
 * indicator wraps one in a LagIndicator.
 */
package com.pellenex.lagmeter.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.TimeUtils;
import com.pellenex.lagmeter.Phone;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.servers.ServerLoader;
import com.pellenex.lagmeter.settings.FontPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private static PingTask task(float... samples) {
        LatencyBuffer buffer = new LatencyBuffer(20);
        for (float sample : samples) buffer.add(sample);
        PingTask task = new PingTask(buffer, 0);
        task.setReachable(true);
        return task;
    }

    private static LagIndicator indicator(float... samples) {
        return new LagIndicator(task(samples));
    }

    @Test
    public void latencyBufferKeepsTheNewestTwentyAndEmptiesOnClear() {
        LatencyBuffer buffer = new LatencyBuffer(20);
        ArrayList<Float> newest = new ArrayList<Float>();
        // 25 samples into a window of 20 push out 1 to 5; toList lists newest first, 25 down to 6,
        // and their average is (25 + 6) / 2 = 15.5.
        for (int i = 1; i <= 25; i++) buffer.add(i);
        for (int i = 25; i >= 6; i--) newest.add((float) i);
        assertEquals(newest, buffer.toList());
        assertEquals(15.5f, buffer.average(), 0f);

        buffer.clear();
        assertTrue(buffer.toList().isEmpty());
        assertEquals(-1f, buffer.average(), 0f);
        buffer.add(7);
        assertEquals(Arrays.asList(7f), buffer.toList());
    }

    @Test
    public void latencyStatsScoresSamplesByTheirDistanceFromTheAverage() {
        // The average is passed in, not computed, so 50 and 200 are scored against 50 rather than
        // their mean of 125.
        assertEquals(0.9f, new LatencyStats(50, new ArrayList<Float>(Arrays.asList(40f, 60f))).computeScore(), 1e-6f);
        assertEquals(0.5f, new LatencyStats(50, new ArrayList<Float>(Arrays.asList(50f, 200f))).computeScore(), 1e-6f);
        assertTrue(Float.isNaN(new LatencyStats(-1, new ArrayList<Float>()).computeScore()));
    }

    @Test
    public void pingResultReadsTheReplyTimeAndRoundsHalfUp() {
        PingTask result = new PingTask();
        result.setReachable(true);
        // A reply line yields the time text but no host; the header line yields neither and leaves
        // PingResult.lastTimeValue empty.
        result.outputLine = "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.043 ms";
        assertEquals("0.043", result.getField(result.indexTime));
        assertEquals("", result.getField(result.indexHost));
        result.outputLine = "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.";
        assertEquals("", result.getField(result.indexTime));
        assertEquals("", PingResult.lastTimeValue);

        assertEquals(2.5f, PingResult.round(2.45f, 1), 0f);
        assertEquals(0f, PingResult.round(Float.NaN, 1), 0f);
    }

    @Test
    public void lagIndicatorBandsColoursAndLevels() throws Exception {
        // Starts the app so that Localizer has its languages for the icon lookups below.
        new Phone();
        // Each pair is one sample and the quality it must give; 29 and 30 pin the boundary between
        // the first two bands.
        String[][] bands = {{"29", "PERFECT"}, {"30", "OK"}, {"120", "MODERATE"}, {"210", "BAD"}, {"300", "VERY BAD"}};
        for (String[] band : bands) {
            LagIndicator indicator = indicator(Float.parseFloat(band[0]));
            indicator.update();
            assertEquals(band[0], band[1], Phone.field(indicator, "quality"));
        }
        LagIndicator empty = indicator();
        empty.update();
        assertEquals(Color.CYAN, empty.qualityColor);
        LagIndicator ok = indicator(30);
        ok.update();
        assertEquals(Color.GREEN, ok.qualityColor);

        // Average 60 with score 0.8: ((1 - 0.8) * 60 / 300 + 30 / 300) * 50 = 7.
        LagIndicator indicator = indicator(40, 80);
        assertEquals(7f, indicator.computeLatency(), 1e-6f);
        indicator.update();
        assertEquals(new Color(0f, 1f, 0.3f, 1f), indicator.getColor());

        // Equal samples score 1, so the latency is a twelfth of their value.
        String[][] levels = {{"60", "0p"}, {"72", "1p"}, {"300", "4p"}, {"492", "6p"}};
        // A fresh lastPingTime keeps the indicator from reading as timed out while the icons are
        // checked.
        FontPaths.lastPingTime = TimeUtils.millis();
        for (String[] level : levels) {
            PingTask task = task(Float.parseFloat(level[0]), Float.parseFloat(level[0]));
            // Without running, getIcon gives the stopped icon "p", as the end of this test shows.
            task.running = true;
            LagIndicator running = new LagIndicator(task);
            running.computeLatency();
            assertEquals(level[0], Localizer.get(level[1]), running.getIcon());
        }
        PingTask task = task(0, 1000);
        task.running = true;
        LagIndicator spread = new LagIndicator(task);
        spread.computeLatency();
        assertEquals(Localizer.get("10p"), spread.getIcon());
        assertFalse(spread.isTimedOut());

        // While running, a last ping 2.5 seconds ago counts as a timeout and gives -1p; once
        // running is false, the stopped icon wins and isTimedOut turns false.
        FontPaths.lastPingTime = TimeUtils.millis() - 2500;
        assertEquals(Localizer.get("-1p"), spread.getIcon());
        assertTrue(spread.isTimedOut());
        task.running = false;
        assertEquals(Localizer.get("p"), spread.getIcon());
        assertFalse(spread.isTimedOut());
    }

    @Test
    public void serversAndLanguagesSurviveAMissingFileAndKeysWithoutEntry() {
        new Phone();
        assertEquals("no such key", Localizer.get("no such key"));
        final Files files = Gdx.files;
        // The proxy sends every internal lookup into a missing directory and passes all other
        // calls through to the saved Files.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
                (proxy, method, args) -> method.getName().equals("internal")
                        ? new FileHandle(new File("missing", (String) args[0])) : method.invoke(files, args));
        // finally restores Gdx.files and reloads the languages, so later tests see the real files
        // even if an assertion fails.
        try {
            assertFalse(ServerLoader.loadServers());
            Localizer.init();
            assertTrue(Localizer.getLanguages().isEmpty());
            assertEquals("stability", Localizer.get("stability"));
        } finally {
            Gdx.files = files;
            Localizer.init();
        }
        assertTrue(ServerLoader.loadServers());
        assertEquals("Estabilidad", localized("Spanish", "stability"));
    }

    private static String localized(String language, String key) {
        // finally switches back to English, which also increments languageVersion and stages
        // English in the preferences.
        Localizer.setLanguage(language);
        try {
            return Localizer.get(key);
        } finally {
            Localizer.setLanguage("English");
        }
    }
}
