package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listener for the ping test entry. In this listener a press only tints the target and a release
 * closes the host; nothing else is triggered here.
 */
class PingTestListener extends ClickListener {
		
		final SettingsDialog owner;
		
		PingTestListener(SettingsDialog dialog){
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
	    	
	    	super.touchUp(event, x, y, pointer, button);
	    	
	        owner.host.hide();
	    }
}
