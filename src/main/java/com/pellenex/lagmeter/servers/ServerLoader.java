/*
 * Parses servers/servers.xml from the internal files into a shared static root, then builds from
 * its game elements a map from each name attribute to that game's string key/value pairs.
 * loadServers, reached through init, must run before getGameStrings reads root.
 */
package com.pellenex.lagmeter.servers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

public class ServerLoader {

	private static ServerLoader instance = null;
	private static HashMap cache = null;
	private static XmlReader.Element root;
	private static String language = null;
	public static int count = 0;
	
	public static void init() {
		loadServers();
	}
	
	/**
	 * If root was never parsed or an attribute is missing, the exception is caught and the map is
	 * returned with whatever was filled so far.
	 */
	public static HashMap<String, HashMap<String, String>> getGameStrings() {
		HashMap<String, HashMap<String, String>> gamePacks = new HashMap<String, HashMap<String, String>>();
		try {
			Array<XmlReader.Element> children = root.getChildrenByName("game");
			int i;
			int j;
			for(i = 0; i < children.size; i++) {
				XmlReader.Element curr = children.get(i);
				// A repeated game name replaces the earlier map, so only the last such game's
				// strings remain.
				gamePacks.put(curr.getAttribute("name"), new HashMap<String, String>());
				Array<XmlReader.Element> strings = curr.getChildrenByName("string");
				for(j = 0; j < strings.size; j++) {
					XmlReader.Element currStr = strings.get(j);
					String key = currStr.getAttribute("key");
					String value = currStr.getAttribute("value");
					gamePacks.get(curr.getAttribute("name")).put(key, value);
				}
			}
		} catch (Exception ex) {
			System.out.println("Error loading languages file servers/servers.xml");
		}
		return gamePacks;
	}
	
	public static boolean loadServers() {
		try {
			XmlReader reader = new XmlReader();
			// On failure root keeps its previous value, which stays null if no parse has
			// succeeded.
			root = reader.parse(Gdx.files.internal("servers/servers.xml").read());
		} catch (Exception ex) {
			System.out.println("Error loading file servers/servers.xml");
			return false;
		}
		return true;
	}

}
