package com.nornetra.middlewordlte;

// Platform hook for showing or hiding ads.
public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
