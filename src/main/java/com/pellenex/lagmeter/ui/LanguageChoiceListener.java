/*
 * Click listener for one language entry of the settings dialog. The press tints the touched label
 * or button cyan and calls Localizer.setLanguage with the bound name. The release tints it white
 * and hides the host if it ends over the listener's actor. Screens notice the change through
 * Localizer.languageVersion, which setLanguage increments.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.pellenex.lagmeter.localization.Localizer;

/**
 * Switches the interface language to the one bound at construction, then closes the host screen.
 */
class LanguageChoiceListener extends ClickListener {
	
	final SettingsDialog owner;
	
	/**
	 * Expected to be a name from Localizer.getLanguages; any other name makes the press change
	 * nothing but the colour.
	 */
	private final String language;
	
	LanguageChoiceListener(SettingsDialog dialog, String lang) {
		this.owner = dialog;
		language = lang;
	}
	
	@Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	if(event.getTarget() instanceof Label){
    		((Label) event.getTarget()).getStyle().fontColor = Color.CYAN;
    	}
    	if(event.getTarget() instanceof TextButton){
    		((TextButton) event.getTarget()).getStyle().fontColor = Color.CYAN;
    	}
    	
    	// The language is set on press, before super runs, so it takes effect even if super
    	// rejects the press and no release follows.
    	Localizer.setLanguage(language);
    	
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
    	
    	// Only a release over the button is a click; one dragged off it leaves the menu open.
    	boolean over = isOver(event.getListenerActor(), x, y);
    	super.touchUp(event, x, y, pointer, button);
    	
        // The host is hidden even when the chosen language was already current.
        if(over) owner.host.hide();
    }
}
