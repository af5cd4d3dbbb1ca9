/*
 * Settings-dialog click listener for theme 0: press tints the touched label or button cyan, and
 * release tints it white. A release over the actor calls AssetLoader.unloadNocturneTheme, waits
 * for the asset manager, has the dialog's callback load theme 0, records the index in ThemedScreen
 * and AssetLoader, and then hides the dialog's host.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.pellenex.lagmeter.settings.AssetLoader;

/**
 * Selects theme 0 and closes the host screen.
 */
class BlueGamerSkinListener extends ClickListener {
	
	/**
	 * The dialog that supplies both the callback that loads the theme and the host that is hidden
	 * after a click.
	 */
	final SettingsDialog owner;
	
	BlueGamerSkinListener(SettingsDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	// Only Label and TextButton targets are tinted; any other target keeps its colour.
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
        // Choosing the already active theme skips all reloading; the release then only closes the
        // host.
        if(over && ThemedScreen.themeIndex != 0){
        	AssetLoader.unloadNocturneTheme();
        	// Blocks until the reloaded theme assets finish loading, so loadTheme(0) below finds
        	// them in place.
        	AssetLoader.assets.finishLoading();
        	owner.callback.loadTheme(0);
        	ThemedScreen.themeIndex = 0;
        	
        	// setSkin stores the index, so a later start restores theme 0, as ExitTest's restart
        	// test checks.
        	AssetLoader.setSkin(0);
        }
    	        
        super.touchUp(event, x, y, pointer, button);
        
        if(over) owner.host.hide();
    }
}
