/*
 * Tracks whether the service connection is up, and completes a waiting RxJava Completable through
 * the stored emitter on every connect or disconnect callback. Both events complete the same
 * emitter, so a waiter is released on either change and must read isConnected to learn which one
 * happened.
 */
package ads.screensaver.session;

import android.util.Log;

import app.blackbird.ads.BlackbirdConnectionListener;

import io.reactivex.CompletableEmitter;

/** Tracks the Blackbird service connection and completes the service handle when it changes.
 */
public class BlackbirdConnectionMonitor implements BlackbirdConnectionListener {

	private static final String TAG = "Hallow::" + BlackbirdConnectionMonitor.class.getSimpleName();
	private boolean connected;
	private CompletableEmitter serviceHandle;

	public void setServiceHandle(CompletableEmitter serviceHandle) {
		this.serviceHandle = serviceHandle;
	}

	@Override
	public void onConnected() {
		Log.d(TAG, "Connected to Blackbird service.");
		this.connected = true;
		// Skipped when no emitter is set or its subscriber has gone, so a connect that arrives
		// before setServiceHandle releases nobody.
		if(this.serviceHandle != null && !this.serviceHandle.isDisposed())
			this.serviceHandle.onComplete();
	}

	public boolean isConnected() {
		return this.connected;
	}

	@Override
	public void onDisconnected() {
		this.connected = false;
		Log.d(TAG, "Blackbird service has been disconnected.");
		if(this.serviceHandle != null && !this.serviceHandle.isDisposed())
			this.serviceHandle.onComplete();
	}
}
