package com.nornetra.middlewordlte;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the ad network: an interstitial is logged as shown and then closed at once, as the
 * network's close callback would, by clearing showingad on the game's GameLang.
 */
public class DesktopAds implements IActivityRequestHandler {

	private GameLang lang;

	public DesktopAds(GameLang mlang) {
		lang = mlang;
	}

	public void showAds(boolean show) {
		if (show) {
			Gdx.app.log("Ads", "interstitial shown and closed");
			lang.showingad = false;
		}
	}
}
