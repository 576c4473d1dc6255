package com.nornetra.middlewordlte;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a 480x800 desktop window with the English text and settings.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Middle Word");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		GameLang lang = EnglishLang();
		new Lwjgl3Application(new MiddleWordLte(new DesktopServices(), new DesktopAds(lang), lang), config);
	}

	/**
	 * The labels draw one atlas region per character, so the text is uppercase A-Z, digits, space
	 * and ": . - ? _" only.
	 */
	public static GameLang EnglishLang() {
		GameLang lang = new GameLang();
		// In the order of Puzzle.loadrandom.
		lang.language[0] = "ENGLISH";
		lang.language[1] = "SPANISH";
		lang.language[2] = "GERMAN";
		lang.language[3] = "FRENCH";
		lang.language[4] = "ITALIAN";
		lang.language[5] = "DUTCH";
		lang.numlang = 6;
		lang.standard = 0;
		lang.puzzlelanguage = "PUZZLE LANGUAGE";
		lang.puzzleset = "PUZZLE SET";
		lang.bluebackground = "BLUE BACKGROUND";
		lang.greenbackground = "GREEN BACKGROUND";
		lang.gamename = "MIDDLE WORD";
		lang.settings = "SETTINGS";
		lang.moregames = "MORE GAMES";
		lang.congratulations = "CONGRATULATIONS";
		lang.soundeffects = "SOUND EFFECTS";
		lang.paused = "PAUSED";
		lang.removeads = "REMOVE ADS";
		lang.remove = true;
		return lang;
	}
}
