package com.amazon.ftv.screensaver.app.photos;

/**
 * The display state ApplicationModule.provideDisplayState hands out; no caller reads anything
 * from it yet.
 */
public class DisplayState {
}
