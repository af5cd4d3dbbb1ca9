/*
 * Exercises the app's menu under Robolectric through a Phone that feeds key presses and taps and
 * advances rendering frames. Each test presses the menu key, waits for the four buttons to slide
 * in, taps one to show its window, then taps an entry. The helpers open, choose and server wrap
 * those steps and the checks that follow them. Results are read from the menu's buttons and
 * window, the screen's fields, static state in Localizer, ThemedScreen, MenuScreen and FontPaths,
 * and the flushed "Config" preferences. Static state outlives each test, so a test that changes
 * the language sets it back.
 */
package com.pellenex.lagmeter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pellenex.lagmeter.Phone;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private Phone phone;
    private ThemedScreen screen;
    private MenuScreen menu;

    @Before
    public void start() {
        // Runs before the Phone is built, so the app starts with whatever it stores.
        Phone.storeLocalTarget();
        phone = new Phone();
        screen = phone.screen();
        // Tests reach the MenuScreen through the screen's controller field and read its buttons
        // and window directly.
        menu = screen.controller;
    }

    private TextButton button(String key) {
        return (TextButton) menu.buttons.get(key);
    }

    private int buttonsInView() {
        int count = 0;
        for (String key : Arrays.asList("idioma", "skin", "target", "parametros")) {
            // A button counts only when its right edge is at or inside Phone.WIDTH. With a width
            // of 1080, a button at x 1000 that is 100 wide ends at 1100 and is not counted.
            if (button(key).getX() + button(key).getWidth() <= Phone.WIDTH) count++;
        }
        return count;
    }

    private void open(String key) {
        phone.key(KeyEvent.KEYCODE_MENU);
        // The slide-in needs seven frames in the first test, so ten frames leave every button in
        // place before the tap.
        phone.frames(10);
        phone.tap(button(key));
        // One frame lets the tap be handled before the window's visibility is checked.
        phone.frames(1);
        assertTrue(menu.window.isVisible());
    }

    /**
     * Taps the window's entry with this text; one lying over the start button would toggle the
     * ping too, so none may.
     */
    private void choose(String text) {
        for (Actor actor : menu.window.table.getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
                // Both points are converted to stage coordinates, so the actors' parents and
                // offsets do not affect the overlap check.
                Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                Vector2 start = screen.buttonImage.localToStageCoordinates(new Vector2());
                Rectangle startButton = new Rectangle(start.x, start.y, screen.buttonImage.getWidth(), screen.buttonImage.getHeight());
                assertFalse(text + " lies over the start button", startButton.contains(centre));
                phone.tap(actor);
                phone.frames(10);
                assertFalse(menu.window.isVisible());
                // Every entry must also close the window and slide all four buttons back out.
                assertEquals(0, buttonsInView());
                return;
            }
        }
        // Reached only when no TextButton in the window has exactly this text.
        throw new AssertionError("no entry " + text);
    }

    private Label server(String game, String name) {
        for (Actor actor : menu.window.table.getChildren()) {
            // Matches on both the actor's name, which holds the game, and its text, because
            // servers such as "DNS" and "DNS 2" are told apart only within a game.
            if (actor instanceof Label && game.equals(actor.getName()) && name.equals(((Label) actor).getText().toString())) {
                return (Label) actor;
            }
        }
        throw new AssertionError(game + " - " + name);
    }

    private SharedPreferences flushed() {
        // The preferences are flushed first, so what the app stored is written before the "Config"
        // file is read back through Android.
        AssetLoader.preferences.flush();
        return RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE);
    }

    @Test
    public void menuKeySlidesTheButtonsInOneAfterAnotherAndOutAgain() {
        phone.key(KeyEvent.KEYCODE_MENU);
        // The key press alone moves nothing; one frame brings in one button, and six more bring in
        // all four.
        assertEquals(0, buttonsInView());
        phone.frames(1);
        assertEquals(1, buttonsInView());
        phone.frames(6);
        assertEquals(4, buttonsInView());
        assertFalse(MenuScreen.slidingIn);
        assertEquals(Localizer.get("idioma"), button("idioma").getText().toString());
        assertEquals("Parameters", button("parametros").getText().toString());

        // A second press slides the buttons out again and resets slidingIn for the next press.
        phone.key(KeyEvent.KEYCODE_MENU);
        phone.frames(10);
        assertEquals(0, buttonsInView());
        assertTrue(MenuScreen.slidingIn);
    }

    @Test
    public void languageChoiceRelabelsTheMenuWindowAndScreen() {
        open("idioma");
        assertEquals("Language", menu.window.getTitleLabel().getText().toString());
        choose("Spanish");
        // Spanish is at index 1.
        assertEquals(1, Localizer.languageIndex);
        assertEquals("Idioma", button("idioma").getText().toString());
        assertEquals("Tema", button("skin").getText().toString());
        assertEquals("Idioma", menu.window.getTitleLabel().getText().toString());
        assertEquals("Cerrar", menu.window.closeButton.getText().toString());
        assertEquals("Estabilidad", Phone.field(screen, "stabilityLabel"));
        assertEquals("Spanish", flushed().getString("defaultLanguage", ""));
        // Localizer is static, so English is restored here; otherwise later tests that expect
        // English texts such as "Language" would fail.
        Localizer.setLanguage("English");
    }

    @Test
    public void skinChoiceLoadsTheOtherThemeAndTheActiveOneOnlyClosesTheMenu() {
        Object nocturne = screen.background;
        open("skin");
        choose("Nocturne");
        // Nocturne is already active at the start, so choosing it keeps the very same background
        // object, which shows nothing was reloaded.
        assertSame(nocturne, screen.background);
        assertEquals(1, ThemedScreen.themeIndex);

        open("skin");
        choose("Blue Gamer");
        assertEquals(0, ThemedScreen.themeIndex);
        assertSame(AssetLoader.getTexture("themes/BlueGamerTheme.png"),
                ((TextureRegionDrawable) screen.background.getDrawable()).getRegion().getTexture());
        // The default of 1 makes a missing "skin" key fail the check instead of passing as 0.
        assertEquals(0, flushed().getInt("skin", 1));
    }

    @Test
    public void targetChoiceStopsThePingAndBecomesTheShownAndStoredTarget() throws Exception {
        phone.tap(screen.buttonImage);
        // This loop steps one frame at a time for up to five seconds of wall time until the ping
        // task reports that it is running.
        for (long end = System.currentTimeMillis() + 5000; !screen.pingTask.running; phone.frames(1)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        // The process is kept so the test can confirm it ends once the target changes.
        Process ping = screen.pingTask.getProcess();
        open("target");
        choose("1.1.1.1");
        // The shown target is held in three static FontPaths fields: game, server and IP.
        assertEquals(Arrays.asList("Cloudflare", "DNS", "1.1.1.1"),
                Arrays.asList(FontPaths.gameName, FontPaths.gameServer, FontPaths.ipAddress));
        assertFalse(screen.pingTask.running);
        // waitFor returns true only if the old ping process exited within five seconds.
        assertTrue(ping.waitFor(5, TimeUnit.SECONDS));
        assertEquals("1.1.1.1", flushed().getString("ip", ""));

        open("target");
        Label old = server("Cloudflare", "DNS");
        // The current target's label is cyan. After the switch, the old label turns white and the
        // new one turns cyan.
        assertEquals(Color.CYAN, old.getStyle().fontColor);
        choose("8.8.4.4");
        assertEquals(Color.WHITE, old.getStyle().fontColor);
        assertEquals(Color.CYAN, server("Google", "DNS 2").getStyle().fontColor);
        assertEquals("DNS 2", FontPaths.gameServer);
        assertFalse(screen.pingTask.running);
    }

    @Test
    public void twentyPingTestRunsTheCountModeIntoTheScreensBuffer() throws Exception {
        // Without this resolution, the test stops before it opens the menu.
        assertEquals("127.0.0.1", java.net.InetAddress.getByName("www.google.com").getHostAddress());
        open("parametros");
        choose("20 pings test");
        try {
            // The loop waits up to ten seconds, stepping frames, until the buffer holds at least
            // two replies.
            for (long end = System.currentTimeMillis() + 10000; screen.pingTask.getBuffer().toList().size() < 2; phone.frames(1)) {
                assertTrue("no replies", System.currentTimeMillis() < end);
            }
            assertFalse(screen.pingTask.running);
            Optional<ProcessHandle> ping = ProcessHandle.current().children().findFirst();
            // The first argument is the single string "-c 20", not two separate arguments.
            assertEquals("-c 20", ping.get().info().arguments().get()[0]);
        } finally {
            // Runs even when an assertion fails, so no ping process outlives the test.
            ProcessHandle.current().children().forEach(ProcessHandle::destroy);
        }
    }

    @Test
    public void closeButtonHidesTheWindowAndTheMenu() {
        open("idioma");
        phone.tap(menu.window.closeButton);
        phone.frames(10);
        // The close button ends in the same state as choosing an entry: the window is hidden and
        // no button is in view.
        assertFalse(menu.window.isVisible());
        assertEquals(0, buttonsInView());
    }
}
