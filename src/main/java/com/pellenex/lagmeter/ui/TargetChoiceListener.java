/*
 * Click listener for one server row of the settings dialog's table. On press it tints the touched
 * widget, writes the bound game, server and address into FontPaths under targetLock and stores
 * them through AssetLoader.saveTarget. It then moves the cyan highlight to the matching label and
 * hides the host. The dialog's selectedLabel is shared by every such listener, so each press first
 * returns the previous highlight to the white style.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;

import java.util.Iterator;

/**
 * Makes the game, server and address bound at construction the current target. All the work
 * happens on press; touchUp only restores the colour.
 */
class TargetChoiceListener extends ClickListener {
private final String address;
	
	final SettingsDialog owner;
	private final String game;
    /**
     * Must equal a server label's text for that label to be highlighted.
     */
    private final String server;
	
	TargetChoiceListener(SettingsDialog dialog, String IPaddress, String game, String gameInfo) {
		this.owner = dialog;
		address = IPaddress;
		this.game = game;
		server = gameInfo;
	}
	
	@Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	if(event.getTarget() instanceof Label){
    		((Label) event.getTarget()).getStyle().fontColor = Color.CYAN;
    	}
    	if(event.getTarget() instanceof TextButton){
    		((TextButton) event.getTarget()).getStyle().fontColor = Color.CYAN;
    	}
    	
    	// The lock covers clearing the old highlight, the three FontPaths writes and saveTarget, so
    	// readers holding it see game, server and address change together.
    	try {
			FontPaths.targetLock.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    	// Limpiamos texto anterior para que aparezca este como cyan
        if (owner.selectedLabel != null){
            owner.selectedLabel.setStyle(owner.whiteLabelStyle);
        }

        // Nueva asignacion
        FontPaths.ipAddress = address;

        // Variables static a los selectores de GUI
        FontPaths.gameName = game;
        FontPaths.gameServer = server;
        
        AssetLoader.saveTarget(game, server, address);
        FontPaths.targetLock.release();

        // Every press scans the whole table; if no label matches, selectedLabel still points at
        // the label just reset to white.
        Iterator<Actor> children = owner.table.getChildren().iterator();
        Actor obj;
        Label label;
        
        // Setting selected
        while (children.hasNext()) {
        	obj = children.next();
            if (obj instanceof Label) {
                label = (Label) obj;
                // Server labels carry their game as name; game header labels have no name and
                // never match. If two labels match, the last one wins.
                if (game.equals(label.getName()) && server.equals(label.getText().toString())) {
                    owner.selectedLabel = label;
                    owner.selectedLabel.setStyle(owner.cyanLabelStyle);
                }
            }
        }

        // The host is hidden on press, before super.touchDown and any release, so a press that is
        // dragged off the row still selects it.
        owner.host.hide();
        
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
    	
    	// No isOver check here, since nothing on release depends on where it lands.
    	super.touchUp(event, x, y, pointer, button);
    }
}
