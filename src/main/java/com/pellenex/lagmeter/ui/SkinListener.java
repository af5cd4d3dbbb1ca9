/*
 * Touch listener for the menu's skin button. A press switches the button to the selected style. A
 * release restores it, then centres, titles, fills and shows MenuScreen's shared settings window
 * with the skin options.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.pellenex.lagmeter.localization.Localizer;

class SkinListener extends InputListener {

    // saves the relation to the menu
    final MenuScreen menu;

    SkinListener(MenuScreen menuScreen) {
        menu = menuScreen;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            menu.buttons.get("skin").setStyle(menu.selectedStyle);
            return true;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            menu.buttons.get("skin").setStyle(menu.normalStyle);
            menu.window.setPosition((menu.screenWidth * 0.5f) - (menu.window.getWidth() * 0.5f),
                            (menu.screenHeight * 0.5f) - (menu.window.getHeight() * 0.5f));
            menu.window.getTitleLabel().setText(Localizer.get("skin"));
            // The window is filled and tracked under "skins" while its title here uses "skin", so
            // a later language change retitles it from Localizer.get("skins").
            menu.window.populate("skins");
            menu.selectedKey = "skins";
            menu.window.setVisible(true);
    }

}
