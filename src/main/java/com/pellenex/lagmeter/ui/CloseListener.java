/*
 * Closes the settings dialog and its menu host when the close button is clicked. While the button
 * is held the pressed target is tinted cyan, and it turns white again on release. touchDown
 * records the press through ClickListener. touchUp resets the colour, and a release over the
 * listener's actor hides the dialog before the ClickListener bookkeeping and the host after it.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CloseListener extends ClickListener {
		
		/**
		 * Dialog this listener hides; its host field is the menu that is hidden with it.
		 */
		final SettingsDialog owner;
		
		CloseListener(SettingsDialog dialog){
			this.owner = dialog;
		}
		
		@Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        	// The colour is written into the widget's style object, so every widget built from
        	// that same style shows the change.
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
			// touchUp only arrives after touchDown returned true, so a press the ClickListener
			// rejects, such as a non-left mouse button, closes nothing; nor does a release dragged
			// off the button.
			boolean over = isOver(event.getListenerActor(), x, y);
			if(over) owner.setVisible(false);
        	super.touchUp(event, x, y, pointer, button);
            if(over) owner.host.hide();
        }
}
