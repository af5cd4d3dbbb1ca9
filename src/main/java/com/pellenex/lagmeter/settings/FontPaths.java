package com.pellenex.lagmeter.settings;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Semaphore;

public class FontPaths  {
	
	/**
	 * Fixed once, from the screen height when the class first loads. At 1080 px this gives tiny
	 * 23, small 34, medium 45.
	 */
	public static final int tinySize=(int)(Gdx.graphics.getHeight()*0.022f);
	public static final int smallSize=(int)(Gdx.graphics.getHeight()*0.032f);
	public static final int mediumSize=(int)(Gdx.graphics.getHeight()*0.042f);
	public static final int heightHalf=(int)(Gdx.graphics.getHeight()*0.5f);
	public static final int heightQuarter=(int)(Gdx.graphics.getHeight()*0.25f);
	
	public static String ipAddress="8.8.8.8",gameServer="",gameName="";
	public static Semaphore targetLock = new Semaphore(1);
	public static long lastPingTime = 0;
	public static Semaphore pingLock = new Semaphore(1);
}
