package com.pellenex.lagmeter.settings;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Semaphore;

public class FontPaths  {
	
	/**
	 * Fixed once, from the screen height when the class first loads. At 1080 px this gives font
	 * 23, button font 34, title font 45.
	 */
	public static final int fontSize=(int)(Gdx.graphics.getHeight()*0.022f);
	public static final int buttonFontSize=(int)(Gdx.graphics.getHeight()*0.032f);
	public static final int titleFontSize=(int)(Gdx.graphics.getHeight()*0.042f);
	public static final int dialogWidth=(int)(Gdx.graphics.getHeight()*0.5f);
	public static final int heightQuarter=(int)(Gdx.graphics.getHeight()*0.25f);
	public static final int spacing=(int)(Gdx.graphics.getHeight()*0.01f);
	
	public static String ipAddress="8.8.8.8",gameServer="",gameName="";
	public static Semaphore targetLock = new Semaphore(1);
	public static long lastPingTime = 0;
	public static Semaphore pingLock = new Semaphore(1);
}
