/*
 * Shared load policy that allows every index and reads the left-to-right flag from the counter
 * registry on each call.
 */
package com.amazon.tv.carousel.view;

import app.stats.CounterRegistry;

public class DefaultLoadPolicy implements LoadPolicy {
	private static DefaultLoadPolicy DEFAULT = new DefaultLoadPolicy(); 

	public static DefaultLoadPolicy getDefault() {
		return DEFAULT;
	}
	
	@Override
	public boolean getLoadLeftToRight() {
		return CounterRegistry.getInstance().isLegacyFeatureOne();
	}

	@Override
	public boolean isLoadAllowed(int index) {
		return true;
	}
}
