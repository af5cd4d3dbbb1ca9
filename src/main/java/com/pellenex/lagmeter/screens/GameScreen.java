package com.pellenex.lagmeter.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Base for screens that are driven directly as an ApplicationListener.
 */
public abstract class GameScreen implements ApplicationListener {


	protected GameScreen parent;	// el handle del parent screen que a veces es necesario para manipulaciones
	protected boolean exiting = false;	// flag que indica si esta terminando el screen 
	protected Stage overlay;	// el Stage sobre el cual se van a añadir widgets
	private Skin skin;	// skin opcional si se necesita un skin
	private TextureAtlas atlas;	// atlas opcional si necesita un atlas para un skin o no.
	protected boolean visible=true; // flag para indicar si el screen es visible o no
	
	public GameScreen getParent(){return parent;}	// devuelve el parent screen por si lo necesitmos
	public boolean isExiting(){return exiting;} // devulve si se esta saliendo del screen
	
	@Override
	public void resume() {}

	@Override
	public void dispose() {
		if(skin!=null)
			skin.dispose();
		if(atlas!=null)
			atlas.dispose();

	}

}
