/*
 * Robolectric tests of start-up: the launcher's view tree and banner lifecycle, and the assets,
 * skin, languages and server lists loaded during the first frames. They also cover pixmap disposal
 * in AssetLoader.getTrimmedNinePatch and the main screen's stopped state under stored preferences.
 * Each test builds its own Phone, so the launcher and its first frames run afresh.
 */
package com.pellenex.lagmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.ping.LagIndicator;
import com.pellenex.lagmeter.ping.PingTask;
import com.pellenex.lagmeter.screens.MainScreen;
import com.pellenex.lagmeter.servers.ServerLoader;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;
import com.pellenex.lagmeter.ui.ThemedScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLayersTheBannerOverTheGameViewAndFollowsTheLifecycle() {
        Phone phone = new Phone();
        AndroidLauncher launcher = phone.launcher;
        // The content view's first child holds both views; a FrameLayout draws index 0 first, so
        // the banner at index 1 sits above the game view.
        FrameLayout root = (FrameLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(launcher.gameView, root.getChildAt(0));
        RelativeLayout banner = (RelativeLayout) root.getChildAt(1);
        assertSame(launcher.adView, banner.getChildAt(0));
        assertEquals(270f, launcher.adView.getRotation(), 0f);
        assertNotNull(launcher.adView.request);
        assertTrue(launcher.adView.listener instanceof AdLoadListener);
        assertNotNull(AndroidLauncher.getWifiManager());
        assertFalse(launcher.getWindow().hasFeature(android.view.Window.FEATURE_ACTION_BAR));

        // pause and resume toggle adView.paused, and destroy comes only after pause and stop, in
        // Android's lifecycle order.
        phone.controller.pause();
        assertTrue(launcher.adView.paused);
        phone.controller.resume();
        assertFalse(launcher.adView.paused);
        phone.controller.pause().stop().destroy();
        assertTrue(launcher.adView.destroyed);
    }

    @Test
    public void gameStartLoadsEverythingAndFallsBackToTheDefaultSkinAndTarget() {
        Phone phone = new Phone();
        // Together with the constructor's frame these make three; the checks below need start-up
        // to have reached MainScreen.
        phone.frames(2);
        assertTrue(phone.screen() instanceof MainScreen);
        // This test stores neither skin nor target, so these are the values AssetLoader falls back
        // to.
        assertEquals(1, ThemedScreen.themeIndex);
        assertEquals(Arrays.asList("Google", "DNS", "8.8.8.8"),
                Arrays.asList(FontPaths.gameName, FontPaths.gameServer, FontPaths.ipAddress));

        // Each listed texture must already be in AssetLoader.assets; a texture that start-up loads
        // but this list omits goes unchecked.
        for (String texture : new String[]{"themes/BlueGamerTheme.png", "themes/BGT_Nocturne.png", "gui/ButtonST.png",
                "gui/FullBar.png", "gui/EmptyBar.png", "gui/FullVertical.png", "gui/EmptyVertical.png", "char/bar.png",
                "gui/context3.9.png", "gui/test.png", "gui/menu.9.png", "gui/menuBackground.9.png",
                "gui/scrollBar.9.png", "gui/normalBtn.9.png"}) {
            assertTrue(texture, AssetLoader.assets.isLoaded(texture, Texture.class));
        }
        assertTrue(AssetLoader.assets.isLoaded("fonts/DESTROY.ttf", BitmapFont.class));
        // Unlike DESTROY, the inter font is held as a generator, not as a finished BitmapFont.
        assertTrue(AssetLoader.assets.isLoaded("fonts/inter.ttf", FreeTypeFontGenerator.class));
        assertNotNull(AssetLoader.skin.get(Label.LabelStyle.class).font);
        assertNotNull(AssetLoader.skin.get(Window.WindowStyle.class).titleFont);
        // The order follows languages.xml, so Localizer.languageIndex 2 means Portuguese.
        assertEquals(Arrays.asList("English", "Spanish", "Portuguese"), Localizer.getLanguages());
        HashMap<String, HashMap<String, String>> games = ServerLoader.getGameStrings();
        assertEquals("8.8.8.8", games.get("Google").get("DNS"));
        assertEquals("1.1.1.1", games.get("Cloudflare").get("DNS"));
    }

    @Test
    public void trimmedNinePatchDisposesEveryPixmapItReads() {
        new Phone();
        final ArrayList<Pixmap> read = new ArrayList<Pixmap>();
        // The load itself consumes one recorded pixmap; getTrimmedNinePatch must consume at least
        // one more, and every recorded pixmap, including the load's, must end disposed.
        AssetLoader.getTexture("gui/normalBtn.9.png").load(new FileTextureData(Gdx.files.internal("gui/normalBtn.9.png"), null, null, false) {
            @Override
            public Pixmap consumePixmap() {
                read.add(super.consumePixmap());
                return read.get(read.size() - 1);
            }
        });
        assertNotNull(AssetLoader.getTrimmedNinePatch("gui/normalBtn.9.png"));
        assertTrue(read.size() > 1);
        for (Pixmap pixmap : read) assertTrue(pixmap.isDisposed());
    }

    @Test
    public void mainScreenDrawsTheStoppedStateInTheStoredSkinAndTarget() {
        Phone.storeLocalTarget();
        // Local target and skin 0 are committed before the Phone starts, so start-up reads them
        // instead of the fallbacks.
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putInt("skin", 0).commit();
        Phone phone = new Phone();
        phone.frames(5);
        assertEquals(0, ThemedScreen.themeIndex);
        assertEquals("127.0.0.1", FontPaths.ipAddress);
        assertEquals("Local", FontPaths.gameName);

        MainScreen screen = (MainScreen) phone.screen();
        PingTask pingTask = (PingTask) Phone.field(screen, "pingTask");
        assertFalse(pingTask.running);
        // An empty buffer averages to -1, as RulesTest shows, so a negative average means no reply
        // was recorded.
        assertTrue(pingTask.getBuffer().average() < 0);
        assertEquals("stopped", Phone.field(screen, "statusKey"));
        // Key "p" gives the icon shown while no ping runs.
        assertEquals(Localizer.get("p"), ((LagIndicator) Phone.field(screen, "lagIndicator")).getIcon());
    }
}
