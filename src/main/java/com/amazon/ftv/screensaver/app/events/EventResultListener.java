/*
 * Receives a send outcome; the result is null when no event client exists.
 */
package com.amazon.ftv.screensaver.app.events;

import amazon.speech.simclient.event.EventResult;

public interface EventResultListener {

    void onResult(EventResult result);
}
