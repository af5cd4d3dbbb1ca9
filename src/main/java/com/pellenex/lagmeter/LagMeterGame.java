/*
 * libGDX application listener that owns a single current GameScreen. create installs input
 * handling, loads preferences and assets, starts localization and the server loader, then shows
 * MainScreen. On each frame, render swaps an exiting screen for its parent, draws the current
 * screen and sleeps to pace frames. Pause, resume and dispose are forwarded to the current screen.
 */
package com.pellenex.lagmeter;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.input.InputDispatcher;
import com.pellenex.lagmeter.screens.GameScreen;
import com.pellenex.lagmeter.screens.MainScreen;
import com.pellenex.lagmeter.servers.ServerLoader;
import com.pellenex.lagmeter.settings.AssetLoader;

public class LagMeterGame extends ApplicationAdapter {
    /**
     * Set by the first setScreen in create. The lifecycle methods below use it without a null
     * check, so it must not be null once create has run.
     */
    private GameScreen currentScreen;

    @Override
    public void create() {
        // Catching back and menu keeps the system from acting on them, so they reach the input
        // processor, where the screens handle them.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        Gdx.input.setInputProcessor(new InputDispatcher());
        // Preferences and target load before the asset queue is filled.
        AssetLoader.loadPreferences();
        AssetLoader.loadTarget();
        AssetLoader.load();
        // Blocks until every queued asset is loaded, so the font and screen setup after it can
        // fetch assets synchronously.
        AssetLoader.assets.finishLoading();
        AssetLoader.reloadGenerator();
        InputDispatcher.initialize();
        Localizer.init();
        ServerLoader.init();

        setScreen(new MainScreen());

    }

    /**
     * Disposes the old screen before creating the new one; passing null just clears the current
     * screen.
     */
    public void setScreen(GameScreen g) {
        if (currentScreen != null) {
            currentScreen.dispose();
            currentScreen = null;
        }
        currentScreen = g;
        if (currentScreen != null) {
            currentScreen.create();
        }
    }

    @Override
    public void dispose() {
        System.out.println("DISPOSE");
        currentScreen.dispose();
    }

    @Override
    public void pause() {
        System.out.println("PAUSE");
        currentScreen.pause();
    }

    @Override
    public void render() {
        Gdx.graphics.getGL20().glClearColor(255f, 255f, 255f, 1);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        // The swap happens before rendering, so an exiting screen is not drawn again, and its
        // parent is created and drawn in the same frame.
        if (currentScreen.isExiting()) {
            setScreen(currentScreen.getParent());
        }
        currentScreen.render();
        try {
            // The frame time is in seconds; the sleep fills the rest of a 16 ms frame.
            Thread.sleep((long) Math.max(0, 16 - Gdx.graphics.getDeltaTime() * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
        System.out.println("RESUME");
        currentScreen.resume();
    }

}
