/*
 * Names screensaver placements 1 to 15 from a running index and gives every later placement one
 * shared tail name; moveToNext must run once before the current name can be read.
 */
package ads.screensaver.session;

import android.util.Log;

// Generates names of screensaver placements based on a running index.
class ScreensaverPlacementCounter {
	private static final String TAG = "Hallow::" + ScreensaverPlacementCounter.class.getSimpleName();
	private int placementIndex;

	ScreensaverPlacementCounter() {
		this.placementIndex = 0;
	}

	String getCurrentPlacementName() {
		if (this.placementIndex == 0) {
			Log.e(TAG, "getCurrentPlacementName is called before moveToNext.");
			return "INVALID_PLACEMENT";
		}

		// Placements after the 15th share one name.
		if (this.placementIndex > 15) {
			return "Screensaver.tail";
		}

		return "Screensaver." + this.placementIndex;
	}

	String getNextPlacementName() {
		if (this.placementIndex + 1 > 15) {
			return "Screensaver.tail";
		}

		return "Screensaver." + (this.placementIndex + 1);
	}

	void moveToNext() {
		// The index stops at 16: at 15 the current name is "Screensaver.15" and the next is the
		// tail, and from 16 on both return the tail without the index growing further.
		if (this.placementIndex <= 15) {
			this.placementIndex++;
		}
	}
}
