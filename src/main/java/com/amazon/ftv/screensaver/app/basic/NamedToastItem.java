/*
 * A TakeoverItem whose name, actions and strings are fixed at construction and returned unchanged
 * by its getters.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;

import app.metrics2.MetricRecorder;

public class NamedToastItem extends TakeoverItem {
    private final TakeoverActions actions;
    private final TakeoverStrings strings;
    private final String name;

    public NamedToastItem(Context context, MetricRecorder metricsRecorder, TakeoverActions actions, TakeoverStrings strings, String name) {
        // The context and metric recorder go to TakeoverItem; the other three values are stored
        // without checks, so a null is returned as given.
        super(context, metricsRecorder);
        this.actions = actions;
        this.strings = strings;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TakeoverActions getActions() {
        return actions;
    }

    @Override
    public TakeoverStrings getStrings() {
        return strings;
    }

}
