package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.pellenex.lagmeter.ping.PingTask;

/**
 * Listener for the ping test entry. A press tints the target; a release over it runs a 20-ping task
 * on its own thread, feeding the screen's latency buffer, and closes the host.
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
	    	
	    	// Only a release over the entry is a click; one dragged off it starts and closes nothing.
	    	boolean over = isOver(event.getListenerActor(), x, y);
	    	super.touchUp(event, x, y, pointer, button);
	    	
	    	if(over){
	    		new Thread(new PingTask(owner.callback.pingTask.getBuffer(), 20)).start();
	    		owner.host.hide();
	    	}
	    }
}
