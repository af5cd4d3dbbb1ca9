package com.pellenex.lagmeter.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class AssetLoader {

	public static Preferences preferences;

	
	public static void loadPreferences()
	{
		// Must run before any other method here, since every getter and setter below reads this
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
	 * These puts are only staged; they are written to storage when the preferences are flushed, as
	 * MainScreen does on back press.
	 */
	public static void saveTarget(String g, String gs, String ip)
	{
		AssetLoader.preferences.putString("game", g);
		AssetLoader.preferences.putString("gameserver", gs);
		AssetLoader.preferences.putString("ip", ip);
	}
	
	public static String getDefaultLanguage()
	{
		return AssetLoader.preferences.getString("defaultLanguage","");
	}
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
		// Defaults to skin 1 when none has been stored.
		return AssetLoader.preferences.getInteger("skin", 1);
	}
	
	}
