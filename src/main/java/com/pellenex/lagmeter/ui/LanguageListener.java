/*
 * Touch listener for the menu's language button. A press swaps the button to the selected style. A
 * release restores it, then centres, titles, fills and shows MenuScreen's shared settings window
 * for "idioma".
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.pellenex.lagmeter.localization.Localizer;

class LanguageListener extends InputListener {

    // saves the relation to the menu
    final MenuScreen menu;

    LanguageListener(MenuScreen menuScreen) {
        menu = menuScreen;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        menu.buttons.get("idioma").setStyle(menu.selectedStyle);
        // Returning true claims the touch so touchUp is delivered.
        return true;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        menu.buttons.get("idioma").setStyle(menu.normalStyle);
        // Centred from the window's current size: on a 1280 × 720 screen the 828 × 576 window
        // lands at (226, 72).
        menu.window.setPosition((menu.screenWidth * 0.5f) - (menu.window.getWidth() * 0.5f), (menu.screenHeight * 0.5f) - (menu.window.getHeight() * 0.5f));
        menu.window.getTitleLabel().setText(Localizer.get("idioma"));
        menu.window.populate("idioma");
        menu.selectedKey = "idioma";
        menu.window.setVisible(true);
    }

}
