package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Toggles the ping on press. touchDown returns true, which libGDX requires for touchUp to
 * be delivered.
 */
class ToggleButtonListener extends InputListener {
    final ThemedScreen screen;

    ToggleButtonListener(ThemedScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        screen.togglePing();
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
