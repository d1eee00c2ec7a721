/*
 * Returns a nanosecond timestamp for the current frame. It prefers the Choreographer's last frame
 * time, read once through reflection, and uses System.nanoTime when that field is unavailable or
 * its value fails a freshness check.
 */
package com.amazon.tv.util;

import android.view.Choreographer;

import java.lang.reflect.Field;

/**
 * Provides access to system-specified frame times (when available).
 */
public final class FrameTimeUtils {
	
	/**
	 * Set on the first call and never reset, so the reflection lookup runs only once even when it
	 * finds no field.
	 */
	private static Choreographer choreographer;
	private static Field frameTimeField;
	
	public final static long getFrameTimeNanos() {
		// Sampled before the lazy setup so the freshness check compares against the time of entry.
		final long systemTime = System.nanoTime();
		
		if (choreographer == null) {
			// The instance obtained on the first call is the one read on every later call.
			choreographer = Choreographer.getInstance();
			
			try {
				final Field useFrameTimeField = choreographer.getClass().getDeclaredField("USE_FRAME_TIME");
				useFrameTimeField.setAccessible(true);
				// frameTimeField is set only when USE_FRAME_TIME reads true; otherwise it stays
				// null and every call returns system time.
				if (useFrameTimeField.getBoolean(choreographer)) {
					frameTimeField = choreographer.getClass().getDeclaredField("mLastFrameTimeNanos");
					frameTimeField.setAccessible(true);
				}
			}
			catch (final NoSuchFieldException e) {
				e.printStackTrace();
			}
			catch (final IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		if (frameTimeField != null) {
			try {
				// Accepted only if positive and at most 1/30 s (33,333,333 ns) behind the entry
				// time: a frame time 10 ms old is returned, one 50 ms old falls through to system
				// time.
				final long frameTime = frameTimeField.getLong(choreographer);
				
				// Sanity check the frame time against system time
				if (frameTime > 0 && (systemTime - frameTime) <= (1_000_000_000L / 30)) {
					return frameTime;
				}
			}
			catch (final IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return systemTime;
	}

}
