/*
 * Touch listener for the menu's target button. A press switches the button to the selected style.
 * A release restores it, then centres, titles, fills and shows MenuScreen's shared settings window
 * for "target".
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.pellenex.lagmeter.localization.Localizer;

class TargetListener extends InputListener {

    final MenuScreen menu;

    TargetListener(MenuScreen menuScreen) {
            menu = menuScreen;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            menu.buttons.get("target").setStyle(menu.selectedStyle);
            // Returning true claims the touch so the release is delivered here.
            return true;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            menu.buttons.get("target").setStyle(menu.normalStyle);
            menu.window.setPosition((menu.screenWidth * 0.5f) - (menu.window.getWidth() * 0.5f),
                            (menu.screenHeight * 0.5f) - (menu.window.getHeight() * 0.5f));
            menu.window.getTitleLabel().setText(Localizer.get("target"));
            menu.window.populate("target");
            // Stored so that a language change retitles the open window with the same key.
            menu.selectedKey = "target";
            menu.window.setVisible(true);
    }

}
