/*
 * Switches to theme 1 when its skin button is clicked, then closes the menu host. A press tints
 * the target cyan and a release turns it white; only a release over the listener's actor changes
 * anything. The switch updates three places in order: the screen reloads the theme, the static
 * ThemedScreen.themeIndex is set, and AssetLoader receives the skin.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.pellenex.lagmeter.settings.AssetLoader;

class NocturneSkinListener extends ClickListener {
	
	/**
	 * Dialog that supplies the screen callback to reload and the host to hide.
	 */
	final SettingsDialog owner;
	
	NocturneSkinListener(SettingsDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	if(event.getTarget() instanceof Label){
    		((Label) event.getTarget()).getStyle().fontColor = Color.CYAN;
    	}
    	if(event.getTarget() instanceof TextButton){
    		((TextButton) event.getTarget()).getStyle().fontColor = Color.CYAN;
    	}
    	
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
    {
    	if(event.getTarget() instanceof Label){
    		((Label) event.getTarget()).getStyle().fontColor = Color.WHITE;
    	}
    	if(event.getTarget() instanceof TextButton){
    		((TextButton) event.getTarget()).getStyle().fontColor = Color.WHITE;
    	}
    	
        // Only a release over the button is a click; one dragged off it changes and closes nothing.
        boolean over = isOver(event.getListenerActor(), x, y);
        // The switch is skipped when theme 1 is already active, so clicking the current skin
        // reloads nothing but still closes the host below.
        if(over && ThemedScreen.themeIndex != 1){
        	owner.callback.loadTheme(1);
        	ThemedScreen.themeIndex = 1;
        	AssetLoader.setSkin(1);
        }
                
        super.touchUp(event, x, y, pointer, button);
        
        if(over) owner.host.hide();	
    }
}
