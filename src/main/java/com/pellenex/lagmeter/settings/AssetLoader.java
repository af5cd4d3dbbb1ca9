/*
 * Static holder for the saved preferences, the UI skin, the AssetManager and runtime font
 * generation. loadPreferences must run before any preference accessor, and the setters only put
 * values, which are written when preferences.flush is called. load queues the textures and fonts;
 * AssetManager.get only returns assets that have finished loading, so the texture, font and
 * nine-patch getters depend on that. getFont shares the generator and fontParameter fields, so
 * every call overwrites them.
 */
package com.pellenex.lagmeter.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetLoader {

	/**
	 * Null until loadPreferences runs.
	 */
	public static Preferences preferences;

	
	public static void loadPreferences()
	{
		// Must run before the preference getters and setters below, since each of them reads this
		// field.
		preferences=Gdx.app.getPreferences("Config");
	}
	
	public static void setSkin(int skin)
	{
		AssetLoader.preferences.putInteger("skin", skin);
		
	}
	public static void setDefaultLanguage(String language)
	{
		AssetLoader.preferences.putString("defaultLanguage", language);
	}
	/**
	 * Uses the same three keys that loadTarget reads back.
	 */
	public static void saveTarget(String game, String gameServer, String ip)
	{
		AssetLoader.preferences.putString("game", game);
		AssetLoader.preferences.putString("gameserver", gameServer);
		AssetLoader.preferences.putString("ip", ip);
	}
	
	public static String getDefaultLanguage()
	{
		return AssetLoader.preferences.getString("defaultLanguage","");
	}
	/**
	 * Each key defaults to "-1"; when any of the three is still at that default, all three are
	 * replaced together, so a partial target is never used.
	 */
	public static  void loadTarget()
	{
		FontPaths.gameName=AssetLoader.preferences.getString("game","-1");
		FontPaths.gameServer=AssetLoader.preferences.getString("gameserver","-1");
		FontPaths.ipAddress=AssetLoader.preferences.getString("ip","-1");
		if(FontPaths.gameName=="-1"||FontPaths.gameServer=="-1"||FontPaths.ipAddress=="-1")
		{
			FontPaths.gameName="Google";
			FontPaths.gameServer="DNS";
			FontPaths.ipAddress="8.8.8.8";
		}
	}
	
	public static int getSkin()
	{
		// Falls back to 1 when no skin has been saved.
		return AssetLoader.preferences.getInteger("skin", 1);
	}
	
	public static Skin skin;
	public static FreeTypeFontGenerator generator;
	/**
	 * Shared by both getFont overloads; the size of the last call stays in it.
	 */
	public static FreeTypeFontParameter fontParameter = new FreeTypeFontParameter();
	public static AssetManager assets= new AssetManager();
	
	public static Texture getTexture(String t)
	{
		return assets.get(t,Texture.class);
	}
	
	public static BitmapFont getFont(int size)
	{
		// Each call generates a new BitmapFont, which the caller then owns.
		generator = assets.get("fonts/DESTROY2.ttf");
		fontParameter.size = size;
		return generator.generateFont(fontParameter);
		
	}
	
	public static BitmapFont getFont(int size, String path)
	{
		generator = assets.get(path);
		fontParameter.size = size;
		return generator.generateFont(fontParameter);
		
	}
	
	public static void load()
	{
		// Built right away from JSON, unlike the queued assets below.
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		
		assets.load("themes/BlueGamerTheme.png", Texture.class);
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		// These loaders must be set before the .ttf loads are queued, so the BitmapFont request
		// for a .ttf file goes through FreetypeFontLoader.
		assets.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		assets.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
		FreeTypeFontLoaderParameter fontLoaderParameter = new FreeTypeFontLoaderParameter();
		fontLoaderParameter.fontFileName = "fonts/DESTROY.ttf";
        // Five percent of screen height; a 1080 px screen gives size 54.
        fontLoaderParameter.fontParameters.size = (int)(Gdx.graphics.getHeight()*0.05f);
        
		// This font is loaded ready-made at a fixed size, while the two below are loaded as
		// generators for getFont at any size.
		assets.load("fonts/DESTROY.ttf", BitmapFont.class, fontLoaderParameter);
		assets.load("fonts/DESTROY2.ttf", FreeTypeFontGenerator.class);
		assets.load("fonts/inter.ttf", FreeTypeFontGenerator.class);
		
		assets.load("char/bar.png", Texture.class);
		assets.load("gui/FullBar.png", Texture.class);
		assets.load("gui/EmptyBar.png", Texture.class);
		assets.load("gui/ButtonST.png", Texture.class);
		
		assets.load("gui/FullVertical.png", Texture.class);
		assets.load("gui/EmptyVertical.png", Texture.class);
		
		assets.load("gui/context3.9.png", Texture.class);
		assets.load("gui/test.png",Texture.class);
		
		assets.load("gui/menu.9.png", Texture.class);
		assets.load("gui/menuBackground.9.png", Texture.class);
		assets.load("gui/scrollBar.9.png", Texture.class);
		assets.load("gui/normalBtn.9.png",Texture.class);
	
	}
	
	public static NinePatch getNinePatch(String str)
	{
		Texture  texture=getTexture(str);
		// Cuts a 1-pixel border from each side; a 34×34 texture gives a 32×32 region starting at
		// (1,1), with fixed 4-pixel borders.
		int wW=texture.getWidth()-2;
		int wH=texture.getHeight()-2;
		return new NinePatch(new TextureRegion(texture,1,1,wW,wH),4,4,4,4);
				
	}

	public static void loadNocturneTheme()
	{
		// Paired with unloadNocturneTheme, which releases the same path.
		assets.load("themes/BGT_Nocturne.png", Texture.class);
	}
	

	// Calcula los bordes del nine-patch a partir de los pixeles marcadores de la primera fila y columna
		public static NinePatch getTrimmedNinePatch(String str)
		{	
			Texture  texture=getTexture(str);
			
			// Same 1-pixel trim as getNinePatch.
			int wW=texture.getWidth()-2;
			int wH=texture.getHeight()-2;
			int left,right,top,bottom=0;
			
			// The texture data is prepared once and its pixmap serves every probe, then is disposed.
			// The scan stops at the first pixel equal to 0xFF.
			texture.getTextureData().prepare();
			Pixmap pixmap = texture.getTextureData().consumePixmap();
			// Gives the first marker column plus one; a marker at x=5 gives a left border of 6.
			for(left=0;left<texture.getWidth();left++){
				if(pixmap.getPixel(left,0)==0xFF)
					break;
			}left++;
			
			// Measured from the right edge; width 40 with the last marker at x=33 gives 7.
			for(right=texture.getWidth()-1;right>=0;right--){
				if(pixmap.getPixel(right,0)==0xFF)
					break;
			} right=texture.getWidth()-right;
			
			// The top and bottom scans repeat this on column 0.
			for(top=0;top<texture.getHeight();top++){
				if(pixmap.getPixel(0,top)==0xFF)
					break;
			}top++;
			
			for(bottom=texture.getHeight()-1;bottom>=0;bottom--){
				if(pixmap.getPixel(0,bottom)==0xFF)
					break;
			}bottom=texture.getHeight()-bottom;
			// The pixmap is released once all four scans are done, before the patch is built.
			pixmap.dispose();
			return new NinePatch(new TextureRegion(texture,1,1,wW,wH),left,right,top,bottom);
	}
	
	public static void unloadNocturneTheme()
	{
		assets.unload("themes/BGT_Nocturne.png");
	}
	/**
	 * Points the shared generator back at DESTROY2 after getFont(size, path) has switched it to
	 * another font.
	 */
	public static void reloadGenerator()
	{
		
		generator = assets.get("fonts/DESTROY2.ttf");

	}
}
