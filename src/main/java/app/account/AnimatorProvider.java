/*
 * Supplies a duration and builds a view animator for a screensaver item.
 */
package app.account;

import android.view.View;
import android.view.ViewPropertyAnimator;

public interface AnimatorProvider {
	
	long getDuration();
	
	ViewPropertyAnimator createAnimator(ScreensaverItem screensaverItem, View view);
}
