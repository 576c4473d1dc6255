package com.nornetra.middlewordlte;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the analytics and billing services: screen names go to the log, and a purchase
 * always answers unpaid, so ads stay on.
 */
public class DesktopServices implements ActionResolver {

	public void setScreenName(String name) {
		Gdx.app.log("Analytics", "screen: " + name);
	}

	public void startPurchase() {
		Gdx.app.log("Billing", "remove ads: purchase not made");
	}
}
