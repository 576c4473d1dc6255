package com.nornetra.middlewordlte;

// Platform hook for analytics screen names and the remove-ads purchase.
public interface ActionResolver {
	public void setScreenName(String name);
	public void startPurchase();
}
