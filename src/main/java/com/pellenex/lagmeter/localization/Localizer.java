/*
 * Loads each language's key-to-string table from languages/languages.xml into memory on every
 * init, and answers lookups from whichever table setLanguage last made current. init fills
 * languages and strings, then restores the stored language through setLanguage, which also writes
 * the choice back to AssetLoader; get only reads current. All state is static, so every screen
 * shares it.
 */
package com.pellenex.lagmeter.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.pellenex.lagmeter.settings.AssetLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Strings of every language in languages/languages.xml, looked up in the current one. A key with
 * no entry comes back as itself.
 */
public class Localizer {

	/**
	 * Position of the current language in the file; English, the first, is 0.
	 */
	public static int languageIndex = 0;
	/**
	 * Changes on every setLanguage, so screens know when to relabel.
	 */
	public static int languageVersion = 0;
	/**
	 * Language names in file order; languageIndex is a position in this list.
	 */
	private static ArrayList<String> languages = new ArrayList<String>();
	private static HashMap<String, HashMap<String, String>> strings = new HashMap<String, HashMap<String, String>>();
	private static HashMap<String, String> current = new HashMap<String, String>();

	/**
	 * Needs AssetLoader's preferences, since it restores the stored language (English when none).
	 */
	public static void init() {
		languages.clear();
		strings.clear();
		// Reset to an empty table, so if the file fails to load or lacks the stored language,
		// every get returns its key unchanged.
		current = new HashMap<String, String>();
		try {
			XmlReader.Element root = new XmlReader().parse(Gdx.files.internal("languages/languages.xml").read());
			for (XmlReader.Element language : root.getChildrenByName("language")) {
				HashMap<String, String> entries = new HashMap<String, String>();
				for (XmlReader.Element string : language.getChildrenByName("string")) {
					entries.put(string.getAttribute("key"), string.getAttribute("value"));
				}
				languages.add(language.getAttribute("name"));
				// A repeated name adds a second list entry, and its table replaces the first one
				// in strings.
				strings.put(language.getAttribute("name"), entries);
			}
		} catch (Exception ex) {
			// A failure part way through keeps the languages read before it; a missing file leaves
			// both collections empty.
			System.out.println("Error loading languages file languages/languages.xml");
		}
		String language = AssetLoader.getDefaultLanguage();
		setLanguage(language.length() > 0 ? language : "English");
	}

	/**
	 * Makes a language of the file current and stages it in the preferences; other names are
	 * ignored.
	 */
	public static void setLanguage(String name) {
		if (!strings.containsKey(name)) return;
		current = strings.get(name);
		languageIndex = languages.indexOf(name);
		languageVersion++;
		AssetLoader.setDefaultLanguage(name);
	}

	public static ArrayList<String> getLanguages() {
		return languages;
	}

	public static String get(String key) {
		String value = current.get(key);
		return value != null ? value : key;
	}
}
