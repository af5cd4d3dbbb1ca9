/*
 * Tests the back key's exit question, the Wi-Fi notice, background panning by horizontal drags and
 * settings kept across a restart, all through Phone's touches, keys and frames. The helpers find
 * the first Dialog on a screen's stage, the dialog button whose text is the localized form of a
 * key, and the dialog's message label. exitRequested drains the main looper before asking whether
 * the launcher is finishing.
 */
package com.pellenex.lagmeter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.SnapshotArray;
import com.pellenex.lagmeter.AndroidLauncher;
import com.pellenex.lagmeter.Phone;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private static Dialog dialog(ThemedScreen screen) {
        for (Actor actor : screen.stage.getActors()) {
            if (actor instanceof Dialog) return (Dialog) actor;
        }
        // null means no dialog is open; the tests use this to check that a dialog closed.
        return null;
    }

    private static TextButton button(Dialog dialog, String text) {
        SnapshotArray<Actor> buttons = dialog.getButtonTable().getChildren();
        for (Actor actor : buttons) {
            // Buttons are matched on localized text, so the lookup follows the current language.
            if (((TextButton) actor).getText().toString().equals(Localizer.get(text))) return (TextButton) actor;
        }
        throw new AssertionError(text);
    }

    private static String text(Dialog dialog) {
        return ((Label) dialog.getContentTable().getChildren().first()).getText().toString();
    }

    private static boolean exitRequested(Phone phone) {
        // Idles the main looper first, so queued work has run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        return phone.launcher.isFinishing();
    }

    @Test
    public void backAsksToExitAndFlushesNoGoesOnYesAndEnterExit() {
        Phone.storeLocalTarget();
        Phone phone = new Phone();
        ThemedScreen screen = phone.screen();
        ThemedScreen.themeIndex = 0;
        AssetLoader.setSkin(0);
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.frames(1);
        Dialog question = dialog(screen);
        assertNotNull(question);
        assertEquals(Localizer.get("wantToExit"), text(question));
        // getInt defaults to 1 here, so the check fails unless skin 0 was written by the time the
        // question shows.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE).getInt("skin", 1));

        phone.tap(button(question, "no"));
        phone.frames(1);
        assertNull(dialog(screen));
        assertFalse(exitRequested(phone));

        phone.key(KeyEvent.KEYCODE_BACK);
        phone.frames(1);
        phone.tap(button(dialog(screen), "yes"));
        assertTrue(exitRequested(phone));
    }

    @Test
    public void enterAnswersYes() {
        Phone.storeLocalTarget();
        Phone phone = new Phone();
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.frames(1);
        phone.key(KeyEvent.KEYCODE_ENTER);
        phone.frames(1);
        assertTrue(exitRequested(phone));
    }

    @Test
    public void wifiNoticeShowsAtStartAndOnResumeWhileWifiIsOff() {
        Phone.storeLocalTarget();
        // With Wi-Fi off from the start, the notice is already open after the constructor's frame.
        Phone phone = new Phone(false);
        ThemedScreen screen = phone.screen();
        Dialog notice = dialog(screen);
        assertEquals(Localizer.get("wifiNotEnabled"), text(notice));
        phone.tap(button(notice, "accept"));
        phone.frames(1);
        assertNull(dialog(screen));
        assertFalse(exitRequested(phone));

        AndroidLauncher.getWifiManager().setWifiEnabled(true);
        // A resume with Wi-Fi on shows no notice; turning it off and resuming again brings it
        // back, and Enter on that notice finishes the app.
        phone.controller.pause().resume();
        phone.frames(2);
        assertNull(dialog(screen));

        AndroidLauncher.getWifiManager().setWifiEnabled(false);
        phone.controller.pause().resume();
        phone.frames(2);
        assertNotNull(dialog(screen));
        phone.key(KeyEvent.KEYCODE_ENTER);
        phone.frames(1);
        assertTrue(exitRequested(phone));
    }

    @Test
    public void horizontalDragPansTheBackgroundWithinItsBounds() {
        Phone.storeLocalTarget();
        Phone phone = new Phone();
        ThemedScreen screen = phone.screen();
        // Camera x stays between half the screen width and half the background width, the two
        // clamps the drags below reach.
        float backgroundHalf = screen.backgroundWidth / 2;
        Vector3 camera = screen.background.getStage().getCamera().position;
        assertEquals(Phone.WIDTH / 2f, camera.x, 0f);

        // Four moves of 10 px left shift the camera right by 40; the next 400 px left overshoots
        // and is clamped at backgroundHalf.
        drag(phone, 900, 400, -10, 0, 4);
        assertEquals(Phone.WIDTH / 2f + 40, camera.x, 0f);
        drag(phone, 900, 400, -40, 0, 10);
        assertEquals(backgroundHalf, camera.x, 0f);
        // Two moves of 15 px right bring it back 30; the next 400 px right clamps at half the
        // screen width.
        drag(phone, 300, 400, 15, 0, 2);
        assertEquals(backgroundHalf - 30, camera.x, 0f);
        drag(phone, 300, 400, 40, 0, 10);
        assertEquals(Phone.WIDTH / 2f, camera.x, 0f);
        // This drag travels 200 px down and only 25 px left, and the camera stays put, so mostly
        // vertical motion does not pan.
        drag(phone, 900, 100, -5, 40, 5);
        assertEquals(Phone.WIDTH / 2f, camera.x, 0f);
        // After the menu key and eight frames, the drag that moved the camera 40 earlier moves it
        // not at all.
        phone.key(KeyEvent.KEYCODE_MENU);
        phone.frames(8);
        drag(phone, 900, 400, -10, 0, 4);
        assertEquals(Phone.WIDTH / 2f, camera.x, 0f);
    }

    private static void drag(Phone phone, float x, float y, float dx, float dy, int steps) {
        phone.touch(MotionEvent.ACTION_DOWN, x, y);
        phone.frames(1);
        // Move i goes to x + dx * i, one frame each, and the release lands on the last point.
        for (int i = 1; i <= steps; i++) {
            phone.touch(MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i);
            phone.frames(1);
        }
        phone.touch(MotionEvent.ACTION_UP, x + dx * steps, y + dy * steps);
        phone.frames(1);
    }

    @Test
    public void settingsSurviveARestart() {
        Phone.storeLocalTarget();
        Phone phone = new Phone();
        Localizer.setLanguage("Portuguese");
        AssetLoader.setSkin(0);
        AssetLoader.saveTarget("Quad9", "DNS", "9.9.9.9");
        phone.key(KeyEvent.KEYCODE_BACK);
        phone.frames(1);

        // English is staged here but never flushed, so the restart still reads Portuguese, index
        // 2, from the stored preferences.
        Localizer.setLanguage("English");
        Phone restarted = new Phone();
        assertEquals(0, ThemedScreen.themeIndex);
        assertEquals(2, Localizer.languageIndex);
        assertEquals("Quad9", FontPaths.gameName);
        assertEquals("9.9.9.9", FontPaths.ipAddress);
        assertEquals("Estabilidade", Phone.field(restarted.screen(), "stabilityLabel"));
    }
}
